/*
 * Collects a customer's contact, identity and exam details for an order application and sends them
 * as one request. initDatas reads the order ids and an optional refund record from the launching
 * intent; that record decides between a refund request (refund type 0) and an ordinary apply
 * request, and supplies the exam area. Taps open child screens for ID-card images, score
 * screenshots and subject choice, and their results come back through onActivityResult, which
 * fills the comma-joined strings sent later. A SubmitEditInfoEvent on EventBus starts check(), a
 * confirm dialog and then submitApply, so registration in beforeInit must stay paired with
 * unregistration in onDestroy. Subject lists are fetched lazily, and categories JUDICIARY and
 * PRACTITIONER use a different request and item type from all others.
 */
package com.draremex.academy.order.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseFragment;
import com.draremex.academy.base.BaseImageAddFragment;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.ExamAreaVo;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderApplyLessonVo;
import com.draremex.academy.databean.OrderApplyRequestData;
import com.draremex.academy.databean.OrderRefundApplyVo;
import com.draremex.academy.databean.SubjectUnit;
import com.draremex.academy.databean.SubjectUnitSpecial;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.event.SubmitEditInfoEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.BaseRequest;
import com.draremex.academy.network.requests.GetSubjectUnitListByCategoryIdRequest;
import com.draremex.academy.network.requests.OrderApplyGoodsSubjectRequest;
import com.draremex.academy.network.requests.OrderApplyRefundRequest;
import com.draremex.academy.network.requests.OrderApplyRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.RestudyRequestItem;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomScrollView;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;

/**
 * description : 手动填写普通订单
 */

public class OrderEditUserInfoFragment extends BaseFragment {

    @BindView(R.id.rri_customer_name)
    RestudyRequestItem rriCustomerName;
    @BindView(R.id.rri_phone_number)
    RestudyRequestItem rriPhoneNumber;
    @BindView(R.id.rri_id_card_number)
    RestudyRequestItem rriIdCardNumber;
    @BindView(R.id.id_card_photo)
    RestudyRequestItem idCardPhoto;

    @BindView(R.id.rri_exam_area)
    RestudyRequestItem rriExamArea;
    @BindView(R.id.rri_exam_id)
    RestudyRequestItem rriExamId;
    /**
     * Not bound by ButterKnife; initViews looks it up in the host activity, so the activity layout
     * must contain R.id.scroll_view.
     */
    CustomScrollView scrollView;
    /**
     * Province and city ids are copied from the refund record's exam area; without one they stay 0
     * and are still sent.
     */
    private long examProvince;
    private long examCity;
    @BindView(R.id.rri_subjects)
    RestudyRequestItem rriSubjects;
    @BindView(R.id.rri_score_screen)
    RestudyRequestItem rriScoreScreen;

