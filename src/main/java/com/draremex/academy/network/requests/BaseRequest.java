/*
 * Defines the common shape of every API request. Subclasses name the endpoint with getUrl and the
 * method with getRequestType, and they inherit fields for the app key, API version, device token,
 * device brand, app version, login sk and user id. Field initializers fill the fixed and device
 * values first; the constructor then copies session values from the SharedSession singleton.
 * getJson and getCacheId return null unless a subclass overrides them to supply a JSON body or a
 * cache key.
 */
package com.draremex.academy.network.requests;

import com.google.gson.annotations.SerializedName;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.URL;
import com.draremex.academy.utils.SystemUtils;

import java.io.Serializable;

/**
 * 接口请求基类
 */

public abstract class BaseRequest implements Serializable {

    public enum RequestType {
        GET,
        POST,
        POST_FILE,
        POST_JSON,
        DOWNLOAD
    }

    /**
     * 请求Url
     */
    public abstract String getUrl();

    /**
     * 请求类型
     */
    public abstract RequestType getRequestType();

    /**
     * 应用key
     */
    @SerializedName("app_key")
    private String app_key = URL.APP_KEY;
    /**
     * api接口版本号
     */
    @SerializedName("v")
    private String v = "3.0";
    /**
     * 设备Token
     */
    @SerializedName("token")
    private String token = SystemUtils.getDeviceId();

    /**
     * 设备型号("华为 c102");
     */
    @SerializedName("device")
    private String device = SystemUtils.getDeviceBrand();

    /**
     * app版本号
     */
    @SerializedName("app_version")
    private String app_version;

    /**
     * 登录sk
     */
    @SerializedName("sk")
    protected String sk;

    /**
     * 用户ID
     */
    @SerializedName("uid")
    private int uid;

    /**
     * Field initializers have already run by this point. sk and uid are read only when the session
     * is logged in, so a logged-out request keeps sk null and uid 0. app_version is read in every
     * case.
     */
    public BaseRequest() {
        super();
        SharedSession session = SharedSession.getInstance();
        if (session.isLogin()) {
            sk = session.getSk();
        }
        app_version = session.getVersionName();
        if (session.isLogin()) {
            uid = session.getUid();
        }
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * 外部来设置json
     */
    public String getJson() {
        // The default is null; JSON subclasses override it to return the Gson text of their body
        // object.
        return null;
    }

    /**
     * 本地缓存id
     */
    public String getCacheId() {
        // The default is null; GetGoodsRequest overrides it to build a key from the URL and the
        // session uid.
        return null;
    }

    @Override
    public String toString() {
        return "BaseRequest{" +
                "sk='" + sk + '\'' +
                ", app_key='" + app_key + '\'' +
                ", v='" + v + '\'' +
                ", token='" + token + '\'' +
                ", device='" + device + '\'' +
                ", app_version='" + app_version + '\'' +
                '}';
    }
}
