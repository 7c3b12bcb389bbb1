/*
 * Static logging front end. Each level method builds a message and hands it, with an
 * android.util.Log priority, to one shared Print instance. Throwable overloads log the stack trace
 * text from Log.getStackTraceString, and format overloads run String.format only when arguments
 * are given. Print.println has an empty body, so nothing is written anywhere.
 */
package com.draremex.academy.duration.util;

import android.util.Log;

/**
 * 日志打印
 */
public final class Ln {

    public static final boolean DEBUG = false;

    private static Print print = new Print();

    private Ln() {
    }

    public static void v(Throwable throwable) {
        print.println(Log.VERBOSE, Log.getStackTraceString(throwable));
    }

    public static void v(String format, Object... args) {
        // Skipping String.format when there are no arguments means a bare message is never parsed
        // as a format: v("50% done") passes through unchanged, while v("%d%%", 50) yields "50%".
        String msg = args.length > 0 ? String.format(format, args) : format;
        print.println(Log.VERBOSE, msg);
    }

    public static void d(Throwable throwable) {
        print.println(Log.DEBUG, Log.getStackTraceString(throwable));
    }

    public static void d(String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        print.println(Log.DEBUG, msg);
    }

    public static void i(Throwable throwable) {
        print.println(Log.INFO, Log.getStackTraceString(throwable));
    }

    public static void i(String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        print.println(Log.INFO, msg);
    }

    public static void w(Throwable throwable) {
        print.println(Log.WARN, Log.getStackTraceString(throwable));
    }

    public static void w(String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        print.println(Log.WARN, msg);
    }

    public static void e(Throwable throwable) {
        print.println(Log.ERROR, Log.getStackTraceString(throwable));
    }

    public static void e(String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        print.println(Log.ERROR, msg);
    }


    public static class Print {

        private static final int DEFAULT_STACK_TRACE_LINE_COUNT = 5;

        // 调用处的文件名+行号
        protected static String getScope() {
            // Reads the stack frame at index DEFAULT_STACK_TRACE_LINE_COUNT and renders it as
            // "(File.java:line)". The index is fixed, so adding or removing a call layer between
            // the logging call site and here shifts which frame is reported.
            return "(" + Thread.currentThread().getStackTrace()[DEFAULT_STACK_TRACE_LINE_COUNT].getFileName() + ":"
                    + Thread.currentThread().getStackTrace()[DEFAULT_STACK_TRACE_LINE_COUNT].getLineNumber() + ")";
        }

        protected String processMessage(String msg) {
            // Prefixes the message with the current thread's name: on the main thread, "hello"
            // becomes "main hello".
            return String.format("%s %s", Thread.currentThread().getName(), msg);
        }

        public void println(int priority, String msg) {
            // 不输出日志
        }
    }
}