    @BindView(R.id.tv_join_exam)
    TextView tvJoinExam;
    @BindView(R.id.tv_no_join_exam)
    TextView tvNoJoinExam;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rv_more)
    RecyclerView rvMore;


    /**
     * Full lesson list offered in the picker; built once from the subject units, then replaced by
     * the list the picker returns, so earlier selections are shown again on the next visit.
     */
    private List<OrderApplyLessonVo> orderApplyLessonVos;
    /**
     * Selected lessons in picker order; row i of rvMore belongs to element i, which check() relies
     * on to pair each typed score with its lesson.
     */
    private List<OrderApplyLessonVo> orderApplyLessonVoSelects;

    private boolean isJoinExam;//是否参加考试
    private String contactName;  //客户姓名

    private String contactMobile;  //客户手机号码

    private String idCard;  //身份证

    private String idCardPictures;  //身份证正反面


    private String admissionCard;  //准考证号

    private String applySubject;  //申请科目

    private long customerId;  //顾客id

    private long goodsId;  //商品id

    /**
     * Set in initDatas to 0 for a refund and 1 otherwise.
     */
    private int applyType;  //申请类型

    private String applyReason;  //申请原因

    private String subjectScores;  //科目及对应成绩

    private String examScorePictures;  // 成绩及成绩截图


    /**
     * Null means "not fetched yet"; the rri_subjects click uses that to decide between loading and
     * opening the picker.
     */
    private List<SubjectUnit> subjectUnits;
    /**
     * Used in place of subjectUnits when categoryId is JUDICIARY or PRACTITIONER.
     */
    private List<SubjectUnitSpecial> subjectUnitSpecials;

    private int categoryId;
    private String orderNo;
    private long orderGoodsId;

    private OrderRefundApplyVo orderRefundApplyVo;
    private boolean mIsRefund;
    /**
     * Becomes true only when the refund record carries an exam area, since the area row has no
     * picker here; check() rejects the join-exam path while it is false.
     */
    private boolean isAreaSelected = false;
    private List<OrderApplyVo> mList;
    private final int JUDICIARY = 5;
    private final int PRACTITIONER = 100407;
    /**
     * Comma-joined ids of the chosen lessons; only the refund request sends it, in place of the
     * names in applySubject.
     */
    private String applySubjectId;
    /**
     * Kept so reopening the image screen hands back the images already picked.
     */
    private ImageQiniuResponse mIdCardImages;
    private ImageQiniuResponse mScoreImages;


    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_edit_info_layout, null);

    }

    @Override
    protected void beforeInit() {
        super.beforeInit();

        // Registration is needed for submit(SubmitEditInfoEvent) to receive events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.scrollView = (CustomScrollView) (getContext() == null ? getActivity() : getActivity()).findViewById(R.id.scroll_view);
        // Exam details stay hidden until the customer taps "join exam".
        llMore.setVisibility(View.GONE);

        // Runs after the views are bound, since it configures the bound items.
        initLimit();

    }

    @Override
    protected void initDatas() {
        Intent intent = getActivity().getIntent();
        // The customer id comes from the session, not from the intent.
        customerId = mSharedSession.getUid();
        Ln.e("beforeInit customerId = " + customerId);
        // Each of the three numeric extras falls back to -1 when the intent does not carry it.
        goodsId = intent.getLongExtra("GOODS_ID", -1);
        categoryId = intent.getIntExtra("CATEGORY_ID", -1);
        orderGoodsId = intent.getLongExtra("ORDER_GOODS_ID", -1);
        orderNo = intent.getStringExtra("ORDER_NO");
        applyReason = "";
        orderRefundApplyVo = (OrderRefundApplyVo) intent.getSerializableExtra("ORDER_REFUND_APPLY_VO");

        if (orderRefundApplyVo != null) {
            // Refund type 0 selects the refund path; with no refund record mIsRefund stays false
            // and applyType becomes 1.
            mIsRefund = orderRefundApplyVo.getRefundApplyType() == 0;
            ExamAreaVo examAreaVo = orderRefundApplyVo.getExamAreaVo();
            if (examAreaVo != null) {
                examProvince = examAreaVo.getCustomerExamProvinceId();
                examCity = examAreaVo.getCustomerExamCityId();
                // Province and city names are joined with no separator, e.g. "A" and "B" give
                // "AB".
                rriExamArea.getTextView().setText(String.format("%s%s", examAreaVo.getCustomerExamProvinceName(), examAreaVo.getCustomerExamCityName()));
                isAreaSelected = true;
            }

        }
        // The arrow is hidden because the area cannot be changed on this screen.
        rriExamArea.getIvArrow().setVisibility(View.GONE);
        if (mIsRefund) {//退款
            applyType = 0;
        } else {
            applyType = 1;
        }
        // Backing list for the score rows shown in rvMore.
        mList = new ArrayList<>();

    }

    private void initLimit() {
        // The phone is prefilled from the session; the length filters cap input at 11, 18 and 20
        // characters, while the real format checks happen in check().
        idCardPhoto.setBottomLineVisi(View.GONE);
        //1.限制手机号码
        rriPhoneNumber.getEditText().setText(SharedSession.getInstance().getPhone());
        rriPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        rriPhoneNumber.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Width is in pixels, and a single line keeps long names on one row.
        rriCustomerName.getEditText().setWidth(400);
        rriCustomerName.getEditText().setLines(1);
        rriIdCardNumber.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        rriExamId.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @OnClick({R.id.id_card_photo, R.id.tv_join_exam, R.id.tv_no_join_exam, R.id.rri_exam_area, R.id.rri_subjects,
            R.id.rri_score_screen})
    public void onViewClicked(View view) {
        Intent intent = null;


        int id = view.getId();
        if (id == R.id.tv_join_exam) {
            isJoinExam = true;
            tvJoinExam.setSelected(true);
            tvNoJoinExam.setSelected(false);
            llMore.setVisibility(View.VISIBLE);
            // Shown only on the join path; the no-join branch hides the section again.
            scrollBy();

        } else if (id == R.id.tv_no_join_exam) {
            isJoinExam = false;
            tvJoinExam.setSelected(false);
            tvNoJoinExam.setSelected(true);
            llMore.setVisibility(View.GONE);

        } else if (id == R.id.id_card_photo) {
            intent = new Intent(getActivity(), OrderApplyIDCardAddActivity.class);
            intent.putExtra("IMAGE_URLS", mIdCardImages);
            // Started on the host activity, so the result arrives in this fragment's
            // onActivityResult only if the activity passes it on.
            getActivity().startActivityForResult(intent, BaseImageAddFragment.REQUEST_CODE_IDCARD);
        } else if (id == R.id.rri_exam_area) {
            // the exam area is taken from the refund apply data and cannot be changed here
        } else if (id == R.id.rri_subjects) {
            // The first tap fetches the subject list, and getOrderSubjectVo opens the picker once
            // it loads; later taps reuse the cached list.
            if (categoryId == JUDICIARY || categoryId == PRACTITIONER) {
                if (subjectUnitSpecials == null) {
                    getOrderSubjectVo();
                } else {
                    toOrderApplyLessonActivity();
                }
            } else {
                if (subjectUnits == null) {
                    getOrderSubjectVo();
                } else {
                    toOrderApplyLessonActivity();
                }
            }
        } else if (id == R.id.rri_score_screen) {
            intent = new Intent(mActivity, OrderApplyImageAddActivity.class);
            intent.putExtra("IMAGE_URLS", mScoreImages);
            mActivity.startActivityForResult(intent, BaseImageAddFragment.REQUEST_CODE_IMAGE_ADD);

        }


    }

    private void scrollBy() {
        // Posting defers the scroll until after the newly shown section is laid out; it scrolls
        // five row heights, e.g. a 120 px ID-card row gives 600 px, and skips the scroll if the
        // activity has finished.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinish()) {
                    scrollView.scrollBy(0, idCardPhoto.getHeight() * 5);
                }
            }
        });
    }

    /**
     * Nothing is sent unless every field passes; the dialog warns that details cannot be changed
     * later, and cancelling leaves the form as it was.
     */
    private void submit() {
        if (check()) {
            CommonDialog.create()
                    .setMessage("提交申请后，信息将无法更改")
                    .setOnBtnClickListener(new OnBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            submitApply();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    })
                    .show(mActivity.getSupportFragmentManager());
        }

    }

    /**
     * Gets the score EditText of row index through its view holder; getChildAt counts attached
     * child views, and child i is taken as row i.
     */
    private EditText getEditText(int index) {
        View childAt = rvMore.getChildAt(index);

        OrderApplyAdapter.ViewHolder childViewHolder = (OrderApplyAdapter.ViewHolder) rvMore.getChildViewHolder(childAt);
        EditText textEdit = childViewHolder.textEdit;
        return textEdit;
    }

    /**
     * Validates the fields in screen order and stops at the first failure with a toast; each value
     * that passes is stored in the field that submitApply later sends.
     */
    private boolean check() {

        contactName = rriCustomerName.getEditText().getText().toString();
        if (StringUtils.isBlank(contactName)) {
            showNotifyToast("请输入正确的姓名");
            return false;
        }
        contactMobile = rriPhoneNumber.getEditText().getText().toString();
        if (!StringUtils.checkPhone(contactMobile)) {
            showNotifyToast("请输入正确的手机号");
            return false;
        }
        String idCardNumber = rriIdCardNumber.getEditText().getText().toString();
        if (!StringUtils.checkIdCard(idCardNumber)) {
            showNotifyToast("请输入正确的身份证号");
            return false;
        }
        idCard = idCardNumber;
        // idCardPictures is filled only by the ID-card result in onActivityResult.
        if (StringUtils.isBlank(idCardPictures)) {
            showNotifyToast("请上传身份证正反面");
            return false;
        }
        // Neither option selected means the customer has not answered yet.
        if (!tvJoinExam.isSelected() && !tvNoJoinExam.isSelected()) {
            showNotifyToast("请选择是否参加考试");
            return false;
        }

        if (isJoinExam) {
            if (!isAreaSelected) {
                showNotifyToast("请选择考试地区");
                return false;
            }

            admissionCard = rriExamId.getEditText().getText().toString();
            if (!StringUtils.checkExamId(admissionCard)) {
                showNotifyToast("请输入正确的准考证号");
                return false;
            }
            // Builds "id-score" pairs joined by commas: lessons matching units 3 and 7 with scores
            // 80 and 95 give ",3-80,7-95", cut to "3-80,7-95"; each score must be 0 to 10000
            // inclusive.
            if (ListUtils.isNotEmpty(orderApplyLessonVoSelects)) {
                subjectScores = "";
                for (int i = 0; i < orderApplyLessonVoSelects.size(); i++) {
                    String text = getEditText(i).getText().toString();
                    if (StringUtils.isBlank(text)) {
                        showNotifyToast("请输入正确的分数");
                        return false;
                    }
                    if (Integer.parseInt(text) > 10000 || Integer.parseInt(text) < 0) {
                        showNotifyToast("请输入正确的分数");
                        return false;
                    }
                    // Lessons are matched to units by name, so a name shared by several units adds
                    // a pair for each of them, and a name with no match adds none.
                    if (categoryId == JUDICIARY || categoryId == PRACTITIONER) {
                        for (SubjectUnitSpecial subjectUnitSpecial : subjectUnitSpecials) {
                            String name = subjectUnitSpecial.getSubjectUnitName();
                            String lessonName = orderApplyLessonVoSelects.get(i).getLessonName();
                            if (name.equals(lessonName)) {
                                subjectScores += "," + subjectUnitSpecial.getId() + "-" + text;
                            }
                        }

                    } else {
                        for (SubjectUnit subjectUnit : subjectUnits) {
                            String name = subjectUnit.getSubjectShortName();
                            String lessonName = orderApplyLessonVoSelects.get(i).getLessonName();
                            if (name.equals(lessonName)) {
                                subjectScores += "," + subjectUnit.getId() + "-" + text;
                            }
                        }
                    }
                }
                subjectScores = subjectScores.substring(1);
            } else {
                showNotifyToast("请选择申请科目");
                return false;
            }
            if (StringUtils.isBlank(examScorePictures)) {
                showNotifyToast("请上传成绩截图");
                return false;
            }
        } else {
            // exam related data is not sent when the customer did not take the exam
            admissionCard = null;
            applySubject = null;
            applySubjectId = null;
            subjectScores = null;
            examScorePictures = null;
        }

        return true;
    }

    /**
     * One row per selected lesson, labelled with the lesson name plus "成绩"; a null list keeps the
     * previous rows, and a new adapter is set on every call.
     */
    private void showLessonChoosed(List<OrderApplyLessonVo> orderApplyLessonVoSelects) {

        if (orderApplyLessonVoSelects != null) {
            mList.clear();
            for (OrderApplyLessonVo orderApplyLessonVoSelect : orderApplyLessonVoSelects) {
                mList.add(new OrderApplyVo(orderApplyLessonVoSelect.getLessonName() + "成绩", "请输入", true));
            }

        }
        // Vertical scrolling is turned off so the outer scroll view does all the scrolling.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMore.setLayoutManager(linearLayoutManager);
        OrderApplyAdapter orderApplyAdapter = new OrderApplyAdapter(mActivity, mList, R.layout.item_order_restudy_edit);

        rvMore.setAdapter(orderApplyAdapter);
    }

    /**
     * Collects the fields stored by check() and the lesson result; a refund swaps the subject
     * names for their ids and uses the refund request.
     */
    private void submitApply() {
        showProgressDialog();
        OrderApplyRequestData orderApplyRequestData = new OrderApplyRequestData(customerId, goodsId, applyType, isJoinExam, examProvince, examCity, examScorePictures, orderNo, contactName,
                contactMobile, idCard, idCardPictures, admissionCard, applySubject, applyReason, subjectScores);
        orderApplyRequestData.setGoodsOrderId(orderGoodsId);
        BaseRequest baseRequest = null;
        if (mIsRefund) {
            orderApplyRequestData.setApplySubject(applySubjectId);
            baseRequest = new OrderApplyRefundRequest(orderApplyRequestData);
        } else {
            baseRequest = new OrderApplyRequest(orderApplyRequestData);
        }
        RequestExcutor.execute(mActivity, baseRequest, new HxJsonCallBack<String>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<String> response) {
                closeProgressDialog();

                // Posted before this screen closes so order lists elsewhere can refresh.
                EventBus.getDefault().post(new RefreshOrderEvent());
                // Only a refund opens the audit-status screen; both paths then finish the host
                // activity.
                if (mIsRefund) {//退款
                    Intent intent = new Intent(mActivity, OrderRefundAuditStatusActivity.class);
                    intent.putExtra("GOODS_ID", goodsId);
                    intent.putExtra("ORDER_APPLY_IS_REFUND", true);
                    mActivity.startActivity(intent);
                }
                mActivity.finish();


            }

            @Override
            public void onFail(Throwable t) {
                // A failed send only closes the progress dialog, leaving the form filled for
                // another try.
                closeProgressDialog();
            }
        });

    }

    /**
     * Loads the subject units for this goods, or the category's special units for JUDICIARY and
     * PRACTITIONER, then opens the picker; the goods request is built on both paths but sent only
     * in the else branch.
     */
    private void getOrderSubjectVo() {
        showProgressDialog();
        OrderApplyGoodsSubjectRequest orderApplyGoodsSubjectRequest = new OrderApplyGoodsSubjectRequest(goodsId);
        if (categoryId == JUDICIARY || categoryId == PRACTITIONER) {
            GetSubjectUnitListByCategoryIdRequest getSubjectUnitListByCategoryIdRequest = new GetSubjectUnitListByCategoryIdRequest(categoryId);
            RequestExcutor.execute(mActivity, getSubjectUnitListByCategoryIdRequest, new HxJsonCallBack<List<SubjectUnitSpecial>>(mActivity) {
                @Override
                public void onSuccess(LzyResponse<List<SubjectUnitSpecial>> response) {
                    closeProgressDialog();
                    // Data that arrives after the activity has finished is dropped and the picker
                    // is not opened.
                    if (!mActivity.isFinish()) {
                        subjectUnitSpecials = response.data;
                        toOrderApplyLessonActivity();
                    }
                }

                @Override
                public void onFail(Throwable t) {
                    closeProgressDialog();
                    showNotifyToast("请求科目信息失败");

                }
            });

        } else {
            RequestExcutor.execute(mActivity, orderApplyGoodsSubjectRequest, new HxJsonCallBack<List<SubjectUnit>>(mActivity) {
                @Override
                public void onSuccess(LzyResponse<List<SubjectUnit>> response) {
                    closeProgressDialog();
                    if (!mActivity.isFinish()) {
                        subjectUnits = response.data;
                        toOrderApplyLessonActivity();
                    }
                }

                @Override
                public void onFail(Throwable t) {
                    closeProgressDialog();
                    // On failure the cached list stays null, so the next tap tries again.
                    showNotifyToast("请求科目信息失败");

                }
            });

        }
    }

    /**
     * Needs the unit list for the current category to be loaded; the lesson list is built from it
     * only when empty, so a list returned earlier with its selections is passed back unchanged.
     */
    private void toOrderApplyLessonActivity() {

        if (ListUtils.isEmpty(orderApplyLessonVos)) {
            orderApplyLessonVos = new ArrayList<>();
            if (categoryId == JUDICIARY || categoryId == PRACTITIONER) {
                for (SubjectUnitSpecial subjectUnit : subjectUnitSpecials) {
                    orderApplyLessonVos.add(new OrderApplyLessonVo(subjectUnit.getSubjectUnitName(), subjectUnit.getId()));
                }

            } else {
                for (SubjectUnit subjectUnit : subjectUnits) {
                    orderApplyLessonVos.add(new OrderApplyLessonVo(subjectUnit.getSubjectShortName(), subjectUnit.getId()));
                }

            }


        }

        Intent intent = new Intent(mActivity, OrderApplyLessonActivity.class);
        // The lesson list is always an ArrayList at this point, which lets it go into the intent
        // as a Serializable extra.
        intent.putExtra("SUBJECTS_ALL_VO", (ArrayList) orderApplyLessonVos);
        mActivity.startActivityForResult(intent, BaseImageAddFragment.REQUEST_CODE_CHOOSE_LESSON);

    }

    /**
     * Handled on the main thread because check() reads views and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submit(SubmitEditInfoEvent submitEditInfoEvent) {
        this.submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, keeping any values picked earlier.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case BaseImageAddFragment.REQUEST_CODE_IDCARD:
                // Image urls are joined with commas, e.g. ["a", "b"] gives "a,b"; an empty list
                // leaves the previous idCardPictures in place.
                mIdCardImages = (ImageQiniuResponse) data.getSerializableExtra("ORDER_APPLY_IDCARD");
                if (mIdCardImages != null) {
                    List<String> imageList = mIdCardImages.getImageList();
                    if (!ListUtils.isEmpty(imageList)) {
                        StringBuilder imageUrls = new StringBuilder();
                        for (int i = 0; i < imageList.size(); i++) {
                            imageUrls.append(imageList.get(i));
                            if (i < imageList.size() - 1) {
                                imageUrls.append(",");
                            }
                        }
                        idCardPictures = imageUrls.toString();
                        if (idCardPictures != null) {
                            idCardPhoto.getTextView().setText("已上传");
                        }
                    }

                }

                break;
            case BaseImageAddFragment.REQUEST_CODE_IMAGE_ADD:
                // Joined the same way as the ID-card images and sent as examScorePictures.
                mScoreImages = (ImageQiniuResponse) data.getSerializableExtra("ORDER_APPLY_EXAM_SCORE");

                if (mScoreImages != null) {
                    List<String> imageList = mScoreImages.getImageList();
                    if (!ListUtils.isEmpty(imageList)) {
                        StringBuilder imageUrls = new StringBuilder();
                        for (int i = 0; i < imageList.size(); i++) {
                            imageUrls.append(imageList.get(i));
                            if (i < imageList.size() - 1) {
                                imageUrls.append(",");
                            }
                        }
                        examScorePictures = imageUrls.toString();
                        if (examScorePictures != null) {
                            rriScoreScreen.getTextView().setText("已上传");
                        }
                    }

                }
                break;
            case BaseImageAddFragment.REQUEST_CODE_CHOOSE_LESSON:
                // The picker returns the whole list with its selected flags, which replaces the
                // cached list.
                orderApplyLessonVos = (ArrayList) data.getSerializableExtra("SUBJECTS_ALL_VO");

                orderApplyLessonVoSelects = new ArrayList<>();
                for (OrderApplyLessonVo orderApplyLessonVo : orderApplyLessonVos) {
                    if (orderApplyLessonVo.isSelected()) {
                        orderApplyLessonVoSelects.add(orderApplyLessonVo);
                    }
                }
                if (ListUtils.isNotEmpty(orderApplyLessonVoSelects)) {
                    // Names and ids are joined in the same order, e.g. lessons X (id 3) and Y (id
                    // 7) give "X,Y" and "3,7".
                    applySubject = "";
                    for (OrderApplyLessonVo orderApplyLessonVoSelect : orderApplyLessonVoSelects) {
                        applySubject += "," + orderApplyLessonVoSelect.getLessonName();
                    }
                    applySubject = applySubject.substring(1);
                    applySubjectId = "";
                    for (OrderApplyLessonVo orderApplyLessonVoSelect : orderApplyLessonVoSelects) {
                        applySubjectId += "," + orderApplyLessonVoSelect.getId();
                    }
                    applySubjectId = applySubjectId.substring(1);
                    rriSubjects.getTextView().setText("已选择");
                } else {
                    // No selection clears the label and shows the hint again.
                    rriSubjects.getTextView().setText("");
                    rriSubjects.getTextView().setHint("请选择");
                }
                // Score rows are rebuilt to match the new selection.
                showLessonChoosed(orderApplyLessonVoSelects);


                break;
            default:
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in beforeInit so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
