// Stand-in for GrowingIO's Configuration (analytics service settings): keeps the settings it is given.
package com.growingio.android.sdk.collection;

/**
 * Nothing in this stub reads these fields, so debug or test mode changes no behaviour here.
 */
public class Configuration {
    private boolean trackAllFragments;
    private String channel;
    private boolean debugMode;
    private boolean testMode;
    private boolean mutiprocess;
    private boolean multiProcessCircle;
    private boolean pushTrack;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setMutiprocess(boolean mutiprocess) {
        this.mutiprocess = mutiprocess;
        return this;
    }

    public Configuration supportMultiProcessCircle(boolean support) {
        this.multiProcessCircle = support;
        return this;
    }

    public Configuration enablePushTrack() {
        pushTrack = true;
        return this;
    }
}
