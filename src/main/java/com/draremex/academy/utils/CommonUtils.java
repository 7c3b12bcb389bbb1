/*
 * Static helpers used across screens: SpannableStrings with inline drawables, image tinting, text
 * scaling from a saved setting, EditText input filters, picking categories and goods from session
 * data, and dialog and system-UI setup. Most methods stand alone. The links between them are the
 * getSpannableImgString overload, and the emoji chain in which voidEmojiAndMaxLength installs the
 * filter that calls getIsEmoji. The only state kept between calls is the cached screen size and
 * the last click time, both static. Several helpers read the SharedSession or SharedConfig
 * singletons, so their results depend on what was saved there earlier.
 */
package com.draremex.academy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CategoryGoodsVo;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.TextImgVo;
import com.draremex.academy.databean.UserGoodsVo;
import com.draremex.academy.view.VerticalCenterImageSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.draremex.academy.R;

public class CommonUtils {

    /**
     * Minimum gap in milliseconds between two calls to isFastClick for the second one to count as
     * a normal click.
     */
    private static final int MIN_DELAY_TIME = 500;
    /**
     * Time of the previous isFastClick call. It starts at 0, so the first call is never judged
     * fast.
     */
    private static long lastClickTime;
    private static int[] sScreenSize;

    /**
     * The size is measured only on the first call and cached in a static array. Later calls ignore
     * their activity and return the same mutable array, so a size change after that first call is
     * not seen.
     */
    public static int[] getScreenSize(Activity activity) {
        if (sScreenSize == null) {
            sScreenSize = new int[2];
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            sScreenSize[0] = dm.widthPixels;
            sScreenSize[1] = dm.heightPixels;
        }
        return sScreenSize;
    }

