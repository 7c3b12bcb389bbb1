/*
 * Dialog fragment offering take-photo, pick-from-gallery and cancel choices, each forwarded to one
 * externally set listener. getLayoutId supplies the layout, AddPictureDialog_ViewBinding fills the
 * three TextView fields, and initListener then attaches a click handler to each. Each handler
 * reports the tap to the analytics agent first and calls the listener only if one is set. Because
 * the listener is read when a tap happens, it can be set before or after the handlers are
 * attached.
 */
package com.draremex.academy.view.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseDialogFragment;

import com.draremex.academy.R;

public class AddPictureDialog extends BaseDialogFragment {
    /**
     * Filled in by AddPictureDialog_ViewBinding, so it is null until binding has run and again
     * after unbind.
     */
    @BindView(2131493089)
    TextView tvPhoto;
    @BindView(2131493086)
    TextView tvGallery;
    @BindView(2131493082)
    TextView tvCancel;

    public AddPictureDialog() {
        super();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_photo_add;
    }

    @Override
    protected void initListener() {
        // The base class's listener setup runs before the three handlers are attached.
        super.initListener();
        // The photo row maps to onShotClick, the gallery row to onSelectClick and the cancel row
        // to onCancelClick.
        tvPhoto.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (onItemClickListener != null) {
                            onItemClickListener.onShotClick();
                        }
                    }
                }
        );
        tvGallery.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (onItemClickListener != null) {
                            onItemClickListener.onSelectClick();
                        }
                    }
                }
        );
        tvCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (onItemClickListener != null) {
                            onItemClickListener.onCancelClick();
                        }
                    }
                }
        );
    }

    /**
     * May stay null, in which case taps only reach the analytics agent.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback contract for the three choices; the dialog calls exactly one method per tap and
     * passes no data.
     */
    public interface OnItemClickListener {
        void onShotClick();

        void onSelectClick();

        void onCancelClick();
    }
}
