package com.draremex.academy.event;

/**
 * Posted after a payment started from a web page: the page to load again.
 */
public class RefreshWebViewEvent {

    public String url;

    public RefreshWebViewEvent(String url) {
        this.url = url;
    }
}
