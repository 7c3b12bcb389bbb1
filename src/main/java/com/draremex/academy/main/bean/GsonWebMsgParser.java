package com.draremex.academy.main.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses a web message with typed params. Used as an anonymous subclass,
 * new GsonWebMsgParser&lt;Foo&gt;() {}.deal(json), which fixes T.
 */
public abstract class GsonWebMsgParser<T> {

    public WebNativeMsg<T> deal(String json) {
        Type paramsType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type type = TypeToken.getParameterized(WebNativeMsg.class, paramsType).getType();
        return new Gson().fromJson(json, type);
    }
}
