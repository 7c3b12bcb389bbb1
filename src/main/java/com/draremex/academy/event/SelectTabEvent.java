/*
 * Event carrying a tab number in a public int field.
 */
package com.draremex.academy.event;

public class SelectTabEvent {
    public int tab;

    public SelectTabEvent(final int tab) {
        this.tab = tab;
    }
}
