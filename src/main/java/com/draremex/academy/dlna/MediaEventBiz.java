/*
 * Two self-rescheduling runnables poll on the handler. One asks GetTransportInfo and then
 * GetPositionInfo, and builds an AVTransportInfo against the last one posted. The other asks
 * GetVolume and compares the answer with the last volume posted. Each add method starts its loop
 * only when it is off, and each remove method clears the flag and the queued run. Answers come
 * back through ask, which posts them to the handler, so the answer code runs on the handler's
 * thread.
 */
package com.draremex.academy.dlna;

import android.os.Handler;

import com.draremex.academy.utils.Ln;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.InvalidValueException;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows one renderer's state by asking it every second. A change of the AVTransport state or
 * media length is posted to the handler as AV_TRANSPORT with an AVTransportInfo; a change of the
 * volume as RENDERING_CONTROL with the volume in arg1.
 */
public class MediaEventBiz {

    public static final int AV_TRANSPORT = 101;
    public static final int RENDERING_CONTROL = 102;
    private static final long POLL_MS = 1000;

    private final UpnpServiceBiz mUpnpServiceBiz;
    private final Device mDevice;
    private final Handler mHandler;
    /**
     * Instance 0 is used for every request.
     */
    private final UnsignedIntegerFourBytes mInstanceId = new UnsignedIntegerFourBytes(0);
    private boolean mAvTransportOn;
    private boolean mRenderingOn;
    /**
     * The last event posted. The next round's change flags are computed against it, so only
     * changes reach the handler.
     */
    private AVTransportInfo mLastAvTransport;
    /**
     * The last volume posted, compared with equals, so an unchanged volume sends no message.
     */
    private Object mLastVolume;

    private final Runnable mAvTransportPoll = new Runnable() {
        @Override
        public void run() {
            // A run already queued when polling was switched off stops here and does not schedule
            // itself again.
            if (!mAvTransportOn) {
                return;
            }
            // A fresh map for each round, filled by the two chained answers.
            final HashMap<String, String> values = new HashMap<>();
            ask("AVTransport", "GetTransportInfo", new Answer() {
                @Override
                void onAnswer(Map<String, Object> outputs) {
                    values.put(AVTransportInfo.TRANSPORT_STATE, String.valueOf(outputs.get("CurrentTransportState")));
                    // The second request is sent only after the first answer, so both values land
                    // in the same map. If either request fails, no event is built for this round.
                    ask("AVTransport", "GetPositionInfo", new Answer() {
                        @Override
                        void onAnswer(Map<String, Object> outputs) {
                            values.put(AVTransportInfo.CURRENT_MEDIA_DURATION, String.valueOf(outputs.get("TrackDuration")));
                            AVTransportInfo info = new AVTransportInfo(values, mLastAvTransport);
                            // The flag is checked again because an answer can arrive after
                            // removal. mLastAvTransport moves on only when something is posted.
                            if (mAvTransportOn && info.getValueIsChange().containsValue(true)) {
                                mLastAvTransport = info;
                                mHandler.obtainMessage(AV_TRANSPORT, info).sendToTarget();
                            }
                        }
                    });
                }
            });
            // The next round is scheduled at once, without waiting for this round's answers.
            mHandler.postDelayed(this, POLL_MS);
        }
    };

    private final Runnable mRenderingPoll = new Runnable() {
        @Override
        public void run() {
            if (!mRenderingOn) {
                return;
            }
            ask("RenderingControl", "GetVolume", new Answer() {
                @Override
                void onAnswer(Map<String, Object> outputs) {
                    Object volume = outputs.get("CurrentVolume");
                    if (mRenderingOn && volume != null && !volume.equals(mLastVolume)) {
                        mLastVolume = volume;
                        // The volume is parsed from its text into arg1, with arg2 set to 0; for
                        // example, CurrentVolume 35 gives arg1 35.
                        mHandler.obtainMessage(RENDERING_CONTROL, Integer.parseInt(volume.toString()), 0).sendToTarget();
                    }
                }
            });
            mHandler.postDelayed(this, POLL_MS);
        }
    };

    public MediaEventBiz(UpnpServiceBiz upnpServiceBiz, Device device, Handler handler) {
        mUpnpServiceBiz = upnpServiceBiz;
        mDevice = device;
        mHandler = handler;
    }

    public void addAVTransportEvent() {
        // Repeat calls while polling is on do nothing, so only one loop runs.
        if (!mAvTransportOn) {
            mAvTransportOn = true;
            mHandler.post(mAvTransportPoll);
        }
    }

    public void removeAVTransportEvent() {
        mAvTransportOn = false;
        // Removes a queued run. A request already in flight can still answer, and the flag checks
        // in the answers ignore it.
        mHandler.removeCallbacks(mAvTransportPoll);
    }

    public void addRenderingEvent() {
        if (!mRenderingOn) {
            mRenderingOn = true;
            mHandler.post(mRenderingPoll);
        }
    }

    public void removeRenderingEvent() {
        mRenderingOn = false;
        mHandler.removeCallbacks(mRenderingPoll);
    }

    /** An action's outputs, handed over on the handler's thread. */
    private abstract static class Answer {
        abstract void onAnswer(Map<String, Object> outputs);
    }

    private void ask(String serviceType, String actionName, final Answer answer) {
        Service service = mDevice.findService(serviceType);
        // When the service or action is missing, the round yields nothing and logs nothing.
        if (service == null || service.getAction(actionName) == null) {
            return;
        }
        UpnpActionCallback callback = new UpnpActionCallback(new ActionInvocation(service.getAction(actionName))) {
            @Override
            public void received(ActionInvocation actionInvocation, final Map<String, Object> outputs) {
                // Outputs are handed to the handler so the answer runs on its thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(outputs);
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // Failures are only logged, and polling goes on at the next tick.
                Ln.e("dlna event poll failed: " + defaultMsg);
            }
        };
        try {
            callback.setInput("InstanceID", mInstanceId);
            // GetVolume also takes a channel, and the Master channel is asked for.
            if ("GetVolume".equals(actionName)) {
                callback.setInput("Channel", "Master");
            }
        } catch (InvalidValueException e) {
            Ln.e(e);
            return;
        }
        mUpnpServiceBiz.execute(callback);
    }
}
