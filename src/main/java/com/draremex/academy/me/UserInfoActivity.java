/*
 * Lets the user edit and save their profile (avatar, nickname, bio, gender, birth date and home
 * city). initUserInfo fills the form from the cached detail info and, if no city is stored, starts
 * a one-shot AMap location lookup to propose one. Each edit, picker choice or new photo sets
 * uploadBaseInfoState or uploadAvatarState to UPDATE_WAITTING, so leaving asks whether to save.
 * saveInfo starts the profile request and, if a photo was chosen, the avatar upload. Each callback
 * records its result and calls closeActivity, which finishes the screen only when neither state is
 * still UPDATING.
 */
package com.draremex.academy.me;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BasePhotoActivity;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.BaseInfo;
import com.draremex.academy.databean.CityVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.Picture;
import com.draremex.academy.databean.UserDetailInfo;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.UploadAvatarRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.BitmapUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.LocationUtil;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.CityPickerUtil;
import com.draremex.academy.view.dialog.CommonDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.CacheMode;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.draremex.academy.R;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Base-info and avatar saves are tracked separately because they are separate network calls that
 * may finish in either order; closeActivity reads both states to decide when, and with which
 * toast, to finish.
 */
public class UserInfoActivity extends BasePhotoActivity {
    /**
     * Upload state values shared by uploadBaseInfoState and uploadAvatarState: UPDATE_WAITTING
     * marks unsaved edits, UPDATING an in-flight request, and UPDATED or UPDATE_FAIL a finished
     * one.
     */
    public static final int NO_UPDATE = 0;
    public static final int UPDATING = 1;
    public static final int UPDATED = 2;
    public static final int UPDATE_FAIL = 3;
    public static final int UPDATE_WAITTING = 4;
    @BindView(R.id.profile_image) CircleImageView profileImage;
    @BindView(R.id.et_nickname) EditText etNickname;
    @BindView(R.id.et_desc) EditText etDesc;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_gender) TextView tvGender;
    @BindView(R.id.tv_birth_date) TextView tvBirthDate;
    @BindView(R.id.tv_current_city) TextView tv_current_city;

    /**
     * Province and city ids sent by saveInfo; they keep these initial values unless the cache, the
     * location result or the city picker replaces them.
     */
    private long currentCityId = 34;
    private long currentProvinceId = 2;
    /**
     * Year, zero-based month and day taken from the DatePicker on confirm; showBirthDate formats
     * them into tvBirthDate.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private String currentGender;

    /**
     * Compressed photo file set by onProcessPhoto; when it is non-null, saveInfo also uploads it
     * as the avatar.
     */
    private File avatarFile;
    /**
     * Set by saveInfo; once true, finish always reports RESULT_OK to the caller.
     */
    private boolean isChange;

    private int normalColor;//字数未超限时计数的字体颜色
    private int hintColor;//字数超限时计数的字体颜色

    private boolean locationChanged = false;//位置是否做出了修改
    public int uploadBaseInfoState = NO_UPDATE;//上传数据状态
    public int uploadAvatarState = NO_UPDATE;//上传头像

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    public PermissionProcessor permissionProcessor = new PermissionProcessor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setStatusBarLightMode();
    }

    @Override
    protected void initViews() {
        super.initViews();
        header.setRightText(R.string.save, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                saveInfo();
            }
        });
        header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                closeActivityByHand();
            }
        });
        // normalColor and hintColor are the colours tvCount switches between in the bio watcher.
        normalColor = getResources().getColor(R.color.text_gray_color);
        hintColor = getResources().getColor(R.color.text_gray_color);
        //屏蔽emoji, 昵称最大长度11
        CommonUtils.voidEmojiAndMaxLength(etNickname, 11);
        // The bio limit comes from the same integer resource used for the remaining-character
        // counter.
        CommonUtils.voidEmojiAndMaxLength(etDesc, getResources().getInteger(R.integer.max_sign_length));
    }

    @Override
    protected void initData() {
        super.initData();
        initUserInfo();
    }

    /**
     * 获取城市信息
     */
    private void getLocation() {
        // The location client is created only after every requested permission is granted; the
        // other two callbacks only log.
        permissionProcessor.checkAndRequestLocationPermission(this, new PermissionProcessor.PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                Ln.e("onPermissionsGranted");
            }

            @Override
            public void onPermissionsDenied() {
                Ln.e("onPermissionsDenied");
            }

            @Override
            public void onPermissionsAllGranted() {
                mlocationClient = new AMapLocationClient(UserInfoActivity.this);
                //设置定位参数
                mLocationOption = new AMapLocationClientOption();
                // Battery_Saving mode, a single fix and address lookup are set because the
                // listener needs the province and city names from one result.
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                // 设置定位监听
                mlocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    @Instrumented
                    public void onLocationChanged(AMapLocation amapLocation) {
                        VdsAgent.onLocationChanged(this, amapLocation);
                        // Only results whose error code is 0 are used; any other value is ignored.
                        if (amapLocation.getErrorCode() == 0) {
                            String cityName = amapLocation.getCity();
                            String provinceName = amapLocation.getProvince();
                            // A result that arrives after the screen starts finishing is dropped
                            // before any view is touched.
                            if (isFinish()) {
                                return;
                            }
                            // Names that LocationUtil cannot map to ids return null and leave the
                            // form unchanged.
                            LocationUtil.CityInfo cityInfo = LocationUtil.transferCityProvinceName2Code(
                                    provinceName, cityName);
                            if (cityInfo == null) {
                                return;
                            }
                            // locationChanged is already true once the user picked a city or an
                            // earlier fix was applied, so a later fix never overwrites it.
                            if (locationChanged) {
                                return;
                            }
                            locationChanged = true;
                            // Marks the proposed city as unsaved, so leaving the screen prompts to
                            // save it.
                            uploadBaseInfoState = UPDATE_WAITTING;
                            currentProvinceId = cityInfo.provinceId;
                            currentCityId = cityInfo.cityId;
                            showCity(cityInfo.provinceName, cityInfo.cityName);
                        }
                    }
                });
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                mLocationOption.setOnceLocation(true);
                mLocationOption.setNeedAddress(true);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 启动定位
                mlocationClient.startLocation();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionProcessor != null) {
            // Passes the system result to the processor so it can invoke the callback given in
            // getLocation.
            permissionProcessor.continueProcessPermission(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionProcessor != null) {
            permissionProcessor.destroy();
        }
    }

    /**
     * Does nothing when no detail info is cached, leaving all fields as laid out.
     */
    private void initUserInfo() {
        UserDetailInfo.DataEntity detailInfo = mSharedConfig.getUserDetailInfo();
        if (detailInfo != null) {
            // Avatar URLs containing "pic180x180" are not loaded, so the view keeps its layout
            // image.
            if (!TextUtils.isEmpty(detailInfo.getHeadImageUrl()) && !detailInfo.getHeadImageUrl().contains("pic180x180")) {
                ImageLoader.loadNoCrop(this, detailInfo.getHeadImageUrl(), profileImage);
            }
            String nickname = detailInfo.getNickName();
            // An empty nickname is replaced by a fixed prefix followed by the user id.
            etNickname.setText(StringUtils.isEmpty(nickname) ? "学员" + mSharedSession.getUid() : nickname);
            CommonUtils.moveCursorToEnd(etNickname);

            int maxSignLength = getResources().getInteger(R.integer.max_sign_length);
            if (StringUtils.isNotBlank(detailInfo.getDescription())) {
                etDesc.setText(detailInfo.getDescription());
            } else {
                etDesc.setHint(R.string.desc_hint);
            }
            // Shows remaining characters as the max length minus the current length; with a max of
            // 140 and a 20-character bio it shows 120.
            tvCount.setText(String.valueOf(maxSignLength - etDesc.length()));
            CommonUtils.moveCursorToEnd(etDesc);

            tvPhone.setText(detailInfo.getMobile());
            if (detailInfo.getGendar() == null) {
                tvGender.setText(R.string.unset);
            } else {
                // Only "f" maps to the female label; any other non-null value shows the male
                // label.
                if ("f".equals(detailInfo.getGendar())) {
                    tvGender.setText("女");
                } else {
                    tvGender.setText("男");
                }
            }

            //当前城市
            if (StringUtils.isEmpty(detailInfo.getProvince()) || StringUtils.isEmpty(detailInfo.getCity())) {
                tv_current_city.setText(R.string.unset);
                getLocation();
            } else {
                currentCityId = detailInfo.getCityId();
                currentProvinceId = detailInfo.getProvinceId();
                tv_current_city.setText(detailInfo.getProvince() + " " + detailInfo.getCity());
            }

            // 生日
            if (StringUtils.isEmpty(detailInfo.getBirthday())) {
                tvBirthDate.setText(R.string.unset);
            } else {
                // The birthday is stored as a millisecond timestamp string; if parsing fails, time
                // stays 0 and that value is formatted instead.
                long time = 0;
                try {
                    time = Long.parseLong(detailInfo.getBirthday());
                } catch (Exception e) {
                    Ln.e(e);
                }
                String birthday = TimeUtils.getDate(time);
                tvBirthDate.setText(birthday);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        etNickname.addTextChangedListener(new DefaultTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any nickname change, including the text set while loading, marks base info as
                // unsaved.
                uploadBaseInfoState = UPDATE_WAITTING;
            }
        });
        etDesc.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int textLen = s.length();
                int maxLen = getResources().getInteger(R.integer.max_sign_length);
                // Once the bio is longer than the limit, the counter goes negative and switches
                // colour; at or under the limit it uses normalColor.
                if (textLen > maxLen) {
                    tvCount.setTextColor(hintColor);
                } else {
                    tvCount.setTextColor(normalColor);
                }
                tvCount.setText(String.valueOf(maxLen - textLen));
                uploadBaseInfoState = UPDATE_WAITTING;
            }
        });
    }

    /**
     * 生日
     */
    @OnClick(R.id.ll_birth_date)
    public void ll_birth_date(View view) {
        // Builds a bottom-sheet dialog with a DatePicker preset to the shown birth date.
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View contentView = View.inflate(getActivity(), R.layout.dialog_change_date, null);

        final DatePicker datePicker = contentView.findViewById(R.id.dp_date);
        setDatePickerDate(datePicker);
        changeDataPickerColor(datePicker);

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // getMonth is zero-based, so currentMonth ranges from 0 to 11, like Calendar.MONTH
                // below.
                currentYear = datePicker.getYear();
                currentMonth = datePicker.getMonth();
                currentDay = datePicker.getDayOfMonth();

                //获取当前时间, 判断出生日期不能大于当前时间
                Calendar calendar = Calendar.getInstance();
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);

                // The condition holds when the chosen date is today or later: a later year, the
                // same year with a later month, or the same year and month with a day greater than
                // or equal to today's. For example, picking today's own day in the current month
                // is rejected.
                if (currentYear >= year && (currentYear != year || currentMonth >= month) &&
                        (currentYear != year || currentMonth != month || currentDay >= day)) {
                    showNotifyToast("您的选择不正确，出生日期不能大于当前日期");
                } else {
                    // Only a date before today closes the dialog, updates the label and marks base
                    // info as unsaved.
                    dialog.dismiss();
                    showBirthDate();
                    uploadBaseInfoState = UPDATE_WAITTING;
                }
            }
        });
        CommonUtils.showDialogInBottom(this, dialog, contentView);
    }

    private void setDatePickerDate(DatePicker datePicker) {
        try {
            // The label has the form yyyy-MM-dd after a pick. Removing the dashes leaves eight
            // digits to parse. The unset label does not match, so the picker keeps its default
            // date.
            String birthday = tvBirthDate.getText().toString().replaceAll("-", "");
            if (birthday.matches("\\d{8}")) {
                Calendar calendar = Calendar.getInstance();
                long time = new SimpleDateFormat("yyyyMMdd").parse(birthday).getTime();
                calendar.setTimeInMillis(time);
                // Calendar.DATE is the day of month, and Calendar.MONTH is zero-based like
                // DatePicker's month argument.
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private void changeDataPickerColor(DatePicker datePicker) {
        try {
            // Assumes the spinner-style DatePicker layout, where the first child's first child
            // holds one NumberPicker per field; any other layout throws a cast or null error,
            // which is caught and logged.
            ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
            for (int i = 0, count = mSpinners.getChildCount(); i < count; i++) {
                NumberPicker numberPicker = (NumberPicker) mSpinners.getChildAt(i);
                setNumberPickerDividerColor(numberPicker);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private void setNumberPickerDividerColor(NumberPicker numberPicker) throws Exception {
        // Scans NumberPicker's own declared fields by name and sets the divider drawable and its
        // height. If a field is absent, nothing is changed for it. Reflection errors propagate to
        // changeDataPickerColor's catch.
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for (Field field : fields) {
            if ("mSelectionDivider".equals(field.getName())) {
                field.setAccessible(true);
                field.set(numberPicker, new ColorDrawable(ContextCompat.getColor(this, R.color.line_color)));
            } else if ("mSelectionDividerHeight".equals(field.getName())) {
                field.setAccessible(true);
                // Converts half a dip to pixels for the divider height.
                field.set(numberPicker, ScreenUtils.dip2px(this, 0.5f));
            }
        }
    }

    private void hideDay(DatePicker datePicker) {
        try {
            NumberPicker numberPicker = datePicker.findViewById(getResources().getIdentifier("android:id/day", null, null));
            if (numberPicker != null) {
                numberPicker.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 性别
     */
    @OnClick(R.id.ll_gender)
    public void ll_gender(View view) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View contentView = View.inflate(getActivity(), R.layout.dialog_change_gender, null);
        final TextView tv_male = contentView.findViewById(R.id.tv_male);
        final TextView tv_female = contentView.findViewById(R.id.tv_female);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // Gender is held as the visible label text; formatGender turns it into a code only
                // when saving.
                currentGender = "女";
                showGender();
                uploadBaseInfoState = UPDATE_WAITTING;
            }
        });
        tv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                currentGender = "男";
                showGender();
                uploadBaseInfoState = UPDATE_WAITTING;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        CommonUtils.showDialogInBottom(this, dialog, contentView);
    }

    /**
     * 常居城市
     */
    @OnClick(R.id.ll_current_city)
    public void ll_current_city(View view) {
        // The picker's area is ignored; a choice without both a province and a city is dropped.
        CityPickerUtil.showCityPicker(this, false, new CityPickerUtil.CitySelectedListener() {
            @Override
            public void onCitySelected(CityVo province, CityVo city, CityVo area) {
                if (province == null || city == null) {
                    return;
                }
                // Setting locationChanged keeps a pending location fix from replacing this manual
                // choice.
                locationChanged = true;
                currentProvinceId = province.getId();
                currentCityId = city.getId();
                showCity(province.getName(), city.getName());
                uploadBaseInfoState = UPDATE_WAITTING;
            }
        });
    }

    private void showCity(String provinceName, String cityName) {
        tv_current_city.setText(provinceName + " " + cityName);
    }

    @OnClick(R.id.ll_avatar)
    public void ll_avatar(View view) {
        getPhoto(true);
    }

    private void showGender() {
        tvGender.setText(currentGender);
    }

    private void showBirthDate() {
        // Adds one to the zero-based month and pads the fields; month index 0 and day 5 give
        // "-01-05" after the year.
        tvBirthDate.setText(String.format("%04d-%02d-%02d", currentYear, (currentMonth + 1), currentDay));
    }

    /**
     * Formats to minute precision with SimpleDateFormat's default locale and time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    private void closeActivityByHand() {
        // Prompts only when either state is UPDATE_WAITTING; "Save" runs saveInfo, "Don't save"
        // finishes with the edits discarded.
        if (uploadBaseInfoState == UPDATE_WAITTING || uploadAvatarState == UPDATE_WAITTING) {
            CommonDialog.create()
                    .setMessage(getString(R.string.is_save_modify))
                    .setPositiveText("保存")
                    .setNegativeText("不保存")
                    .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            saveInfo();
                        }

                        @Override
                        public void onNegativeClick() {
                            UserInfoActivity.this.finish();
                        }
                    })
                    .show(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    private void saveInfo() {
        AnalyzeUtils.event("个人资料页_保存");
        // isChange is set before validation, so it stays true even when a check below returns
        // early.
        isChange = true;
        String nickname = etNickname.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        // The nickname is trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(nickname)) {
            showNotifyToast("昵称不能为空");
            return;
        } else if (nickname.length() > 11) {
            showNotifyToast("昵称不能超过10个字符");
            return;
        }
        if (desc.length() > 140) {
            showNotifyToast("简介不能超过140个字");
            return;
        }
        // Both states become UPDATING before any request starts, so a callback that runs early
        // cannot let closeActivity finish while the other upload is pending.
        uploadBaseInfoState = UPDATING;
        uploadAvatarState = UPDATING;
        showProgressDialog();
        DataProvider.saveUserInfo(getActivity(),
                tvBirthDate.getText().toString(),
                currentCityId,
                desc,
                formatGender(tvGender.getText().toString().trim()),
                nickname,
                currentProvinceId,
                mSharedSession.getUid(),
                new DataProvider.OnRespondListener<BaseInfo>() {

                    @Override
                    protected void onFail(String responseStr) {
                        super.onFail(responseStr);
                        uploadBaseInfoState = UPDATE_FAIL;
                        closeActivity();
                    }

                    @Override
                    public void onSuccess(BaseInfo infos) {
                        setResult(RESULT_OK);
                        uploadBaseInfoState = UPDATED;
                        closeActivity();
                    }
                });
        // Without a photo, the avatar state is reset to NO_UPDATE and closeActivity is tried now;
        // it returns early while the profile request is still UPDATING.
        if (avatarFile != null) {
            uploadAvatar();
        } else {
            uploadAvatarState = NO_UPDATE;
            closeActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same unsaved-changes prompt as the header's back icon.
        closeActivityByHand();
    }

    private void closeActivity() {
        // Waits until both uploads are done; whichever callback finishes last gets past this
        // check.
        if (uploadAvatarState == UPDATING || uploadBaseInfoState == UPDATING) {
            return;
        }
        // Any failure shows the failure toast, even if the other upload succeeded; NO_UPDATE and
        // UPDATED both count as success.
        if (uploadAvatarState == UPDATE_FAIL || uploadBaseInfoState == UPDATE_FAIL) {
            showNotifyToast("保存失败", false);
        } else {
            showNotifyToast("保存成功", false);
        }
        closeProgressDialog();
        finish();
    }

    private String formatGender(String toString) {
        // "男" maps to "m" and "女" maps to "f". Any other text, including the unset label, maps to null.
        return "男".equals(toString) ? "m" : ("女".equals(toString) ? "f" : null);
    }

    @Override
    public void finish() {
        // Sets RESULT_OK on every finish after a save was attempted, including the "Don't save"
        // path.
        if (isChange) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onProcessPhoto(File photo) {
        // Ignores a null photo or one with an empty path.
        if (photo == null || TextUtils.isEmpty(photo.getAbsolutePath())) {
            return;
        }
        // Compression runs here on the calling thread, before the chain; the chain only delivers
        // the resulting Picture on the main thread.
        Picture picture = BitmapUtils.compressBitmap(photo.getPath(), 50);

        if (picture != null) {
            Observable.just(picture)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(picture1 -> {
                        // The view is not updated after the screen has started finishing.
                        if (isFinish() == true) {
                            return;
                        }
                        if (picture1 == null || picture1.getBitmap() == null) {
                            return;
                        }
                        profileImage.setImageBitmap(picture1.getBitmap());
                        avatarFile = picture1.getFile();
                        // Only a compressed file that exists on disk marks the avatar as unsaved.
                        if (avatarFile != null && avatarFile.exists()) {
                            uploadAvatarState = UPDATE_WAITTING;
                        }
                    });
        }
    }

    private void uploadAvatar() {
        // Without a file, the avatar counts as not updated and closeActivity is tried so a pending
        // profile result can still finish the screen.
        if (avatarFile == null) {
            uploadAvatarState = NO_UPDATE;
            closeActivity();
            return;
        }
        uploadAvatarState = UPDATING;
        UploadAvatarRequest mRequest = new UploadAvatarRequest(avatarFile);

        // NO_CACHE sends the upload each time instead of serving a stored response.
        RequestExcutor.execute(this, CacheMode.NO_CACHE, mRequest, new HxJsonCallBack<String>(this) {
            @Override
            public void onSuccess(LzyResponse<String> response) {
                // After the screen has started finishing, the result neither changes state nor
                // calls closeActivity.
                if (isFinish()) {
                    return;
                }
                setResult(RESULT_OK);
                uploadAvatarState = UPDATED;
                closeActivity();
            }

            @Override
            public void onFail(Throwable error) {
                if (isFinish()) {
                    return;
                }
                // Recording UPDATE_FAIL lets closeActivity show the failure toast once the profile
                // request has also completed.
                uploadAvatarState = UPDATE_FAIL;
                closeActivity();
            }
        });
    }
}
