/*
 * Shows the images of a question from a list of URLs, one ImageView per item, held by a plain
 * ViewHolder. setData sizes each view before loading it. A lone image is sized from its decoded
 * bitmap, while several images all use a fixed square. The size chosen for a lone image, or for
 * its failed load, is reported through OnImageParamListener so a caller can lay out around it.
 * Tapping any image opens the image viewer on the whole list at that position.
 */
package com.draremex.academy.question;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseCommonAdapter;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.listener.OnImageParamListener;

import java.util.List;

import com.draremex.academy.R;

public class VodQAImageAdapter extends BaseCommonAdapter<String, VodQAImageAdapter.ViewHolder> {
    private BaseAppActivity context;
    /**
     * Side of the square used for each image when there is more than one.
     */
    private int mHeight;
    private OnImageParamListener mImageParamListener;
    /**
     * Length of the longer side of a lone image once it is scaled.
     */
    private int mImageMaxWidth;
    /**
     * Side of the square shown when a lone image fails to load.
     */
    private int mWidth;
    private List<String> urlList;

    public VodQAImageAdapter(List<String> list, BaseAppActivity mActivity, int width, int height, int maxWidth) {
        super(mActivity, (List) list, R.layout.item_vod_qa_image);
        this.urlList = list;
        this.context = mActivity;
        this.mWidth = width;
        this.mHeight = height;
        this.mImageMaxWidth = maxWidth;
    }

    public void setImageParamListener(OnImageParamListener listener) {
        this.mImageParamListener = listener;
    }

    @Override
    protected ViewHolder initViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void setData(final ViewHolder vh, final int position) {
        String data = getItem(position);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.imvImage.getLayoutParams();
        ImageLoader.clear(this.mActivity, vh.imvImage);
        if (getCount() == 1) {
            // a single image is scaled to fit the max width while keeping its aspect ratio
            ImageLoader.loadAsBitmap(this.mActivity, data, R.drawable.image_place_new, new ImageLoader.BitmapListener() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    if (resource != null) {
                        // wh is width over height. With max 600, an 800x400 bitmap gives wh 2.0
                        // and a size of 600x300; a 300x600 bitmap gives wh 0.5, so height 600 and
                        // width 300.
                        double wh = (double) resource.getWidth() / resource.getHeight();
                        if (wh >= 1.0d) {
                            params.width = VodQAImageAdapter.this.mImageMaxWidth;
                            params.height = (int) (VodQAImageAdapter.this.mImageMaxWidth / wh);
                        } else {
                            params.height = VodQAImageAdapter.this.mImageMaxWidth;
                            params.width = (int) (VodQAImageAdapter.this.mImageMaxWidth * wh);
                        }
                        // params is the view's own layout-params object, captured by this
                        // callback, so the size is applied here once the bitmap is known.
                        vh.imvImage.setLayoutParams(params);
                        vh.imvImage.setImageBitmap(resource);
                        if (VodQAImageAdapter.this.mImageParamListener != null) {
                            VodQAImageAdapter.this.mImageParamListener.onImageParam(params.width, params.height);
                        }
                    }
                }
            }, new ImageLoader.BitmapErrorListener() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failed load falls back to a square of mWidth on each side and reports that
                    // size.
                    params.width = VodQAImageAdapter.this.mWidth;
                    params.height = VodQAImageAdapter.this.mWidth;
                    vh.imvImage.setLayoutParams(params);
                    vh.imvImage.setImageDrawable(errorDrawable);
                    if (VodQAImageAdapter.this.mImageParamListener != null) {
                        VodQAImageAdapter.this.mImageParamListener.onImageParam(VodQAImageAdapter.this.mWidth, VodQAImageAdapter.this.mWidth);
                    }
                }
            });
        } else {
            // Several images are always square, mHeight on each side, whatever their real shape.
            params.width = this.mHeight;
            params.height = this.mHeight;
            vh.imvImage.setLayoutParams(params);
            ImageLoader.load(this.mActivity, data, vh.imvImage, R.drawable.image_place_new);
        }
        vh.imvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // position is captured from this bind, and the viewer receives the whole adapter
                // list, not just this URL.
                VodQAImageAdapter.this.startImageView(position);
            }
        });
    }

    /**
     * A plain holder object built by initViewHolder from a row view; ButterKnife fills imvImage in
     * the constructor.
     */
    static class ViewHolder {
        @BindView(2131493251)
        ImageView imvImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void startImageView(int position) {
        CommonStart.toImage2Activity(this.mActivity, this.mList, position);
    }
}
