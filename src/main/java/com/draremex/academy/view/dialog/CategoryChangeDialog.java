/*
 * Shows a fixed-width dialog comparing an old and a new category string, hiding the change arrow
 * image when either side is missing. Callers pass the two strings through setCategory before the
 * dialog is first shown, because onCreate reads them only once, when it inflates and binds the
 * layout; later calls do not refresh the text. onStart restyles the window each time the dialog
 * starts.
 */
package com.draremex.academy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.utils.DimentionUtils;

import com.draremex.academy.R;

public class CategoryChangeDialog extends Dialog {

    @BindView(2131494608)
    TextView tvOldCategory;
    @BindView(2131494592)
    TextView tvNewCategory;
    @BindView(2131493316)
    ImageView ivCategoryChange;

    private String oldCategory;
    private String newCategory;

    public CategoryChangeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only stores the values. They take effect in onCreate, so this must be called before show.
     */
    public void setCategory(String old, String newCategory) {
        this.oldCategory = old;
        this.newCategory = newCategory;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_category_change, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // With an empty or null old category, only the new one is shown. For example, ("", "Math")
        // keeps the old text view's layout text and sets the new view to "Math".
        if (TextUtils.isEmpty(oldCategory)) {
            ivCategoryChange.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(newCategory)) {
                tvNewCategory.setText(newCategory);
            }
            return;
        }
        // With an old category but no new one, the arrow is hidden and neither text view is set,
        // so both keep their layout text.
        if (TextUtils.isEmpty(newCategory)) {
            ivCategoryChange.setVisibility(View.GONE);
            return;
        }

        tvOldCategory.setText(oldCategory);
        tvNewCategory.setText(newCategory);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.7f;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            // The width is 280dp converted to pixels and the height wraps the content; setLayout
            // runs after setAttributes, so it decides the final size.
            dialogWindow.setLayout(DimentionUtils.convertDpToPx(280), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
