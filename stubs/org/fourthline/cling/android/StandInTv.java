// Part of the Cling stand-in (no such class in Cling): the one TV that a search finds. It plays no
// video; it keeps what a DLNA renderer reports: the media URI and its length (from the DIDL-Lite
// duration), the transport state, a position that runs while PLAYING, and its volume.
package org.fourthline.cling.android;

import android.os.SystemClock;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInTv {

    private static final Pattern DURATION = Pattern.compile("duration=\"([0-9:.]+)\"");

    private final Device mDevice;
    private String mUri;
    private String mState = "NO_MEDIA_PRESENT";
    private long mDurationMs;
    private long mPositionMs;
    private long mPlayingSince;
    /**
     * The volume is fixed at 50 and there is no action to change it, so GetVolume always reports
     * 50, whereas a real renderer reports its current level.
     */
    private final int mVolume = 50;

    public StandInTv(String name) {
        mDevice = new Device(name, new AvTransport(), new RenderingControl());
    }

    public Device getDevice() {
        return mDevice;
    }

    private synchronized long position() {
        long position = mPositionMs;
        if ("PLAYING".equals(mState)) {
            position += SystemClock.elapsedRealtime() - mPlayingSince;
        }
        if (mDurationMs > 0 && position >= mDurationMs) {
            position = mDurationMs;
            mPositionMs = position;
            mState = "STOPPED";
        }
        return position;
    }

    private synchronized void setState(String state) {
        mPositionMs = position();
        mPlayingSince = SystemClock.elapsedRealtime();
        mState = state;
    }

    static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** "H:MM:SS" (a fraction is ignored) in ms, or -1. */
    static long parseTime(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.split("\\.")[0].split(":");
        long seconds = 0;
        try {
            for (String part : parts) seconds = seconds * 60 + Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
        return seconds * 1000;
    }

    private class AvTransport extends Service {
        AvTransport() {
            super("urn:schemas-upnp-org:service:AVTransport:1");
            addAction("SetAVTransportURI", "InstanceID", "CurrentURI", "CurrentURIMetaData");
            addAction("Play", "InstanceID", "Speed");
            addAction("Stop", "InstanceID");
            addAction("Seek", "InstanceID", "Unit", "Target");
            addAction("GetPositionInfo", "InstanceID");
            addAction("GetTransportInfo", "InstanceID");
        }

        @Override
        public void invoke(ActionInvocation invocation) {
            synchronized (StandInTv.this) {
                String name = invocation.getAction().getName();
                if (!"0".equals(invocation.getInput("InstanceID"))) {
                    invocation.setFailure("Invalid InstanceID");
                } else if ("SetAVTransportURI".equals(name)) {
                    String uri = invocation.getInput("CurrentURI");
                    if (uri == null || uri.isEmpty()) {
                        invocation.setFailure("Illegal MIME-type or URI");
                        return;
                    }
                    String meta = invocation.getInput("CurrentURIMetaData");
                    Matcher m = DURATION.matcher(meta == null ? "" : meta);
                    mUri = uri;
                    mDurationMs = m.find() ? Math.max(0, parseTime(m.group(1))) : 0;
                    mPositionMs = 0;
                    setState("STOPPED");
                } else if (mUri == null && !name.startsWith("Get")) {
                    invocation.setFailure("Transition not available");
                } else if ("Play".equals(name)) {
                    if (mDurationMs > 0 && position() >= mDurationMs) {
                        mPositionMs = 0;
                    }
                    // The Speed input is never read, so the position always advances at real time.
                    setState("PLAYING");
                } else if ("Stop".equals(name)) {
                    setState("STOPPED");
                } else if ("Seek".equals(name)) {
                    long target = parseTime(invocation.getInput("Target"));
                    // Only REL_TIME is accepted, and any other unit is refused with the same
                    // message as a bad target, while the AVTransport standard defines further seek
                    // units.
                    if (!"REL_TIME".equals(invocation.getInput("Unit")) || target < 0) {
                        invocation.setFailure("Illegal seek target");
                        return;
                    }
                    setState(mState);
                    mPositionMs = mDurationMs > 0 ? Math.min(target, mDurationMs) : target;
                } else if ("GetPositionInfo".equals(name)) {
                    invocation.setOutput("Track", mUri == null ? "0" : "1");
                    invocation.setOutput("TrackDuration", formatTime(mDurationMs));
                    invocation.setOutput("TrackURI", mUri == null ? "" : mUri);
                    invocation.setOutput("RelTime", formatTime(position()));
                    // AbsTime repeats RelTime, because the stub holds a single track.
                    invocation.setOutput("AbsTime", formatTime(position()));
                } else if ("GetTransportInfo".equals(name)) {
                    position();
                    invocation.setOutput("CurrentTransportState", mState);
                    invocation.setOutput("CurrentTransportStatus", "OK");
                    invocation.setOutput("CurrentSpeed", "1");
                }
            }
        }
    }

    private class RenderingControl extends Service {
        RenderingControl() {
            super("urn:schemas-upnp-org:service:RenderingControl:1");
            addAction("GetVolume", "InstanceID", "Channel");
        }

        @Override
        public void invoke(ActionInvocation invocation) {
            synchronized (StandInTv.this) {
                if (!"0".equals(invocation.getInput("InstanceID"))) {
                    invocation.setFailure("Invalid InstanceID");
                } else {
                    invocation.setOutput("CurrentVolume", mVolume);
                }
            }
        }
    }
}
