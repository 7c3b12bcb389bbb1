/*
 * Edits one shipping address and sends it to the server: either a new address, or an existing one
 * passed in under ADDRESS. The extras are read first, then the original is cloned into a working
 * copy. The city picker, the contact picker and validation all write into that copy, while the
 * original stays untouched for the unsaved-changes check on back. Saving validates the fields,
 * asks for confirmation when isSupplyment is set, then sends an add or update request and returns
 * the server's address with RESULT_OK. Backing out returns result code -100 instead. Contact
 * picking relies on a PermissionProcessor that also needs the permission result and destroy
 * callbacks forwarded.
 */
package com.draremex.academy.order;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.CityVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderAddressVo;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AddressAddRequest;
import com.draremex.academy.network.requests.AddressUpdateRequest;
import com.draremex.academy.network.requests.BaseRequest;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.CityPickerUtil;
import com.draremex.academy.view.dialog.CommonDialog;
import com.kyleduo.switchbutton.SwitchButton;

import com.draremex.academy.R;

/**
 * 收货地址编辑界面
 */
public class AddressEditActivity extends BaseAppActivity {

    /**
     * Intent extra key for the OrderAddressVo to edit; when absent the screen creates a new
     * address.
     */
    public static final String ADDRESS = "ADDRESS";
    /**
     * Intent extra key for a boolean; when true, saving first shows a dialog warning that the
     * address cannot be changed afterwards.
     */
    public static final String IS_SUPPLYMENT = "IS_SUPPLYMENT";

