/*
 * Keeps one shared set-up for showing a beginner guide overlay. defaultConfigBuild creates a fresh
 * builder and image component, and the chained setters and load methods adjust them. show then
 * adds the component, creates the guide and displays it on an Activity. Because the instance is a
 * process-wide singleton, these fields are shared between callers. defaultConfigBuild must run
 * before any setter or show, and again after destroy.
 */
package com.draremex.academy.guideview;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * desc:新手引导
 */

public class GuideUtil {
    /**
     * Created lazily by getInstance and never reset, so every caller shares the same builder,
     * component and guide.
     */
    private static GuideUtil instance;
    private GuideBuilder builder;
    private Guide guide;
    private SimpleComponent simpleComponent;

    private GuideUtil(){

    }

    public static synchronized GuideUtil getInstance(){
        if (instance == null) {
            synchronized (GuideUtil.class) {
                if (instance == null) {
                    instance = new GuideUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 默认配置及构建
     */
    public GuideUtil defaultConfigBuild(){
        builder = new GuideBuilder();
        // The component receives dismiss as its callback, so it can close the guide that this
        // instance currently holds.
        simpleComponent = new SimpleComponent(this::dismiss);

        builder.setAlpha(178)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        return this;
    }

    /**
     * 设置目标控件
     * @param targetView 目标控件
     * @return
     */
    public GuideUtil setTargetView(View targetView){
        builder.setTargetView(targetView);
        return this;
    }

    /**
     * 设置自定义控件
     * @param targetView 自定义控件
     * @return
     */
    public GuideUtil setOverTargetView(View targetView){
        builder.setOverTargetView(targetView);
        return this;
    }

    /**
     * 设置动画
     * @param id 动画 id
     * @return
     */
    public GuideUtil setExitAnimationId(int id){
        builder.setExitAnimationId(id);
        return this;
    }

    /**
     * Component.CIRCLE or Component.ROUNDRECT
     * @param style 圆角 or 圆形
     * @return
     */
    public GuideUtil setHighTargetGraphStyle(int style){
        builder.setHighTargetGraphStyle(style);
        return this;
    }

    /**
     * 加载
     * @param rightRes 图片资源
     * @param leftRes 图片资源
     * @param bottomRes 图片资源
     */
    public GuideUtil loadRes(@DrawableRes int rightRes, @DrawableRes int leftRes, @DrawableRes int bottomRes){
        simpleComponent.loadRes(rightRes, leftRes, bottomRes);
        return this;
    }

    /**
     *
     * @param leftMargin 左边距
     * @param topMargin 上边距
     * @param rightMargin 右边距
     * @return
     */
    public GuideUtil loadMargin(int leftMargin, int topMargin, int rightMargin) {
        simpleComponent.loadMargin(leftMargin, topMargin, rightMargin);
        return this;
    }

    public GuideUtil loadOffSetRight(int offSetRight){
        simpleComponent.loadOffset(offSetRight);
        return this;
    }

    /**
     * 显示新手引导
     * @param activity act
     */
    public void show(Activity activity , GuideBuilder.OnVisibilityChangedListener listener){
        // Without a listener, the builder keeps any listener set by an earlier show on the same
        // builder.
        if(listener != null){
            builder.setOnVisibilityChangedListener(listener);
        }
        builder.addComponent(simpleComponent);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(activity);
    }

    /**
     * 关闭新手引导
     */
    public void dismiss(){
        // Does nothing before show or after destroy, since no guide is held then.
        if(guide != null){
            guide.dismiss();
        }
    }

    /**
     * 回收
     */
    public void destroy(){
        // Only drops the references. A guide still on screen is not dismissed here, and the
        // singleton itself stays.
        builder = null;
        guide = null;
        simpleComponent = null;
    }
}
