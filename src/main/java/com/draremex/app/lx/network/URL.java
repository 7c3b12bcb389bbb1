/*
 * Holds the full addresses of the five work-room endpoints. Each is built once, when the class
 * loads, by appending a path under workRoom/v1 to the shared HOST_APP base from the academy
 * network package.
 */
package com.draremex.app.lx.network;

/**
 * 类 名 称: URL
 *
 */

public class URL {
    public final static String LX_GET_CATEGORY = com.draremex.academy.network.URL.HOST_APP + "workRoom/v1/getCategory.do";
    public final static String LX_GET_WR_OUTLINE = com.draremex.academy.network.URL.HOST_APP + "workRoom/v1/getWorkRoomOutLine.do";
    public final static String LX_GET_WR_DETAIL = com.draremex.academy.network.URL.HOST_APP + "workRoom/v1/getWorkRoomDetail.do";
    public final static String LX_GET_WR_TEACHER = com.draremex.academy.network.URL.HOST_APP + "workRoom/v1/getWorkRoomTeacherInfo.do";
    public final static String LX_GET_WR_VIDEO = com.draremex.academy.network.URL.HOST_APP + "workRoom/v1/getWorkRoomVideo.do";
}
