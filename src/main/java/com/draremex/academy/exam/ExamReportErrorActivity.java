package com.draremex.academy.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.R;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.view.EditWatcherView;

/**
 * 试题纠错: the user picks what is wrong with a question, describes it and sends it. The question
 * comes as the int extra "id".
 */
public class ExamReportErrorActivity extends BaseAppActivity {

    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.edit_watcher)
    EditWatcherView editWatcher;

    private int mQuestionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_report_error);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mQuestionId = getIntent().getIntExtra("id", 0);
        editWatcher.setEditText(et_desc, 300);
    }

    @OnClick(R.id.bt_login)
    void bt_login(View view) {
        RadioButton type = (RadioButton) findViewById(rg_type.getCheckedRadioButtonId());
        if (type == null) {
            showNotifyToast("请选择纠错类型");
            return;
        }
        showProgressDialog();
        // The error type is the picked button's text.
        DataProvider.reportExamError(this, type.getText().toString(), et_desc.getText().toString().trim(), mQuestionId,
                mSharedSession.getUid(), new DataProvider.OnRespondListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgressDialog();
                        showNotifyToast("提交成功，感谢您的纠错");
                        finish();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        closeProgressDialog();
                    }
                });
    }
}
