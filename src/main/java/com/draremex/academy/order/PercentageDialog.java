/*
 * Shows a dialog that lists payment percentages, lets the user pick one and reports it to a
 * listener on confirm. The caller sets the list, the context, the starting percentage and the
 * listener before the dialog builds its views. initView then creates the inner adapter, whose
 * constructor marks the row equal to payPercentage. Tapping a row writes that value into the
 * dialog's payPercentage field, which the adapter shares, and redraws the list so only that row
 * looks selected. Confirm passes payPercentage to the listener, if one is set, and dismisses; the
 * close icon calls close() and reports nothing.
 */
package com.draremex.academy.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * 支付比例选择
 */
public class PercentageDialog extends BaseDialogFragment {

    public static final float TWENTY = 0.2f;

    @BindView(2131493326)
    ImageView ivClose;

    @BindView(2131494455)
    TextView tvConfirm;

    @BindView(2131493164)
    RecyclerView fqPercent;

    private List<Float> mPercentLists = new ArrayList<>();
    /**
     * Defaults to 20 percent. The adapter preselects the row equal to this value, and confirm()
     * reports it, so a user who taps no row gets back this value or the one given to
     * setPayPercentage.
     */
    private float payPercentage = 0.20f;
    /**
     * initAdapter casts this to BaseActivity, so it must be set to one before the dialog shows.
     */
    private Context mContext;
    OnConfirmEventListener onConfirmEventListener;

    /**
     * The list is kept by reference and handed to the adapter, which is built once in initView, so
     * call this before the dialog is shown.
     */
    public void setPercentLists(List<Float> percentLists) {
        mPercentLists = percentLists;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public float getPayPercentage() {
        return payPercentage;
    }

    /**
     * Call before showing to choose the preselected row; the adapter looks up its selected index
     * from this value only when it is constructed.
     */
    public void setPayPercentage(float payPercentage) {
        this.payPercentage = payPercentage;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected int getAnimId() {
        return super.getAnimId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_loan_percentage;
    }

    @Override
    protected void initWindow(Window window) {
        super.initWindow(window);
    }

    @Override
    protected void initView() {
        super.initView();
        initAdapter();
        setOutCancel(false);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        fqPercent.setLayoutManager(layoutManager);
        // The adapter reads the percentages by position and writes the tapped value straight into
        // this dialog's payPercentage.
        OrderPercentDialogAdapter percentDialogAdapter = new OrderPercentDialogAdapter((BaseActivity) mContext, mPercentLists, R.layout.dialog_order_loan_percentage_item);
        fqPercent.setAdapter(percentDialogAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Reports either the starting value or the last tapped row's value, then dismisses; with no
     * listener it only dismisses.
     */
    private void confirm() {
        if (onConfirmEventListener != null) {
            onConfirmEventListener.onConfirm(payPercentage);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnConfirmEventListener(OnConfirmEventListener onDialogEventListener) {
        onConfirmEventListener = onDialogEventListener;
    }

    public interface OnConfirmEventListener {
        void onConfirm(float payPercentage);
    }

    /**
     * Renders each fraction as a whole-number percentage row and keeps one selected index,
     * mSelPos, in step with the dialog's payPercentage.
     */
    class OrderPercentDialogAdapter extends BaseRecyclerAdapter<Float, OrderPercentDialogAdapter.ViewHolder> {

        /**
         * Stays 0 when no element matches payPercentage, so the first row is drawn as selected
         * even though payPercentage keeps its starting value.
         */
        private int mSelPos;
        private List<Float> mList;

        public OrderPercentDialogAdapter(BaseActivity context, List<Float> list, int layoutId) {
            super(context, list, layoutId);
            this.mList = list;
            if (mList == null || mList.isEmpty()) {
                return;
            }

            for (int i = 0; i < mList.size(); i++) {
                // An absolute difference can't be negative, so only an exact float match counts.
                // For example, 0.2f in the list matches the default 0.20f, and break keeps the
                // first equal element.
                boolean b = Math.abs(payPercentage - mList.get(i)) <= 0;
                if (b) {
                    mSelPos = i;
                    break;
                }
            }
        }

        @Override
        protected ViewHolder initViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        protected void setData(final ViewHolder holder, int position) {
            float percentageTemp = mList.get(position);
            // The cast truncates toward zero, so 0.5f shows as 50% and 0.125f (12.5) shows as 12%.
            int percentage = (int) (percentageTemp * 100);
            holder.percentName.setText(String.valueOf(percentage) + "%");

            // Listeners are set again on every bind because each closure captures the position and
            // holders are reused for other rows.
            initListener(holder, position);

            // Both branches are needed because a recycled holder may still carry another row's
            // selected state.
            if (mSelPos == position) {
                holder.checkBox.setSelected(true);
            } else {
                holder.checkBox.setSelected(false);
            }
        }

        private void initListener(final ViewHolder holder, final int position) {
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(position, holder);
                }
            });
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(position, holder);
                }
            });
        }

        /**
         * Reads from the list the adapter was built from, unless setPercentLists was called later.
         * The full redraw lets setData clear the previous row's selection.
         */
        private void clickItem(int position, ViewHolder holder) {
            payPercentage = mPercentLists.get(position);
            holder.checkBox.setSelected(true);
            mSelPos = position;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView percentName;
            private ImageView checkBox;
            private RelativeLayout mLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                percentName = (TextView) itemView.findViewById(R.id.percent);
                checkBox = (ImageView) itemView.findViewById(R.id.iv_twenty);
                mLayout = (RelativeLayout) itemView.findViewById(R.id.rl_twenty);
            }
        }
    }
}
