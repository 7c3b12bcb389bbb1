package com.draremex.academy.exam.net.bean;

import java.io.Serializable;

public class OutlinesStatusVo implements Serializable {
    private int outlineId;
    private int showPage;

    public int getOutlineId() {
        return outlineId;
    }

    public int getShowPage() {
        return showPage;
    }
}
