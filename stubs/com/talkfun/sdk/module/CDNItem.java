// Stand-in for the Talkfun live SDK's com.talkfun.sdk.module.CDNItem: one delivery line with its operators.
package com.talkfun.sdk.module;

import java.util.ArrayList;

public class CDNItem {
    private boolean isSelected;
    private final ArrayList<NetItem> operators = new ArrayList<>();

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ArrayList<NetItem> getOperators() {
        return operators;
    }
}
