/*
 * Bottom dialog listing the goods pushed in a live room, read from the "goodsList" argument each
 * time the dialog is created. A tap on in-stock goods dismisses the list and posts a
 * GoodsContentClickEvent on the default EventBus. Stock changes come from the GoodsController set
 * through setGoodsController: its listener swaps in the updated goods and redraws the list. That
 * listener stays registered until the controller is replaced or the fragment is destroyed.
 */
package com.draremex.academy.discover;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.event.GoodsContentClickEvent;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * Bottom list of the goods pushed in a mobile live room (argument "goodsList"). Tapping goods that
 * are in stock closes the list and opens its order like a tap on the goods card; sales reported by
 * the GoodsController update the stock shown.
 */
public class GoodsListFragment extends DialogFragment {

    /**
     * Refilled from the arguments in every onCreateDialog, so stock updates received earlier give
     * way to the argument values when the dialog is re-created.
     */
    private final List<LiveGoodsResponse> goodsList = new ArrayList<>();
    private GoodsController goodsController;
    private GoodsAdapter adapter;

    /**
     * goods must be non-null. Every entry with the same goodsId is replaced, duplicates included;
     * goods not in the list are ignored.
     */
    private final GoodsController.GoodsStateListener stateListener = new GoodsController.GoodsStateListener() {
        @Override
        public void stockNumLess(LiveGoodsResponse goods) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null && goodsList.get(i).getGoodsId() == goods.getGoodsId()) {
                    goodsList.set(i, goods);
                }
            }
            // Before onCreateDialog the adapter is null; the update is still stored and appears
            // once the list is built.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Unregistering from the old controller first stops it from updating this list; passing null
     * only detaches.
     */
    public void setGoodsController(GoodsController goodsController) {
        if (this.goodsController != null) {
            this.goodsController.removeStateListener(stateListener);
        }
        this.goodsController = goodsController;
        if (goodsController != null) {
            goodsController.registerStateListener(stateListener);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        goodsList.clear();
        Bundle arguments = getArguments();
        // The argument must be a List of LiveGoodsResponse; the unchecked cast fails otherwise.
        if (arguments != null && arguments.getSerializable("goodsList") != null) {
            goodsList.addAll((List<LiveGoodsResponse>) arguments.getSerializable("goodsList"));
        }

        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(R.style.bottomDialogAnim);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.dimAmount = 0.7f;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveGoodsResponse goods = goodsList.get(position);
                // Null or sold-out goods (stock of zero or less) ignore the tap and the dialog
                // stays open.
                if (goods != null && goods.getCurGoodStock() > 0) {
                    dismiss();
                    EventBus.getDefault().post(new GoodsContentClickEvent(goods));
                }
            }
        });
        dialog.setContentView(listView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full screen width, with height following the list.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (goodsController != null) {
            goodsController.removeStateListener(stateListener);
        }
    }

    private class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public LiveGoodsResponse getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // All rows are built below as LinearLayouts, which makes the cast of a recycled row
            // valid.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                int padding = DimentionUtils.convertDpToPx(15);
                row.setPadding(padding, padding, padding, padding);
                // Three text lines: name in dark 15sp, then price and stock in grey 13sp, read
                // back by child index when binding.
                for (int i = 0; i < 3; i++) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.parseColor(i == 0 ? "#333333" : "#999999"));
                    textView.setTextSize(i == 0 ? 15 : 13);
                    row.addView(textView);
                }
            }
            LiveGoodsResponse goods = getItem(position);
            if (goods != null) {
                ((TextView) row.getChildAt(0)).setText(goods.getGoodsName());
                ((TextView) row.getChildAt(1)).setText(StringUtils.getRMBStringWithoutStyle(goods.getGoodsAmount()));
                // A positive stock is formatted into stock_num, e.g. 5 left; zero or less uses
                // stock_num_sold_out with the sold-out text. Both results are parsed as HTML.
                int stockNum = goods.getCurGoodStock();
                ((TextView) row.getChildAt(2)).setText(stockNum > 0
                        ? Html.fromHtml(String.format(context.getString(R.string.stock_num), stockNum))
                        : Html.fromHtml(String.format(context.getString(R.string.stock_num_sold_out), "商品已售罄")));
            }
            return row;
        }
    }
}
