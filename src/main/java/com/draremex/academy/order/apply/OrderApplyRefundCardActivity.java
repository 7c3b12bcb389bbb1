/*
 * Collects the bank account an order refund is paid back to, and either returns it to the calling
 * screen or sends it to the server. Bank types are fetched on start, and choosing a bank sets
 * code, which unlocks a province/city picker read from a bundled JSON asset. That picker's 下一步
 * button fetches sub-branches for the chosen province, city and bank and opens a third picker on
 * top of it. Picking a sub-branch fills the open-bank field with a shortened name and records it
 * in edOpenBankCheck and bankId. Submit validates the four fields, then confirmAndSubmit acts on
 * intType: TYPE_SHOW hands the bean back through setResult, and TYPE_UPDATE posts it and finishes
 * on success.
 */
package com.draremex.academy.order.apply;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draremex.academy.databean.CityVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderBankSubBranch;
import com.draremex.academy.databean.OrderBankType;
import com.draremex.academy.databean.RefundBankBean;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.FindBankSubbranchsRequest;
import com.draremex.academy.network.requests.FindBankTypeRequest;
import com.draremex.academy.network.requests.RefundUpdateBackInfoRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.MoreEditView;
import com.draremex.academy.view.VerticalImageSpan;
import com.draremex.app.lx.R;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.OptionsPickerView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class OrderApplyRefundCardActivity extends OrderApplyBaseActivity {


    public static final String IS_INSTALLMENT = "IS_INSTALLMENT"; //是否是信贷天付 true--信贷天付 false --不是
    public static final String INT_TYPE = "INT_TYPE"; //一次展示  另一次是更改
    public static final String BANK_INFO = "BANK_INFO"; //退款银行卡信息
    public static final int PLAY_TYPE = 4;
    public static final int TYPE_SHOW = 1;//展示
    public static final int TYPE_UPDATE = 2;//更改

    @BindView(R.id.tv_loan_state)
    TextView tvLoanState;

    @BindView(R.id.rl_choose_bank) //打开银行名称picker
            RelativeLayout rlChooseBank;
    @BindView(R.id.iv_open_bank_name)
    ImageView ivOpenBankName; //打开城市picker
    @BindView(R.id.tv_choose_bank)
    TextView tvChooseBank; //银行名称
    @BindView(R.id.ed_open_bank_name)
    MoreEditView edOpenBankName; //开户行名称
    @BindView(R.id.btn_submit)
    TextView btnSubmit; //提交
    @BindView(R.id.ed_bank_account_name)
    EditText edBankAccountName; //开户行户名
    @BindView(R.id.ed_bank_card_number)
    EditText edBankCardNumber; //银行卡号
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    private String orderNo;
    private boolean isInstallment;
    private int intType;
    private long goodsId;
    private RefundBankBean refundBankBean;

    /**
     * Zero means no bank is known yet; the city picker button refuses to open until this is set,
     * either by the bank picker or by matching the passed-in bank name in requestBankTypePicker.
     */
    private int code; //银行名称code
    private List<OrderBankType> bankTypeDataList = new ArrayList<>();
    /**
     * Holds the names of bankTypeDataList in the same order, so a picker index selects the
     * matching OrderBankType.
     */
    private List<String> bankTypeList;
    private List<OrderBankSubBranch> bankSubbranchDataList = new ArrayList<>();
    /**
     * Display names for the sub-branch picker, in the same order as bankSubbranchDataList;
     * filtrateBankName shortens entries in place but never reorders them.
     */
    private List<String> bankSubbranchList;
    private List<CityVo> cityDataList; //省市数据
    private List<String> provinceList; //省列表
    /**
     * cityList.get(p) lists the city names of provinceList.get(p), which is the two-level shape
     * the city picker's setPicker takes.
     */
    private List<List<String>> cityList; //城市列表
    private OptionsPickerView mCityPickerView;
    private OptionsPickerView mOpenBankPickerView;
    private String edOpenBankCheck; //选择后的开户行名称
    /**
     * provinceId and cityId are written only by the city picker's select listener and read when
     * sub-branches are requested.
     */
    private int provinceId;
    private int cityId;
    /**
     * Id of the picked sub-branch; the submit handler resets it to 0 when the open-bank text was
     * edited after picking.
     */
    private int bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_card);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Missing extras fall back to defaults: goodsId -1, isInstallment true and intType -1;
        // with -1 neither branch of confirmAndSubmit runs.
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("ORDER_NO");
        goodsId = intent.getLongExtra("GOODS_ID", -1);
        isInstallment = intent.getBooleanExtra(IS_INSTALLMENT, true);
        intType = intent.getIntExtra(INT_TYPE, -1);
        // May be null; it prefills the form only for TYPE_SHOW and also lets requestBankTypePicker
        // preselect code once bank types arrive.
        refundBankBean = (RefundBankBean)intent.getSerializableExtra(BANK_INFO);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (header != null) {
            header.setCenterText("收款银行卡填写");
        }

        // Posted so the scroll runs after the first layout pass rather than on an unmeasured view;
        // the isFinish check skips it if the screen closed meanwhile.
        scrollView.post(new Runnable() {
            public void run() {
                if (!isFinish()) {
                    scrollView.scrollTo(0, 0);
                }

            }
        });
        if (intType == TYPE_SHOW) {
            if (refundBankBean != null) {
                showBankInfo();
            }
        } else if (intType == TYPE_UPDATE) {
        }

        // The leading spaces reserve room: the span below replaces character 0 with the warning
        // icon, so the text starts after the icon.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("   您的商品通过分期支付方式支付，我司将通过下述路径给您退回首付，尾款由信贷平台退回，可能会扣取一定的手续费");
        VerticalImageSpan verticalImageSpan = new VerticalImageSpan(this,
                BitmapFactory.decodeResource(getResources(), R.drawable.error_flag));
        spannableStringBuilder.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLoanState.setText(spannableStringBuilder);

        // The notice is shown unless the caller passed IS_INSTALLMENT false.
        if (isInstallment) {
            tvLoanState.setVisibility(View.VISIBLE);
        } else {
            tvLoanState.setVisibility(View.GONE);
        }

        // Starts loading bank names at once so the bank picker has data when it is tapped.
        requestBankTypePicker();
    }

    private void showBankInfo() {
        tvChooseBank.setText(refundBankBean.getBankName());
        edOpenBankName.setText(refundBankBean.getOpenBankName());
        edBankAccountName.setText(refundBankBean.getAccountName());
        edBankCardNumber.setText(refundBankBean.getBankCardNo());
    }

    @Override
    protected void initListener() {
        super.initListener();

        rlChooseBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBankTypePicker();
            }
        });

        ivOpenBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code stays 0 until a bank is known, and the sub-branch request needs it, so the
                // city picker is blocked until then.
                if (code == 0) {
                    showNotifyToast("请先选择银行");
                } else {
                    showCityPicker();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // edOpenBankCheck holds the text the sub-branch picker last wrote; if nothing was
                // picked, or the field now holds something else the user typed, bankId is cleared
                // so it no longer names a sub-branch.
                if (edOpenBankCheck == null) {
                    bankId = 0;
                } else if (!edOpenBankCheck.equals(edOpenBankName.getText().toString())) {
                    bankId = 0;
                }

                if (check()) {
                    confirmAndSubmit();
                }
            }
        });

    }

    /**
     * Checks the fields top to bottom and stops at the first problem with a toast, so one message
     * shows per tap. A card number containing '*' fails, so a number prefilled with '*' characters
     * must be retyped.
     */
    private boolean check() {
        if (StringUtils.isEmpty(tvChooseBank.getText().toString())) {
            showNotifyToast("请选择银行名称");
            return false;
        }

        if (StringUtils.isEmpty(edOpenBankName.getText().toString())) {
            showNotifyToast("请选择或输入开户行名称");
            return false;
        }

        if (StringUtils.isEmpty(edBankAccountName.getText().toString())) {
            showNotifyToast("请输入开户行人名称");
            return false;
        }

        if (StringUtils.isEmpty(edBankCardNumber.getText().toString())) {
            showNotifyToast("请输入银行卡号");
            return false;
        }

        if (edBankCardNumber.getText().toString().contains("*")) {
            showNotifyToast("银行卡号不合法");
            return false;
        }
        return true;
    }

    private void requestBankTypePicker() {
        // Already loaded: a second call neither shows the progress dialog nor repeats the request.
        if (!ListUtils.isEmpty(bankTypeList)) {
            return;
        }
        showProgressDialog();
        RequestExcutor.execute(getActivity(),
                new FindBankTypeRequest(),
                new HxJsonCallBack<List<OrderBankType>>(getActivity()) {

                    @Override
                    public void onFail(Throwable throwable) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<OrderBankType>> response) {
                        // The activity may have closed while the request ran; in that case the
                        // view updates are skipped.
                        if (isFinish()) {
                            return;
                        }
                        closeProgressDialog();
                        bankTypeDataList = response.data;
                        // On an empty list bankTypeList stays null, and showBankTypePicker then
                        // silently does nothing.
                        if (ListUtils.isEmpty(bankTypeDataList)) {
                            return;
                        }
                        bankTypeList = new ArrayList<>();
                        for (OrderBankType bankType : bankTypeDataList) {
                            bankTypeList.add(bankType.getName());
                        }

                        // Matches the passed-in bank name against the loaded types to recover its
                        // code, so a prefilled form can open the city picker without picking the
                        // bank again; with no exact name match code stays 0.
                        if (refundBankBean != null && !TextUtils.isEmpty(refundBankBean.getBankName())) {
                            for (OrderBankType bankType : bankTypeDataList) {
                                if (bankType.getName().equals(refundBankBean.getBankName())) {
                                    code = bankType.getCode();
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    private void showBankTypePicker() {
        if (bankTypeList == null || bankTypeList.size() == 0) {
            return;
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes bankTypeList, which mirrors bankTypeDataList, so the
                        // same index yields the chosen OrderBankType.
                        OrderBankType bankType = ListUtils.get(bankTypeDataList, options1);
                        if (bankType == null) {
                            return;
                        }
                        tvChooseBank.setText(bankType.getName());
                        code = bankType.getCode();
                        // A new bank invalidates any branch chosen for the old one, so the
                        // open-bank field is emptied.
                        if (edOpenBankName != null) {
                            edOpenBankName.setTextMore("");
                        }
                    }
                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setTitleBgColor(getResources().getColor(
                        R.color.list_background_color))
                .setContentTextSize(20)
                .setTitleSize(16)
                .setSubmitColor(getResources().getColor(R.color.text_title_color))
                .setCancelColor(getResources().getColor(R.color.text_title_color))
                .setLineSpacing(2.0F)
                .build();
        // Reaches the picker's private top bar by reflection to give it the custom header
        // background; if the lookup or cast fails, the error is logged and the picker still opens
        // with its default header.
        try {
            Field f_rv_top_bar = pickerView.getClass().getDeclaredField("rv_top_bar");
            f_rv_top_bar.setAccessible(true);
            RelativeLayout rv_top_bar = (RelativeLayout) f_rv_top_bar.get(pickerView);
            rv_top_bar.
                    setBackground(getResources().getDrawable(R.drawable.picker_header_bg));
        } catch (Exception e) {
            Ln.e(e);
        }

        pickerView.setPicker(bankTypeList);
        pickerView.show();
    }

    private void showCityPicker() {
        // The asset is parsed on an IO thread, and building and showing the picker switch back to
        // the main thread. The asset is parsed again and a new picker built on every tap.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                queryCityData();
                emitter.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (isFinish()) {
                            return;
                        }
                        loadCityData();
                    }
                });
    }

    /**
     * Reads the province tree from the new_area.json asset into cityDataList and flattens it into
     * provinceList plus one cityList entry per province, in the same order, so picker indices map
     * back to CityVo objects. Any exception is logged and swallowed.
     */
    private void queryCityData() {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(
                    getAssets().open("new_area.json"), "utf-8");
            Type type = new TypeToken<ArrayList<CityVo>>() {
            }.getType();
            cityDataList = new Gson().fromJson(inputStreamReader, type);
            inputStreamReader.close();
            provinceList = new ArrayList<>();
            cityList = new ArrayList<>();
            for (CityVo cityVo : cityDataList) {
                provinceList.add(cityVo.getName());
                List<String> childList = new ArrayList<>();
                // The child list is added before it is filled, which keeps cityList index-aligned
                // with provinceList.
                cityList.add(childList);
                for (CityVo childCityVo : cityVo.getChildArea()) {
                    childList.add(childCityVo.getName());
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private void loadCityData() {
        mCityPickerView = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Two-level lookup: options1 picks the province and option2 its city; each
                        // id is stored only if that level resolves.
                        CityVo province = ListUtils.get(cityDataList, options1);
                        if (province == null) {
                            return;
                        }
                        provinceId = province.getId();

                        CityVo city = ListUtils.get(province.getChildArea(), option2);
                        if (city == null) {
                            return;
                        }
                        cityId = city.getId();
                    }
                })
                .setLayoutRes(R.layout.include_order_custom_options,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v) {

                                final TextView tv_finish =
                                        (TextView) v.findViewById(R.id.tv_finish);
                                final TextView tv_cancel =
                                        (TextView) v.findViewById(R.id.tv_cancel);

                                // The finish button reads 下一步 because it leads on to the
                                // sub-branch step rather than closing this picker.
                                tv_finish.setText("下一步");
                                tv_cancel.setText("取消");
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mCityPickerView.dismiss();
                                    }
                                });
                                tv_finish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData pushes the current wheel positions through
                                        // the select listener above, so provinceId and cityId are
                                        // current before the request reads them. The city picker
                                        // stays open under the next one.
                                        mCityPickerView.returnData();
                                        requestBankSubBranchPicker();
                                    }
                                });
                            }
                        })
                .setTitleText("")
                .setTitleBgColor(getResources().getColor(
                        R.color.list_background_color))
                .setContentTextSize(20)
                .setTitleSize(16)
                .setSubmitColor(getResources().getColor(R.color.text_title_color))
                .setCancelColor(getResources().getColor(R.color.text_title_color))
                .setLineSpacing(2.0F)
                .build();
        try {
            Field f_rv_top_bar = mCityPickerView.getClass().getDeclaredField("rv_top_bar");
            f_rv_top_bar.setAccessible(true);
        } catch (Exception e) {
            Ln.e(e);
        }
        mCityPickerView.setPicker(provinceList, cityList);
        mCityPickerView.show();
    }

    private void requestBankSubBranchPicker() {
        // Sends provinceId, cityId and code together; the city picker's finish button sets the
        // first two just before this call, and the click guard ensures code is set.
        showProgressDialog();
        RequestExcutor.execute(getActivity(),
                new FindBankSubbranchsRequest(provinceId, cityId, code),
                new HxJsonCallBack<List<OrderBankSubBranch>>(getActivity()) {

                    @Override
                    public void onFail(Throwable throwable) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<OrderBankSubBranch>> response) {
                        if (isFinish()) {
                            return;
                        }
                        closeProgressDialog();
                        bankSubbranchDataList = response.data;
                        // No branches exist for this area: a toast is shown and the city picker
                        // remains open so another area can be chosen.
                        if (ListUtils.isEmpty(bankSubbranchDataList)) {
                            showNotifyToast("该地区没有分行");
                            return;
                        }
                        bankSubbranchList = new ArrayList<>();
                        for (OrderBankSubBranch bankType : bankSubbranchDataList) {
                            bankSubbranchList.add(bankType.getName());
                        }
                        // 过滤掉bankname
                        filtrateBankName();
                        showBankSubbranchPicker();
                    }
                });
    }

    //  如果 开户银行名称包含 银行名称 进行过滤
    private void filtrateBankName() {
        // Shortens each display name by removing the bank name and the suffix 股份有限公司; with bank
        // ABC, for example, ABC股份有限公司Y支行 becomes Y支行. Names equal to the bank name, alone or with
        // that suffix, are left whole because stripping would leave them empty.
        if (!ListUtils.isEmpty(bankSubbranchList)) {
            String bankName = tvChooseBank.getText().toString();
            // A manual index is kept because the for-each gives none; set() replaces an element
            // without changing the list's size, so iteration continues over the remaining entries.
            int i = 0;
            for (String bankSubbranchName : bankSubbranchList) {
                if (bankSubbranchName.equals(bankName)
                        || bankSubbranchName.equals(bankName + "股份有限公司")) {
                    i++;
                    continue;
                }

                String replace = bankSubbranchName.replace(bankName, "");
                String replace1 = replace.replace("股份有限公司", "");
                bankSubbranchList.set(i, replace1);
                i++;
            }
        }
    }
    private void showBankSubbranchPicker() {
        mOpenBankPickerView = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // bankSubbranchDataList keeps the full names, so the stripping from
                        // filtrateBankName is repeated here to write the same short text the user
                        // saw.
                        OrderBankSubBranch orderBankSubBranch = ListUtils.get(bankSubbranchDataList, options1);
                        if (orderBankSubBranch == null) {
                            return;
                        }
                        bankId = orderBankSubBranch.getId();
                        String text = orderBankSubBranch.getName();
                        String bankName = tvChooseBank.getText().toString();
                        if (text.equals(bankName)||
                                text.equals(bankName+"股份有限公司")) {
                            // edOpenBankCheck records exactly what was written, so the submit
                            // handler can tell whether the user edited the field afterwards.
                            edOpenBankCheck = text;
                            edOpenBankName.setTextMore(text);
                        } else {
                            String replace = text.replace(tvChooseBank.getText().toString(), "");
                            String replace2 = replace.replace("股份有限公司", "");

                            edOpenBankCheck = replace2;
                            edOpenBankName.setTextMore(replace2);
                        }

                    }
                })
                .setLayoutRes(R.layout.include_order_custom_options,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v) {

                                final TextView tv_finish =
                                        (TextView) v.findViewById(R.id.tv_finish);
                                final TextView tv_cancel =
                                        (TextView) v.findViewById(R.id.tv_cancel);
                                tv_finish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Finishing applies the selection, then closes both this
                                        // picker and the city picker left open beneath it; cancel
                                        // closes only this one, which returns the user to the city
                                        // picker.
                                        mOpenBankPickerView.returnData();
                                        mOpenBankPickerView.dismiss();
                                        mCityPickerView.dismiss();
                                    }
                                });
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOpenBankPickerView.dismiss();
                                    }
                                });

                            }
                        })
                .setTitleText("")
                .setTitleBgColor(getResources().getColor(
                        R.color.list_background_color))
                .setContentTextSize(20)
                .setTitleSize(16)
                .setSubmitColor(getResources().getColor(R.color.text_title_color))
                .setCancelColor(getResources().getColor(R.color.text_title_color))
                .setLineSpacing(2.0F)
                .build();
        try {
            Field f_rv_top_bar = mOpenBankPickerView.getClass().getDeclaredField("rv_top_bar");
            f_rv_top_bar.setAccessible(true);
        } catch (Exception e) {
            Ln.e(e);
        }
        mOpenBankPickerView.setPicker(bankSubbranchList);
        mOpenBankPickerView.show();
    }

    private void confirmAndSubmit() {

        // Builds the bean from what the fields currently show, including any open-bank name typed
        // by hand.
        String bankName = tvChooseBank.getText().toString();
        String openBankName = edOpenBankName.getText().toString();
        String accountName = edBankAccountName.getText().toString();
        String bankCardNo = edBankCardNumber.getText().toString();

        RefundBankBean bankBean = new RefundBankBean();
        bankBean.setAccountName(accountName);
        bankBean.setBankCardNo(bankCardNo);
        bankBean.setBankName(bankName);
        bankBean.setOpenBankName(openBankName);

        // TYPE_SHOW saves nothing remotely: the bean goes back to the caller under the extra key
        // bankInfo with showUpdateBankInfo set.
        if (intType == TYPE_SHOW) {
            bankBean.setShowUpdateBankInfo(true);
            Intent intent = new Intent();
            intent.putExtra("bankInfo", bankBean);
            setResult(RESULT_OK, intent);
            finish();

        } else if (intType == TYPE_UPDATE) {
            // TYPE_UPDATE adds goodsId, narrowed to int, and orderNo, and finishes only on server
            // success; on failure the dialog closes and the form stays open for another try.
            showProgressDialog();
            bankBean.setGoodsId((int) goodsId);
            bankBean.setOrderNo(orderNo);
            RequestExcutor.execute(getActivity(),
                    new RefundUpdateBackInfoRequest(bankBean),
                    new HxJsonCallBack<String>(getActivity()) {
                        @Override
                        public void onFail(Throwable t) {
                            closeProgressDialog();
                        }

                        @Override
                        public void onSuccess(LzyResponse response) {
                            if (isFinish()) {
                                return;
                            }
                            closeProgressDialog();
                            showNotifyToast("修改成功");
                            finish();
                        }
                    });
        }
    }



}
