/*
 * Shows toast messages from any thread, always building and showing each one on the main thread
 * and keeping the latest in a static field. Every overload reaches the four-argument showToast.
 * Along the way they fill in a default gravity, resolve a string resource, or take the context
 * from BaseContanst.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.utils.toast.ToastCompat;

/**
 * Toast
 */
public class ToastAlone {

    /**
     * Holds the toast most recently built by showToast; each call replaces it rather than reusing
     * it.
     */
    private static Toast mToast = null;

    public static Toast showToast(final Context context, final String text, final int duration, final int gravity) {
        // On the main thread the toast is built and shown at once; from any other thread the work
        // is posted to the main looper and built and shown there.
        Handler handler = new Handler(Looper.getMainLooper());
        final String tips = text;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // On API level 25 (N_MR1) the toast is made through ToastCompat; every other level
                // uses the platform Toast.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    mToast = ToastCompat.makeText(context, tips, duration);
                } else {
                    mToast = Toast.makeText(context, tips, duration);
                }

                mToast.setText(tips);

                // A gravity of zero places the toast at the bottom centre, raised 64 dp.
                if (gravity != 0) {
                    mToast.setGravity(gravity, 0, 0);
                } else {
                    mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DimentionUtils.convertDpToPx(64));
                }
                mToast.show();
                // Each shown toast is also passed to VdsAgent.showToast.
                VdsAgent.showToast(mToast);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
        // When the work was posted from another thread, the runnable has not run yet, so this
        // returns the previous toast, or null if none has been shown.
        return mToast;
    }

    public static Toast showToast(Context context, String text, int duration) {
        return showToast(context, text, duration, 0);
    }

    public static Toast showToast(Context context, int resId, int duration) {
        return showToast(context, context.getResources().getString(resId), duration);
    }

    public static Toast shortToast(String text) {
        // Uses the context held by BaseContanst, so these shorthand methods need no context from
        // the caller.
        return ToastAlone.showToast(BaseContanst.getInstance().getContext(), text, Toast.LENGTH_SHORT);
    }

    public static Toast shortToast(int resId) {
        return ToastAlone.showToast(BaseContanst.getInstance().getContext(), resId, Toast.LENGTH_SHORT);
    }

    public static Toast shortCenterToast(String text) {
        return ToastAlone.showToast(BaseContanst.getInstance().getContext(), text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static Toast longToast(String text) {
        return ToastAlone.showToast(BaseContanst.getInstance().getContext(), text, Toast.LENGTH_LONG);
    }

    public static Toast longToast(int resId) {
        return ToastAlone.showToast(BaseContanst.getInstance().getContext(), resId, Toast.LENGTH_LONG);
    }
}
