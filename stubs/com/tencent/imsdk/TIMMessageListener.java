// Stand-in for Tencent IM (imsdk), whose servers can't be had here: told of new messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
