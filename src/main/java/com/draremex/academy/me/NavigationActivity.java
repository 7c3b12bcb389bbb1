/*
 * Runs the launch guide screen. onCreate records the current version code, registers for a finish
 * event, and then branches. A logged-in user sees one image, and after two seconds HomeActivity is
 * opened. Anyone else pages through five pre-inflated guide pages with dot indicators, is shown a
 * privacy dialog, and leaves through the login or register button on the last page. The back key
 * is swallowed throughout, so the screen is left only by those paths or by a
 * FinishNavigationEvent.
 */
package com.draremex.academy.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.event.FinishNavigationEvent;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.PackageUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.statusbar.StatusBarCompat;
import com.draremex.academy.view.dialog.PrivacyAgreementDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.draremex.academy.R;

/**
 * 启动导航页
 */
public class NavigationActivity extends BaseAppActivity implements View.OnClickListener {


    private LinearLayout llPointGroup;
    private ViewPager vpNavigation;

    /**
     * 加载布局文件
     */
    private int[] layoutIds = new int[]{R.layout.navigation_list0, R.layout.navigation_list1,
            R.layout.navigation_list2, R.layout.navigation_list3, R.layout.navigation_list4};
    /**
     * Holds the inflated pages in layoutIds order; the pager adapters index into it by position,
     * so its size must match their page counts.
     */
    private ArrayList<View> viewContainer = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_new);
        StatusBarCompat.translucentStatusBar(this);
        setStatusBarLightMode();
        CommonUtils.hideNavigationBar(this);
        EventBus.getDefault().register(this);
        // Stores the current version code through mSharedConfig.setFirst each time this screen is
        // created, before either branch runs.
        mSharedConfig.setFirst(PackageUtils.getVersionCode(this));
        // The views must be looked up before either branch, since both set a pager adapter.
        initView();

        if (mSharedSession.isLogin()) {
            setViewWhenLogin();
        } else {
            View newNavigation0 = LayoutInflater.from(this).inflate(layoutIds[0], null);
            View newNavigation1 = LayoutInflater.from(this).inflate(layoutIds[1], null);
            View newNavigation2 = LayoutInflater.from(this).inflate(layoutIds[2], null);
            View newNavigation3 = LayoutInflater.from(this).inflate(layoutIds[3], null);
            View newNavigation4 = LayoutInflater.from(this).inflate(layoutIds[4], null);
            viewContainer.add(newNavigation0);
            viewContainer.add(newNavigation1);
            viewContainer.add(newNavigation2);
            viewContainer.add(newNavigation3);
            viewContainer.add(newNavigation4);
            // Only the last page, at index 4, carries buttons; all three get this activity as
            // listener, but the experience button is hidden, so it cannot be tapped.
            viewContainer.get(4).findViewById(R.id.btn_login).setOnClickListener(this);
            viewContainer.get(4).findViewById(R.id.btn_register).setOnClickListener(this);
            viewContainer.get(4).findViewById(R.id.btn_experience).setOnClickListener(this);

            viewContainer.get(4).findViewById(R.id.btn_login).setVisibility(View.VISIBLE);
            viewContainer.get(4).findViewById(R.id.btn_register).setVisibility(View.VISIBLE);
            viewContainer.get(4).findViewById(R.id.btn_experience).setVisibility(View.GONE);

            //初始化提示点
            for (int i = 0; i < layoutIds.length; i++) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.point_select_navigation);
                view.setSelected(i == 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.height = params.width = ScreenUtils.dip2px(this, 8);
                params.leftMargin = 22;
                llPointGroup.addView(view, params);
            }
            //初始化viewpager的适配器
            Log.e("vpNavigation", vpNavigation.toString());
            // Pages are created up front, so instantiateItem only attaches the stored view and
            // returns it; isViewFromObject can then compare by identity, and destroyItem detaches
            // a page without discarding it.
            vpNavigation.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return layoutIds.length;
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(viewContainer.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(viewContainer.get(position));
                    return viewContainer.get(position);
                }
            });

            //为viewpager添加滑动监听
            vpNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps exactly one dot selected, matching the page the user settled on.
                    selectPoint(position);
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // The privacy dialog is shown only to users who are not logged in.
            showPrivacyDialog();
        }
    }

    private void setViewWhenLogin() {
        // The root of the first guide layout is cast to ImageView and its image replaced, so that
        // layout's root must be an ImageView or this throws.
        ImageView image = (ImageView) LayoutInflater.from(this).inflate(layoutIds[0], null);
        viewContainer.add(image);
        image.setImageResource(R.mipmap.navigation_5);
        // After 2000 ms the runnable calls toActivityAfterFinishThis with HomeActivity; because
        // back is swallowed, the user waits out the delay.
        image.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转到首页
                toActivityAfterFinishThis(HomeActivity.class);
            }
        }, 2000);
        vpNavigation.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A single page at index 0, the only entry in viewContainer on this path; no dots
                // or page listener are set up here.
                return 1;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewContainer.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }
        });
    }

    /**
     * 启动导航页的页面点击状态
     */
    private void selectPoint(int position) {
        // Selects the dot at position and clears the rest; a position past the last dot leaves
        // none selected.
        int childCount = llPointGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            llPointGroup.getChildAt(i).setSelected(i == position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishNavigationEvent(FinishNavigationEvent event) {
        // Lets other screens close the guide by posting this event; the subscription delivers it
        // on the main thread.
        finish();
    }

    private void initView() {
        vpNavigation = (ViewPager) findViewById(R.id.vp_navigation);
        llPointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back, so it neither closes the guide nor skips the logged-in
            // delay; other keys get the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btn_register) {
            // Each button leaves through toActivityAfterFinishThis; register opens
            // RegisterAndResetPassWordActivity with no extras.
            toActivityAfterFinishThis(RegisterAndResetPassWordActivity.class);
        } else if (id == R.id.btn_login) {
            toActivityAfterFinishThis(new Intent(getActivity(), LoginActivity.class));
        } else if (id == R.id.btn_experience) {
            toActivityAfterFinishThis(HomeActivity.class);
        }
    }

    /**
     * 隐私协议的弹框
     */
    private void showPrivacyDialog(){
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this);
        dialog.show();
        // The dialog is passed to the analytics agent after it is shown.
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the event bus stops holding this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
