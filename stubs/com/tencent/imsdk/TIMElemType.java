// Stand-in for Tencent IM (imsdk), whose servers can't be had here: the kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Custom, GroupSystem
}
