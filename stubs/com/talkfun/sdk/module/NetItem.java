// Stand-in for the Talkfun live SDK's com.talkfun.sdk.module.NetItem: one network operator of a line.
package com.talkfun.sdk.module;

public class NetItem {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
