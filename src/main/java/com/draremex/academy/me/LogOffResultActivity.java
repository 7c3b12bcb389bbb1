/*
 * Shows the result of an account cancellation, choosing the failure or the success panel from a
 * ResultType passed in the intent under TYPE. On failure, both the header back icon and the back
 * key open AccountSafeActivity. On any other result, the back icon calls
 * DataProvider.logoutAndRestInfo, while the back key opens LoginActivity.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.network.DataProvider;

import com.draremex.academy.R;

/**
 * Description: 注销结果显示
 */
public class LogOffResultActivity extends BaseAppActivity {


    @BindView(R.id.iv_bg_error)
    ImageView ivBgError;
    @BindView(R.id.tv_title_error)
    TextView tvTitleError;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_bg_success)
    ImageView ivBgSuccess;
    @BindView(R.id.tv_title_success)
    TextView tvTitleSuccess;

    /**
     * Read once in onCreate and then used by render and by both back paths. It must be present in
     * the intent, because switching on a null enum throws NullPointerException.
     */
    private ResultType resultType;
    /**
     * Intent extra key under which callers pass the ResultType as a Serializable.
     */
    public static final String TYPE = "type";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_off_result);
        resultType = (ResultType) getIntent().getSerializableExtra(TYPE);
        render();
        // header comes from the base class and may be absent; in that case the screen gets neither
        // a back icon nor a title.
        if (header != null) {

            header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    switch (resultType) {
                        case FAILE:
                            startActivity(new Intent(LogOffResultActivity.this, AccountSafeActivity.class));
                            break;
                        default:
                            //开始注销
                            DataProvider.logoutAndRestInfo(getActivity(), null, false);
                            break;
                    }
                }
            });
            header.setCenterText("账号注销");
        }

    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes this activity on its own; it only
        // starts the next screen.
        switch (resultType) {
            case FAILE:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            default:
                startActivity(new Intent(this, LoginActivity.class));
                break;

        }
    }

    private void render() {
        // FAILE shows the error image, error title and content text and hides the success pair.
        // Every other value does the reverse, so a new ResultType value is shown as success unless
        // a case is added for it.
        switch (resultType) {
            case FAILE:
                ivBgError.setVisibility(View.VISIBLE);
                tvTitleError.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                ivBgSuccess.setVisibility(View.GONE);
                tvTitleSuccess.setVisibility(View.GONE);
                break;
            default:
                ivBgError.setVisibility(View.GONE);
                tvTitleError.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                ivBgSuccess.setVisibility(View.VISIBLE);
                tvTitleSuccess.setVisibility(View.VISIBLE);
                break;
        }
    }
}
