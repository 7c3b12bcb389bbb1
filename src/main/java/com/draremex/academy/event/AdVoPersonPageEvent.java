/*
 * Event carrying one AdVo in a public mutable field, set by the constructor exactly as passed.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.AdVo;

public class AdVoPersonPageEvent {

    public AdVo adVo;

    public AdVoPersonPageEvent(AdVo adVo) {
        this.adVo = adVo;
    }
}
