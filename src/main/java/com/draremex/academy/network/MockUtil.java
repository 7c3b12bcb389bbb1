/*
 * Loads canned JSON replies from the app's "mock" asset folder into a shared map keyed by request
 * URL, once, in a static block that runs when the class is first used. isMockData and getMockData
 * look replies up by URL, and RequestExcutor.convertLzyResponse parses whatever getMockData
 * returns. The other readers load whole asset files from the "config", "test" and "server" folders
 * or from version.json at the asset root. Each reader logs read failures through ExceptionLogger
 * and returns what it read so far instead of throwing. The static block needs BaseContanst to hold
 * a context before MockUtil is first touched, since readMockResponse calls getAssets on it and
 * catches only IOException.
 */
package com.draremex.academy.network;

import android.content.Context;
import android.text.TextUtils;

import com.draremex.academy.base.BaseContanst;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ExceptionLogger;

/**
 * 构造数据的util
 */
public class MockUtil {
    public final static boolean MOCK = false;
    /**
     * Filled only by the static block, with one entry per URL constant; two of the URLs share the
     * same common_success.json body, and a file that failed to load is stored as an empty string
     * rather than left out.
     */
    public static HashMap<String, String> urlCacheMap = new HashMap<>();

    static {
        Context context = BaseContanst.getInstance().getContext();
        /**
         * 用户订单
         */
        urlCacheMap.put(URL.GET_USER_ORDER_V2, MockUtil.readMockResponse(context,"getUserOrder.json"));
        //商品信息
        urlCacheMap.put(URL.GET_GOODS, MockUtil.readMockResponse(context,"goodsGet.json"));
        // 微信
        urlCacheMap.put(URL.WX_USERINFO, MockUtil.readMockResponse(context,"getWxUserInfo.json"));
        /**
         * nps评价相关内容
         */
        // 问卷配置信息
        urlCacheMap.put(URL.NPS_MODULE_LIST_CONFIG,  MockUtil.readMockResponse(context,"getNpsDialogConfig.json"));
        // 客户调查第一个问题
        urlCacheMap.put(URL.NPS_MODULE_FIRST_QUE,  MockUtil.readMockResponse(context,"getFirstQuestion.json"));
        // 保存第一个问题的回答
        urlCacheMap.put(URL.NPS_MODULE_FIRST_QUE_SAVE,  MockUtil.readMockResponse(context,"common_success.json"));
        // nps弹出层dialog显示
        urlCacheMap.put(URL.NPS_MODULE_DIALOG_SHOW,  MockUtil.readMockResponse(context,"common_success.json"));
    }

    /**
     * A URL whose file failed to load still counts as mock data here, because only the key is
     * checked, not whether its value is empty.
     */
    public static boolean isMockData(String url){
        return !urlCacheMap.isEmpty() && !TextUtils.isEmpty(url) && urlCacheMap.containsKey(url);
    }

    public static String getMockData(String url){
        // Returns "" for an empty URL or an empty map, but null for a non-empty URL that has no
        // entry, since HashMap.get finds nothing.
        return (!urlCacheMap.isEmpty() && !TextUtils.isEmpty(url)) ? urlCacheMap.get(url) : "";
    }


    /**
     * Reads assets/mock/<fileName> as UTF-8 and joins the lines with no separator, so "{\n  \"s\":
     * 0\n}" comes back as "{  \"s\": 0}", which is still the same JSON.
     */
    public static String readMockResponse(Context context, String fileName) {
        InputStream streamJson = null;
        StringBuffer sbJson = new StringBuffer();
        try {
            streamJson = context.getAssets().open(new StringBuffer().append("mock").append("/").append(fileName).toString());
            BufferedReader readerJson = new BufferedReader(new InputStreamReader(streamJson, Charset.forName("UTF-8")));
            String lineTxt;
            while ((lineTxt = readerJson.readLine()) != null) {
                sbJson.append(lineTxt);
            }
            // The reader is closed only when the loop ends normally; if reading throws, the
            // finally block still closes the underlying stream.
            readerJson.close();

        } catch (IOException e) {
            // A missing file or read error leaves sbJson with whatever was appended before the
            // failure, often nothing, and that partial text is returned.
            ExceptionLogger.log(e);
        } finally {
            if (streamJson != null) {
                try {
                    streamJson.close();
                } catch (Exception e) {
                }
            }
        }
        return sbJson.toString();
    }

