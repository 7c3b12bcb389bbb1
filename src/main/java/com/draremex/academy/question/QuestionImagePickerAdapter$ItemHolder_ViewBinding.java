/*
 * Binds an image-picker row holder to its thumbnail view (iv) and its delete button by id, and
 * clears both references on unbind.
 */
package com.draremex.academy.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class QuestionImagePickerAdapter$ItemHolder_ViewBinding implements Unbinder {
  private QuestionImagePickerAdapter.ItemHolder target;

  @UiThread
  public QuestionImagePickerAdapter$ItemHolder_ViewBinding(QuestionImagePickerAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing under source or the view found is not an ImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    QuestionImagePickerAdapter.ItemHolder target = this.target;
    // A second unbind() throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.delete = null;
  }
}
