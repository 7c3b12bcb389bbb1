/*
 * Integer view-type codes, each distinct, that the delegate adapters in this package return from
 * getItemViewType. Distinct codes keep one section's view holders from being recycled into another
 * section.
 */
package com.draremex.academy.discover.adapter;

public class AdapterType {
    public static final int INTERACT_LIVE_LINEAR = 1;
    public static final int INTERACT_LIVE_GRID = 2;
    public static final int BANNER = 3;
    public static final int EXPERIENCE = 4;
    public static final int GIFT = 5;
    public static final int LIVE = 6;
    public static final int RECOMMEND = 7;
    public static final int SAIL = 8;
    public static final int EMPTY = 9;
    public static final int TITLE = 10;
    public static final int CLOCK_IN = 11;
    public static final int NPS_ENTER = 12;
    public static final int WORK_ROOM_TITLE = 13;
    public static final int WORK_ROOM = 14;
}
