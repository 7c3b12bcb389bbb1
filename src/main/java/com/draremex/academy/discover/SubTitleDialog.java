/*
 * Bottom-sheet dialog that shows a goods item's image and prices above a flow of selectable
 * subtitle tags, and reports the user's choice. Callers must set the tag list with its starting
 * position, and the goods object, through the chained setters before the dialog is first shown,
 * because onCreate reads both to build the view. A tag click updates subPosition and reports it
 * through onTagClick. The confirm button reports the current subPosition through onTagSelected;
 * neither handler dismisses the dialog.
 */
package com.draremex.academy.discover;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import com.draremex.academy.R;
import com.zhy.view.flowlayout.TagAdapter;

public class SubTitleDialog extends Dialog {

    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tag_flow)
    TagFlowLayout flowLayout;

    private List<String> subTitles;
    /**
     * Starting selection applied when the tags are first laid out.
     */
    private int subTitlePosition;
    /**
     * Latest tapped position; it starts equal to subTitlePosition, so confirming without tapping
     * reports the initial choice.
     */
    private int subPosition;
    private Goods4SaleVo goods4SaleVo;

    public SubTitleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Window features have to be requested before any content is set, so this comes ahead
            // of setContentView below.
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.setWindowAnimations(R.style.bottomDialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Anchors the window to the bottom edge with no offset and dims what lies behind it by
            // 70%.
            lp.gravity = Gravity.BOTTOM;
            lp.x = 0;// 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.dimAmount = 0.7f;
            dialogWindow.setAttributes(lp);
            // Replaces the default window background, so only the inflated layout's own background
            // shows.
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        View view = View.inflate(getContext(), R.layout.dialog_sub_title, null);
        ButterKnife.bind(this, view);
        // Content width is forced to the screen width so the sheet spans the whole bottom edge.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both calls use fields filled by the setters; a null goods object leaves the image and
        // price views untouched.
        bindData(goods4SaleVo);
        setAdapter();
    }

    public SubTitleDialog setSubTitles(int subTitlePosition, List<String> subTitles) {
        this.subTitlePosition = subTitlePosition;
        this.subPosition = subTitlePosition;
        this.subTitles = subTitles;
        return this;
    }

    public SubTitleDialog setGoods4SaleVo(Goods4SaleVo goods4SaleVo) {
        this.goods4SaleVo = goods4SaleVo;
        return this;
    }

    public void bindData(Goods4SaleVo goods4SaleVo) {
        if (goods4SaleVo != null) {
            String img = goods4SaleVo.getImgUrl();
            List<String> headImgUrls = goods4SaleVo.getHeadImgUrls();
            // Falls back to the first header image when the item has no main image URL.
            if (TextUtils.isEmpty(img) && ListUtils.isNotEmpty(headImgUrls)) {
                img = headImgUrls.get(0);
            }
            ImageLoader.load(getContext(), img, ivGoodsImg, R.mipmap.default_place_img, R.mipmap.default_goods_img);

            float amount = goods4SaleVo.getAmount();
            SpannableString spannableString = StringUtils.getRMBString(amount, false);
            tvPrice.setText(spannableString);

            float amountReal = goods4SaleVo.getAmountReal();
            // The struck-through original price is shown only when it exceeds the sale price.
            // Otherwise tvRealPrice is cleared.
            if (amountReal > amount) {
                // E.g. an original price of 99 with a sale price of 59 shows the struck original;
                // equal prices clear it.
                SpannableString s = StringUtils.getStrikethroughString("¥" + NumberUtils.removeDecimal(amountReal, false));
                tvRealPrice.setText(s);
            } else {
                tvRealPrice.setText("");
            }
        }
    }

    private void setAdapter() {
        TagAdapter<String> tagAdapter = new TagAdapter<String>(subTitles) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a new TextView whose selector background and text color list change
                // its look when TagFlowLayout marks it selected.
                TextView tx = new TextView(SubTitleDialog.this.getContext());

                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                tx.setTextSize(12);
                int py = DimentionUtils.convertDpToPx(8);
                int px = DimentionUtils.convertDpToPx(10);
                tx.setPadding(px, py, px, py);
                lp.rightMargin = DimentionUtils.convertDpToPx(10);
                lp.bottomMargin = DimentionUtils.convertDpToPx(15);

                tx.setBackgroundResource(R.drawable.good_subtitle_selector);
                tx.setTextColor(SubTitleDialog.this.getContext().getResources().getColorStateList(R.color.good_subtitle_text_selector));
                tx.setLayoutParams(lp);
                tx.setText(s);
                tx.setGravity(Gravity.CENTER);
                return tx;
            }
        };
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Recording the tapped position lets a later confirm report it.
                subPosition = position;
                if (onTagChangeListener != null) {
                    onTagChangeListener.onTagClick(position);
                }
                return false;
            }
        });
        flowLayout.setAdapter(tagAdapter);
        // Preselects the starting tag once the adapter is attached.
        tagAdapter.setSelectedList(new int[]{subTitlePosition});
    }

    @OnClick(R.id.tv_confirm)
    void onConfirmClick(View view) {
        // Sends whichever position was tapped last, or the starting one if none was tapped.
        if (onTagChangeListener != null) {
            onTagChangeListener.onTagSelected(subPosition);
        }
    }

    private OnTagChangeListener onTagChangeListener;

    public void setOnTagChangeListener(OnTagChangeListener onTagChangeListener) {
        this.onTagChangeListener = onTagChangeListener;
    }

    public interface OnTagChangeListener {
        // 点击
        void onTagClick(int subPosition);

        // 选中
        void onTagSelected(int subPosition);
    }

}
