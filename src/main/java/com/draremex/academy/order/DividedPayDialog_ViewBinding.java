/*
 * Connects the dialog's view fields to views inside a given root. The constructor looks up each id
 * in source and assigns the view to the matching field on target. unbind later sets every one of
 * those fields back to null. A binding is single-use, since unbind clears its target reference and
 * a second call throws.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class DividedPayDialog_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already released.
   */
  private DividedPayDialog target;

  @UiThread
  public DividedPayDialog_ViewBinding(DividedPayDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has a different
    // type. The quoted text names the field in that message, so a root missing iv_close is
    // reported as field 'ivClose'.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.ivWxIcon = Utils.findRequiredViewAsType(source, R.id.iv_wx_icon, "field 'ivWxIcon'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.rlWxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    target.ivAlipayIcon = Utils.findRequiredViewAsType(source, R.id.iv_alipay_icon, "field 'ivAlipayIcon'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.ivCafepayIcon = Utils.findRequiredViewAsType(source, R.id.iv_cafepay_icon, "field 'ivCafepayIcon'", ImageView.class);
    target.ivCafepay = Utils.findRequiredViewAsType(source, R.id.iv_cafepay, "field 'ivCafepay'", ImageView.class);
    target.rlCafepay = Utils.findRequiredViewAsType(source, R.id.rl_cafepay, "field 'rlCafepay'", RelativeLayout.class);
    target.ivUmoneyIcon = Utils.findRequiredViewAsType(source, R.id.iv_umoney_icon, "field 'ivUmoneyIcon'", ImageView.class);
    target.ivUmoney = Utils.findRequiredViewAsType(source, R.id.iv_umoney, "field 'ivUmoney'", ImageView.class);
    target.rlUmoney = Utils.findRequiredViewAsType(source, R.id.rl_umoney, "field 'rlUmoney'", RelativeLayout.class);
    target.ivKufenqiIcon = Utils.findRequiredViewAsType(source, R.id.iv_kufenqi_icon, "field 'ivKufenqiIcon'", ImageView.class);
    target.ivKufenqi = Utils.findRequiredViewAsType(source, R.id.iv_kufenqi, "field 'ivKufenqi'", ImageView.class);
    target.rlKufenqi = Utils.findRequiredViewAsType(source, R.id.rl_kufenqi, "field 'rlKufenqi'", RelativeLayout.class);
    target.ivJdIcon = Utils.findRequiredViewAsType(source, R.id.iv_jd_icon, "field 'ivJdIcon'", ImageView.class);
    target.ivJd = Utils.findRequiredViewAsType(source, R.id.iv_jd, "field 'ivJd'", ImageView.class);
    target.rlJd = Utils.findRequiredViewAsType(source, R.id.rl_jd, "field 'rlJd'", RelativeLayout.class);
    target.ivAliPayFqIcon = Utils.findRequiredViewAsType(source, R.id.iv_alipay_fq_icon, "field 'ivAliPayFqIcon'", ImageView.class );
    target.ivAliPayFq = Utils.findRequiredViewAsType(source, R.id.iv_alipay_fq, "field 'ivAliPayFq'", ImageView.class );
    target.rlAliPayFq = Utils.findRequiredViewAsType(source, R.id.rl_alipay_fq, "field 'rlAliPayFq'", RelativeLayout.class );
    // The id alipya_fen_listView is spelled as in R, and this lookup must match the @BindView id
    // on recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.alipya_fen_listView, "field 'recyclerView'", RecyclerView.class );
  }

  @Override
  @CallSuper
  public void unbind() {
    DividedPayDialog target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding drops its own reference to the dialog
    // while it resets the views.
    this.target = null;

    // Nulling each field lets the dialog release its views; any later use of one of these fields
    // in the dialog meets a null reference.
    target.ivClose = null;
    target.tvConfirm = null;
    target.ivWxIcon = null;
    target.ivWx = null;
    target.rlWxpay = null;
    target.ivAlipayIcon = null;
    target.ivAlipay = null;
    target.rlAlipay = null;
    target.ivCafepayIcon = null;
    target.ivCafepay = null;
    target.rlCafepay = null;
    target.ivUmoneyIcon = null;
    target.ivUmoney = null;
    target.rlUmoney = null;
    target.ivKufenqiIcon = null;
    target.ivKufenqi = null;
    target.rlKufenqi = null;
    target.ivJdIcon = null;
    target.ivJd = null;
    target.rlJd = null;
    target.ivAliPayFqIcon = null;
    target.ivAliPayFq = null;
    target.rlAliPayFq = null;
    target.recyclerView = null;
  }
}
