/*
 * Shows the saved shipping addresses fetched by AddressListRequest and returns one of them to the
 * caller. The list is loaded in initData into datas, which is handed to the adapter, and reloaded
 * whenever an AddressChangedEvent arrives on the default EventBus. The activity joins that bus in
 * onCreate and leaves it in onDestroy. Backing out returns the entry matching the address passed
 * in, otherwise the first entry. A RESULT_OK from AddressEditActivity is passed straight through
 * as this screen's own result.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderAddressVo;
import com.draremex.academy.event.AddressChangedEvent;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AddressListRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class AddressListActivity extends BaseAppActivity {

    /**
     * Request code for the editor opened from the add button.
     */
    private static final int ADD_ADDRESS = 1000;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * The address passed in by the caller, used only to pick which entry back() returns.
     */
    OrderAddressVo customerAddressVo;
    List<OrderAddressVo> datas = new ArrayList<>();
    AddressListAdapter mAdapter;

    boolean isSupplyment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Registered here and unregistered in onDestroy, so reloads on AddressChangedEvent happen
        // only while this screen exists.
        EventBus.getDefault().register(AddressListActivity.this);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        isSupplyment = getIntent().getBooleanExtra(AddressEditActivity.IS_SUPPLYMENT, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        header.setCenterText("收货地址");
        header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                back();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // isSupplyment must already be read in beforeInit, because the adapter receives it here.
        mAdapter = new AddressListAdapter(this, isSupplyment);

        rv.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Defaults to the first entry. For example, with ids [5, 9] and a passed-in id of 9 the
        // loop picks id 9; with a passed-in id of 7 it stays on id 5. If ids repeat, the last
        // match wins because the loop does not stop.
        OrderAddressVo address = ListUtils.get(datas, 0);
        if (customerAddressVo != null && ListUtils.isNotEmpty(datas)) {
            for (OrderAddressVo addressVo : datas) {
                if (addressVo != null && addressVo.getId() == customerAddressVo.getId()) {
                    address = addressVo;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_ADDRESS_VO", address);
        // Always RESULT_OK, so the caller receives the chosen address even when the user only went
        // back.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Re-read on every call, including reloads started by an address change event.
        customerAddressVo = (OrderAddressVo) getIntent().getSerializableExtra("CUSTOMER_ADDRESS_VO");
        mAdapter.setDatas(datas);
        showProgressDialog();
        RequestExcutor.execute(getActivity(), new AddressListRequest(), new HxJsonCallBack<List<OrderAddressVo>>(getActivity()) {
            @Override
            public void onSuccess(LzyResponse<List<OrderAddressVo>> response) {
                closeProgressDialog();
                // The same list object is cleared and refilled rather than replaced, then
                // notifyDataSetChanged refreshes the view.
                if (ListUtils.isNotEmpty(datas)) {
                    datas.clear();
                }
                if (ListUtils.isNotEmpty(response.data)) {
                    if (datas != null) {
                        datas.addAll(response.data);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Either the empty view or the list is shown, never both.
                if (ListUtils.isEmpty(datas)) {
                    emptyView.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // On failure the current list and visibility are left as they were.
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
                // Passes the mode on so the editor shows its confirmation dialog when it applies.
                intent.putExtra(AddressEditActivity.IS_SUPPLYMENT, isSupplyment);
                startActivityForResult(intent, ADD_ADDRESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded; the editor's -100 back result leaves this screen open. The
        // forwarded intent carries the new address under CUSTOMER_ADDRESS_VO.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Runs on each AddressChangedEvent and reloads the whole list from the server.
     */
    @Subscribe
    public void onAddressChanged(AddressChangedEvent event) {
        /**刷新页面*/
        initData();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Opens the editor with startActivity, so no result comes back to this screen from this
        // path.
        Intent intent = new Intent(this,AddressEditActivity.class);
        intent.putExtra(AddressEditActivity.IS_SUPPLYMENT, isSupplyment);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		EventBus.getDefault().unregister(this);
    }
}
