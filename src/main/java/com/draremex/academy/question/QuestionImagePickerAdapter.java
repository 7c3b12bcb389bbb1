/*
 * Backs a grid of picked images. While it holds fewer images than the maximum, one extra empty
 * ImageItem at the end stands for an add button. setImageData copies the caller's list and decides
 * whether that placeholder is present, while getImageData and getCanAddNumber strip it out or
 * allow for it. Each row holder sizes itself when created, shows either the add drawable or a
 * loaded image with a delete button, and reports taps to the OnItemClickListener, using
 * PICKER_POSITION for the add cell.
 */
package com.draremex.academy.question;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.ExamActivity;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.Ln;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 *  添加图片适配器
 */
public class QuestionImagePickerAdapter extends RecyclerView.Adapter<QuestionImagePickerAdapter.ItemHolder> {

    /**
     * Sent to onItemClick in place of a list index when the add cell is tapped; it cannot clash
     * with a real position.
     */
    public static final int PICKER_POSITION = -1;
    /**
     * datas
     */
    private List<ImageItem> mImageData;
    /**
     * image maxNum
     */
    private int mMaxImgNum;
    /**
     *  context
     */
    private Activity mActivity;
    /**
     *  max width of the image row
     */
    private int mMaxWidth;
    /**
     *  adding img button
     */
    private boolean mAllowAdding;
    /**
     *  if or not item is square
     */
    private boolean mIsSquareItem;

    /**
     * 是否可编辑
     */
    private boolean operatable = true;

    private OnItemClickListener mListener;

    public QuestionImagePickerAdapter(Activity activity, List<ImageItem> imageData, int maxImageNum, boolean isSquareItem) {
        this.mActivity = activity;
        this.mMaxImgNum = maxImageNum;
        this.mIsSquareItem = isSquareItem;
        // Screen width less the left and right content margins, e.g. 1080 - 2*30 = 1020 px.
        // setMaxWidth can replace it, but holders already created keep their size.
        this.mMaxWidth = CommonUtils.getScreenSize(mActivity)[0] - mActivity.getResources().getDimensionPixelSize(R.dimen.qa_item_content_margin_lr) * 2;
        setImageData(imageData);
    }

    public QuestionImagePickerAdapter(Activity activity, List<ImageItem> imageData, int maxImageNum) {
        this(activity, imageData, maxImageNum, false);
    }

    /**
     * imageData must not be null. It is copied, so later changes to the caller's list do not reach
     * the adapter.
     */
    public void setImageData(List<ImageItem> imageData){
        // 如果没有超过最大数，展示添加图片按钮
        this.mImageData = new ArrayList<>(imageData);
        // getItemCount() here still counts only real images. With a maximum of 9, three images
        // give 3 < 9, so a placeholder is added and the grid shows 4 cells; nine images get no
        // placeholder.
        if (getItemCount() < mMaxImgNum) {
            mAllowAdding = true;
            ImageItem item = new ImageItem();
            mImageData.add(item);
        } else {
            mAllowAdding = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 返回不含添加按钮占位的图片数据
     */
    public List<ImageItem>  getImageData(){
        // With the placeholder present, this returns a new list of all but the last entry;
        // otherwise it returns the held list itself, so removing from that list changes the
        // adapter's data.
        return mAllowAdding ? new ArrayList<>(mImageData.subList(0, mImageData.size() - 1)) : mImageData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public QuestionImagePickerAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionImagePickerAdapter.ItemHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return mImageData.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv) ImageView iv;
        @BindView(R.id.delete) ImageView delete;
        private int mClickPosition;
        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ItemHolder.this,itemView);
            int itemWidth = 0;
            // The branch is picked from mAllowAdding as it stands when this holder is created.
            if (mAllowAdding) {
                // Square cells sized from the screen width less four gaps, split over the maximum
                // count, e.g. (1080 - 4*20) / 9 = 111 px.
                itemWidth = (CommonUtils.getScreenSize(mActivity)[0] - mActivity.getResources().getDimensionPixelSize(R.dimen.oe_exams_item_gap) * 2 - mActivity.getResources().getDimensionPixelSize(R.dimen.oe_exams_item_gap) * 2) / mMaxImgNum;
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                itemView.setLayoutParams(layoutParams);
            } else {
                // 根据图片数量，计算每个图片的宽度 : (最大宽度 - 分割线宽度 * (maxImgCount - 1)) / maxImgCount;
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                // e.g. mMaxWidth 1020, spacing 10 and a maximum of 3 give (1020 - 2*10) / 3 = 333
                // px wide; a non-square cell is then 1020 / 3 = 340 px high whatever the count.
                itemWidth = (mMaxWidth - mActivity.getResources().getDimensionPixelOffset(R.dimen.qa_img_grid_spacing) * (mMaxImgNum - 1)) / mMaxImgNum;
                lp.width = itemWidth;

                // 非正方形时高度为最大宽度的三分之一
                if (mIsSquareItem) {
                    lp.height = lp.width;
                } else {
                    lp.height = mMaxWidth / 3;
                }
                itemView.setLayoutParams(lp);
            }
        }

