package com.draremex.academy.event;

/**
 * Posted by BaseActivity: true when a screen is set up, false when it is destroyed.
 */
public class PushEvent {

    private boolean register;

    public PushEvent(boolean register) {
        this.register = register;
    }

    public boolean isRegister() {
        return register;
    }
}
