// Stand-in for Tencent IM (imsdk), whose servers can't be had here: one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
