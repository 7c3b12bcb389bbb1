/*
 * Shows one banner ad. It reads an AdVo from the fragment arguments under "ADVO", loads the ad's
 * image into the ImageView and tags that view with the ad id for GrowingIO. A click hands the ad
 * to AdvertManager, which routes it from the hosting activity.
 */
package com.draremex.academy.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.main.AdvertManager;

import com.draremex.academy.R;

public class BannerItemFragment extends BaseAppFragment{
    @BindView(R.id.iv)
    ImageView iv;
    AdVo adVo;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout params are not resolved against a
        // container.
        return View.inflate(getContext(), R.layout.fragment_discover_banner,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            adVo = (AdVo) bundle.getSerializable("ADVO");
        }
        // When there are no arguments or the URL is empty, the image is not loaded. The click
        // listener below is still attached and passes adVo as it stands, which may be null.
        if (adVo != null && !TextUtils.isEmpty(adVo.getImgUrl())){
            ImageLoader.loadNoCrop(getContext(),adVo.getImgUrl(),R.drawable.bg_banner,iv);
            GrowingIO.setViewContent(iv,"广告id:"+adVo.getAdId());
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to GrowingIO before routing the ad.
                VdsAgent.onClick(this, v);
                AdvertManager.getInstance().dispatchRoute(getActivity(),adVo);
            }
        });
    }
}
