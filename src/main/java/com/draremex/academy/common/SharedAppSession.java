/*
 * Process-wide singleton that keeps one list of LiveVo objects in memory. setLiveVos stores the
 * reference it is given; getLiveVos returns null until a list has been set. getInstance creates
 * the instance lazily inside a class-level lock.
 */
package com.draremex.academy.common;

import com.draremex.academy.databean.LiveVo;

import java.util.ArrayList;

/**
 * 单例存储数据
 */
public class SharedAppSession {
    private static SharedAppSession mInstance;
    private SharedAppSession(){}
    private ArrayList<LiveVo> mLiveVos;

    public ArrayList<LiveVo> getLiveVos() {
        return mLiveVos;
    }

    public void setLiveVos(ArrayList<LiveVo> liveVos) {
        this.mLiveVos = liveVos;
    }

    public static SharedAppSession getInstance(){
        if(mInstance == null){
            synchronized(SharedAppSession.class){
                if(mInstance == null){
                    mInstance = new SharedAppSession();
                }
            }
        }
        return mInstance;
    }

}
