// Stand-in for Sobot's Information (customer-service chat SDK): who opens the chat.
package com.sobot.chat.api.model;

public class Information {
    private String uid;
    private String tel;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
