/*
 * Binds rv, tvChatEmpty and llEmpty of BaseLiveInterActiveFragment after the parent binding has
 * run, and clears them on unbind. A second unbind throws IllegalStateException because the stored
 * target is already null.
 */
package com.draremex.academy.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class BaseLiveInterActiveFragment_ViewBinding extends BaseAppFragment_ViewBinding {
	private BaseLiveInterActiveFragment target;

	@UiThread
	public BaseLiveInterActiveFragment_ViewBinding(BaseLiveInterActiveFragment target, View view) {
		// The parent binding runs first, so its fields are bound before these.
		super(target, view);
		this.target = target;
		target.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
		target.tvChatEmpty = Utils.findRequiredViewAsType(view, R.id.tv_chat_empty, "field 'tvChatEmpty'", TextView.class);
		target.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		BaseLiveInterActiveFragment target = this.target;
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.rv = null;
			target.tvChatEmpty = null;
			target.llEmpty = null;
			// The parent unbind runs only after this class's fields are cleared.
			super.unbind();
		}
	}
}
