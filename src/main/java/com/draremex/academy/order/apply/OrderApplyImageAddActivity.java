/*
 * Lets the user assemble score screenshots in a BaseImageAddFragment, uploads any new local images
 * and returns the resulting ImageQiniuResponse under "ORDER_APPLY_EXAM_SCORE". An "IMAGE_URLS"
 * response passed in prefills the fragment and sets mIsAllowModify. OK is enabled whenever the
 * fragment holds at least one image, and the fragment's finish callback refreshes that state. On
 * OK, http paths are kept with the known prefix stripped and local paths are collected for upload.
 * If nothing is local, the kept list is returned at once; otherwise the server response gets the
 * kept URLs added.
 */
package com.draremex.academy.order.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseImageAddFragment;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.listener.OnImageAddFinishListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.UploadImageQiniuRequest;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * 描述：成绩截图上传界面
 *
 */
public class OrderApplyImageAddActivity extends OrderApplyBaseActivity {
    @BindView(2131493178)
    TextView txtOk;
    @BindView(2131493001)
    LinearLayout layoutBottom;
    @BindView(2131493004)
    FrameLayout layoutImage;
    private BaseImageAddFragment mBaseImageAddFragment;

    /**
     * Holds the prefilled URLs for the fragment at first, then is rebuilt on each OK tap with the
     * kept, prefix-stripped URLs.
     */
    private ArrayList<String> mImageUrls;
    private ImageQiniuResponse mQiniuResponse;
    /**
     * Set whenever any response object is passed in, even one whose list is empty.
     */
    private boolean mIsAllowModify;//是否允许修改状态（传入已有图片时为true）
    private boolean mIsHaveModify;//是否修改过（选择新图片）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_image_add);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            mQiniuResponse = (ImageQiniuResponse) intent.getSerializableExtra("IMAGE_URLS");
            if (mQiniuResponse != null) {
                mImageUrls = CommonUtils.getImageUrlList(mQiniuResponse);
                mIsAllowModify = true;
            }
        }

        header.setCenterText("成绩截图");
        initImageFragment();
        checkBtnEnable();
    }

    private void initImageFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mBaseImageAddFragment = BaseImageAddFragment.newInstance(6, mImageUrls);
        transaction.add(R.id.layout_image, mBaseImageAddFragment);
        transaction.show(mBaseImageAddFragment).commitAllowingStateLoss();
        // After each add finishes in the fragment, the OK button is re-evaluated against the
        // fragment's current images.
        mBaseImageAddFragment.setAddFinishListener(new OnImageAddFinishListener() {
            @Override
            public void onImageAddFinish() {
                checkBtnEnable();
            }
        });
    }

    /**
     * Until the fragment exists, the button state is left unchanged.
     */
    private void checkBtnEnable() {
        if (mBaseImageAddFragment != null) {
            boolean flag = !ListUtils.isEmpty(mBaseImageAddFragment.getImageDatas());
            txtOk.setEnabled(flag);
        }
    }

    @OnClick(2131493178)
    public void onViewClicked() {
        if (mBaseImageAddFragment == null) {
            return;
        }

        List<ImageItem> imageItems = mBaseImageAddFragment.getImageDatas();
        if (ListUtils.isEmpty(imageItems)) {
            return;
        }

        // Rebuilt on each tap, so repeated taps do not accumulate URLs. For example, [P/a, local
        // b, P/c] with prefix P gives mImageUrls [a, c] and uploads [b].
        mImageUrls = new ArrayList<>();
        List<File> uploadImages = new ArrayList<>();
        for (ImageItem imageItem : imageItems) {
            if (StringUtils.isHttpUrl(imageItem.path)) {
                // Without a prefilled response there is no prefix to strip, so the full URL is
                // kept.
                if (mQiniuResponse != null) {
                    mImageUrls.add(imageItem.path.replace(mQiniuResponse.getImagePre(), ""));
                } else {
                    mImageUrls.add(imageItem.path);
                }
            } else {
                // Any local path counts as a change.
                mIsHaveModify = true;
                uploadImages.add(new File(imageItem.path));
            }
        }

        uploadImages(uploadImages);
    }

    private void uploadImages(List<File> uploadImages) {
        // With nothing to upload, the response's list is replaced by the kept URLs, so removed
        // images drop out. If no response was passed in, the extra is null.
        if (ListUtils.isEmpty(uploadImages)) {
            if (mQiniuResponse != null) {
                mQiniuResponse.setImageList(mImageUrls);
            }
            Intent intent = new Intent();
            intent.putExtra("ORDER_APPLY_EXAM_SCORE", mQiniuResponse);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        if (mIsAllowModify) {
            if (!mIsHaveModify) {
                finish();
                return;
            }
        }

        // The dialog is closed, and the request's copied files are deleted, in both the success
        // and failure callbacks.
        showProgressDialog();
        final UploadImageQiniuRequest upLoadImgeRequest = new UploadImageQiniuRequest(uploadImages, "examscore");
        RequestExcutor.execute(this, upLoadImgeRequest, new HxJsonCallBack<ImageQiniuResponse>(this) {
            @Override
            public void onSuccess(LzyResponse<ImageQiniuResponse> response) {
                upLoadImgeRequest.delCopFile();
                closeProgressDialog();
                // The server response replaces the prefilled one, and the kept URLs are added to
                // it with addList. A null response.data yields a null extra.
                mQiniuResponse = response.data;
                if (mQiniuResponse != null && ListUtils.isNotEmpty(mImageUrls)) {
                    mQiniuResponse.addList(mImageUrls);
                }

                Intent intent = new Intent();
                intent.putExtra("ORDER_APPLY_EXAM_SCORE", mQiniuResponse);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(Throwable e) {
                upLoadImgeRequest.delCopFile();
                closeProgressDialog();
            }
        });
    }

}
