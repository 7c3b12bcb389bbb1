/*
 * Persists the category list as a JSON string in a private preferences file. Access goes through a
 * lazily created single instance built from the context supplied by BaseContanst.
 */
package com.draremex.app.lx.lxnew;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.databean.CategoryVo;

import java.util.ArrayList;
import java.util.List;

public class LxSharedConfig {
    private final static String SP_NAME = "hxlx_accounting_life_sp_name";

    private static final String CATEGORIES = "LX_CATEGORIES";//专业分类 缓存

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private static LxSharedConfig mInstance;

    private LxSharedConfig(Context context) {
        if (context != null) {
            mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            if (mSharedPreferences != null) {
                mEditor = mSharedPreferences.edit();
            }
        }
    }

    public static LxSharedConfig getInstance(){
        if(mInstance == null){
            mInstance = new LxSharedConfig(BaseContanst.getInstance().getContext());
        }
        return mInstance;
    }

    public List<CategoryVo> getCategories(){
        // With no stored value getString returns null, and Gson returns null for a null string.
        // Callers therefore get null until setCategories has run once.
        String tempCategory = mSharedPreferences.getString(CATEGORIES, null);
        ArrayList<CategoryVo> categories = new Gson().fromJson(tempCategory, new TypeToken<ArrayList<CategoryVo>>(){}.getType());
        return categories;
    }

    public void setCategories(List<CategoryVo> categories){
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate getCategories sees the new list.
        String tempCategory = new Gson().toJson(categories);
        mSharedPreferences
                .edit()
                .putString(CATEGORIES, tempCategory)
                .apply();

    }
}