    /**
     * Same line-joining read as readMockResponse, but from assets/config, and any other exception,
     * such as one from a null context, is also logged instead of thrown.
     */
    public static String readConfig(Context context, String fileName) {
        InputStream streamJson = null;
        StringBuffer sbJson = new StringBuffer();
        try {
            streamJson = context.getAssets().open(new StringBuffer().append("config").append("/").append(fileName).toString());
            BufferedReader readerJson = new BufferedReader(new InputStreamReader(streamJson, Charset.forName("UTF-8")));
            String lineTxt;
            while ((lineTxt = readerJson.readLine()) != null) {
                sbJson.append(lineTxt);
            }
            readerJson.close();

        } catch (IOException e) {
            ExceptionLogger.log(e);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            if (streamJson != null) {
                try {
                    streamJson.close();
                } catch (Exception e) {
                }
            }
        }
        return sbJson.toString();
    }

    /**
     * 读取测试视频数据
     */
    public static List<String> readTestVideoUrls(Context context, String fileName) {
        InputStream streamJson = null;
        // Each line of the file becomes one list entry, blank lines included; on failure the list
        // holds the lines read before it.
        List<String> urls = new ArrayList<>();

        try {
            streamJson = context.getAssets().open(new StringBuffer().append("test").append("/").append(fileName).toString());
            BufferedReader readerJson = new BufferedReader(new InputStreamReader(streamJson, Charset.forName("UTF-8")));
            String lineTxt;
            while ((lineTxt = readerJson.readLine()) != null) {
                urls.add(lineTxt);
            }
            readerJson.close();

        } catch (IOException e) {
            ExceptionLogger.log(e);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            if (streamJson != null) {
                try {
                    streamJson.close();
                } catch (Exception e) {
                }
            }
        }
        return urls;
    }

    /**
     * The file name is fixed, so this always reads assets/server/serverApiTime.json.
     */
    public static String readServerApiTime(Context context) {
        InputStream streamJson = null;
        StringBuffer sbJson = new StringBuffer();
        try {
            streamJson = context.getAssets().open(new StringBuffer().append("server").append("/").append("serverApiTime.json").toString());
            BufferedReader readerJson = new BufferedReader(new InputStreamReader(streamJson, Charset.forName("UTF-8")));
            String lineTxt;
            while ((lineTxt = readerJson.readLine()) != null) {
                sbJson.append(lineTxt);
            }
            readerJson.close();

        } catch (IOException e) {
            ExceptionLogger.log(e);
        } finally {
            if (streamJson != null) {
                try {
                    streamJson.close();
                } catch (Exception e) {
                }
            }
        }
        return sbJson.toString();
    }

    /**
     * 读取 Assets 目录下的 version.json 文件数据，并返回 String
     */
    public static String readDataVersion(Context context) {
        InputStream streamJson = null;
        StringBuffer sbJson = new StringBuffer();
        try {
            // Opened at the asset root rather than in a subfolder like the other readers.
            streamJson = context.getAssets().open("version.json");

            BufferedReader readerJson = new BufferedReader(new InputStreamReader(streamJson, Charset.forName("UTF-8")));
            String lineTxt;
            while ((lineTxt = readerJson.readLine()) != null) {
                sbJson.append(lineTxt);
            }
            readerJson.close();

        } catch (IOException e) {
            ExceptionLogger.log(e);
        } finally {
            if (streamJson != null) {
                try {
                    streamJson.close();
                } catch (Exception e) {
                }
            }
        }
        return sbJson.toString();
    }

}
