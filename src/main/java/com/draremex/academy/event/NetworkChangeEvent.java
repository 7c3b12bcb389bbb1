package com.draremex.academy.event;

/**
 * Posted when the connection changes: 1 = Wi-Fi, 2 = mobile data.
 */
public class NetworkChangeEvent {

    private int netType;

    public NetworkChangeEvent(int netType) {
        this.netType = netType;
    }

    public int getNetType() {
        return netType;
    }
}
