/*
 * Fetches the list of active CDN nodes, keeps it as JSON in SharedConfig, and rewrites media URLs
 * onto the node that the list marks as default. requestActiveCdn must have stored a list first.
 * Until then getSourceDomain and getEncryptedDomain return their input unchanged, and
 * getChangeAddress returns an empty string. Every read parses the stored JSON again with Gson, so
 * the only in-memory state is the singleton itself. Rewritten .mp3 and .mp4 URLs get a signed key
 * and a hex expiry three hours ahead.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.CdnListBean;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.CdnGetActiveRequest;

import unnamed.CacheMode;

/**
 * CDN节点获取
 */

public class CdnActiveUtils {

    private static CdnActiveUtils mInstance;

    /**
     * Double-checked creation. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static CdnActiveUtils getInstance() {
        if(mInstance==null){
            synchronized (CdnActiveUtils.class){
                if(mInstance==null){
                    mInstance=new CdnActiveUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 请求可用CDN节点信息
     */
    public void requestActiveCdn(final Context context) {
        // NO_CACHE makes each call go to the network. A failure is ignored, so whatever list an
        // earlier success stored stays in use.
        RequestExcutor.execute(context, CacheMode.NO_CACHE, new CdnGetActiveRequest(),
                new HxJsonCallBack<CdnListBean>(context) {
                    @Override
                    public void onFail(Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(LzyResponse<CdnListBean> response) {
                        // The whole list bean is serialized so getCdnInfosBean and
                        // getChangeAddress can rebuild it. A null response or null data never
                        // clears what was already stored.
                        if (response != null && response.data != null) {
                            SharedConfig.getInstance().setCdnActiveData(new Gson().toJson(response.data));
                        }
                    }
                });
    }

    /**
     * 返回CDN配置信息
     */
    private CdnListBean.CdnInfosBean getCdnInfosBean() {
        // Returns the node whose name equals defaultCdn. For example, defaultCdn "b" with nodes a,
        // b, c gives b. Returns null when nothing is stored or no name matches.
        String cdnActiveData = SharedConfig.getInstance().getCdnActiveData();
        if(!TextUtils.isEmpty(cdnActiveData)){
            CdnListBean cdnListBean = new Gson().fromJson(cdnActiveData, CdnListBean.class);
            for(CdnListBean.CdnInfosBean cdnInfosBean : cdnListBean.getCdnInfos()){
                if(cdnListBean.getDefaultCdn().equals(cdnInfosBean.getName())){
                    return cdnInfosBean;
                }
            }
        }
        return null;
    }

    /**
     * 获取切换后的原始url
     */
    public String getSourceDomain(String url) {
        CdnListBean.CdnInfosBean cdnInfosBean = getCdnInfosBean();
        if(cdnInfosBean!=null){
            Uri uri = Uri.parse(url);
            url = cdnInfosBean.getSourceDomain() + uri.getPath();
            if (!TextUtils.isEmpty(uri.getQuery())) {
                url += "?" + uri.getQuery();
            }

            // The signature covers the path only, not the domain or the query.
            url = addKeyString(url,uri.getPath());
        }

        return url;
    }

    /**
     * 获取切换后的MP3、MP4加密 url
     */
    public String getEncryptedDomain(String url) {
        CdnListBean.CdnInfosBean cdnInfosBean = getCdnInfosBean();
        if(cdnInfosBean!=null){
            // Same rewrite as getSourceDomain, but onto the node's encrypted domain.
            Uri uri = Uri.parse(url);
            url = cdnInfosBean.getEncryptedDomain() + uri.getPath();
            if (!TextUtils.isEmpty(uri.getQuery())) {
                url += "?" + uri.getQuery();
            }

            url = addKeyString(url, uri.getPath());
        }

        return url;
    }

    /**
     * 获取CDN列表中的下一个地址
     */
    public String getChangeAddress(String olderHost) {
        if(TextUtils.isEmpty(olderHost)){
            return "";
        }
        String cdnActiveData = SharedConfig.getInstance().getCdnActiveData();
        Uri uri = Uri.parse(olderHost);

        // Finds the first node whose source domain contains the URL's host as a substring, then
        // moves to the next node, wrapping from the last node to index 0. With three nodes and a
        // match at index 2, the result uses node 0. Unlike the other rewrites, no key is added and
        // the default node plays no part.
        if(!TextUtils.isEmpty(cdnActiveData)&&uri!=null&&!TextUtils.isEmpty(uri.getHost())) {
            CdnListBean cdnListBean = new Gson().fromJson(cdnActiveData, CdnListBean.class);
            for(int i=0;i<cdnListBean.getCdnInfos().size();i++){
                CdnListBean.CdnInfosBean cdnInfosBean = cdnListBean.getCdnInfos().get(i);
                if(!TextUtils.isEmpty(cdnInfosBean.getSourceDomain())&&cdnInfosBean.getSourceDomain().contains(uri.getHost())){
                    //包含当前域名
                    int targetIndex = 0;
                    if (i != cdnListBean.getCdnInfos().size() - 1) {
                        targetIndex = i + 1;
                    }

                    String targetUrl = cdnListBean.getCdnInfos().get(targetIndex).getSourceDomain() + uri.getPath();
                    if (!TextUtils.isEmpty(uri.getQuery())) {
                        targetUrl += "?" + uri.getQuery();
                    }
                    return targetUrl;
                }
            }
        }
        // Empty when nothing is stored, when the URL has no host, or when no node matches.
        return "";
    }

    /**
     * 对url增加校验Key串
     */
    private String addKeyString(String url, String path) {
        // Only unsigned media URLs are signed, so rewriting a URL that is already signed does not
        // add a second key pair.
        if ((url.contains(".mp3") || url.contains(".mp4")) && !url.contains("key=") && !url.contains("expires=")) {
            // 保存三个小时过期
            long beforTime = TimeUtils.getTime(TimeUtils.getCurTime()) / 1000 + 3 * 60 * 60;
            String strhexTime = Long.toHexString(beforTime);
            // The MD5 input is a constant prefix, then the path, then the hex expiry. The same hex
            // string goes into the URL as expires.
            String str = "YOUR_CDN_SIGN_SECRET" + path + strhexTime;

            String sign = EncryptUtils.string2MD5UTF8(str);
            // Joins with & when the URL already has a query, as in the example above; otherwise it
            // starts one with ?.
            if (url.contains("?")) {
                url = url + "&key=" + sign + "&expires=" + strhexTime;
            } else {
                url = url + "?key=" + sign + "&expires=" + strhexTime;
            }
        }

        return url;
    }
}