        public void bindItem(int position){
            iv.setOnClickListener(this);
            final ImageItem item = mImageData.get(position);
            // A null entry returns before the image, click position or delete button are updated.
            if (item == null) {
                return;
            }

            // 如果显示加号
            if (mAllowAdding && (position == getItemCount() - 1)) {
                iv.setImageResource(isNightMode() ? R.drawable.btn_add_pic_night : R.drawable.btn_add_pic);
                mClickPosition = PICKER_POSITION;
                delete.setVisibility(View.GONE);
            } else {
                Ln.e("bindItem path = "  + item.path);
                ImageLoader.load(mActivity, item.path, iv);
                mClickPosition = position;
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Removes the item by object from the list without the placeholder.
                        // setImageData then re-adds the placeholder if the count has dropped below
                        // the maximum, so deleting from a full grid brings the add cell back.
                        List<ImageItem> currentList = getImageData();
                        currentList.remove(item);
                        setImageData(currentList);
                        if (mListener != null) {
                            // The listener receives the image list without the placeholder.
                            mListener.onDelete(currentList);
                        }
                        notifyDataSetChanged();
                    }
                });
                delete.setVisibility(operatable ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mListener != null) {
                mListener.onItemClick(v, mClickPosition);
            }
        }
    }

    public void disableAdding(boolean isDisableAdding) {
        // Passing false does nothing. After true, delete buttons hide on the next bind because
        // operatable stays false, but a later setImageData with fewer images than the maximum adds
        // the placeholder again.
        if (isDisableAdding) {
            if (mAllowAdding) {
                // 把“添加”按钮干掉
                mImageData.remove(getItemCount()-1);
            }
            mAllowAdding = false;
            operatable = false;
            notifyDataSetChanged();
        }
    }

    /**
     *  return image number can be added
     * @return  max image number - current image number
     */
    public int getCanAddNumber() {
        // 因为limit是允许添加的图片数，再－1要减去"+"号占位
        return mAllowAdding? mMaxImgNum - (getItemCount() - 1) : mMaxImgNum - getItemCount();
    }

    public interface OnItemClickListener {
        /**
         * add image item click to add pic
         *
         * @param v           current view
         * @param imageItemPosition position of image grid
         */
        void onItemClick(View v, int imageItemPosition);

        /**
         * image delete item
         *
         * @param imageData image data
         */
        void onDelete(List<ImageItem> imageData);
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    private boolean isNightMode() {
        // True only when the CommonExam night flag is set and the host is an ExamActivity; in any
        // other host the day add drawable is used.
        return CommonExam.isNightMode && mActivity !=null && mActivity instanceof ExamActivity;
    }

}
