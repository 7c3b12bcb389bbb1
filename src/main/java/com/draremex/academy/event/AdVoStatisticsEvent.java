/*
 * Event wrapping one AdVo in a public field; the constructor stores the reference as given, null
 * included.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.AdVo;

public class AdVoStatisticsEvent {
    public AdVo adVo;

    public AdVoStatisticsEvent(AdVo adVo) {
        this.adVo = adVo;
    }
}
