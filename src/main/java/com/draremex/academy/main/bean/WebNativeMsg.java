package com.draremex.academy.main.bean;

/**
 * A message a web page posts to the app (NativeObject4Web.postMessage): which module and
 * action, the JS function and id to answer, and the action's params.
 */
public class WebNativeMsg<T> {
    private String moduleName;
    private String actionName;
    private String callbackId;
    private String callbackName;
    private T params;

    public String getModuleName() {
        return moduleName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public T getParams() {
        return params;
    }
}
