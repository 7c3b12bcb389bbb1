/*
 * Uses reflection to null out hidden view fields of InputMethodManager when they point at a view
 * of the given context, so the system service stops keeping that context reachable.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Clears the views that InputMethodManager still holds from a destroyed activity.
 */
public class FixMemLeakUtils {

    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                // Each name is tried on its own, so a missing field does not stop the others.
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose own context is exactly destContext are cleared; a view of any
                // other context is left in place.
                if (value instanceof View && ((View) value).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // The field is missing or hidden on this Android version.
            }
        }
    }
}
