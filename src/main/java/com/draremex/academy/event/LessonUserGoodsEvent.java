/*
 * Event holding one UserGoodsVo in a package-private field; outside this package it is read and
 * replaced only through the getter and setter.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.UserGoodsVo;

public class LessonUserGoodsEvent {
    //点播课程播放时的信息
   UserGoodsVo userGoodsVo;

    public LessonUserGoodsEvent(UserGoodsVo userGoodsVo) {
        this.userGoodsVo = userGoodsVo;
    }

    public UserGoodsVo getUserGoodsVo() {
        return userGoodsVo;
    }

    public void setUserGoodsVo(UserGoodsVo userGoodsVo) {
        this.userGoodsVo = userGoodsVo;
    }
}
