package com.draremex.academy.listener;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public interface OnImageAddListener {

    void onAddImage();

    void onDelete(List<ImageItem> images);

    void onImageClick(ImageItem imageItem, int position);
}
