/*
 * Turns a request object into a sorted parameter map plus a signature, and offers helpers for the
 * OkHttp layer. buildPrimaryMap collects fields up the class chain through getAllDeclaredFields,
 * which drops fields that isInvalidField rejects. It keeps the usable values as strings in a
 * TreeMap, then joins every key and value in sorted order into the string that is signed;
 * RequestExcutor.buildParams calls it for every request it sends. uploadFailRequest replays failed
 * requests kept by DBController through RequestExcutor.execute and removes each one on success or
 * after its third failure. createUrlParams, isText and bodyToString format query strings and
 * request bodies.
 */
package com.draremex.academy.network;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.database.DBBaseController;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.annotation.TransientField;
import com.draremex.academy.network.requests.BaseRequest;
import com.draremex.academy.utils.EncryptUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;

import okio.Buffer;

public class NetUtils {


    /**
     * Returns null for a null request; reflection and encoding exceptions are not caught here but
     * passed to the caller.
     */
    static TreeMap<String, String> buildPrimaryMap(BaseRequest baseRequest)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, UnsupportedEncodingException {

        if(null == baseRequest)
            return null;

        ArrayList<Field> fields = getAllDeclaredFields(baseRequest.getClass());
        // Plain String.compareTo, the same order a TreeMap uses by default: keys sort by UTF-16
        // code, so "Zeta" comes before "alpha", and that order fixes the signed string.
        final TreeMap<String, String> paramsMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        int len = fields.size();
        StringBuilder signSB = new StringBuilder();

        for (int i = 0; i < len; i++) {
            Field field = fields.get(i);
            // Needed so private fields of the request can be read by field.get below.
            field.setAccessible(true);

            TransientField typeField = field.getAnnotation(TransientField.class);

            // Fields marked TransientField are left out of both the parameters and the signature.
            if (typeField != null) {

                continue;
            }

            String key = field.getName();
            Object value = field.get(baseRequest);

            if (null == value) {
                continue;
            }

            // Values that StringUtils.isPrimitive accepts go in through toString, empty strings
            // are dropped, BaseJsonBean values become JSON, and a value of any other type is
            // silently left out.
            if (StringUtils.isPrimitive(value)) {
                paramsMap.put(key, value.toString());
            } else if (value instanceof String) {
                if (!TextUtils.isEmpty((String) value))
                    paramsMap.put(key, (String) value);

            } else if (value instanceof BaseJsonBean) {//添加当前类中的BaseJsonBean类型的参数




                // The exclusion matches the substring "id" case-sensitively, so fields named id,
                // width or hidden are dropped from the JSON while one named userId is kept.
                Gson gson = new GsonBuilder()
                        .setExclusionStrategies(new ExclusionStrategy() {
                            @Override
                            public boolean shouldSkipField(FieldAttributes f) {
                                return f.getName().contains("id");
                            }

                            @Override
                            public boolean shouldSkipClass(Class<?> clazz) {
                                return false;
                            }
                        })
                        .create();

                paramsMap.put(key, gson.toJson(value));
            }
        }

        // With fields a="1" and b="2" the signed string is "a1b2"; keys come out sorted because
        // paramsMap is a TreeMap.
        for (String k : paramsMap.keySet()) {
            signSB.append(k);
            signSB.append(paramsMap.get(k));
        }

        Ln.e("signSB = " + signSB);

        // Both entries are added after the signed string is built, so neither is part of it; a
        // request with no usable fields gets an empty map with no sig. RequestExcutor.execute
        // removes signStringT and hands it to the callback.
        if (signSB.length() > 0) {
            paramsMap.put("signStringT", signSB.toString());
            paramsMap.put("sig", EncryptUtils.encryptParams(signSB.toString()));
        }

        return paramsMap;
    }


    /**
     * Walks from the request class up to, but not including, Object, subclass fields first. If a
     * subclass and a superclass both declare a field with the same name, both are collected and
     * the superclass value, put later, wins in the map.
     */
    private static ArrayList<Field> getAllDeclaredFields(Class<?> requestBean) {

        ArrayList<Field> alls = new ArrayList<>();
        Field[] fields;
        Class<?> clazz = requestBean;

        while (clazz != null && clazz != Object.class) {
            fields = clazz.getDeclaredFields();

            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];

                if (!isInvalidField(field)) {
                    alls.add(field);
                }
            }

            clazz = clazz.getSuperclass();
        }

        return alls;
    }

    /**
     * Only fields that are both static and final are excluded on that ground; a static non-final
     * field is kept and read from the class.
     */
    private static boolean isInvalidField(Field field) {
        //  final and static field, NonHttpParam annotation field and synthetic field didn't need put in to HttpParam
        return (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()))
                || null != field.getAnnotation(NonHttpParam.class) || field.isSynthetic();
    }

    /**
     * Joins entries in the map's own iteration order without URL-encoding, so {a=1, b=2} becomes
     * "?a=1&b=2"; the trailing "&" is removed, and an empty map gives "".
     */
    public static String createUrlParams(Map<String, String> paramsMap) {
        Iterator<String> keyIterator = paramsMap.keySet().iterator();
        StringBuilder sbParams = new StringBuilder();
        boolean isFirst = true;
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            if (isFirst) {
                sbParams.append("?");
            }
            sbParams.append(key);
            sbParams.append("=" + paramsMap.get(key) + "&");

            isFirst = false;
        }
        if (sbParams.length() > 0) {
            sbParams.deleteCharAt(sbParams.length() - 1);
        }

        return sbParams.toString();
    }

    private static final int MAX_RETRY_COUNT = 3;

    //重新上传失败的请求
    public static void uploadFailRequest() {

        List<FailRequestWrapper> failRequest = DBController.getInstance().getFailRequests();
        if (!ListUtils.isEmpty(failRequest)) {
            // Each replay is asynchronous, so the deletes and saves below happen later, one
            // callback per stored wrapper.
            for (final FailRequestWrapper wrapper : failRequest) {

                RequestExcutor.execute(BaseContanst.getInstance().getContext(), wrapper.getBaseRequest(), new HxJsonCallBack<Object>(
                        BaseContanst.getInstance().getContext()) {
                    @Override
                    public void onSuccess(LzyResponse<Object> lzyResponse) {

                        DBController.getInstance().deleteFailRequest(wrapper);

                    }

                    @Override
                    public void onFail(Throwable e) {

                        // The count is raised before the check, so a wrapper stored with count 0
                        // is saved back at 1 and 2 and deleted on its third failure.
                        wrapper.setReTryCount(wrapper.getReTryCount() + 1);
                        if (wrapper.getReTryCount() >= MAX_RETRY_COUNT) {
                            //失败达到三次 删除
                            DBController.getInstance().deleteFailRequest(wrapper);
                        } else {
                            DBController.getInstance().saveFailRequest(wrapper);
                        }
                    }
                });
            }
        }

    }


    public static boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }

        if (mediaType.subtype() != null) {
            return mediaType.subtype().equals("json") || mediaType.subtype().equals("xml") || mediaType.subtype().equals("html")
                    || mediaType.subtype().equals("webviewhtml") || mediaType.subtype().equals("x-www-form-urlencoded");
        }

        return false;
    }

    public static String bodyToString(final Request request) {
        try {
            // The body is written from a rebuilt copy of the request; an IOException while writing
            // yields a fixed message rather than an exception.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }
}
