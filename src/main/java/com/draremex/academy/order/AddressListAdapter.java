/*
 * Shows a customer's delivery addresses in a RecyclerView inside AddressListActivity and turns
 * taps on each row into actions. Tapping the row returns the chosen address to the caller as an
 * activity result, after a confirmation dialog when isSupplyment is true. The default-marker and
 * delete buttons send update or delete requests through RequestExcutor and, on success, post
 * AddressChangedEvent on the EventBus; edit opens AddressEditActivity for a result. Within this
 * class datas is replaced only by setDatas, and a progress dialog on mContext is shown before each
 * request and closed in both callbacks.
 */
package com.draremex.academy.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.DefineIntent;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderAddressVo;
import com.draremex.academy.event.AddressChangedEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AddressDeleteRequest;
import com.draremex.academy.network.requests.AddressUpdateRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    /**
     * Null until setDatas is first called; onBindViewHolder reads it by position.
     */
    List<OrderAddressVo> datas;
    /**
     * When true, choosing an address needs confirmation first, and the flag is also passed to
     * AddressEditActivity as IS_SUPPLYMENT.
     */
    private boolean isSupplyment;
    /**
     * Typed as the activity rather than a plain Context because the adapter uses its progress
     * dialog, fragment manager, setResult and finish.
     */
    AddressListActivity mContext;

    public AddressListAdapter(AddressListActivity mContext, boolean isSupplyment) {
        this.mContext = mContext;
        this.isSupplyment = isSupplyment;
    }

    public List<OrderAddressVo> getDatas() {
        return datas;
    }

    public void setDatas(List<OrderAddressVo> datas) {
        this.datas = datas;
        // Redraws every row, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AddressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_address_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, final int i) {
        final OrderAddressVo customerAddressVo = datas.get(i);
        // Joins province, city, town and street with no separator, e.g. parts "A", "B", "C", "12
        // Road" show as "ABC12 Road".
        holder.tvAddress.setText(customerAddressVo.getProvinceName() + customerAddressVo.getCityName() + customerAddressVo.getTownName() + customerAddressVo.getAddress());
        holder.tvName.setText(customerAddressVo.getReceiver());
        holder.tvPhone.setText(customerAddressVo.getMobile());
        // A getIsDefault() of 0 shows the marker and its label selected; any other value shows
        // them unselected.
        holder.ivIsDefault.setSelected(customerAddressVo.getIsDefault() == 0);
        holder.tvIsDefault.setSelected(customerAddressVo.getIsDefault() == 0);
        // Listeners are set on every bind and replace those left by the address the recycled
        // holder showed before, so each closure holds this row's address.
        holder.llAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent analytics hook before handling it.
                VdsAgent.onClick(this, v);
                if (isSupplyment) {
                    showConfirmDialog(customerAddressVo);
                } else {
                    selectAddress(customerAddressVo);
                }
            }
        });
        holder.llIsDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mContext.showProgressDialog();
                // Sends the opposite of the shown state: a selected marker (flag 0) is saved as 1,
                // an unselected one as 0. The object is changed before the request, and the row is
                // not redrawn here.
                customerAddressVo.setIsDefault(holder.ivIsDefault.isSelected() ? 1 : 0);
                AddressUpdateRequest request = new AddressUpdateRequest(customerAddressVo);
                RequestExcutor.execute(mContext, request, new HxJsonCallBack<OrderAddressVo>(mContext) {
                    @Override
                    public void onFail(Throwable tr) {
                        mContext.closeProgressDialog();
                        Ln.e(tr);
                    }

                    @Override
                    public void onSuccess(LzyResponse<OrderAddressVo> response) {
                        mContext.closeProgressDialog();
                        // Any list refresh is left to subscribers of AddressChangedEvent; this
                        // adapter does not reload its data.
                        EventBus.getDefault().post(new AddressChangedEvent());
                    }
                });
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mContext == null) {
                    return;
                }
                // The delete request is sent only from this dialog's positive button.
                CommonDialog.create().setBtnType(CommonDialog.BtnType.DOUBLE)
                        .setMessage("确定要删除该地址吗？")
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                mContext.showProgressDialog();
                                // Deletes by the address id alone; no other field of the object is
                                // sent.
                                RequestExcutor.execute(mContext, new AddressDeleteRequest(customerAddressVo.getId()), new HxJsonCallBack<String>(mContext) {

                                    @Override
                                    public void onFail(Throwable tr) {
                                        mContext.closeProgressDialog();
                                        Ln.e(tr);
                                    }

                                    @Override
                                    public void onSuccess(LzyResponse<String> response) {
                                        mContext.closeProgressDialog();
                                        EventBus.getDefault().post(new AddressChangedEvent());
                                    }
                                });
                            }
                        })
                        .show(mContext.getSupportFragmentManager());
            }
        });
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mContext == null) {
                    return;
                }
                Intent intent = new Intent(mContext, AddressEditActivity.class);
                // The whole address object goes into the intent, so OrderAddressVo must be
                // Parcelable or Serializable for this putExtra to apply.
                intent.putExtra("ADDRESS", customerAddressVo);
                intent.putExtra("IS_SUPPLYMENT", isSupplyment);
                // The edit result returns to AddressListActivity.onActivityResult under
                // DefineIntent.EDIT_ADDRESS, not to this adapter.
                mContext.startActivityForResult(intent, DefineIntent.EDIT_ADDRESS);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(datas);
    }

    /**
     * Its fields are filled by AddressListAdapter$AddressViewHolder_ViewBinding through
     * ButterKnife.bind, so the field names and ids here must match that class.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_is_default)
        ImageView ivIsDefault;
        @BindView(R.id.tv_is_default)
        TextView tvIsDefault;
        @BindView(R.id.ll_is_default)
        LinearLayout llIsDefault;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;
        @BindView(R.id.ll_address_container)
        LinearLayout llAddressContainer;

        AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Asks for confirmation before selecting an address when isSupplyment is true; only the
     * positive button goes on to selectAddress, and the negative handler is empty.
     */
    private void showConfirmDialog(final OrderAddressVo customerAddressVo) {
        CommonDialog.create().setBtnType(CommonDialog.BtnType.DOUBLE)
                .setTitle("确认收货地址")
                .setMessage("保存完成后，收货地址将不能修改，请确认后继续")
                .setNegativeText("返回")
                .setPositiveText("确定")
                .setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        selectAddress(customerAddressVo);
                    }
                })
                .show(mContext.getSupportFragmentManager());
    }

    /**
     * Ends the list screen with RESULT_OK and the chosen address under CUSTOMER_ADDRESS_VO, which
     * is what the activity that started AddressListActivity for a result receives.
     */
    private void selectAddress(OrderAddressVo vo) {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_ADDRESS_VO", vo);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }
}
