/*
 * Declares the calls an implementer provides: set an int or float number, a duration and an end
 * callback, then start.
 */
package com.draremex.academy.view;

public interface RiseNumberInterface {
    public void start();
    public void withNumber(int number);
    public void withNumber(float number);
    public void setDuration(long duration);
    public void setOnEndListener(RiseNumberTextView.EndListener callback);
}
