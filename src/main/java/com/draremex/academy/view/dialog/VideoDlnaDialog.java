/*
 * Dialog that lists the devices a UpnpServiceBiz knows or finds and hands the tapped one to an
 * OnDlnaSelectListener. Its view is built in code. onStart first fills the list with the known
 * devices, then registers a registry listener and starts a search; onStop unregisters the
 * listener. Changes to the adapter are posted to the UI thread and skipped once the fragment has
 * no activity. clear() drops the service, the listener and the items.
 */
package com.draremex.academy.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draremex.academy.dlna.DeviceDisplay;
import com.draremex.academy.dlna.UpnpServiceBiz;
import com.draremex.academy.vod.VideoDlnaUseTipsActivity;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Lists the renderers that the UPnP search finds; a tap hands the device to the listener. The
 * help line opens VideoDlnaUseTipsActivity.
 */
public class VideoDlnaDialog extends DialogFragment {

    public interface OnDlnaSelectListener {
        void onDlnaSelect(DeviceDisplay deviceDisplay);
    }

    private UpnpServiceBiz mUpnpServiceBiz;
    private OnDlnaSelectListener mOnDlnaSelectListener;
    private ArrayAdapter<DeviceDisplay> mAdapter;

    /**
     * Adds and removes list rows as the registry reports devices appearing or going away.
     */
    private final DefaultRegistryListener mRegistryListener = new DefaultRegistryListener() {
        @Override
        public void deviceAdded(Registry registry, final Device device) {
            // Registry callbacks can arrive off the UI thread, and the ArrayAdapter is changed
            // only on the UI thread.
            onUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceDisplay display = new DeviceDisplay(device);
                    // getPosition compares with equals, so a device already listed, for example
                    // from onStart and again from the search, is not added twice.
                    if (mAdapter != null && mAdapter.getPosition(display) < 0) {
                        mAdapter.add(display);
                    }
                }
            });
        }

        @Override
        public void deviceRemoved(Registry registry, final Device device) {
            onUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        // remove also uses equals, so a new wrapper for the same device finds the
                        // listed one.
                        mAdapter.remove(new DeviceDisplay(device));
                    }
                }
            });
        }
    };

    public void setUpnpServiceBiz(UpnpServiceBiz upnpServiceBiz) {
        mUpnpServiceBiz = upnpServiceBiz;
    }

    public void setOnDlnaSelectListener(OnDlnaSelectListener listener) {
        mOnDlnaSelectListener = listener;
    }

    /**
     * Once the fragment is detached, getActivity() is null and the update is dropped.
     */
    private void onUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 16 dp converted to px; at density 3 this is 48.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText("选择投屏设备");
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        root.addView(title);

        // Placeholder the ListView shows while the adapter is empty.
        TextView empty = new TextView(getContext());
        empty.setText("正在搜索设备…");
        empty.setTextColor(Color.GRAY);
        empty.setPadding(0, padding, 0, padding);
        root.addView(empty);

        ListView list = new ListView(getContext());
        // simple_list_item_1 shows each DeviceDisplay through its toString().
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        // setEmptyView only toggles the visibility of the placeholder, which is why it was added
        // to root above.
        list.setEmptyView(empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnDlnaSelectListener != null) {
                    mOnDlnaSelectListener.onDlnaSelect(mAdapter.getItem(position));
                }
            }
        });
        // WRAP_CONTENT lets the list grow with the number of devices.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView help = new TextView(getContext());
        help.setText("投屏帮助");
        help.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        help.setPadding(0, padding, 0, 0);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), VideoDlnaUseTipsActivity.class));
            }
        });
        root.addView(help);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mUpnpServiceBiz != null) {
            // Devices found earlier appear at once; the null registry is never read by the
            // listener.
            for (Device device : mUpnpServiceBiz.getDevices()) {
                mRegistryListener.deviceAdded(null, device);
            }
            // The listener is registered before search() so no device the search finds is missed.
            mUpnpServiceBiz.addDeviceListener(mRegistryListener);
            mUpnpServiceBiz.search();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mUpnpServiceBiz != null) {
            // The rows stay; the next onStart adds the known devices again, and the equals check
            // stops duplicates.
            mUpnpServiceBiz.removeDeviceListener(mRegistryListener);
        }
    }

    public void show(FragmentManager fragmentManager) {
        // Guards against showing the same instance a second time while it is added.
        if (!isAdded()) {
            show(fragmentManager, "VideoDlnaDialog");
        }
    }

    public void close() {
        if (isAdded()) {
            // Allowing state loss lets the dialog close even after the activity has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    /** Forgets the devices and the service; the dialog is not used again. */
    public void clear() {
        if (mUpnpServiceBiz != null) {
            mUpnpServiceBiz.removeDeviceListener(mRegistryListener);
        }
        // With the service null, a later onStart neither lists nor searches.
        mUpnpServiceBiz = null;
        mOnDlnaSelectListener = null;
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }
}
