/*
 * Binds UserInfoActivity's views with ButterKnife's Utils lookups. The constructor stores eight
 * views in the activity's fields. It also gives four row views debounced click listeners that call
 * the activity's handler methods. unbind undoes both steps, then hands off to the parent binding.
 * It works once per binding: a second call throws.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppPermissionActivity_ViewBinding;
import com.draremex.academy.view.CircleImageView;

import com.draremex.academy.R;

public class UserInfoActivity_ViewBinding extends BaseAppPermissionActivity_ViewBinding {
  private UserInfoActivity target;

  private View llBirthDateView;

  private View llGenderView;

  private View llCurrentCityView;

  private View llAvatarView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The one-argument form searches the window's decor view, so each id is looked up in the whole
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: if an id is missing or its view has the wrong class, Utils throws,
    // and the quoted field name appears in the message.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    target.tv_current_city = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tv_current_city'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);

    // The rows are kept in fields only so unbind can remove their listeners later. The local view
    // is reused for each row.
    view = Utils.findRequiredView(source, R.id.ll_birth_date, "method 'll_birth_date'");
    llBirthDateView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been posted
    // back, so a fast double tap calls ll_birth_date once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ll_birth_date(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'll_gender'");
    llGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ll_gender(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_current_city, "method 'll_current_city'");
    llCurrentCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ll_current_city(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'll_avatar'");
    llAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ll_avatar(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing target first marks the binding as used, so a second unbind fails here rather than
    // on the row fields that are already null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.etNickname = null;
    target.tvPhone = null;
    target.tvGender = null;
    target.tvBirthDate = null;
    target.tv_current_city = null;
    target.etDesc = null;
    target.tvCount = null;

    // Removing the listeners lets go of the anonymous listeners, which hold the activity, before
    // the row fields are dropped.
    llBirthDateView.setOnClickListener(null);
    llBirthDateView = null;
    llGenderView.setOnClickListener(null);
    llGenderView = null;
    llCurrentCityView.setOnClickListener(null);
    llCurrentCityView = null;
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;

    // The parent unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