    @BindView(R.id.ed_address_detail)
    EditText edAddressDetail;

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_tel)
    EditText edTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.iv_add_phone)
    ImageView ivAddPhone;

    /**
     * The address as passed in, kept unchanged as the baseline for the unsaved-changes check; null
     * means a new address is being created.
     */
    private OrderAddressVo addressVo;
    /**
     * Working copy that receives every edit and is the object sent to the server; it is never null
     * once initAddress has run.
     */
    private OrderAddressVo tempCustomerAddressVo;
    private boolean isSupplyment;

    /**
     * Checked means the address is the default, stored as isDefault 0; unchecked maps to 1.
     */
    @BindView(R.id.switch_default)
    SwitchButton switchDefault;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        setStatusBarLightMode();

        // Applies the CommonUtils input limits, with 15 as the length for the receiver name and 50
        // for the detail address.
        CommonUtils.voidEmojiAndMaxLength(edName,15);
        CommonUtils.voidEmojiAndMaxLength(edAddressDetail, 50);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Both extras must be read here, before initViews, because initAddress and the title
        // depend on addressVo.
        addressVo = (OrderAddressVo) getIntent().getSerializableExtra(ADDRESS);
        isSupplyment = getIntent().getBooleanExtra(IS_SUPPLYMENT,false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts with the new-address title and switches to the edit title only when an existing
        // address was passed in.
        header.setCenterText("新建收货地址");
        initAddress();
        if (addressVo != null) {
            header.setCenterText("修改收货地址");
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same unsaved-changes check as the header back icon.
        back();
    }

    private void back() {
        boolean result = false;
        // Decides whether anything differs from the starting state, and if so asks before leaving.
        if (addressVo != null) {
            // Editing: region ids are compared on the working copy, which the city picker changes,
            // while the text fields and switch are compared as shown on screen. The default flag
            // uses the same mapping as checkAddress; for example, original isDefault 0 with the
            // switch still on gives 0 and counts as unchanged.
            if(addressVo.getTownId() != tempCustomerAddressVo.getTownId() || addressVo.getCityId() != tempCustomerAddressVo.getCityId() ||
                    addressVo.getProvinceId() != tempCustomerAddressVo.getProvinceId() || !addressVo.getMobile().equals(edTel.getText().toString())
                    || !addressVo.getReceiver().equals(edName.getText().toString()) || !addressVo.getAddress().equals(edAddressDetail.getText().toString())
                    || addressVo.getIsDefault() != (switchDefault.isChecked()?0:1)){
                result = true;
            }
        } else {
            // New address: anything counts as a change, whether a province picked (id no longer
            // 0), any typed text, or the switch turned on.
            if(tempCustomerAddressVo.getProvinceId() != 0 || !"".equals(edTel.getText().toString()) || !"".equals(edName.getText().toString())
                    || !"".equals(edAddressDetail.getText().toString()) || switchDefault.isChecked()){
                result = true;
            }
        }

        if(result){
            CommonDialog.create().setBtnType(CommonDialog.BtnType.DOUBLE).setMessage("修改的信息还未保存，确认现在返回么？")
                    .setNegativeText("取消").setPositiveText("确定").setOnBtnClickListener(new OnBtnClickListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    // -100 is not RESULT_OK, so AddressListActivity's onActivityResult ignores it
                    // and stays open.
                    AddressEditActivity.this.setResult(-100);
                    AddressEditActivity.this.finish();
                }
            }).show(getSupportFragmentManager());
        }else {
            setResult(-100);
            finish();
        }
    }

    private void initAddress() {
        if (addressVo != null) {
            // Clone so edits land on the copy while addressVo keeps the values back() compares
            // against.
            tempCustomerAddressVo  = (OrderAddressVo) addressVo.clone();
            edTel.setText(tempCustomerAddressVo.getMobile());
            edName.setText(tempCustomerAddressVo.getReceiver());
            edAddressDetail.setText(tempCustomerAddressVo.getAddress());
            // Inverse of the save mapping: isDefault 0 turns the switch on.
            switchDefault.setChecked(tempCustomerAddressVo.getIsDefault() == 0);
            tvAddress.setText(tempCustomerAddressVo.getProvinceName() + " " + tempCustomerAddressVo.getCityName() + " " + tempCustomerAddressVo.getTownName());
            CommonUtils.moveCursorToEnd(edName);
        } else {
            // An empty copy has provinceId 0, which checkAddress and back() treat as no region
            // chosen yet.
            tempCustomerAddressVo = new OrderAddressVo();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        header.setLeftIcon( R.drawable.title_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                back();
            }
        });
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    // getCurrentFocus() can be null when no view has focus; the resulting
                    // exception is only logged, so the city picker still opens.
                    InputMethodManager manager = (InputMethodManager) getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                } catch (Exception e) {
                    Ln.e(e);
                }
                showCityPicker();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Validation fills the working copy, so saving must only run after it returns
                // true.
                if(checkAddress()){
                    if(isSupplyment){
                        showConfirmDialog();
                    }else{
                        saveOrUpdateAddress();
                    }
                }
            }
        });

        ivAddPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A fresh processor is made per click; onRequestPermissionsResult and onDestroy
                // use whichever one is current.
                permissionProcessor = new PermissionProcessor();
                permissionProcessor.checkAndRequestReadContactsPermission(getActivity(), new PermissionProcessor.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        Ln.e("onPermissionsGranted");
                        //跳转到联系人界面
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        // The picked contact comes back in onActivityResult under
                        // REQUEST_CODE_ADD_PHONE.
                        startActivityForResult(intent, REQUEST_CODE_ADD_PHONE);
                    }

                    @Override
                    public void onPermissionsDenied() {
                        Ln.e("onPermissionsDenied");
                    }

                    @Override
                    public void onPermissionsAllGranted() {
                        Ln.e("onPermissionsAllGranted");
                    }
                });
            }
        });
    }

    private void showConfirmDialog() {
        CommonDialog.create().setBtnType(CommonDialog.BtnType.DOUBLE).setTitle("确认收货地址").setMessage("保存完成后，收货地址将不能修改，请确认后继续")
                .setNegativeText("返回").setPositiveText("确定").setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                // Only the positive button saves; the negative one just dismisses and leaves the
                // form as is.
                saveOrUpdateAddress();
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure; on success it copies
     * the values into the working copy and returns true.
     */
    private boolean checkAddress() {
        boolean result = false;
        // All whitespace is stripped, not just the ends, so the saved values have none: a name
        // typed as "Li Ming" is stored as "LiMing".
        String tell = edTel.getText().toString().replaceAll("\\s","");
        String name = edName.getText().toString().replaceAll("\\s","");
        String address = edAddressDetail.getText().toString().replaceAll("\\s","");
        if (TextUtils.isEmpty(name)) {
            ToastAlone.shortToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(tell)) {
            ToastAlone.shortToast("请输入联系方式");
        } else if (!StringUtils.checkPhone(tell)) {
            ToastAlone.shortToast("手机号码不正确");
        } else if (tempCustomerAddressVo.getProvinceId() == 0) {
            ToastAlone.shortToast("请填写所在地区");
        } else if (TextUtils.isEmpty(address)) {
            ToastAlone.shortToast("请输入详细地址");
        }  else if(address.length()<5) {
            ToastAlone.shortToast("收货地址最少输入5个字哦");
        }else  {
            tempCustomerAddressVo.setAddress(address);
            // Same mapping as the switch: checked is stored as 0, unchecked as 1.
            tempCustomerAddressVo.setIsDefault(switchDefault.isChecked() ? 0 : 1);
            // The one stripped number goes into both the tel and the mobile field.
            tempCustomerAddressVo.setTel(tell);
            tempCustomerAddressVo.setMobile(tell);
            tempCustomerAddressVo.setReceiver(name);
            // A blank post code is replaced by "000000" before sending; a post code already
            // present is kept.
            if (StringUtils.isBlank(tempCustomerAddressVo.getPostCode())) {
                tempCustomerAddressVo.setPostCode("000000");
            }
            result = true;
        }
        return result;
    }

    private void saveOrUpdateAddress() {
        BaseRequest request;
        // The request type follows whether an original address was passed in: add for a new one,
        // update for an existing one.
        if(addressVo == null) {
            request = new AddressAddRequest(tempCustomerAddressVo);
        } else {
            request = new AddressUpdateRequest(tempCustomerAddressVo);
        }
        showProgressDialog();
        RequestExcutor.execute(getActivity(), request, new HxJsonCallBack<OrderAddressVo>(getActivity()) {
            @Override
            public void onSuccess(LzyResponse<OrderAddressVo> response) {
                closeProgressDialog();
                Intent intent = new Intent();
                // Returns the address as the server sent it, not the local copy, under the key
                // AddressListActivity also reads and forwards.
                intent.putExtra("CUSTOMER_ADDRESS_VO", response.data);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(Throwable e) {
                // On failure the screen stays open with the form intact, so the user can retry.
                closeProgressDialog();
                Ln.e(e);
            }
        });
    }

    private void showCityPicker() {
        CityPickerUtil.showCityPicker(this, true, new CityPickerUtil.CitySelectedListener() {
            @Override
            public void onCitySelected(CityVo provinceVo, CityVo cityVo, CityVo townVo) {
                // Builds the "province city town" label from whatever levels were chosen and
                // copies their ids and names into the working copy.
                String address = "";
                if (provinceVo != null) {
                    address += provinceVo.getName();
                    tempCustomerAddressVo.setProvinceId(provinceVo.getId());
                    tempCustomerAddressVo.setProvinceName(provinceVo.getName());
                    // With no city, the previous city and town values stay in the working copy.
                    // With a city but no town, the town is reset to id 0 and an empty name.
                    if (cityVo != null) {
                        address += " " + cityVo.getName();
                        tempCustomerAddressVo.setCityId(cityVo.getId());
                        tempCustomerAddressVo.setCityName(cityVo.getName());
                        if (townVo != null) {
                            address += " " + townVo.getName();
                            tempCustomerAddressVo.setTownId(townVo.getId());
                            tempCustomerAddressVo.setTownName(townVo.getName());
                        }else {
                            tempCustomerAddressVo.setTownId(0);
                            tempCustomerAddressVo.setTownName("");
                        }
                    }
                }
                // The label is always replaced; with no province chosen it becomes empty while the
                // ids keep their earlier values.
                tvAddress.setText(address);
            }
        });
    }

    /**
     * Request code that matches the contacts-picker result in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_PHONE = 4213;
    //权限
    PermissionProcessor permissionProcessor;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean handledResult = false;
        if(requestCode == REQUEST_CODE_ADD_PHONE){
            // A cancelled pick returns no data and exits quietly, without the failure toast.
            if (data == null) {
                return;
            }
            Cursor cursor = null;
            Cursor phones = null;
            try {
                Uri uri = data.getData();
                ContentResolver resolver = getContentResolver();
                //选择好友后开始读取通讯录内的电话号码
                cursor = uri!=null?resolver.query(uri, null, null, null, null):null;
                if (cursor!=null && cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(BaseColumns._ID));
                    //根据id查询电话号码
                    phones = resolver.query(
                            Phone.CONTENT_URI,
                            null,
                            Phone.CONTACT_ID + "=?", new String[]{contactId},
                            null);
                    if (phones != null) {
                        // If the contact has no phone rows, moveToFirst fails and reading the
                        // empty cursor throws; the catch logs it, and the failure toast follows
                        // because handledResult stays false.
                        phones.moveToFirst();
                        String phoneNumber = phones.getString(phones
                                .getColumnIndex(Phone.NUMBER));
                        String conatactName = phones
                                .getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
                        edName.setText(conatactName);
                        //去掉空位
                        if(phoneNumber!=null){
                            // Spaces are removed so a number like "138 0000 0000" is stored as
                            // "13800000000" for the phone check.
                            phoneNumber = phoneNumber.replace(" ", "");
                            edTel.setText(phoneNumber);
                        }
                        //关闭游标
                        phones.close();
                        cursor.close();
                        //将光标移动到字符串的最后
                        edAddressDetail.append("");
                        CommonUtils.getCursor(edAddressDetail);

                        // Only reached when a phone row was read; every other path ends with the
                        // toast asking for manual entry.
                        handledResult = true;
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            } finally {
                if (phones != null) {
                    phones.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if(!handledResult){ //如果没获取到，提示手动输入
            ToastAlone.shortToast("读取通讯录失败，请手动输入");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionProcessor!=null){
            // The processor needs the grant results to finish its permission request and call back
            // into the listener set in initListener.
            permissionProcessor.continueProcessPermission(requestCode,permissions,grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(permissionProcessor!=null){
            // Releases the processor created by the last contacts-icon click.
            permissionProcessor.destroy();
        }
    }
}
