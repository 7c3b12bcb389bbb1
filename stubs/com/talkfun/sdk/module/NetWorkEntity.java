// Stand-in for the Talkfun live SDK's com.talkfun.sdk.module.NetWorkEntity: the lines a room offers.
package com.talkfun.sdk.module;

import java.util.ArrayList;
import java.util.List;

public class NetWorkEntity {
    private final List<CDNItem> cdnItems = new ArrayList<>();

    public List<CDNItem> getCdnItems() {
        return cdnItems;
    }
}
