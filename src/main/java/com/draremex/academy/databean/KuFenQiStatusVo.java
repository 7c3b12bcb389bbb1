package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * State of a Secoo instalment (库分期) application: code 201 paid, 401 to be filled in again.
 */
public class KuFenQiStatusVo implements Serializable {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
