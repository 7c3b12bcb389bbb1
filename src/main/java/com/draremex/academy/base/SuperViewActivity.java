/*
 * Displays a file, whose URL arrives in the FILE_URL extra, inside a SuperFileView under a header
 * titled from the "WEB_TITLE" extra. beforeInit stores both extras, which initViews and initData
 * then use. When no title is given, 浏览文件 is used, and the file is loaded only if a non-empty URL
 * was supplied.
 */
package com.draremex.academy.base;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.draremex.academy.view.SuperFileView;

import com.draremex.academy.R;

public class SuperViewActivity extends BaseAppActivity {

    public static final String FILE_URL = "FILE_URL";
    @BindView(R.id.super_view)
    SuperFileView superView;
    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_view);
    }
    @Override
    protected void beforeInit() {
        super.beforeInit();
        mUrl = getIntent().getStringExtra(FILE_URL);
        mTitle = getIntent().getStringExtra("WEB_TITLE");
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (TextUtils.isEmpty(mTitle)){
            mTitle = "浏览文件";
        }
        header.setCenterText(mTitle);
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(mUrl)){
            superView.loadFile(mUrl);
        }
    }
}
