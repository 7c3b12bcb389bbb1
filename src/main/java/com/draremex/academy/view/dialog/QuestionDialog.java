/*
 * Bottom-anchored dialog where the user types a question, attaches pictures from the gallery or
 * camera, and submits them. Text edits update a counter and switch the send button on or off.
 * Tapping send checks the network, shows mLoadingDialog, then asks the server through checkCanAsk
 * whether asking is allowed. Only an allowed status reaches submit. submit either posts the text
 * with an empty image map, or first uploads the image files and passes the returned names into
 * uploadContent. Request failures end in showFail, and success shows a confirmation whose
 * dismissal closes this dialog and calls mSuccessListener.
 */
package com.draremex.academy.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.base.BaseImageAddAdapter;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.QaServiceStatusVo;
import com.draremex.academy.databean.QuestionVo;
import com.draremex.academy.listener.OnImageAddListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.QAQuestionAddingRequest;
import com.draremex.academy.network.requests.UploadImageQiniuRequest;
import com.draremex.academy.utils.ImageCompressor;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.popwindow.AddPictureDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lzy.imagepicker.ImagePicker;
import com.draremex.academy.R;

public class QuestionDialog extends BaseDialogFragment {
    /**
     * Request codes checked in onActivityResult. The camera path uses the literal 1001 instead,
     * which selectImages passes to takePicture.
     */
    private static final int REQUEST_IMAGE_PICKER = 1;
    private static final int REQUEST_IMAGE_PREVIEW = 2;
    /**
     * Created together with the fragment, so onRequestPermissionsResult forwards results to the
     * same instance that issued the camera permission request.
     */
    private PermissionProcessor permissionProcessor = new PermissionProcessor();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_content_sum)
    TextView tv_content_sum;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private BaseImageAddAdapter mImageAddAdapter;
    private BaseActivity mActivity;
    private LoadingDialog mLoadingDialog;
    private Handler handler;

    /**
     * Initial item list handed to mImageAddAdapter when it is built in initView.
     */
    private ArrayList<ImageItem> mImageItems = new ArrayList<ImageItem>();

    /**
     * Maximum number of attachments. It is passed to the adapter and also used in selectImages to
     * compute the picker's remaining select limit.
     */
    private int mImageCount=3;
    /**
     * The three ids below are set by setParameter and sent with the question in uploadContent.
     * They stay 0 if setParameter is never called.
     */
    private int mOutlineId;
    private int mQuestionSourceId;
    private int mQuestionSourceType;
    /**
     * Snapshot of the text taken when send is tapped. The later upload callbacks use this value,
     * not the live EditText.
     */
    private String mQuestionContent;
    private SendOnSuccessListener mSuccessListener;

    @Override
    protected int getLayoutId() {
        return com.draremex.academy.R.layout.activity_question_dialog;
    }

    @Override
    protected void initView() {
        setCancelable(true);
        // Setup runs only while mImageAddAdapter is still null, so the loading dialog, adapter and
        // listeners are created once per fragment instance.
        if (mImageAddAdapter == null) {
            mActivity = (BaseActivity) getActivity();
            mLoadingDialog = new LoadingDialog.Builder(mActivity).setBgTransparent(false).create();
            mImageAddAdapter = new BaseImageAddAdapter(mActivity, mImageItems, mImageCount, com.draremex.academy.R.layout.item_image_picker_01);
            mImageAddAdapter.setImageResource(com.draremex.academy.R.drawable.btn_add_pic_01);
            mImageAddAdapter.setImageAddListener(new OnImageAddListener() {
                @Override
                public void onImageClick(ImageItem imageItem, int position) {

                }

                @Override
                public void onDelete(List<ImageItem> items) {

                }

                @Override
                public void onAddImage() {
                    // Opening the picker waits for the camera permission check. Only
                    // onPermissionsGranted continues on to selectImages; the other two callbacks
                    // just log.
                    permissionProcessor.checkAndRequestCameraPermission(getActivity(), new PermissionProcessor.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            Ln.d("onPermissionsGranted");
                            selectImages();
                        }

                        @Override
                        public void onPermissionsDenied() {
                            Ln.d("onPermissionsDenied");
                        }

                        @Override
                        public void onPermissionsAllGranted() {
                            Ln.d("onPermissionsAllGranted");
                        }
                    });
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            recyclerView.setAdapter(mImageAddAdapter);

            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text shows a count of 0, sets the first background and disables send.
                    // Any other text shows its length and enables send; for example, "abc" gives
                    // 3.
                    if (TextUtils.isEmpty(s)){
                        tv_content_sum.setText(String.valueOf(0));
                        tv_send.setBackgroundResource(com.draremex.academy.R.drawable.shape_c8c8d3_radius2);
                        tv_send.setEnabled(false);
                    }else{
                        tv_content_sum.setText(String.valueOf(s.length()));
                        tv_send.setBackgroundResource(com.draremex.academy.R.drawable.shape_4285f4_radius2);
                        tv_send.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    protected void initWindow(Window window) {
        // The dialog window spans the full width and sits at the bottom of the screen, with its
        // height following the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is checked as well, so a result with this result code coming from
        // another request is ignored.
        if (resultCode == 1004) {//图片选择回调
            if (data != null && requestCode == REQUEST_IMAGE_PICKER) {
                // Only the paths of the selected items go to the compressor, but the full
                // ImageItem list is what gets added to the adapter.
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (!ListUtils.isEmpty(images)) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        list.add(images.get(i).path);
                    }
                    // Images reach the adapter only after compression reports success, and only
                    // while the fragment is still attached. On failure nothing is added and a
                    // toast is shown.
                    ImageCompressor imageCompressor = new ImageCompressor();
                    imageCompressor.setOnCompressCompleteListener(new ImageCompressor.OnCompressCompleteListener() {
                        @Override
                        public void onSuccess() {
                            if (isAdded()) {
                                mImageAddAdapter.addImageItems(images);
                            }
                        }

                        @Override
                        public void onFailure() {
                            Toast toast = Toast.makeText(getContext(), "图片压缩失败!", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    });
                    imageCompressor.compressBitmap(getActivity(), list, 400);
                }
            }
        } else if (resultCode == 1005) {//图片预览回调
            // Unlike the picker branch, this replaces the adapter's whole list with the items
            // returned by the preview screen instead of appending to it.
            if (data != null && requestCode == REQUEST_IMAGE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                mImageAddAdapter.setImageItems(images);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {//相机回调
            File file = ImagePicker.getInstance().getTakeImageFile();
            if (file != null) {
                final ImageItem imageItem = new ImageItem();
                imageItem.path = file.getAbsolutePath();
                List<String> list = new ArrayList<>();
                list.add(imageItem.path);
                ImageCompressor imageCompressor = new ImageCompressor();
                imageCompressor.setOnCompressCompleteListener(new ImageCompressor.OnCompressCompleteListener() {
                    @Override
                    public void onSuccess() {
                        // After compression succeeds, the picker's shared selection is reset to
                        // just this photo, and the photo is appended to the adapter.
                        ImagePicker.getInstance().clearSelectedImages();
                        ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                        mImageAddAdapter.addImageItem(imageItem);
                    }

                    @Override
                    public void onFailure() {
                        Toast toast = Toast.makeText(getContext(), "图片压缩失败!", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
                imageCompressor.compressBitmap(getActivity(), list, 400);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the pending camera permission check can finish and call its
        // callback.
        if (permissionProcessor != null) {
            permissionProcessor.continueProcessPermission(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionProcessor != null) {
            permissionProcessor.destroy();
        }
        mActivity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (et_content != null) {
            if (handler == null) {
                handler = new Handler();
            }
            // A zero delay still defers focus and the keyboard until after the current main-thread
            // message. SHOW_IMPLICIT requests the soft keyboard without forcing it.
            handler.postDelayed(() -> {
                if (et_content != null) {
                    et_content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }, 0);
        }
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked(View view) {
        // Order of checks: network, then non-empty text, then the loading dialog, then the
        // server-side permission check in checkCanAsk.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            showNetWorkFail();
            return;
        }
        mQuestionContent = et_content.getText().toString();
        if (TextUtils.isEmpty(mQuestionContent)){
            ToastAlone.shortToast("请输入问题描述");
            return;
        }
        // The isShowing check avoids showing the loading dialog twice if send is tapped again
        // while a request is running. checkCanAsk is still called on every tap.
        if (!mLoadingDialog.isShowing()){
            mLoadingDialog.showProgressBar();
            mLoadingDialog.show();
            VdsAgent.showDialog((Dialog) mLoadingDialog);
        }
        checkCanAsk();
    }

    /**
     * Supplies the outline and source ids that uploadContent sends with the question. It should be
     * called before the user can send.
     */
    public void setParameter(int outlineId,int questionSourceId,int questionSourceType){
        this.mOutlineId = outlineId;
        this.mQuestionSourceId = questionSourceId;
        this.mQuestionSourceType = questionSourceType;
    }

    /**
     * Called only after the success confirmation has been dismissed and this dialog has been
     * closed.
     */
    public interface SendOnSuccessListener{
        void onSuccess();
    }

    public void setSuccessListener(SendOnSuccessListener listener){
        this.mSuccessListener=listener;
    }

    /**
     * Shows a child chooser with three options. Each option dismisses the chooser first, then
     * opens the camera, opens the gallery picker, or does nothing.
     */
    private void selectImages() {
        AddPictureDialog addPictureDialog = new AddPictureDialog();
        addPictureDialog.setOnItemClickListener(new AddPictureDialog.OnItemClickListener() {
            @Override
            public void onShotClick() {
                addPictureDialog.dismiss();
                //调用相机
                ImagePicker.getInstance().takePicture(QuestionDialog.this, 1001);
            }

            @Override
            public void onSelectClick() {
                addPictureDialog.dismiss();
                // The select limit is the remaining room. For example, with mImageCount 3 and 1
                // image already attached, the picker allows 2 more.
                int imageCount = mImageAddAdapter.getImageCount();
                //选择图片
                ImagePicker.getInstance().setSelectLimit(mImageCount - imageCount);
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE_PICKER);
            }

            @Override
            public void onCancelClick() {
                addPictureDialog.dismiss();
            }
        });
        addPictureDialog.show(getChildFragmentManager());
    }

    /**
     * Shows the network-failure state, then dismisses it after 1000 ms using a message posted
     * through tv_send's handler.
     */
    private void showNetWorkFail(){
        mLoadingDialog.showNetWorkFail("网络连接失败");
        mLoadingDialog.show();
        VdsAgent.showDialog((Dialog) mLoadingDialog);
        tv_send.getHandler().postDelayed(()->{
            mLoadingDialog.dismiss();
        },1000);
    }

    /**
     * Uses a main-looper Handler, so the 1000 ms dismissal is posted to the main thread whichever
     * thread the network callback calls this from.
     */
    private void showFail(){
        mLoadingDialog.showFail("提问失败");
        mLoadingDialog.show();
        VdsAgent.showDialog((Dialog) mLoadingDialog);
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            mLoadingDialog.dismiss();
        },1000);
    }

    /**
     * Replaces the loading dialog with a single-button confirmation. Dismissing the confirmation
     * closes this dialog and then notifies mSuccessListener, if one is set.
     */
    private void showSuccess(){
        mLoadingDialog.dismiss();
        CommonDialog dialog= CommonDialog.create();
        dialog.setBtnType(CommonDialog.BtnType.SINGLE);
        dialog.setPositiveEnable(true);
        dialog.setPositiveText(getString(R.string.bind_phone_success_dialog_btn));
        dialog.setMessage(getString(R.string.qa_adding_question_submit_succeeded));
        dialog.show(getChildFragmentManager());
        dialog.setOnDismissListener(()->{
            dismiss();
            if (mSuccessListener!=null){
                mSuccessListener.onSuccess();
            }
        });
    }

    /**
     * 拼接stringBuilder
     */
    private String getImagesJson(Map<String, String> imageNamesMap){
        // Builds a flat JSON object by hand from the map in iteration order. For example, {"a.jpg"
        // -> "p/a.jpg"} gives {"a.jpg":"p/a.jpg"}, and an empty map gives {}.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> stringList = new ArrayList<>();
        Set<String> keys = imageNamesMap.keySet();
        for (String key : keys) {
            String value = imageNamesMap.get(key);
            stringList.add("\"" + key + "\":" + "\"" + value + "\"");
        }
        for (int i = 0; i < stringList.size(); i++) {
            stringBuilder.append(stringList.get(i));
            if (i < stringList.size() -1){
                stringBuilder.append(",");
            }
        }
        stringBuilder.insert(0, "{");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * 获取本地图片集合
     */
    private List<ImageItem> getImageData(){
        // Returns null if the adapter has not been created yet; otherwise returns the adapter's
        // current items.
        return mImageAddAdapter == null ? null : mImageAddAdapter.getImageDatas();
    }

    private void uploadImages(List<File> imageFiles){
        // Uploads all files in one request under the "question_exam" tag. A null response, null
        // data or an empty name list each lead to showFail.
        UploadImageQiniuRequest request =
                new UploadImageQiniuRequest(imageFiles,"question_exam");
        RequestExcutor.execute(mActivity, request, new HxJsonCallBack<ImageQiniuResponse>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<ImageQiniuResponse> response) {
                if (response==null){
                    showFail();
                    return;
                }

                ImageQiniuResponse data = response.data;
                if (data==null){
                    showFail();
                    return;
                }

                List<String> imageList = data.getImageList();
                if (ListUtils.isEmpty(imageList)){
                    showFail();
                    return;
                }

                // Each returned name maps to the image prefix plus that name; for example, prefix
                // "p/" and name "a.jpg" give "a.jpg" -> "p/a.jpg". LinkedHashMap keeps the
                // returned order, and a repeated name ends up as one entry.
                Map<String,String> imagesNamesMap = new LinkedHashMap<>();
                for (String image : imageList) {
                    imagesNamesMap.put(image, String.format("%s%s", data.getImagePre(), image));
                }
                uploadContent(mQuestionContent, getImagesJson(imagesNamesMap));
            }

            @Override
            public void onFail(Throwable throwable) {
                showFail();
            }
        });
    }

    private void uploadContent(String questionContent, String imagesJson) {
        // Any successful callback shows success; the QuestionVo in the response is not inspected.
        QAQuestionAddingRequest qaQuestionAddingRequest=new QAQuestionAddingRequest(1,0, mQuestionSourceId, mQuestionSourceType,
                null,questionContent,imagesJson,mOutlineId);
        RequestExcutor.execute(mActivity, qaQuestionAddingRequest, new HxJsonCallBack<QuestionVo>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<QuestionVo> response) {
                showSuccess();
            }

            @Override
            public void onFail(Throwable throwable) {
                showFail();
            }
        });
    }

    private void submit(){
        List<ImageItem> imageData = getImageData();
        // With no attachments, the question is sent at once with "{}" as the image JSON, skipping
        // the upload step.
        if (ListUtils.isEmpty(imageData)) {
            Map<String,String> imagesNamesMap = new LinkedHashMap<>();
            uploadContent(mQuestionContent, getImagesJson(imagesNamesMap));
        } else {
            List<File> imageFiles = new ArrayList<>();
            for (ImageItem imageData1 : imageData) {
                // Files are built from the items' local paths, in adapter order.
                imageFiles.add(new File(imageData1.path));
            }
            uploadImages(imageFiles);
        }
    }

    private void checkCanAsk(){
        // Asks the server whether the user may ask now. Type 0 keeps the loading dialog up and
        // calls submit. Types 1 to 3 dismiss it and show a single-button message, and type 3 fills
        // in getMaxServiceTimes.
        DataProvider.qaStatus(mActivity, new DataProvider.OnRespondListener<QaServiceStatusVo>() {
            @Override
            public void onSuccess(QaServiceStatusVo data) {
                if (data != null){
                    CommonDialog dialog = CommonDialog.create();
                    switch (data.getType()){
                        case 0:
                            //正常提问
                            submit();
                            break;
                        case 1:
                            //未缴费
                            mLoadingDialog.dismiss();
                            dialog.setMessage(getString(R.string.qa_answer_ask_not_paid))
                                    .setBtnType(CommonDialog.BtnType.SINGLE)
                                    .show(getChildFragmentManager());
                            break;
                        case 2:
                            mLoadingDialog.dismiss();
                            dialog.setMessage(getString(R.string.qa_answer_ask_no_service))
                                    .setBtnType(CommonDialog.BtnType.SINGLE)
                                    .show(getChildFragmentManager());
                            break;
                        case 3:
                            mLoadingDialog.dismiss();
                            dialog.setMessage(String.format(getString(R.string.qa_answer_ask_no_service_count), data.getMaxServiceTimes()))
                                    .setBtnType(CommonDialog.BtnType.SINGLE)
                                    .show(getChildFragmentManager());
                            break;
                    }
                }else {
                    // A null status counts as a failure, the same as onFail.
                    showFail();
                }
            }

            @Override
            protected void onFail(String message) {
                showFail();
            }
        });
    }
}
