package com.draremex.app.lx.base;

/**
 * The work room pages' base fragment: the same pull-to-refresh, network-error and empty views as
 * the academy base fragment, under the package the lx fragments import it from.
 */
public class BaseAppFragment extends com.draremex.academy.base.BaseAppFragment {
}
