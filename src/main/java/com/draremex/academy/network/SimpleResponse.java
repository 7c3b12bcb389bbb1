/*
 * Holds only the m and s fields of a reply, so that convertLzyResponse can parse bodies typed
 * LzyResponse<Void> and copy them into an LzyResponse that has no data.
 */
package com.draremex.academy.network;

import com.draremex.academy.databean.LzyResponse;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public String m;
    public int s;

    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.s = s;
        lzyResponse.m = m;

        return lzyResponse;
    }
}
