/*
 * Holds one route path string constant for the discover fragment.
 */
package com.draremex.academy.common;

public class RouterMap {

    public static final String DISCOVER_FRAGMENT_ROUTER = "/com/draremex/app/lx/lxnew/DiscoverNewFragment";

}
