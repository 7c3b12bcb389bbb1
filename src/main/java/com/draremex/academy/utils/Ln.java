/*
 * Logging helpers that format a message, or turn a Throwable into its stack-trace text, and pass
 * it with an android.util.Log priority to a single shared Print instance. Print also offers
 * helpers to prefix a message with the thread name and to describe a caller's source location.
 */
package com.draremex.academy.utils;

import android.util.Log;

/**
 * Android logger with formatted logs.
 */
public final class Ln {

    public static final boolean DEBUG = false;

    public static class Print {

        private static final int DEFAULT_STACK_TRACE_LINE_COUNT = 5;

        protected static String getScope() {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // Takes the frame a fixed five entries into the current thread's stack trace and
            // formats it as (File.java:line), so adding or removing a wrapper method between the
            // logging call and this one shifts which caller is reported.
            StackTraceElement element = stackTraceElements[DEFAULT_STACK_TRACE_LINE_COUNT];
            return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
        }

        public void println(int priority, String msg) {
        }

        protected String processMessage(String msg) {
            // Prefixes the current thread's name, e.g. "hello" logged on the main thread becomes
            // "main hello".
            return String.format("%s %s", Thread.currentThread().getName(), msg);
        }
    }

    /**
     * Every static method below goes through this one instance.
     */
    private static Print printer = new Print();

    private Ln() {
    }

    /**
     * v
     *
     * @param throwable throwable
     */
    public static void v(Throwable throwable) {
        printer.println(Log.VERBOSE, Log.getStackTraceString(throwable));
    }

    /**
     * v
     *
     * @param message message
     * @param args    args
     */
    public static void v(String message, Object... args) {
        // Formatting only happens when arguments are given, so a lone message with a literal
        // percent sign, such as "100% done", is logged as is instead of being parsed as a format
        // string.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        printer.println(Log.VERBOSE, message);
    }

    public static void d(Throwable throwable) {
        printer.println(Log.DEBUG, Log.getStackTraceString(throwable));
    }

    /**
     * d
     *
     * @param message message
     * @param args    args
     */
    public static void d(String message, Object... args) {
        if (args.length > 0) {
            message = String.format(message, args);
        }
        printer.println(Log.DEBUG, message);
    }

    public static void i(Throwable throwable) {
        printer.println(Log.INFO, Log.getStackTraceString(throwable));
    }

    /**
     * i
     *
     * @param message message
     * @param args    args
     */
    public static void i(String message, Object... args) {
        if (args.length > 0) {
            message = String.format(message, args);
        }
        printer.println(Log.INFO, message);
    }

    public static void w(Throwable throwable) {
        printer.println(Log.WARN, Log.getStackTraceString(throwable));
    }

    /**
     * w
     *
     * @param message message
     * @param args    args
     */
    public static void w(String message, Object... args) {
        if (args.length > 0) {
            message = String.format(message, args);
        }
        printer.println(Log.WARN, message);
    }

    public static void e(Throwable throwable) {
        printer.println(Log.ERROR, Log.getStackTraceString(throwable));
    }

    /**
     * e
     *
     * @param message message
     * @param args    args
     */
    public static void e(String message, Object... args) {
        if (args.length > 0) {
            message = String.format(message, args);
        }
        printer.println(Log.ERROR, message);
    }


}
