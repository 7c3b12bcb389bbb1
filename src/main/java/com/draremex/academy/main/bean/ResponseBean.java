package com.draremex.academy.main.bean;

/**
 * The answer sent back to a web page: code (0 = done), message and data.
 */
public class ResponseBean {
    private int code;
    private String msg;
    private Object data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
