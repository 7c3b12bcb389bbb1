/*
 * Screen shown after registration that lets the user optionally set a nickname and an avatar
 * before being logged in and sent to category selection. A picked photo is compressed off the main
 * thread and its file kept in imgFile. The confirm button is enabled while a non-blank nickname or
 * an image is present. Confirm records in flag which uploads it started. Each upload's success
 * sets its own done flag and calls handleSubmit, which logs in only once every started upload has
 * succeeded. Login, successful or not, or Skip opens category selection, finishes this screen and
 * posts a FinishLoginActivityEvent; the back key is swallowed.
 */
package com.draremex.academy.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BasePhotoActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.BaseInfo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.Picture;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.event.FinishLoginActivityEvent;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.UploadAvatarRequest;
import com.draremex.academy.utils.BitmapUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;

import java.io.File;

import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.draremex.academy.R;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class RegisterSuccessActivity extends BasePhotoActivity {

    @BindView(R.id.iv_avatar)
    CircleImageView mAvatar;
    @BindView(R.id.et_nick)
    EditText mNickEt;
    @BindView(R.id.iv_clear_nick)
    View mClearNick;
    @BindView(R.id.btn_confirm)
    Button mConfirmBtn;
    @BindView(R.id.txt_name)
    BoldTextView txtName;

    /**
     * Values for flag, naming which uploads the current confirm started; the initial -1 matches no
     * case, so handleSubmit does nothing before confirm.
     */
    private static final int TYPE_NICK   = 0;
    private static final int TYPE_AVATAR = 1;
    private static final int TYPE_NICK_AVATAR = 2;
    private int flag = -1;

    /**
     * Compressed avatar file from the last processed photo; null until one arrives, which isEnable
     * and onConfirmClick read as no avatar.
     */
    private File imgFile;

    /**
     * Set by the upload success callbacks and never reset here; handleSubmit reads them together
     * with flag.
     */
    private boolean nickUploaded;

    private boolean avatarUploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        setStatusBarLightMode();

    }

    @Override
    protected void initViews() {
        super.initViews();
        InputFilter noEmojiFilter = CommonUtils.getInputFilterProhibitEmoji();
        // Caps input at 11 characters and blocks emoji through the shared filter; the watcher
        // below warns when the trimmed text reaches exactly 11.
        InputFilter[] filter = {new InputFilter.LengthFilter(11), noEmojiFilter};
        mNickEt.setFilters(filter);
        mNickEt.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
              String str = mNickEt.getText().toString().trim();
              // A trimmed length of 11 means the cap was hit, so a short toast states the limit;
              // VdsAgent is also told the toast was shown. Text padded with spaces can hit the cap
              // without a warning.
              if (str.length() == 11) {
                  Toast toast = Toast.makeText(getApplicationContext(), "昵称最多11个字符", Toast.LENGTH_SHORT);
                  toast.show();
                  VdsAgent.showToast(toast);
              }
                // The clear icon shows only for non-blank text, and the confirm button's enabled
                // state is rechecked after every edit.
                mClearNick.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                mConfirmBtn.setEnabled(isEnable());
            }
        });

        mNickEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                // Forwards the focus event to VdsAgent before handling it.
                VdsAgent.onFocusChange(this, v, hasFocus);

                String str = mNickEt.getText().toString().trim();
                // The clear icon shows only while focused with non-blank text; the caret goes to
                // the trimmed length, so for "ab " (3 chars) it lands at 2.
                mClearNick.setVisibility(hasFocus && !TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE);
                mNickEt.setSelection(str.length());

            }
        });
    }

    @Override
    public void onProcessPhoto(final File file) {
        // Ignores a null file or one whose absolute path is empty.
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
            return;
        }

        // Compression with argument 50 runs on the io scheduler, and the result is handled on the
        // main thread where views may be touched.
        Observable.create(new ObservableOnSubscribe<Picture>() {
            @Override
            public void subscribe(ObservableEmitter<Picture> emitter) throws Exception {
                // 压缩
                Picture picture = BitmapUtils.compressBitmap(file.getPath(), 50);
                // A null result emits nothing, so the avatar, imgFile and button state stay as
                // they were.
                if (picture == null) {
                    return;
                }

                emitter.onNext(picture);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Picture>() {
            @Override
            public void accept(Picture picture) throws Exception {
                // Drops the result if isFinish() reports true by the time compression ends.
                if (isFinish() || picture == null) {
                    return;
                }
                if (picture.getBitmap() != null) {
                    mAvatar.setImageBitmap(picture.getBitmap());
                }
                // imgFile is replaced even when no bitmap came back, and the button state is
                // rechecked against it.
                imgFile = picture.getFile();
                mConfirmBtn.setEnabled(isEnable());
            }
        });
    }

    /**
     * True when the trimmed nickname is non-empty or an avatar file exists; either alone is
     * enough.
     */
    private boolean isEnable() {
        return !TextUtils.isEmpty(mNickEt.getText().toString().trim()) || (imgFile != null);
    }

    @OnClick(R.id.iv_avatar)
    void onPhotoClick(View v){
        // Hides the nickname clear icon before calling getPhoto with true.
        mClearNick.setVisibility(View.GONE);
        getPhoto(true);
    }

    @OnClick(R.id.iv_clear_nick)
    void onClearNickClick(View v) {
        // Setting null text fires the watcher, which hides the clear icon and may disable confirm.
        mNickEt.setText(null);
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(View v){
        mClearNick.setVisibility(View.GONE);
        showProgressDialog();

        String nick = mNickEt.getText().toString().trim();

        // Chooses flag from what is present. Both give TYPE_NICK_AVATAR and start both requests
        // without waiting. Nick alone gives TYPE_NICK, and image alone gives TYPE_AVATAR. flag is
        // set before any upload starts so handleSubmit sees it when a callback arrives.
        if (!TextUtils.isEmpty(nick) && imgFile != null) {
            flag = TYPE_NICK_AVATAR;
            uploadNick(nick);
            uploadAvatar();
        }else if (!TextUtils.isEmpty(nick) && imgFile == null) {
            flag = TYPE_NICK;
            uploadNick(nick);
        }else if (TextUtils.isEmpty(nick) && imgFile != null) {
            flag = TYPE_AVATAR;
            uploadAvatar();
        }

    }

    private void uploadNick(String nick) {
        // Only nick and the session uid vary here; the other arguments are fixed as shown.
        DataProvider.saveUserInfo(getActivity(), null, 34L, null, null, nick, 2L, mSharedSession.getUid(), new DataProvider.OnRespondListener<BaseInfo>() {
            @Override
            protected void onSuccess(BaseInfo data) {
                nickUploaded = true;
                handleSubmit();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                closeProgressDialog();
                showNotifyToast("昵称上传失败");
            }
        });

    }

    private void uploadAvatar() {
        UploadAvatarRequest uploadAvatarRequest = new UploadAvatarRequest(imgFile);
        // Sends imgFile with CacheMode.NO_CACHE; success marks the avatar done and rechecks
        // completion.
        RequestExcutor.execute(this, CacheMode.NO_CACHE, uploadAvatarRequest, new HxJsonCallBack<String>(this) {
            @Override
            public void onSuccess(LzyResponse<String> response) {
                avatarUploaded = true;
                handleSubmit();
            }

            @Override
            public void onFail(Throwable e) {
               closeProgressDialog();
                showNotifyToast("头像上传失败");
            }
        });
    }

    private void handleSubmit() {
        // Example: with TYPE_NICK_AVATAR, the first success to arrive finds the other flag still
        // false and does nothing, and the second finds both true, closes the dialog and logs in.
        switch (flag) {
            case TYPE_NICK:
                if (nickUploaded) {
                    closeProgressDialog();
                    login();
                }
                break;
            case TYPE_AVATAR:
                if (avatarUploaded) {
                    closeProgressDialog();
                    login();
                }
                break;
            case TYPE_NICK_AVATAR:
                if (nickUploaded && avatarUploaded) {
                    closeProgressDialog();
                    login();
                }
                break;
                default:
                    break;
        }
    }

    @OnClick(R.id.tv_skip)
    void onSkipClick(View v) {
        mClearNick.setVisibility(View.GONE);
        login();
    }

    private void login() {
        // With no stored user info there is nothing to log in with, so it navigates at once
        // without a request.
        UserInfo info = mSharedSession.getUserInfo();
        if (info == null) {
            CommonStart.toSelectCategory(this);
            finish();
            postEventFinishLoginActivity();
            return;
        }

        showProgressDialog();
        // Logs in with the stored mobile number and the password kept in SharedConfig.
        DataProvider.login(this, info.getMobile(), SharedConfig.getInstance().getUserPass(), new DataProvider.OnRespondListener<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo data) {
                closeProgressDialog();

                // Navigates only if isFinish() is false, so a screen already finishing does not
                // start category selection again.
                if (!isFinish()) {
                    CommonStart.toSelectCategory(RegisterSuccessActivity.this);
                    finish();
                    postEventFinishLoginActivity();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                closeProgressDialog();

                // Failure leads to the same navigation as success, so the user always leaves this
                // screen.
                if (!isFinish()) {
                    CommonStart.toSelectCategory(RegisterSuccessActivity.this);
                    finish();
                    postEventFinishLoginActivity();
                }
            }
        });
    }

    private void postEventFinishLoginActivity() {
        // Posts on the default EventBus so any registered subscriber for FinishLoginActivityEvent
        // can react.
        EventBus.getDefault().post(new FinishLoginActivityEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so leaving this screen takes confirm or skip.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
