/*
 * Drives a grid of picked images that ends with an add tile while there is room below mMaxImgNum.
 * The tile is a blank ImageItem kept as the last list element, and mAllowAdding records whether it
 * is present. setImageItems, addImageItem, addImageItems and the delete handler in setData keep
 * these two in step, and getImageDatas and getImageCount strip the tile off. Clicks are reported
 * through OnImageAddListener: onAddImage for the tile, and onImageClick and onDelete for images.
 */
package com.draremex.academy.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.listener.OnImageAddListener;
import com.draremex.academy.utils.ScreenUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class BaseImageAddAdapter extends BaseRecyclerAdapter<ImageItem, BaseImageAddAdapter.ItemHolder> {

    private int mMaxImgNum;
    /**
     * True exactly when the last element of mList is the blank add-tile item.
     */
    private boolean mAllowAdding;
    private int mImageWidth;

    /**
     * Drawable for the add tile; -1 selects the default plus icon.
     */
    private int imgResource = -1;
    private OnImageAddListener mImageAddListener;

    public void setImageAddListener(OnImageAddListener imageAddListener) {
        mImageAddListener = imageAddListener;
    }

    public BaseImageAddAdapter(BaseActivity activity, List<ImageItem> list, int maxImgNum, int resId) {
        super(activity, list, resId);
        mMaxImgNum = maxImgNum;
        // Fits three square tiles per row after the screen edges and two 10dp gaps. For example, a
        // 1080px screen with a 48px edge_space and 30px for 10dp gives (1080 - 96 - 60) / 3 =
        // 308px.
        mImageWidth = (ScreenUtils.getScreenWidth(mActivity) -
                ScreenUtils.getPixelSize(mActivity, R.dimen.edge_space) * 2 -
                ScreenUtils.dip2px(mActivity, 10) * 2) / 3;
        setImageItems(list);
    }

    public BaseImageAddAdapter(BaseActivity activity, List<ImageItem> list, int maxImgNum) {
        this(activity, list, maxImgNum, R.layout.item_image_picker);
    }

    public void setImageItems(List<ImageItem> list) {
        // The given list is stored, not copied, so the add tile is appended to the caller's list.
        // With a limit of 6, four images become five entries with the tile last; six images stay
        // six and adding is switched off.
        mList = list;
        if (getItemCount() < mMaxImgNum) {
            mAllowAdding = true;

            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.add(new ImageItem());
        } else {
            mAllowAdding = false;
        }
        notifyDataSetChanged();
    }

    public void addImageItem(ImageItem imageItem) {
        // getImageDatas drops the existing tile first, so the new image lands before the re-added
        // tile. With a limit of 6 and four images, the image makes five and the tile returns as
        // the sixth; with five images the new one fills the grid and no tile is added.
        mList = getImageDatas();
        if (getItemCount() < mMaxImgNum) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.add(imageItem);
            if (getItemCount() < mMaxImgNum) {
                mList.add(new ImageItem());
                mAllowAdding = true;
            } else {
                mAllowAdding = false;
            }
        } else {
            mAllowAdding = false;
        }

        notifyDataSetChanged();
    }

    public void addImageItems(List<ImageItem> imageItems) {
        mList = getImageDatas();
        if (getItemCount() < mMaxImgNum) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.addAll(imageItems);
            if (getItemCount() < mMaxImgNum) {
                mList.add(new ImageItem());
                mAllowAdding = true;
            } else {
                mAllowAdding = false;
            }
        } else {
            mAllowAdding = false;
        }

        notifyDataSetChanged();
    }

    public List<ImageItem> getImageDatas() {
        // While the tile is present this returns a new list without its last element; otherwise it
        // returns mList itself, so changes to the result then reach the adapter.
        return mAllowAdding ? new ArrayList<>(mList.subList(0, mList.size() - 1)) : mList;
    }

    public int getImageCount() {
        return mList == null ? 0 : (mAllowAdding ? mList.size() - 1 : mList.size());
    }

    @Override
    protected ItemHolder initViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    protected void setData(ItemHolder holder, final int position) {
        final ImageItem imageItem = getItem(position);
        if (imageItem != null) {
            // The cast needs the image view to sit in a RelativeLayout, and setting both sides to
            // mImageWidth makes every tile square.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
            layoutParams.width = mImageWidth;
            layoutParams.height = mImageWidth;
            holder.iv.setLayoutParams(layoutParams);
            // The tile is recognised only by being the last position while adding is allowed,
            // since its ImageItem is otherwise blank.
            if (mAllowAdding && position == getItemCount() - 1) {
                if (imgResource != -1) {
                    holder.iv.setImageResource(imgResource);
                } else {
                    holder.iv.setImageResource(R.drawable.image_plus);
                }
                holder.delete.setVisibility(View.GONE);
                holder.iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (mImageAddListener != null) {
                            mImageAddListener.onAddImage();
                        }
                    }
                });
            } else {
                ImageLoader.load(mActivity, imageItem.path, holder.iv);
                holder.delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // position is the one captured at bind time, and notifyDataSetChanged
                        // below rebinds every row so the captured positions match the list again.
                        // Removing an image from a full grid brings it under the limit, so the
                        // tile is appended.
                        mList.remove(position);
                        if (!mAllowAdding) {
                            mAllowAdding = true;
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }
                            mList.add(new ImageItem());
                        }
                        if (null != mImageAddListener) {
                            mImageAddListener.onDelete(getImageDatas());
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.delete.setVisibility(View.VISIBLE);
                holder.iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (mImageAddListener != null) {
                            mImageAddListener.onImageClick(imageItem, position);
                        }
                    }
                });
            }
        }
    }

    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;
    }

    public void setImageResource(int resId) {
        imgResource = resId;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.delete)
        ImageView delete;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
