/*
 * Subclasses VodPlayerActivity without changing behavior, giving the same player a separate
 * activity class.
 */
package com.draremex.academy.vod;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class VodPlayerActivityMultiTask extends VodPlayerActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
