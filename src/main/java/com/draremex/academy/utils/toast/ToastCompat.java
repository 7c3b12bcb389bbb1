/*
 * Builds toasts whose view carries a wrapping context, so the window manager reached through that
 * context turns a failed addView with BadTokenException into a no-op. makeText lets the platform
 * build an ordinary toast, takes only its inflated view and the duration into a ToastCompat, and
 * then swaps the view's mContext field for a SafeContext by reflection. SafeContext returns a
 * proxy from safeWindowManager whenever the window service is requested, including through its
 * application context. If the reflection fails, the toast still works but keeps its unguarded
 * context.
 */
package com.draremex.academy.utils.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A Toast whose window survives a BadTokenException (Android 7.1 shows a toast after its token
 * has expired and crashes otherwise): the failed add is dropped.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        ToastCompat compat = new ToastCompat(context);
        // The platform toast is then discarded; reusing its inflated view gives the same text and
        // layout as a normal toast.
        compat.setView(toast.getView());
        compat.setDuration(duration);
        View view = toast.getView();
        if (view != null) {
            // The view's current context becomes the wrapper's base, so every service except the
            // window manager behaves as before.
            wrapContext(view, new SafeContext(view.getContext()));
        }
        return compat;
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    private static void wrapContext(View view, Context context) {
        try {
            // mContext is the private View field that getContext returns; replacing it changes the
            // view's context after inflation.
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Throwable t) {
            // Without access the toast keeps its own context.
        }
    }

    private static final class SafeContext extends ContextWrapper {

        SafeContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // Wrapped as well, so code that reaches the window manager through the application
            // context also gets the guarded proxy.
            return new SafeContext(getBaseContext().getApplicationContext());
        }

        @Override
        public Object getSystemService(String name) {
            Object service = super.getSystemService(name);
            // Only the window service is replaced; every other service is returned as it is.
            if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager) {
                return safeWindowManager((WindowManager) service);
            }
            return service;
        }
    }

    /**
     * The window manager with addView guarded: a BadTokenException drops the toast.
     */
    private static WindowManager safeWindowManager(final WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            // Every call is forwarded unchanged; reflection wraps any exception
                            // from the real manager in InvocationTargetException, which is
                            // unwrapped below.
                            return method.invoke(base, args);
                        } catch (InvocationTargetException e) {
                            // Returning null is fine because addView returns void.
                            if ("addView".equals(method.getName()) && e.getCause() instanceof WindowManager.BadTokenException) {
                                // The toast's token expired before it could show; it is skipped.
                                return null;
                            }
                            // Any other failure is rethrown as the original exception, so callers
                            // see the same error they would see without the proxy.
                            throw e.getCause();
                        }
                    }
                });
    }
}
