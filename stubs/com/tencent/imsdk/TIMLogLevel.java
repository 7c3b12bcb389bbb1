// Stand-in for Tencent IM (imsdk), whose servers can't be had here: log levels.
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