    /**
     * Joins all text parts first, so start and end are offsets into the combined string. A single
     * span object is applied once over that range.
     */
    public static SpannableString getSpannableString(Object what, int start, int end, int spanFlags, CharSequence... text) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence cs : text) {
            sb.append(cs);
        }
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(what, start, end, spanFlags);
        return spannableString;
    }

    public static SpannableString getSpannableImgString(Context context, CharSequence contentText, @DrawableRes int[] imageResource,
                                                         int[] index, boolean before) {
        // Delegates with descent 0.
        return getSpannableImgString(context, contentText, imageResource, index, before, 0);
    }

    /**
     * @param index         与添加空格的位置
     * @param before        代表向前添加空位
     */
    public static SpannableString getSpannableImgString(Context context, CharSequence contentText, @DrawableRes int[] imageResource, int[] index, boolean before, int descent) {
        // Each drawable needs its own insertion point. When the two arrays differ in length, an
        // empty string is returned instead.
        if (imageResource.length != index.length) {
            return new SpannableString("");
        }
        // Two spaces are inserted per image; with before set it is three, and the image sits on
        // the middle one so a space is left on each side.
        String content = "  ";
        if (before) {
            content = "   ";
        }
        StringBuilder sb = new StringBuilder(contentText);
        int totalPos = 0;
        int[] realPos = new int[index.length];
        // totalPos adds the length of every earlier insertion, so each index is read as a position
        // in the original text, which fits ascending indexes. For example, "abc" with index {1,3}
        // and before false becomes "a  bc" (totalPos 2), then 3+2 equals the length 5, so it
        // appends to give "a  bc  " with images at 1 and 5.
        for (int i = 0; i < index.length; i++) {
            // An index equal to the current length means the end of the text, so the spaces are
            // appended instead of inserted.
            if (index[i] + totalPos == sb.length()) {
                sb.append(content);
            } else {
                sb.insert(index[i] + totalPos, content);
            }
            realPos[i] = index[i] + totalPos;
            if (before) {
                realPos[i] += 1;
            }
            totalPos += content.length();
        }
        SpannableString spannableString = new SpannableString(sb.toString());
        for (int i = 0; i < imageResource.length; i++) {
            Drawable drawable = context.getResources().getDrawable(imageResource[i]);
            // Bounds must be set before an image span can draw the drawable; its intrinsic size is
            // used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Each span covers exactly one inserted space character, which the image then replaces
            // visually.
            spannableString.setSpan(new VerticalCenterImageSpan(drawable, descent), realPos[i], realPos[i] + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static void drawImageViewTint(ImageView iv, @ColorInt int color) {
        // The pressed state and the empty default state get the same color, so the tint does not
        // change on touch.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };

        final int[] colors = new int[]{
                color,
                color
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        // Tint lists exist on ImageView from API 21. Older versions fall back to a plain color
        // filter with the same color.
        if (Build.VERSION.SDK_INT >= 21) {
            iv.setImageTintList(colorStateList);
        } else {
            iv.setColorFilter(color);
        }
    }

    public static int convertRate(float a) {
        // Turns a fraction into a whole percentage, rounding half up. For example, 0.125f gives
        // 12.5, which rounds to 13. Values that NumberUtils.isFloatZero reports as zero return 0
        // directly.
        return !NumberUtils.isFloatZero(a) ? BigDecimal.valueOf(a * 100).setScale(0, RoundingMode.HALF_UP).intValue() : 0;
    }

    /**
     * Returns a new list holding only the entries whose type equals TextImgVo.IMG. A null input
     * yields an empty list, not null.
     */
    private static List<TextImgVo> getImgVos(List<TextImgVo> imgList) {
        List<TextImgVo> imgs = new ArrayList<>();
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i).getType().equals(TextImgVo.IMG)) {
                    imgs.add(imgList.get(i));
                }
            }
        }
        return imgs;
    }

    /**
     * Walks the view tree recursively and resizes every TextView (including subclasses) not tagged
     * "title". The new size is the current size in sp plus twice the saved exam text size step;
     * for example, 14sp with step 2 becomes 18sp. Because the base is the view's current size, a
     * second call on the same tree adds the offset again.
     */
    public static void initTextSizeMode(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if ((v instanceof TextView) && (v.getTag() == null || !"title".equals(v.getTag()))) {
                int textSize = SharedConfig.getInstance().getExamTextSize();
                int initTextSize = ScreenUtils.px2sp(BaseContanst.getInstance().getContext(), ((TextView) v).getTextSize());
                ((TextView) v).setTextSize(initTextSize + textSize * 2);
            } else if (v instanceof ViewGroup) {
                initTextSizeMode((ViewGroup) v);
            }
        }

        //字体大小改变后重新绘制GridView
        if (root instanceof GridView) {
            // A GridView is invalidated so its items redraw with the new sizes.
            root.invalidate();
        }
    }

    /**
     * 过滤EditText Emoji 表情
     */
    public static InputFilter getInputFilterProhibitEmoji() {
        // The returned filter drops every char that getIsEmoji flags, together with the char right
        // after it, which covers the second half of a surrogate pair.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    if (!getIsEmoji(codePoint)) {
                        buffer.append(codePoint);
                    } else {
                        i++;
                    }
                }
                // When nothing was removed and the source carries spans, the spans are copied onto
                // the result so styling survives. Otherwise the plain buffer replaces the input;
                // an empty buffer means the whole input is rejected.
                if (source instanceof Spanned && buffer.length() > 0 && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else
                    return buffer;
            }
        };
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    public static boolean getIsEmoji(char codePoint) {
        // Returns true for any char outside the kept ranges: control chars other than tab, line
        // feed and carriage return, the surrogate block between 0xD7FF and 0xE000, and 0xFFFE and
        // 0xFFFF. Characters stored as surrogate pairs are therefore flagged.
        return codePoint == 0x0
                || codePoint == 0x9 || codePoint == 0xA
                || codePoint == 0xD || (codePoint >= 0x20 && codePoint <= 0xD7FF)
                || (codePoint >= 0xE000 && codePoint <= 0xFFFD) || (codePoint >= 0x10000
                && codePoint <= 0x10FFFF) ? false : true;
    }

    /**
     * Returns the saved category only when it is found in the list, has a non-empty direction
     * list, and no direction has been saved yet (direction id 0 or below). In every other case,
     * including an empty list or a saved category id of 0, it returns null.
     */
    public static CategoryVo needChooseDirect(List<CategoryVo> list) {
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        int categoryId = SharedSession.getInstance().getCategoryId();
        if (categoryId != 0) {
            for (CategoryVo categoryVo : list) {
                if (categoryVo.getCategoryId() == categoryId && !ListUtils.isEmpty(categoryVo.getDirectionList())
                        && SharedSession.getInstance().getDirectionId() <= 0) {
                    return categoryVo;
                }
            }
        }
        return null;
    }

    /**
     * Scans only the categories flagged as having new goods and returns the first goods that is
     * new with customer goods type 2, in list order. Returns null when there is none.
     */
    public static GoodsVo getNewGood(UserGoodsVo userGoodsVo) {
        for (CategoryGoodsVo categoryGoodsVo : userGoodsVo.getGoodsInfo()) {
            if (!categoryGoodsVo.isHasNew()) {
                continue;
            }
            for (GoodsVo goodsVo : categoryGoodsVo.getGoodsList()) {
                if (goodsVo.isNew() && goodsVo.getCustomerGoodsType() == 2) {
                    return goodsVo;
                }
            }
        }
        return null;
    }

    /**
     * 移动光标到结尾
     */
    public static void moveCursorToEnd(EditText editText) {
        if (editText != null) {
            editText.setSelection(editText.getText().toString().length());
        }
    }

    /**
     * 获取焦点，并将游标移动到末尾
     */
    public static void getCursor(EditText mEditText) {
        if (mEditText != null) {
            // Both focus flags are enabled first so that requestFocus can succeed even on a field
            // that was not focusable.
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    /**
     * 过滤emoji表情和限制文字长度
     */
    public static void voidEmojiAndMaxLength(EditText editText, int maxLength) {
        // A negative maxLength or a null field leaves the field unchanged.
        if (maxLength >= 0 && editText != null) {
            // setFilters replaces any filters already on the field. The emoji filter runs before
            // the length limit, so removed chars do not count toward maxLength.
            InputFilter[] filters = {CommonUtils.getInputFilterProhibitEmoji(), new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(filters);
        }
    }

    /**
     * 底部显示的dialog
     */
    public static void showDialogInBottom(Activity activity, Dialog dialog, View view) {
        if (activity != null && dialog != null && view != null) {
            // The content is laid out at full screen width, and gravity with zero x and y offsets
            // places it flush against the bottom edge.
            dialog.setContentView(view, new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), LinearLayout.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
            dialog.show();
            // VdsAgent.showDialog is called after the dialog is already shown.
            VdsAgent.showDialog(dialog);
        }
    }

    public static void setTextBold(TextView tv) {
        if (tv != null && tv.getPaint() != null) {
            tv.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 隐藏底部的虚拟按键栏
     */
    public static void hideNavigationBar(Activity activity) {
        try {
            // API 17 and 18 only hide the navigation bar. From API 19, fullscreen and sticky
            // immersive mode are added so the bars come back only briefly on swipe. API 16 and
            // below are left unchanged, and any exception is only logged.
            if (android.os.Build.VERSION.SDK_INT > 16 && android.os.Build.VERSION.SDK_INT < 19) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                View decorView = activity.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 创建加载的dialog
     */
    public static Dialog createLoadingDialog(Context context) {
        // Returns null for a null context, so callers must check before showing the dialog.
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        Dialog loadingDialog = new Dialog(context);
        Window window = loadingDialog.getWindow();
        if (window != null) {
            // The window feature must be requested before setContentView below, or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // With a dim amount of 0, the screen behind the dialog is not shaded.
            window.setDimAmount(0f);//将背景变为透明
            window.setBackgroundDrawableResource(R.color.transparent);//将内容背景变为透明
        }
        loadingDialog.setContentView(view);
        return loadingDialog;
    }

    /**
     * 由图片上传的response获取到可供访问的资料URL
     */
    public static ArrayList<String> getImageUrlList(ImageQiniuResponse imageQiniuResponse) {
        // A null response or an empty image list gives null, not an empty list.
        if (null == imageQiniuResponse) {
            return null;
        }
        List<String> imageList = imageQiniuResponse.getImageList();
        if (ListUtils.isEmpty(imageList)) {
            return null;
        }

        ArrayList<String> imageUrlList = new ArrayList<>();
        for (String imageName : imageList) {
            // Each URL is the response's prefix joined directly to the image name, with no
            // separator added.
            String imageUrl = imageQiniuResponse.getImagePre() + imageName;
            imageUrlList.add(imageUrl);
        }
        return imageUrlList;
    }


    /**
     * lastClickTime is updated on every call, including fast ones, so steady tapping stays
     * blocked. For example, calls at 0, 300 and 700 ms are judged normal, fast (300 < 500) and
     * fast (400 < 500).
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick;
        if (currentTime - lastClickTime < MIN_DELAY_TIME) {
            isFastClick = true;
        } else {
            isFastClick = false;
        }
        lastClickTime = currentTime;
        return isFastClick;
    }

}
