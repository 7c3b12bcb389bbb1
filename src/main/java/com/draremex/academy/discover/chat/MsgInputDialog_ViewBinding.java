/*
 * Fills the dialog's annotated view fields by looking up each ID under a source view and casting
 * it to the field's type. ButterKnife.bind(this) in the dialog's constructor ends up here, and
 * unbind() undoes it by nulling every field.
 */
package com.draremex.academy.discover.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.GoodsView;
import com.draremex.academy.view.MaxHeightListView;

import com.draremex.academy.R;

public class MsgInputDialog_ViewBinding implements Unbinder {
  private MsgInputDialog target;

  @UiThread
  public MsgInputDialog_ViewBinding(MsgInputDialog target) {
    // The dialog's window decor view is the root searched for every ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgInputDialog_ViewBinding(MsgInputDialog target, View source) {
    this.target = target;

    // The lookup throws if an ID is missing or has the wrong type, and the quoted field name goes
    // into that error.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lvChat'", MaxHeightListView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", RelativeLayout.class);
    target.goodsView = Utils.findRequiredViewAsType(source, R.id.goods_view, "field 'goodsView'", GoodsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgInputDialog target = this.target;
    // A second unbind throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvWarn = null;
    target.tvSend = null;
    target.llInput = null;
    target.lvChat = null;
    target.llParent = null;
    target.goodsView = null;
  }
}
