/*
 * Static helpers for an Android app that check form input against precompiled regular expressions,
 * turn HTML and numbers into display text, mask words from a fixed list, and turn bracketed
 * expression codes into inline image spans. parseHxExpressText and deleteEmoji find expression
 * codes with one pattern, and only codes that are also keys of emoji_map get an image. The two
 * URL-signing helpers parse with OkHttp's HttpUrl and share initDefaultParameter for the session,
 * key and version query parameters. Most fields are static; the HTML patterns and the entity map
 * are built the first time delHtmlTags runs.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.URL;
import com.draremex.academy.view.VerticalImageSpan;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

/**
 * 字符串操作工具包
 * 
 */
public class StringUtils {
	/**
	 * Exactly six ASCII digits, with nothing else before or after.
	 */
	private final static Pattern mCaptchaPattern = Pattern.compile("^[0-9]{6}$");
	/**
	 * One leading letter, digit or underscore plus 5 to 16 more, so 6 to 17 characters in total.
	 */
	private final static Pattern mPassPattern = Pattern.compile("^[a-zA-Z_0-9][a-zA-Z_0-9]{5,16}$");
	private final static Pattern mMailPattern = Pattern.compile("^([a-z0-9A-Z]+[-|+|_|\\.]?)*[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", Pattern.CASE_INSENSITIVE);
	/**
	 * Eleven digits: a leading 1, a second digit from 3 to 9, then eight more digits.
	 */
	private final static Pattern mPhonePattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[[0-9]])|(16[[0-9]])|(17[[0-9]])|(18[[0-9]])|(19[[0-9]]))\\d{8}$");
	/**
	 * Eleven digits: the fixed four-digit prefix followed by seven more digits.
	 */
	private final static Pattern mCardPattern = Pattern.compile("^(1111)\\d{7}$");
	/**
	 * Three character ranges: the first two are written as surrogate pairs, so Pattern matches
	 * whole supplementary code points; the third is a block in the Basic Multilingual Plane.
	 */
	private final static Pattern mEmojPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
	/**
	 * Masking list used by getHarmoniousStr. Alternatives are tried left to right at each
	 * position. The final group matches five or more characters from the listed character class,
	 * each optionally followed by whitespace. With CASE_INSENSITIVE and UNICODE_CASE, Latin
	 * entries match in either case.
	 */
	private final static Pattern mWordPattern = Pattern.compile(
			"藏独|台独|东突|塔利班|占中|港独|蝗虫|支那猪|香港占中|穆斯林|基督教|伊斯兰教|真主|" +
					"习近平|李克强|张德江|俞正声|刘云山|王岐山|张高丽|金正恩|" +
					"挂靠|挂靠费用|证书挂靠|" +
					"对啊网|中华会计网校|中华会计|中公教育|高顿网校|立信CPA|中共注册会计师|CPAer|东奥注册会计师|东奥|" +
					"达内注册会计师|考试吧注册会计师|东奥会计在线|中国会计网|注会之家|" +
					"CPA注会之家|尚德机构|尚德CPA|人和会计|优财|环球网校|233网校|" +
					"中业网校|建造师之家|学川教育|优路教育|学天教育|建设工程教育网|" +
					"豆丁施工|大立网校|力耕教育|鲁班教育|筑龙施工|考试吧二级建造师\u00a0|建造师之家|" +
					"建造师杂志|文都建造师|筑业软件|中大网校二级建造师|建筑学报|微观二建|" +
					"大立教育|233二级建造师|鲁班在线|环球网校|力耕教育|执业药师圈|" +
					"百通世纪执业药师|药师在线|好大夫医考|" +
					"三校名师教育|广州三校名师教育司考|运城三校司法考试培训|三校司考|" +
					"方圆众合教育|众合教育司考|众合教育司考|众合名师私塾|众合书坊|" +
					"万国教育|万国司考|广州万国司考|万国司考|" +
					"瑞达法考|瑞达e学|瑞达法考|瑞达e学|瑞达法考|" +
					"北京厚大轩成教育科技有限公司|厚大司考官博|厚大司考教学|厚大司考|厚大法硕|北京厚大司考|厚大学员中心|" +
					"上律指南针|国家司法考试培训网|华旭司法教育|华夏智联|正保法律教育网|" +
					"新东方司法考试网|北京中律培训学校|上律指南针教育|华旭教育司考培训|北京华旭司考|" +
					"华夏智联司法考试|独角兽司考培训|" +
					"星课垃圾|垃圾|星课骗子|骗子|骗纸|欺骗|欺诈|投诉|起诉|举报|退费|退学费|退钱|赔钱|赔我|滚蛋|滚开|滚|" +
					"鸡巴|我日|我操|日你|干你|操你|草你|日他|干他|操他|草他|你妈|你爸|他妈|他爸|傻逼|sb|傻蛋|大逼|高潮|" +
					"鸡鸡|鸡巴|做爱|打炮|打洞|插入|抽插|贱人|贱逼|骚逼|" +
					"微信|V信|微博|互粉|QQ|加群|(([0-9\\u3007\\u4e00\\u4e8c\\u4e09\\u56db\\u4e94\\u516d\\u4e03\\u516b\\u4e5d\\u5341\\u767e\\u5343\\u4e07\\u4ebf\\u5146\\u5409\\u4eac\\u96f6\\u58f9\\u8d30\\u53c1\\u8086\\u4f0d\\u9646\\u67d2\\u634c\\u7396\\u62fe\\u4f70\\u4edf\\u842c\\u4ebf\\u5146\\u5409\\u4eac_-]\\s*){5,})"
			, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
	
	/**
	 * Recognises the expression codes in full-width and ASCII brackets. It is case-insensitive,
	 * but emoji_map lookups are exact, so a code matched in another case gets no image.
	 */
	private final static Pattern mHxExpressPattern = Pattern.compile(
			"\\【高兴】|\\【赞同】|\\【鼓掌】|\\【强悍】|\\【奋斗】|\\【伤心】|\\【流泪】|" +
			"\\【晕】|\\【礼物】|\\【色】|\\【鲜花】|\\【亲亲】|\\【你好】|\\【流汗】|" +
			"\\【疑问】|\\【再见】|" +
			"\\[100分]|\\[大笑]|\\[aha]|\\[点赞]|" +
			"\\[good]|\\[hard]|\\[cool]|\\[love]|" +
			"\\[amaz]|\\[再见]|\\[bye]|\\[good]|" +
			"\\[黑脸]|\\[加油]|\\[酷]|\\[捂脸]|" +
			"\\[哭]|\\[晕]|\\[喜欢]|\\[疑问]|" +
			"\\[why]|\\[亲亲]|\\[笑出泪]|\\[微笑]|" +
			"\\[坏笑]|\\[流汗]|\\[吐舌头]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
	
	
	/**
	 * Eighteen characters: a six-digit region code not starting with 0, a year from 1800 to 2099,
	 * a month 01 to 12, a day 01 to 31, three digits and a final digit or X. Only the format is
	 * checked; the day is not tested against the month.
	 */
	private final static Pattern mIdCardPattern = Pattern
			.compile("^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");
	
	/**
	 * One or more ASCII letters or digits; no punctuation or spaces.
	 */
	private final static Pattern mExamIdPattern = Pattern
			.compile("^[a-zA-Z0-9]+$");
	
	public static boolean isHttpUrl(String url) {
		// The scheme test is case-sensitive, so an upper-case scheme returns false.
		return (!isBlank(url) && (url.startsWith("http://") || url
				.startsWith("https://")));
	}

	public static boolean isMail(String url) {
		return (isNotBlank(url) && (url.startsWith("mailto:")));
	}

	public static boolean checkMail(String mail) {
		// The blank check runs first, so null never reaches the matcher.
		return (!isBlank(mail) && mMailPattern.matcher(mail).matches());
	}
	/**
	 * 判断手机号码是否正确
	 * @param phone
	 * @return
	 */
	public static boolean checkPhone(String phone) {
		return (!isBlank(phone) && mPhonePattern.matcher(phone).matches());
	}

		/**
         * 判断身份证是否正确
         * 
         * @param idcard
         * @return
         */
        public static boolean checkIdCard(String idcard) {
                return (!isBlank(idcard) && mIdCardPattern.matcher(idcard)
                                .matches());
        }
        
    public static boolean checkCard(String userName) {
		return (!isBlank(userName) && mCardPattern.matcher(userName).matches());
	}
	
	/**
	 * 判断考试号是否正常
	 * 
	 * @param examId
	 * @return
	 */
	public static boolean checkExamId(String examId) {
		return (!isBlank(examId) && mExamIdPattern.matcher(examId).matches());
	}
    
	public static boolean checkCardMail(String userName) {
		// Needs both a fixed mail domain and the same four-digit prefix that mCardPattern uses.
		return (!isBlank(userName) && userName.contains("@xingke.example") && userName.startsWith("1111"));
	}

	public static boolean checkPass(String pass) {
		// Unlike isPassword, this limits the characters to letters, digits and underscore.
		return (!isBlank(pass) && mPassPattern.matcher(pass).matches());
	}
	
	//登录密码6位数就可以
	public static boolean isLoginPassword(String pass){
		// Only the length is checked, so six spaces pass.
		return (pass != null && pass.length() >= 6);
	}
	
	public static boolean isPassword(String pass){
		// Length must be 6 to 12 characters, with no check on which characters are used.
		return (pass != null && pass.length() >= 6 && pass.length() <= 12);
	}
	
	public static boolean isCaptcha(String captcha) {
        // Whitespace-only input is not empty here, but it still fails the all-digit pattern.
        return (!TextUtils.isEmpty(captcha) && mCaptchaPattern.matcher(captcha).matches());
    }

	public static boolean isMailAndTelUrl(String url) {
		return (!isBlank(url) && (url.startsWith("mailto:") || url
            .startsWith("tel:")));
	}

	/**
	 * 判断给定字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null或空字符串，返回true
	 * 
	 * @param input
	 * @return boolean
	 */
	public static boolean isBlank(String input) {
		// String.trim removes characters up to U+0020, so a string made only of full-width spaces
		// is not blank.
		return (input == null || input.trim().length() == 0);
	}

	public static boolean isNotBlank(String input) {
		return (input != null && input.trim().length() > 0);
	}
	
	/**
     * 判断一个字符序列是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(CharSequence str) {
        // No trimming here, so " " is not empty, while isBlank(" ") is true.
        return (str == null || str.length() == 0);
    }

	/**
	 * 判断是否为空，如果是空转换为字符串 0
	 * 
	 * @param str
	 * @return
	 */
	public static String formatNull(String str) {
		// Null, an empty string and "null" in any case all become "0"; whitespace-only strings are
		// returned unchanged.
		return (str == null || "null".equalsIgnoreCase(str) || "".equals(str)) ? "0"
			: str;
	}

	private static Pattern sPatternHtml;
	private static Pattern sPatternSpace;
	private static final String REGEX_HTML = "<[^>]+>"; // 定义HTML标签的正则表达式
	private static final String REGEX_SPACE = "\t|\r|\n";// 定义空格回车换行符
	private static Map<String, String> sSpecials;

	/**
	 * 去除html里的格式，转换为纯文本
	 * 
	 * @param htmlStr
	 * @return
	 */
	public static String delHtmlTags(String htmlStr) {
		// Null or empty input returns "" before the lazily built fields are touched.
		if (TextUtils.isEmpty(htmlStr)) { return ""; }
		if (sPatternHtml == null) {
			sPatternHtml= Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
		}
		if (sPatternSpace == null) {
			sPatternSpace = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
		}
		if (sSpecials == null) {
			sSpecials = new HashMap<String, String>();
			sSpecials.put("&quot;", "\"");
			sSpecials.put("&amp;", "&");
			sSpecials.put("&lt;", "<");
			sSpecials.put("&gt;", ">");
			sSpecials.put("&nbsp;", " ");
		}
		// 过滤特殊字符
		for (Map.Entry<String, String> row : sSpecials.entrySet()) {
			htmlStr = htmlStr.replace(row.getKey(), row.getValue());
		}
		// 过滤html标签
		Matcher m_html = sPatternHtml.matcher(htmlStr);
		htmlStr = m_html.replaceAll("");

		// 过滤空格回车标签
		m_html = sPatternSpace.matcher(htmlStr);
		// Tabs, carriage returns and line feeds are deleted, not replaced with spaces, so "a\nb"
		// becomes "ab".
		htmlStr = m_html.replaceAll("");

		return htmlStr.trim(); // 返回文本字符串
	}
	
	/**
     * 过滤表情符号
     *
     * @param modifyString
     * @return
     */
    public static String filterEmoji(String modifyString) {
        // Every match is removed. When nothing matches, the input string is returned as it came
        // in.
        Matcher emojiMatcher = mEmojPattern.matcher(modifyString);
        if (emojiMatcher.find()) {
            modifyString = emojiMatcher.replaceAll("");
            return modifyString;
        }
        return modifyString;
    }

    /**
     * 按指定位数四舍五入保留小数，出错时返回 0
     *
     * @param amount
     * @param len
     * @return
     */
    public static String formatDecimal(double amount, int len) {
        String amountS = "0";
        if (len == 0) {
            // A zero length truncates toward zero through an int cast: 2.7 gives "2" and -2.7
            // gives "-2".
            amountS = String.valueOf((int) amount);
        } else {
            try {
                // BigDecimal.valueOf goes through the double's shortest decimal text, so 1.005
                // rounds to 1.01 at two places. NaN or infinity throws NumberFormatException,
                // which the catch turns into the result "0".
                BigDecimal doubleToRound = BigDecimal.valueOf(amount);
                BigDecimal roundSpent = doubleToRound.setScale(len, BigDecimal.ROUND_HALF_UP);
                // Converting back to double drops trailing zeros: 2.5 at two places becomes 2.50
                // and then "2.5".
                amountS = formatNull(String.valueOf(roundSpent.doubleValue()));
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        return amountS;
    }
    
    /**
     * 按指定位数四舍五入保留小数，出错时返回 0
     *
     * @param amount
     * @param len
     * @return
     */
    public static String formatDecimal(float amount, int len) {
        String amountS = "0";
        if (len == 0) {
            amountS = String.valueOf((int) amount);
        } else {
            try {
                // The float is widened to double, so 0.1f starts as 0.10000000149011612. Two
                // places give 0.10, and floatValue returns 0.1.
                BigDecimal doubleToRound = BigDecimal.valueOf(amount);
                BigDecimal roundSpent = doubleToRound.setScale(len, BigDecimal.ROUND_HALF_UP);
                amountS = formatNull(String.valueOf(roundSpent.floatValue()));
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        return amountS;
    }

    // 判断是否是基本类型
	public static boolean isPrimitive(Object value) {
		// Strings count too, because String is a CharSequence.
		return value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Character;
	}
	
	/***
	 * 
	 * 根据参数拼接sig，返回值可能为null
	 * 
	 * @param params
	 * @return
	 * @throws IllegalAccessException
	 *             access failed
	 * @throws InvocationTargetException
	 *             invoke failed
	 */
	public static String getSig(Map<String, String> params)
			throws InvocationTargetException, IllegalAccessException {

		StringBuilder sb = new StringBuilder();
		// The TreeMap sorts keys in natural String order, so the signature does not depend on the
		// iteration order of the caller's map.
		Map<String, String> args = new TreeMap<String, String>(new Comparator<String>() {

			@Override
			public int compare(String s1, String s2) {
				return s1.compareTo(s2);
			}
		});

		Object value = null;
		for (String key : params.keySet()) {
			value = params.get(key);
			if (value == null) {
				continue;
			}
			// Any String, even an empty one, is taken here. An empty value therefore adds its key
			// alone to the concatenation.
			if (isPrimitive(value)) {
				args.put(key, value.toString());
				continue;
			}
			if (value instanceof String && !TextUtils.isEmpty((String) value)) {
				args.put(key, (String) value);
			}

		}
		for (String param : args.keySet()) {
			// Keys and values are joined with no separators: {"b":"2","a":"1"} gives "a1b2" before
			// encryption.
			sb.append(param).append(args.get(param));
		}
		// When every value is null, nothing is appended and the method returns null instead of a
		// signature.
		return sb.length() > 0 ? EncryptUtils.encryptParams(sb.toString()) : null;
	}
	
	/**
	 * 返回与type等长的全角空格，再加一个全角空格和去掉首尾空白的msg；若type或msg为空，返回null
	 * @param type
	 * @param msg
	 * @return
	 */
	public static String getLabelString(String type, String msg){
		// msg is trimmed before the emptiness check, so a whitespace-only msg returns null.
		String msgText = msg.trim();
		
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(msgText)) {
			return null;
		}
		StringBuilder spaceString = new StringBuilder();
		// One ideographic space per character of type, then one more: type "ab" with msg " hi "
		// gives three U+3000 spaces followed by "hi".
		for (int i = 0; i < type.length(); i++) {
			spaceString.append("\u3000");
		}
		spaceString.append("\u3000").append(msgText);
		return spaceString.toString();
	}

	public static SpannableString getRMBString(float amount, boolean isFixed) {
		SpannableString string = new SpannableString("¥ " + NumberUtils.removeDecimal(amount, isFixed));
		// The span covers the first two characters, the currency sign and the space after it, at
		// 60% size.
		string.setSpan(new RelativeSizeSpan(0.6f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return string;
	}
	
	public static String getRMBStringWithoutStyle(float amount){
        return "¥ " + NumberUtils.removeDecimal(amount);
    }
	
	public static SpannableString getStrikethroughString(String para){
		SpannableString string = new SpannableString(para);  
		// The strike-through starts at index 1, so the first character is not struck.
		string.setSpan(new StrikethroughSpan(), 1, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return string;
	}
	
	public static Map<String,String> jsonToMap(String jsonStr) throws JSONException{
		JSONObject obj = new JSONObject(jsonStr);
		Map<String, String> map = new HashMap<String, String>();
		
		Iterator<String> it = obj.keys();
		while(it.hasNext()){
			String key = it.next();
			// Each value is cast to String, so a number, boolean or nested object value makes the
			// cast throw ClassCastException.
			map.put(key, (String) obj.get(key));
		}
		System.out.println(map);
		return map;	
	}
	
	public static String getHarmoniousStr(String source){

		// Null is returned as it is; any other input is returned as a new string.
		if (source == null) { return source; }
		StringBuffer strBuf = new StringBuffer();
		Matcher m = mWordPattern.matcher(source);
		while (m.find()) {
			String temp = m.group();
			StringBuilder wildcard = new StringBuilder();
			// The replacement has the same length as the match, so "abc" becomes "***" and the
			// text length is kept.
			for (int i = 0; i < temp.length(); i++) {
				wildcard.append("*");
			}
			m.appendReplacement(strBuf, wildcard.toString());
		}
		m.appendTail(strBuf);
		// strBuf is empty only when source was empty; in that case the original string is
		// returned.
		if (!TextUtils.isEmpty(strBuf)) {
			Ln.e("getHarmoniousStr = " + strBuf.toString());
			return strBuf.toString();
		}
		return source;
	}
	
	
	// 表情编码与表情图片资源的对应表
	public static HashMap<String, Integer> emoji_map = new HashMap<String, Integer>();
    static{
    	emoji_map.put("[100分]", R.drawable.emoji_100point);
    	emoji_map.put("[大笑]", R.drawable.emoji_laugh);
    	emoji_map.put("[aha]", R.drawable.emoji_laugh);
    	emoji_map.put("【高兴】", R.drawable.emoji_laugh);
    	
    	emoji_map.put("[点赞]", R.drawable.emoji_like);
    	emoji_map.put("[good]", R.drawable.emoji_like);
    	emoji_map.put("【赞同】", R.drawable.emoji_like);
    	emoji_map.put("【鼓掌】", R.drawable.emoji_like);
    	emoji_map.put("【强悍】", R.drawable.emoji_like);
    	
    	emoji_map.put("[黑脸]", R.drawable.emoji_black_face);
    	
    	emoji_map.put("[加油]", R.drawable.emoji_cheer);
    	emoji_map.put("[hard]", R.drawable.emoji_cheer);
    	emoji_map.put("【奋斗】", R.drawable.emoji_cheer);
    	
    	emoji_map.put("[酷]", R.drawable.emoji_cool);
    	emoji_map.put("[cool]", R.drawable.emoji_cool);
    	
    	emoji_map.put("[捂脸]", R.drawable.emoji_cover_face);
    	
    	emoji_map.put("[哭]", R.drawable.emoji_cry);
    	emoji_map.put("【伤心】", R.drawable.emoji_cry);
    	emoji_map.put("【流泪】", R.drawable.emoji_cry);
    	
    	emoji_map.put("[晕]", R.drawable.emoji_dizz);
    	emoji_map.put("【晕】", R.drawable.emoji_dizz);
    	
    	emoji_map.put("[喜欢]", R.drawable.emoji_envy);
    	emoji_map.put("[love]", R.drawable.emoji_envy);
    	emoji_map.put("【礼物】", R.drawable.emoji_envy);
    	emoji_map.put("【色】", R.drawable.emoji_envy);
    	
    	emoji_map.put("[亲亲]", R.drawable.emoji_kiss);
    	emoji_map.put("【鲜花】", R.drawable.emoji_kiss);
    	emoji_map.put("【亲亲】", R.drawable.emoji_kiss);
    	
    	emoji_map.put("[笑出泪]", R.drawable.emoji_laugh_to_cry);
    	
    	emoji_map.put("[微笑]", R.drawable.emoji_smile);
    	emoji_map.put("【你好】", R.drawable.emoji_smile);
    	
    	emoji_map.put("[坏笑]", R.drawable.emoji_snicker);
    	
    	emoji_map.put("[流汗]", R.drawable.emoji_sweat);
    	emoji_map.put("[amaz]", R.drawable.emoji_sweat);
    	emoji_map.put("【流汗】", R.drawable.emoji_sweat);
    	
    	emoji_map.put("[吐舌头]", R.drawable.emoji_tongue);
    	
    	emoji_map.put("[疑问]", R.drawable.emoji_question);
    	emoji_map.put("[why]", R.drawable.emoji_question);
    	emoji_map.put("【疑问】", R.drawable.emoji_question);

    	emoji_map.put("[再见]", R.drawable.emoji_bye);
    	emoji_map.put("[bye]", R.drawable.emoji_bye);
    	emoji_map.put("【再见】", R.drawable.emoji_bye);
    }
	
	public static CharSequence parseHxExpressText(Context context, String content) {
        if (content == null) {
            return "";
        }
        // The builder keeps the code text, and each image span covers its code's characters, so
        // the image is drawn in place of that code.
        SpannableStringBuilder tempSb = new SpannableStringBuilder(content);

        Matcher m = mHxExpressPattern.matcher(content);
        while (m.find()) {
            String emojiStr = m.group();
            Integer value = emoji_map.get(emojiStr);
            // Codes that the pattern matches but the map lacks, for example in a different case,
            // stay as plain text.
            if (value == null) {
                continue;
            }
            VerticalImageSpan imageSpan = new VerticalImageSpan(context, value);
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text typed at either end.
            tempSb.setSpan(imageSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        m.replaceAll("");

        return tempSb;
    }
	
	
	/**
     * 若文本末尾是表情编码，则删除该表情编码
     *
     * @param editText
     */
    public static boolean deleteEmoji(Editable editText) {
        if (!TextUtils.isEmpty(editText)) {
            Matcher m = mHxExpressPattern.matcher(editText);
            while (m.find()) {
                // Only a code ending exactly at the end of the text is removed: "hi[哭]" (length 5)
                // matches 2..5 and leaves "hi". The method returns right after the edit, so the
                // matcher is not used on the changed text.
                if (m.end() == editText.length()) {
                    editText.delete(m.start(), m.end());
                    return true;
                }
            }
            return false;
        }
        return false;
    }
	
	/**
     * 获取带“¥ ”前缀的金额字符串
     *
     * @param amount
     * @return
     */
    public static CharSequence getFormRMBString(float amount) {
        return getFormRMBString(amount, true);
    }
    
    /**
     * 获取带“¥ ”前缀的金额字符串，前缀缩小显示
     *
     * @param amount
     * @return
     */
    public static CharSequence getFormRMBString(float amount, boolean removeIfInteger) {
        String rmb = "¥ " + NumberUtils.removeDecimal(amount, removeIfInteger);
        SpannableString string = new SpannableString(rmb);
        // Only the currency sign is shrunk, unlike getRMBString, which shrinks the following space
        // as well.
        string.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return string;
    }
    
    /**
     * 将数值格式化为百分比，并缩小末尾的 %
     */
    public static CharSequence formatePercent(float fivtPercent) {
        // A whole number is printed through a long cast: 12.0 gives "12%", while 12.5 gives
        // "12.5%".
        if (NumberUtils.isDoubleZero((double)fivtPercent % 1.0)) {
            return miniTail(String.valueOf((long) fivtPercent) + "%");
        } else {
            return miniTail(String.valueOf(fivtPercent) + "%");
        }
    }

    /**
     * 对字符的尾部设置size
     *
     * @param source
     * @return
     */
    public static CharSequence miniTail(String source) {
        SpannableString string = new SpannableString(source);
        RelativeSizeSpan dec = new RelativeSizeSpan(0.6f);
        try {
            // Only the last character, such as the "%", is shrunk. For an empty string the range
            // starts at -1, setSpan throws, and the unstyled string is returned.
            string.setSpan(dec, source.length() - 1, source.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return string;
    }

    public static String getUrlParamsByMap(Map<String,String> params) {
        if (params == null)
            return "";

        StringBuilder p = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if(p.length() > 0)
                p.append("&");
            // Keys and values are appended as they are, without URL encoding. {"a":"1","b":"2"}
            // gives "?a=1&b=2" in the map's iteration order.
            p.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The "?" is added only when at least one pair was written, so an empty map gives "".
        if(p.length() >0){
            p.insert(0, "?");
        }
        return p.toString();
    }


	public static String appendSignOnUrl(Context context, String url) {
		if (!TextUtils.isEmpty(url)) {
			if (!isHttpUrl(url)) {
				url = "https://" + url;
			}

			HttpUrl httpUrl = HttpUrl.parse(url);
			// If parsing still fails, the method returns the prefixed URL without any parameters.
			if (httpUrl != null) {
				url = initDefaultParameter(context, httpUrl)
						.build()
						.toString();
			}
		}
		return url;
	}
	
	
	public static String getHtmlString(String body){
		
		StringBuilder str = new StringBuilder();
		// body is inserted without escaping, inside a div with margins. The viewport meta fixes
		// the scale to 1.0, and images are limited to the page width.
		str.append("<html> ")
			.append("\n<head>\n")
			.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>\n")
			.append("<style>")
			.append("p {font-size:14px; font-size:.875rem;}")
			.append(".first {margin-left: 10px;margin-right:10px;margin-top:10px}")
			.append("img{max-width:100% !important; height:auto !important;}")
			.append("</style>")
			.append("\n</head>\n")
			.append("<body> <div class = \"first\"> \n")
			.append(body)
			.append("</div></body></html>");
		
		return str.toString();
	}

	private static HttpUrl.Builder initDefaultParameter(Context context, HttpUrl httpUrl) {
		HttpUrl.Builder builder = httpUrl.newBuilder();
		// setQueryParameter replaces any earlier value with the same name, so calling this on an
		// already signed URL leaves one copy of each parameter.
		builder.setQueryParameter("sk", SharedSession.getInstance().getSk());
		builder.setQueryParameter("uid",
				String.valueOf(SharedSession.getInstance().getUid()));
		builder.setQueryParameter("app_key", URL.APP_KEY);
		builder.setQueryParameter("encrypt_key", EncryptUtils.http_security_key);
		builder.setQueryParameter("version", SystemUtils.getVersionName(context));
		return builder;
	}
	
	public static String appendSignOnUrlForNps(Context context, String url, String firstAnswer) {
		if (!TextUtils.isEmpty(url)) {
			if (!isHttpUrl(url)) {
				url = "https://" + url;
			}

			HttpUrl httpUrl = HttpUrl.parse(url);
			if (httpUrl != null) {
				HttpUrl.Builder builder = initDefaultParameter(context, httpUrl);
				builder.setQueryParameter("terminal",String.valueOf(1) );
				builder.setQueryParameter("type", String.valueOf(0));
				// firstAnswer is added only when it is non-empty; the other parameters are always
				// set.
				if (!TextUtils.isEmpty(firstAnswer))
					builder.setQueryParameter("firstAnswer", firstAnswer);
				builder.setQueryParameter("categoryId", String.valueOf(SharedSession.getInstance().getCategoryId()));
				builder.setQueryParameter("categoryName", String.valueOf(SharedSession.getInstance().getCategoryName()));
				url = builder
						.build()
						.toString();
			}
		}
		return url;
	}

	/**
	 * 是否包含中文
	 * @param str
	 * @return
	 */
	public static boolean isContainChinese(String str) {
		// The pattern is compiled on every call and covers the CJK Unified Ideographs range U+4E00
		// to U+9FA5; one matching character is enough.
		Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher m = p.matcher(str);
		return m.find();
	}
	
}
