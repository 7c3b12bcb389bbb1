/*
 * Connects PersonalFragment's view fields and click handlers to the views under a given root, and
 * tears them down in unbind. Some views become both a field and a click target, some only a field,
 * and eight only a click target with no field on the fragment. Every click target's view is also
 * stored here in a private field, which lets unbind detach all seventeen listeners. Binding must
 * happen once the fragment's view is inflated, and unbind may run only once.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;
import com.draremex.academy.view.BigTitleBar;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;
import com.unnamed.b.atv.view.FixScrollView;

import com.draremex.academy.R;

public class PersonalFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a repeated call.
   */
  private PersonalFragment target;

  /**
   * One private field per clickable view, each holding the reference needed to remove that view's
   * listener during unbind; all stay set until then.
   */
  private View nickView;

  private View signView;

  private View avatarView;

  private View categoryView;

  private View orderView;

  private View couponView;

  private View vodDownloadView;

  private View promotionView;

  private View npsView;

  private View messageView;

  private View settingView;

  private View liveDownloadView;

  private View qaView;

  private View scanView;

  private View activateStudyView;

  private View feedbackView;

  private View serviceCoachView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    // The base class binds its own fields before this class adds the fragment-specific ones.
    super(target, source);

    this.target = target;

    // One local is reused for each clickable view: it is found, cast into a fragment field when
    // there is one, remembered for unbind, and given a listener.
    View view;
    // The nickname and the avatar below both call onAvatarClick, so either one leads to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'mNick' and method 'onAvatarClick'");
    target.mNick = Utils.castView(view, R.id.tv_nick, "field 'mNick'", BoldTextView.class);
    nickView = view;
    // Debouncing ignores a second tap that arrives before the listener resets, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(v);
      }
    });
    // The sign area is stored as a plain View since no narrower type is required for it.
    view = Utils.findRequiredView(source, R.id.sign, "field 'mSign' and method 'onSignClick'");
    target.mSign = view;
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignClick(v);
      }
    });
    // These lookups find and cast in one step and attach no listener; the fragment only updates
    // their content.
    target.mSignAnim = Utils.findRequiredViewAsType(source, R.id.iv_sign_anim, "field 'mSignAnim'", ImageView.class);
    target.mSignStar = Utils.findRequiredViewAsType(source, R.id.iv_sign_star, "field 'mSignStar'", ImageView.class);
    target.mSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mSignText'", TextView.class);
    target.mSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mSignCount'", TextView.class);
    // Second route into onAvatarClick, alongside the nickname.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'mCategory' and method 'onCategoryClick'");
    target.mCategory = Utils.castView(view, R.id.tv_category, "field 'mCategory'", TextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategoryClick(v);
      }
    });
    // Count labels and the Q&A red point are field-only, so taps on them are not handled here.
    target.mRecordDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_record_download_count, "field 'mRecordDownloadCount'", TextView.class);
    target.mLiveDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_live_download_count, "field 'mLiveDownloadCount'", TextView.class);
    target.mQaRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_qa_red_point, "field 'mQaRedPoint'", ImageView.class);
    // The order entry is stored as a plain View and is also a click target.
    view = Utils.findRequiredView(source, R.id.order, "field 'mOrder' and method 'onOrderClick'");
    target.mOrder = view;
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick(v);
      }
    });
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.mCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'mCouponCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon, "field 'mCoupon' and method 'onCouponClick'");
    target.mCoupon = view;
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponClick(v);
      }
    });
    // Title bar and scroll view come from custom view classes, so the layout must declare those
    // exact types or the cast fails.
    target.bigTitle = Utils.findRequiredViewAsType(source, R.id.big_title, "field 'bigTitle'", BigTitleBar.class);
    view = Utils.findRequiredView(source, R.id.vod_download, "field 'vodDownload' and method 'onVodDownloadClick'");
    target.vodDownload = Utils.castView(view, R.id.vod_download, "field 'vodDownload'", LinearLayout.class);
    vodDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVodDownloadClick(v);
      }
    });
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", FixScrollView.class);
    target.tvPathCount = Utils.findRequiredViewAsType(source, R.id.tv_path_count, "field 'tvPathCount'", TextView.class);
    target.tvNoRead = Utils.findRequiredViewAsType(source, R.id.tv_no_read, "field 'tvNoRead'", TextView.class);
    // The promotion block is a clickable LinearLayout; its ad image below is a separate field with
    // no listener.
    view = Utils.findRequiredView(source, R.id.ll_promotion, "field 'llPromotion' and method 'onPromotionClick'");
    target.llPromotion = Utils.castView(view, R.id.ll_promotion, "field 'llPromotion'", LinearLayout.class);
    promotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromotionClick(v);
      }
    });
    target.ivAdPromotion = Utils.findRequiredViewAsType(source, R.id.iv_ad_promotion, "field 'ivAdPromotion'", ImageView.class);
    // The clickable area is a RelativeLayout, while the plain View bound right after it gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.nps, "field 'mNps' and method 'onNpsClick'");
    target.mNps = Utils.castView(view, R.id.nps, "field 'mNps'", RelativeLayout.class);
    npsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNpsClick(v);
      }
    });
    target.mVNps = Utils.findRequiredView(source, R.id.v_nps, "field 'mVNps'");
    // From here on, the description names only a method: these views get a listener but no
    // fragment field, so the fragment cannot reach them except through the click argument.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onMessageClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick(v);
      }
    });
    // The live download entry has no field, unlike the video download entry above, which is also
    // exposed as a LinearLayout.
    view = Utils.findRequiredView(source, R.id.live_download, "method 'onLiveDownloadClick'");
    liveDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveDownloadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qa, "method 'onQaClick'");
    qaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQaClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onScanClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_study_card, "method 'onActivateStudy'");
    activateStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivateStudy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onFeedbackClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClick(v);
      }
    });
    // Last click target; like the seven before it, it is remembered only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.service_coach, "method 'onServiceCoach'");
    serviceCoachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceCoach(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // Fails fast on a repeated call instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first so the fragment holds no view references after its view is
    // gone; field-only views such as the sign animation need nothing more.
    target.mNick = null;
    target.mSign = null;
    target.mSignAnim = null;
    target.mSignStar = null;
    target.mSignText = null;
    target.mSignCount = null;
    target.mAvatar = null;
    target.mCategory = null;
    target.mRecordDownloadCount = null;
    target.mLiveDownloadCount = null;
    target.mQaRedPoint = null;
    target.mOrder = null;
    target.tvOrderCount = null;
    target.mCouponCount = null;
    target.mCoupon = null;
    target.bigTitle = null;
    target.vodDownload = null;
    target.sv = null;
    target.tvPathCount = null;
    target.tvNoRead = null;
    target.llPromotion = null;
    target.ivAdPromotion = null;
    target.mNps = null;
    target.mVNps = null;

    // Each stored click view then loses its listener, which releases the anonymous listener's hold
    // on the fragment, and the stored reference is dropped.
    nickView.setOnClickListener(null);
    nickView = null;
    signView.setOnClickListener(null);
    signView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    vodDownloadView.setOnClickListener(null);
    vodDownloadView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
    npsView.setOnClickListener(null);
    npsView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    liveDownloadView.setOnClickListener(null);
    liveDownloadView = null;
    qaView.setOnClickListener(null);
    qaView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    activateStudyView.setOnClickListener(null);
    activateStudyView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    serviceCoachView.setOnClickListener(null);
    serviceCoachView = null;

    // The base class clears its own bindings last, after this class's fields are released.
    super.unbind();
  }
}
