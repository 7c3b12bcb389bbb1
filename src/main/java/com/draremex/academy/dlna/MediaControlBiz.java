/*
 * Each action except stop goes through execute. It looks up the named action on the device's
 * AVTransport service, fills in InstanceID plus the given name/value pairs, and runs it through
 * UpnpServiceBiz. The outcome reaches the handler as an empty message with a what code, or, for
 * GetPositionInfo, as a call to the listener posted to the handler. A missing service or action
 * fails at once, with no request sent. setPlayUri sends DIDL-Lite metadata of the item along with
 * its URI.
 */
package com.draremex.academy.dlna;

import android.os.Handler;
import android.text.TextUtils;

import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.TimeUtils;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.InvalidValueException;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

import java.util.Map;

import dlna.media.MediaItem;
import dlna.media.PlayItem;

/**
 * Sends the AVTransport actions to one renderer and reports to the player's handler: 20 when the
 * address is set, 27 when it cannot be set, 15 when playing starts, 26 when it cannot start.
 */
public class MediaControlBiz {

    public static final int SET_AVT_URI_SUCCESS = 20;
    public static final int SET_AVT_URI_FAILED = 27;
    public static final int PLAY_SUCCESS = 15;
    public static final int PLAY_FAILED = 26;

    /**
     * Receives the GetPositionInfo outcome; both methods run on the handler's thread.
     */
    public interface GetPositionInfoListerner {
        void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

        void onSuccess(PositionInfo positionInfo);
    }

    private final UpnpServiceBiz mUpnpServiceBiz;
    private final Service mAvTransport;
    private final Handler mHandler;
    private final UnsignedIntegerFourBytes mInstanceId;

    public MediaControlBiz(UpnpServiceBiz upnpServiceBiz, Device device, Handler handler, long instanceId) {
        mUpnpServiceBiz = upnpServiceBiz;
        // Null when the renderer has no AVTransport service; every action then fails at once, and
        // stop does nothing.
        mAvTransport = device.findService("AVTransport");
        mHandler = handler;
        // Sent as InstanceID with every action, including Stop.
        mInstanceId = new UnsignedIntegerFourBytes(instanceId);
    }

    public void setPlayUri(PlayItem playItem) {
        MediaItem item = playItem.getMediaItem();
        // Without an item or URI, the handler gets SET_AVT_URI_FAILED straight away and nothing is
        // sent.
        if (item == null || TextUtils.isEmpty(item.getUri())) {
            mHandler.sendEmptyMessage(SET_AVT_URI_FAILED);
            return;
        }
        execute("SetAVTransportURI", SET_AVT_URI_SUCCESS, SET_AVT_URI_FAILED, null,
                "CurrentURI", item.getUri(), "CurrentURIMetaData", didl(playItem, item));
    }

    public void play() {
        // Speed "1" asks for normal playback speed.
        execute("Play", PLAY_SUCCESS, PLAY_FAILED, null, "Speed", "1");
    }

    public void stop() {
        if (mAvTransport == null) {
            return;
        }
        // Stop is its own callback type, so it bypasses execute. Its outcome is only logged, and
        // the handler hears nothing.
        mUpnpServiceBiz.execute(new Stop(mInstanceId, mAvTransport) {
            @Override
            public void onSuccess(String message) {
                Ln.e(message);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                Ln.e("dlna stop failed: " + defaultMsg);
            }
        });
    }

    /** Seeks the renderer to the given position in ms. */
    public void seek(long position) {
        // Both codes are 0, so the handler gets no message on either outcome. The ms position is
        // turned into a time string by TimeUtils for the REL_TIME target.
        execute("Seek", 0, 0, null, "Unit", "REL_TIME", "Target", TimeUtils.getHourMSTimeFromUtc(position));
    }

    /** The listener is called on the handler's thread. */
    public void getPositionInfo(final GetPositionInfoListerner listener) {
        // Both what codes are 0, so the outcome reaches only the listener.
        execute("GetPositionInfo", 0, 0, listener);
    }

    /**
     * Runs the action with InstanceID and the given name/value pairs. A position listener gets the
     * outcome; otherwise the outcome is posted to the handler as successWhat/failureWhat (0: none).
     */
    private void execute(String actionName, final int successWhat, final int failureWhat,
                         final GetPositionInfoListerner listener, Object... inputs) {
        // Checked before any callback is built, so a renderer without the action fails on the
        // caller's thread. A failureWhat of 0 means no message is sent.
        if (mAvTransport == null || mAvTransport.getAction(actionName) == null) {
            Ln.e("dlna " + actionName + ": renderer has no such action");
            if (failureWhat != 0) {
                mHandler.sendEmptyMessage(failureWhat);
            }
            return;
        }
        UpnpActionCallback callback = new UpnpActionCallback(new ActionInvocation(mAvTransport.getAction(actionName))) {
            @Override
            public void received(ActionInvocation actionInvocation, final Map<String, Object> outputs) {
                // A listener takes precedence over successWhat. An output missing from the map
                // reaches PositionInfo as the text "null" through String.valueOf.
                if (listener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(new PositionInfo(String.valueOf(outputs.get("RelTime")),
                                    String.valueOf(outputs.get("TrackDuration"))));
                        }
                    });
                } else if (successWhat != 0) {
                    mHandler.sendEmptyMessage(successWhat);
                }
            }

            @Override
            public void failure(final ActionInvocation invocation, final UpnpResponse operation, final String defaultMsg) {
                Ln.e("dlna action failed: " + defaultMsg);
                if (listener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.failure(invocation, operation, defaultMsg);
                        }
                    });
                } else if (failureWhat != 0) {
                    mHandler.sendEmptyMessage(failureWhat);
                }
            }
        };
        try {
            callback.setInput("InstanceID", mInstanceId);
            // Inputs are read in pairs, name then value, and an odd trailing element is ignored.
            // For example, ("Unit", "REL_TIME", "Target", t) sets Unit and Target.
            for (int i = 0; i + 1 < inputs.length; i += 2) {
                callback.setInput((String) inputs[i], inputs[i + 1]);
            }
        } catch (InvalidValueException e) {
            // A value the action rejects goes through the same failure path as a failed request,
            // so the handler or listener still hears of it.
            callback.failure(callback.getActionInvocation(), null, e.getMessage());
            return;
        }
        mUpnpServiceBiz.execute(callback);
    }

    /** DIDL-Lite metadata of the item: title, ids, and the resource with its length and type. */
    private static String didl(PlayItem playItem, MediaItem item) {
        // Uses the first resource's MIME type, or video/mp4 when the item lists no resource; it
        // ends up in protocolInfo as http-get:*:type:*.
        String mime = item.getResources().isEmpty() ? "video/mp4" : String.valueOf(item.getResources().get(0).getMimeType());
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"" + xml(playItem.getId()) + "\" parentID=\"" + xml(playItem.getParentId()) + "\" restricted=\"1\">"
                + "<dc:title>" + xml(playItem.getTitle()) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:" + xml(mime) + ":*\" duration=\"" + xml(item.getDuration()) + "\">"
                + xml(item.getUri()) + "</res></item></DIDL-Lite>";
    }

    private static String xml(String text) {
        // The ampersand is replaced first so the entities added after it are not escaped twice.
        // For example, a&<b becomes a&amp;&lt;b. Null gives an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
