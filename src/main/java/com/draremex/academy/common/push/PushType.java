package com.draremex.academy.common.push;

/**
 * Push jump types. Each value is the exact string matched by getPushTypeByStr.
 */
public enum PushType {

    //直播
    LIVE("live"),
    //商品
    GOODS("goods"),
    //回播
    LIVE_PLAY("livePlay"),
    //高端直播
    HIGH_LIVE("highlive"),
    //H5
    H5("h5"),
    //订单
    ORDER("order"),
    //试卷
    PAPER("paper"),

    //首页
    TAB_HOME("home"),
    //课程中心
    TAB_COURSE("courseTab"),
    //直播
    TAB_LIVE("liveTab"),
    //考试
    TAB_EXERCISE("exercise"),
    //我的
    TAB_MINE("mineTab"),

    //体验课
    PAGE_EXPER_COURSE("experienceCourse"),
    //打卡
    PAGE_PUNCH_CARD("punchcard"),
    //单元测试
    PAGE_EXAM_UNIT_TEST("unitTest"),
    //历年真题
    PAGE_EXAM_YEAR_TRUE("yearTrueExam"),
    //每日一练
    PAGE_EXAM_EVERY_DAY("everydayExam"),
    //挑战
    PAGE_EXAM_CHANLLEGE("chanllegeExam"),
    //错题集
    PAGE_EXAM_WRONG("wrongCollectionExam"),

    //未定义类型
    UNKNOWN("unknown");

    /**
     * Values must stay unique; on a duplicate, the earlier branch in getPushTypeByStr wins.
     */
    public String value;

    PushType(String value){
        this.value = value;
    }
}
