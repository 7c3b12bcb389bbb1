// Stand-in for Tencent IM (imsdk), whose servers can't be had here: the kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
