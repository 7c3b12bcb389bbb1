/*
 * Reports handled errors through the Bugly CrashReport library. errorReport puts user details from
 * SharedSession in front of the message and picks a Throwable subclass from the numeric type, so
 * reports group by class. It then sets the Bugly user id and posts the error without throwing it.
 * Callers reach the method through a lazily created singleton.
 */
package com.draremex.academy.error;

import com.draremex.academy.common.SharedSession;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 错误上报
 */

public class ErrorReport {


    /**
     * Type codes passed to errorReport; each value with a case in the switch below selects its own
     * Throwable subclass.
     */
    public static final int ERROR_TYPE_EXAM                     =   1;    //考场异常
    public static final int ERROR_TYPE_LIVE                     =   2;    //直播异常
    public static final int ERROR_TYPE_VOD                      =   3;    //点播异常
    public static final int ERROR_TYPE_DISCOVER                 =   4;    //发现异常
    public static final int ERROR_TYPE_NETWORK                  =   5;    //网络异常
    public static final int ERROR_TYPE_SERVER                   =   6;    //服务异常
    public static final int ERROR_TYPE_DB                       =   7;    //DB异常
    public static final int ERROR_TYPE_SD                       =   8;    //SD卡异常
    public static final int ERROR_TYPE_CDN                      =   9;    //CDN异常
    public static final int ERROR_TYPE_HAI_LIVE                 =   10;    //海直播异常
    public static final int ERROR_TYPE_POST_JSON                =   11;    //JSON提交异常
    public static final int ERROR_TYPE_SIG                      =   12;    //SIG获取异常
    public static final int ERROR_TYPE_FLUTTER                  =  13;    //Flutter交互异常
    public static final int ERROR_TYPE_EXAM_ONRESUME            =  14;    //回到考场上报异常
    public static final int ERROR_CDN_VOD_FLUTTER               =  15;    //课程中心点播异常,从flutter交互的错误

    private static ErrorReport mInstance;


    //单例模式
    public static ErrorReport getInstance() {
        // Double-checked lazy creation: the outer check skips the lock once an instance exists,
        // and the inner check keeps two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (ErrorReport.class) {
                if (mInstance == null) {
                    mInstance = new ErrorReport();
                }
            }
        }
        return mInstance;
    }


    public void errorReport(int errorType, String errorMsg) {

        // Every report carries the current phone, category name and version from SharedSession
        // ahead of the caller's text, joined by a full-width comma.
        errorMsg = "用户信息 phone = " + SharedSession.getInstance().getPhone() + " category = " +
                SharedSession.getInstance().getCategoryName() + " version = " + SharedSession.getInstance().getVersionVode() + "，" + errorMsg;

        Throwable error;

        // Codes without a case fall to OtherException: ERROR_TYPE_HAI_LIVE (10),
        // ERROR_TYPE_EXAM_ONRESUME (14) and any unknown number. For example, errorReport(14, "x")
        // posts an OtherException.
        switch (errorType) {
            case ERROR_TYPE_EXAM:
                error = new ExamException(errorMsg);
                break;
            case ERROR_TYPE_LIVE:
                error = new LiveException(errorMsg);
                break;
            case ERROR_TYPE_VOD:
                error = new VodException(errorMsg);
                break;
            case ERROR_TYPE_DISCOVER:
                error = new DiscoverException(errorMsg);
                break;
            case ERROR_TYPE_NETWORK:
                error = new NetworkException(errorMsg);
                break;
            case ERROR_TYPE_SERVER:
                error = new ServerException(errorMsg);
                break;
            case ERROR_TYPE_DB:
                error = new DbException(errorMsg);
                break;
            case ERROR_TYPE_SD:
                error = new SdcardException(errorMsg);
                break;
            case ERROR_TYPE_CDN:
                error = new CdnException(errorMsg);
                break;
            case ERROR_TYPE_POST_JSON:
                error = new PostJsonException(errorMsg);
                break;
            case ERROR_TYPE_SIG:
                error = new SigException(errorMsg);
                break;
            case ERROR_TYPE_FLUTTER:
                error = new FlutterException(errorMsg);
                break;
            case ERROR_CDN_VOD_FLUTTER:
                error = new CdnVodException(errorMsg);
                break;
            default:
                error = new OtherException(errorMsg);
                break;
        }
        //bugly 的异常上报
        CrashReport.setUserId(SharedSession.getInstance().getPhone());
        // The user id is set just before posting, so the report is tagged with the phone current
        // at this call. postCatchedException records the throwable without rethrowing it, so the
        // caller carries on.
        CrashReport.postCatchedException(error);    //APP层上报异常

    }

}
