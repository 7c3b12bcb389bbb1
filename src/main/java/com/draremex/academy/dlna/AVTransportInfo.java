/*
 * Compares both tracked keys with the previous event when constructed and stores a changed flag
 * for each one. The values map is kept by reference, not copied.
 */
package com.draremex.academy.dlna;

import java.util.HashMap;

/**
 * One AVTransport event: the renderer's TransportState and CurrentMediaDuration, each with a flag
 * telling whether it changed since the previous event.
 */
public class AVTransportInfo {

    public static final String TRANSPORT_STATE = "TransportState";
    public static final String CURRENT_MEDIA_DURATION = "CurrentMediaDuration";

    private final HashMap<String, String> values;
    private final HashMap<String, Boolean> valueIsChange = new HashMap<>();

    public AVTransportInfo(HashMap<String, String> values, AVTransportInfo previous) {
        this.values = values;
        for (String key : new String[]{TRANSPORT_STATE, CURRENT_MEDIA_DURATION}) {
            String old = previous == null ? null : previous.values.get(key);
            String now = values.get(key);
            // A key counts as changed when it appeared, vanished or took a new value. With no
            // previous event, any present value is a change. For example, "PLAYING" then "STOPPED"
            // gives true, and null then null gives false.
            valueIsChange.put(key, now == null ? old != null : !now.equals(old));
        }
    }

    public HashMap<String, Boolean> getValueIsChange() {
        return valueIsChange;
    }

    public String getTransportState() {
        return values.get(TRANSPORT_STATE);
    }
}
