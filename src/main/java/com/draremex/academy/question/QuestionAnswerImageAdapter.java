/*
 * Fills image rows from a list of URL strings, and sizes each ImageView by how many URLs there
 * are. A single image is loaded as a bitmap and scaled so that its longer side is mImageMaxWidth,
 * keeping its aspect ratio. Several images are each shown as a square with side mHeight. The size
 * of a single image is passed to the optional OnImageParamListener. Tapping any image opens an
 * image viewer at that position, with the whole list.
 */
package com.draremex.academy.question;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseCommonAdapter;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.listener.OnImageParamListener;

import java.util.List;

import com.draremex.academy.R;

public class QuestionAnswerImageAdapter extends BaseCommonAdapter<String, QuestionAnswerImageAdapter.ViewHolder> {

    /**
     * Side of the square used by the second callback of loadAsBitmap when there is a single image.
     */
    private int mWidth;
    /**
     * Side of each square when the list holds more than one image.
     */
    private int mHeight;
    /**
     * Length given to the longer side of a single image.
     */
    private int mImageMaxWidth;
    private OnImageParamListener mImageParamListener;

    public void setImageParamListener(OnImageParamListener imageParamListener) {
        mImageParamListener = imageParamListener;
    }

    public QuestionAnswerImageAdapter(BaseAppActivity activity,
                                      List<String> data,
                                      int width,
                                      int height,
                                      int imageMaxWidth) {
        super(activity, data, R.layout.item_question_answer_image);
        mWidth = width;
        mHeight = height;
        mImageMaxWidth = imageMaxWidth;
    }

    @Override
    protected ViewHolder initViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void setData(ViewHolder viewHolder, final int position) {
        String url = getItem(position);
        // The cast assumes that the parent of imvImage is a FrameLayout. The callbacks below keep
        // this params object and change it when they run later.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.imvImage.getLayoutParams();
        ImageLoader.clear(mActivity, viewHolder.imvImage);
        if (getCount() == 1) {
            ImageLoader.loadAsBitmap(mActivity, url, R.drawable.image_place_new, bitmap -> {
                if (bitmap != null) {
                    // Example: an 800x400 bitmap gives a ratio of 2.0, so with mImageMaxWidth 600
                    // it becomes 600x300. A 400x800 bitmap gives 0.5 and becomes 300x600.
                    double ratio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
                    if (ratio >= 1) {
                        params.width = mImageMaxWidth;
                        params.height = (int) (mImageMaxWidth / ratio);
                    } else {
                        params.height = mImageMaxWidth;
                        params.width = (int) (mImageMaxWidth * ratio);
                    }
                    viewHolder.imvImage.setLayoutParams(params);
                    viewHolder.imvImage.setImageBitmap(bitmap);
                    if (mImageParamListener != null) {
                        mImageParamListener.onImageParam(params.width, params.height);
                    }
                }
            }, drawable -> {
                // The second callback shows the drawable it receives in an mWidth by mWidth square
                // and reports that size to the listener.
                params.width = mWidth;
                params.height = mWidth;
                viewHolder.imvImage.setLayoutParams(params);
                viewHolder.imvImage.setImageDrawable(drawable);
                if (mImageParamListener != null) {
                    mImageParamListener.onImageParam(mWidth, mWidth);
                }
            });
        } else {
            params.width = mHeight;
            params.height = mHeight;
            viewHolder.imvImage.setLayoutParams(params);
            ImageLoader.load(mActivity, url, viewHolder.imvImage, R.drawable.image_place_new);
        }
        // position is final, so each click opens the viewer at the index of this row.
        viewHolder.imvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageView(position);
            }
        });
    }

    private void startImageView(int position) {
        CommonStart.toImage2Activity(mActivity, mList, position);
    }

    static class ViewHolder {
        @BindView(R.id.imv_image)
        ImageView imvImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
