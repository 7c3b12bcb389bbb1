/*
 * Shows a share card for a clock-in task as a dialog in one of three layouts: count (1),
 * certification (2) or invite friends (3), chosen by the LAYOUT_TYPE argument. initData starts
 * manageShareCountData, and a successful response stores the statistics, allows sharing and
 * re-runs initView to fill the card. The card is filled by manageShareCtfCardData,
 * manageShareInviteData and manageCertificationUserInfo, and Glide loads the backgrounds from the
 * task's share URL. Share and save render a container found in the host activity into a bitmap,
 * then send it to WeChat Moments or write it to a file. Each button reports an action code to
 * MyClockInActivity.
 */
package com.draremex.academy.clockin.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.activity.MyClockInActivity;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.bean.RankListCountData;
import com.draremex.academy.clockin.common.ShareConstants;
import com.draremex.academy.clockin.request.CountDataRequest;
import com.draremex.academy.clockin.utils.Util;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.NetErrorView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

import unnamed.CacheMode;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.ViewTarget;
import unnamed.EasyPermissions;

public class ShareDiaLogFragment extends BaseDialogFragment {

    TextView mTvCancle;
    private LinearLayout mllSharetoWxCircle;
    private LinearLayout mllSaveToPhoto;
    private IShareIconClickedListener mListener;
    private ImageView mIvHead;
    /**
     * Request code passed to EasyPermissions when asking for storage access.
     */
    public final int CALL_STORAGE_PERMISSION_CODE = 125;
    /**
     * 1 = count card, 2 = certification card, 3 = invite card; it stays 1 until initLayoutId reads
     * the arguments.
     */
    private int mlayoutType = 1;
    private TextView mTvrankDataDay;
    private TextView mTvrankDataminute;
    private TextView mTvrankDataPassPeople;
    /**
     * One options object is shared by every background load; initView sets its error drawable.
     */
    private RequestOptions defaultBgOptions = new RequestOptions();
    private NetErrorView mNetErrorView;
    /**
     * Null until the statistics request succeeds, and until then the count fields keep their
     * layout text.
     */
    private RankListCountData.DataBean mDataBean;
    private final String TAG = "ShareDiaLogFragment";
    //WeChat API
    private IWXAPI api;
    String[] permsStorage ={
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Shares always go to the Moments timeline scene.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
    private ImageView mIvHeadShare;
    private TextView mTvShareName;
    private TextView mTvInviteUserName;
    private TextView mTvInviteDuration;
    private TextView mTvTaskName;
    private ClockInTaskBean mClockInTaskBean;
    private TextView mTvCertificationDuration;
    private TextView mTvTimeDuraion;
    private TextView mTvStudyTask;
    private ImageView mIvHeadShareInvite;
    private int mLayoutId = R.layout.popshare_dialog_count;
    private RelativeLayout mRlRootInvite;
    private RelativeLayout mRlRootQr;
    private int mTaskId;
    /**
     * Gates both share and save. It becomes true after a successful request or at once for layout
     * 3, and false after a failed request.
     */
    private boolean isShareAble = false;

    public interface IShareIconClickedListener{
        void onIconCliked(View v);
    }

    public void setShareIconClickedListener(IShareIconClickedListener listener){
        this.mListener = listener;
    }
    @Override
    protected void initView() {
        // The error drawable is set before any background load so that each load can fall back to
        // it.
        defaultBgOptions.error(R.drawable.bg_share_error_bg);
        // Without a content view nothing is bound, including the card data below.
        if(getContentView()==null)return;
        mTvCancle = getContentView().findViewById(R.id.tv_rank_share_cancel);
        mllSharetoWxCircle = getContentView().findViewById(R.id.share_to_wx_circle);
        mllSaveToPhoto = getContentView().findViewById(R.id.save_to_photo);
        mIvHead = getContentView().findViewById(R.id.iv_rank_head_in_item);
        if(mIvHead!=null){
            RequestOptions requestOptions = new RequestOptions().error(R.mipmap.header_student).placeholder(R.mipmap.header_student);
            String headImageUrl = null;
            if(getActivity()!=null){
                // If the user info lookup throws, the catch repeats the load with whatever URL was
                // obtained, possibly null, so the placeholder or error head image is still
                // applied.
                try {
                    headImageUrl = SharedConfig.getInstance().getUserDetailInfo().getHeadImageUrl();
                    Glide.with(getActivity()).load(headImageUrl).apply(requestOptions).into(mIvHead);
                }catch (Exception e){
                    Log.e(TAG, "E:" + e);
                    Glide.with(getActivity()).load(headImageUrl).apply(requestOptions).into(mIvHead);
                }
            }
        }
        RelativeLayout rlRoot = getContentView().findViewById(R.id.rl_share_dialog_root);
        RelativeLayout rlRootInvite = getContentView().findViewById(R.id.rl_share_dialog_root_invite);
        if(rlRoot!=null && mClockInTaskBean!=null){
            // A SimpleTarget is used because the image becomes the layout's background, not an
            // ImageView source.
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    rlRoot.setBackground(resource);
                }
            };
            if (getActivity() != null) {
                Glide.with(getActivity()).load(mClockInTaskBean.getShareUrl()).apply(defaultBgOptions).into(simpleTarget);
            }
        }

        // Unlike the branch above, this load also requires a non-null share URL, and its
        // ViewTarget is tied to the invite root view.
        if(rlRootInvite!=null && mClockInTaskBean!=null && mClockInTaskBean.getShareUrl()!=null){
            Glide.with(this).load(mClockInTaskBean.getShareUrl())
                    .apply(defaultBgOptions).into(new ViewTarget<RelativeLayout, Drawable>(rlRootInvite) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }
            });
        }
        // manageShareCtfCardData already ends with manageCertificationUserInfo, so the
        // certification fields are bound twice; both card binders rebind the shared user-name
        // field.
        manageShareCtfCardData(getContentView());
        manageShareInviteData(getContentView());
        manageCertificationUserInfo(getContentView());
    }

    /**
     * Fills the nickname, the "completed" task title and the study period. A failure to read the
     * user info is only logged.
     */
    private void manageCertificationUserInfo(View v) {
        mTvShareName = (TextView)v.findViewById(R.id.tv_share_dialog_name);
        if(mTvShareName!=null){
            try{
                String nickName = SharedConfig.getInstance().getUserDetailInfo().getNickName();
                mTvShareName.setText(nickName);
            }catch(Exception e){
                Ln.e(e);
            }
        }

        mTvCertificationDuration = (TextView)v.findViewById(R.id.tv_share_dialog_certification_duration);
        if(mTvCertificationDuration!=null){
            mTvCertificationDuration.setText("已完成  "+mClockInTaskBean.getName());
        }
        mTvTimeDuraion = (TextView)v.findViewById(R.id.tv_share_dialog_certification_duration_time);
        if(mTvTimeDuraion!=null){
            // The period is the begin and end times, each formatted by Util.dateToStamp and joined
            // with "-".
            String duration = Util.dateToStamp(mClockInTaskBean.getStudyBeginTime())+"-"+Util.dateToStamp(mClockInTaskBean.getStudyEndTime());
            mTvTimeDuraion.setText(duration);
        }
    }

    /**
     * Integer division truncates toward zero: a difference of 129,600,000 ms (1.5 days) gives 1,
     * and a negative value is returned when date2 precedes date1.
     */
    public static int differentDaysByMillisecond(long date1, long date2) {
        int days = (int) ((date2 - date1) / (1000 * 60 * 60 * 24));
        return days;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Cancel reports code 1 only while attached, but it dismisses either way.
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"mTvCancle clicked");
                if(getActivity()!=null){
                    manageShareCallback(1);
                }
                dismiss();
            }
        });
        mllSharetoWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WeChat, the dialog reports code 3 and closes. When the statistics are
                // not ready, it shows a toast and stays open so the user can retry.
                if(!Util.isWeixinAvilible(getActivity())){
                    Toast.makeText(getActivity(),"未安装微信",Toast.LENGTH_SHORT).show();
                    //shareDialogDismiss 点击了微信朋友圈分享的icon，并且没有安装微信
                    manageShareCallback(3);
                    dismiss();
                }else{
                    Log.d(TAG,"mllSharetoWxCircle clicked");
                    if(!isShareAble){
                        Toast.makeText(getActivity(),"连接失败，请稍后重试",Toast.LENGTH_SHORT).show();
                       return;
                    }
                    //shareDialogDismiss 点击了微信朋友圈分享的icon
                    if (getActivity() != null) {
                        manageShareCallback(4);
                    }
                    // The bitmap is built after dismiss from containers in the host activity, not
                    // from the dialog's own views. The task id is stored globally beforehand.
                    dismiss();
                    ShareConstants.mshareTaskId = mTaskId;
                    Bitmap shareBmp = prepareShareBitmap();
                    if(shareBmp!=null){
                        shareToWxCicle(shareBmp);
                    }
                }
            }
        });
        mllSaveToPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isShareAble){
                    Toast.makeText(getActivity(),"连接失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    return;
                }
                // With permission granted, the dialog saves, reports code 2 and closes. Otherwise
                // it only asks for permission, stays open, and the save is not retried here.
                if(EasyPermissions.hasPermissions(getActivity(),permsStorage)){
                    savePhoto();
                    //点击了保存到相册
                    manageShareCallback(2);
                    dismiss();
                }else{
                    requestStoragePermission();
                }
            }
        });
        // The refresh listener is attached only if an earlier manageShareCtfCardData call found
        // the error view; a refresh repeats the statistics request.
        if(mNetErrorView!=null){
            mNetErrorView.setOnRefreshListener(new NetErrorView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    manageShareCountData(mlayoutType,mTaskId);
                }
            });
        }
    }

    /**
     * Forwards the action code with the current layout type; hosts that are not MyClockInActivity
     * receive nothing.
     */
    public void manageShareCallback(int clicked){
        FragmentActivity activity = getActivity();
        if(activity instanceof MyClockInActivity){
            ((MyClockInActivity) activity).shareDialogDismiss(clicked, mlayoutType);
        }
    }

    /**
     * Binds the statistics and task text for the count and certification cards. It is reused to
     * refill the activity containers before rendering.
     */
    public void manageShareCtfCardData(View v) {
        mTvrankDataDay = (TextView) v.findViewById(R.id.tv_rank_data_day);
        mTvrankDataminute = (TextView) v.findViewById(R.id.tv_rank_data_minute);
        mTvrankDataPassPeople = (TextView) v.findViewById(R.id.tv_rank_data_pass_people);
        mTvStudyTask = (TextView) v.findViewById(R.id.tv_share_dialog_study_task);
        // The error view and the certification head are looked up from the root view, so they are
        // found even outside v's subtree.
        mNetErrorView = v.getRootView().findViewById(R.id.net_error);
        mIvHeadShare = v.getRootView().findViewById(R.id.iv_rank_head_in_item_certification);
        mTvInviteUserName = (TextView) v.findViewById(R.id.tv_user_name_in_item);

        if(mTvInviteUserName!=null && SharedConfig.getInstance().getUserDetailInfo()!=null){
            mTvInviteUserName.setText(SharedConfig.getInstance().getUserDetailInfo().getNickName());
        }

        if (mDataBean != null) {
            if (mTvrankDataDay != null) {
                // Concatenating with "" turns the numeric value into text.
                mTvrankDataDay.setText(""+mDataBean.getPunchCardNum());
            }
            if (mTvrankDataminute != null) {
                if (mlayoutType == 1) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MyClockInActivity) {
                        MyClockInActivity myClockInActivity = (MyClockInActivity) activity;
                        // 学习时长向上取整为分钟，与接口返回的总时长取较大值
                        int dissertationNum = (int) (Math.max((myClockInActivity.getStudyTime() + 59) / 60, mDataBean.getTotalDuration()) + 0.5);
                        mTvrankDataminute.setText("" + dissertationNum);
                    }
                } else {
                    mTvrankDataminute.setText("" + mDataBean.getTotalDuration());
                }
            }
            if (mTvrankDataPassPeople != null) {
                mTvrankDataPassPeople.setText("" + mDataBean.getPercentage());
            }
        }
        if(mClockInTaskBean!=null){
            if(mTvStudyTask!=null ){
                // Layout 2 leaves the study-task text as the layout defines it.
                if(mlayoutType == 3){
                    mTvStudyTask.setText("邀请你一起加入");
                }else if(mlayoutType == 1){
                    mTvStudyTask.setText("正在参加  "+mClockInTaskBean.getName());
                }
            }
        }

        if(mIvHeadShare!=null){
            mangeHeadIv(mIvHeadShare);
        }
        // The QR card root gets the same share-URL background as the dialog roots.
        mRlRootQr = v.getRootView().findViewById(R.id.rl_share_iv_root_qrcode);
        if(mRlRootQr!=null && mClockInTaskBean!=null){
            SimpleTarget<Drawable> simpleTarget1 = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mRlRootQr.setBackground(resource);
                }
            };
            Glide.with(this).load(mClockInTaskBean.getShareUrl()).apply(defaultBgOptions).into(simpleTarget1);
        }
        manageCertificationUserInfo(v);
    }

    /**
     * Loads the user's head image into the given view with the default student head as placeholder
     * and error image. Glide.with(this) ties the request to this fragment's lifecycle.
     */
    private void mangeHeadIv(ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.header_student).placeholder(R.mipmap.header_student);
        String headImageUrl = null;
        try {
            headImageUrl = SharedConfig.getInstance().getUserDetailInfo().getHeadImageUrl();
            Glide.with(this).load(headImageUrl).apply(requestOptions).into(imageView);
        }catch (Exception e){
            Log.e(TAG, "E:" + e);
            Glide.with(this).load(headImageUrl).apply(requestOptions).into(imageView);
        }
    }

    /**
     * Binds the invite card: nickname, the study period formatted as in
     * manageCertificationUserInfo, the task name, the head image and the background.
     */
    public void manageShareInviteData(View v) {
        mTvInviteUserName = (TextView) v.findViewById(R.id.tv_user_name_in_item);
        mTvInviteDuration = (TextView) v.findViewById(R.id.tv_share_invite_friends_duration);
        mTvTaskName = (TextView) v.findViewById(R.id.tv_share_dialog_invite_task_name);
        // Uses the same id as the head view bound in initView.
        mIvHeadShareInvite = v.findViewById(R.id.iv_rank_head_in_item);
        if(mTvInviteUserName!=null && SharedConfig.getInstance().getUserDetailInfo()!=null){
            mTvInviteUserName.setText(SharedConfig.getInstance().getUserDetailInfo().getNickName());
        }
        if(mClockInTaskBean!=null){
            if(mTvInviteDuration!=null){
                Date date = new Date();
                String startTime = Util.dateToStamp(mClockInTaskBean.getStudyBeginTime());
                String endTime = Util.dateToStamp(mClockInTaskBean.getStudyEndTime());
                mTvInviteDuration.setText(startTime+"-"+endTime);
            }
            if(mTvTaskName!=null){
                mTvTaskName.setText(mClockInTaskBean.getName());
            }
        }
        if(mIvHeadShareInvite!=null){
            mangeHeadIv(mIvHeadShareInvite);
        }
        mRlRootInvite = v.getRootView().findViewById(R.id.rl_share_iv_root_invite);
        if(mRlRootInvite!=null && mClockInTaskBean!=null){
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mRlRootInvite.setBackground(resource);
                }
            };
            Glide.with(this).load(mClockInTaskBean.getShareUrl()).apply(defaultBgOptions).into(simpleTarget);
        }
    }

    /**
     * Renders the container for the current layout to a bitmap and writes it through
     * Util.createShareFile. A non-empty path counts as success, which shows a toast and notifies
     * MyClockInActivity. A failure is only logged.
     */
    public void savePhoto(){
        ViewGroup vg = manageShareData();
        if(vg!=null){
            Bitmap bitmap = Util.createBitmap(vg);
            String shareFile = Util.createShareFile(getActivity(), bitmap);
            if (!TextUtils.isEmpty(shareFile)){
                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                if (getActivity() != null) {
                    FragmentActivity activity = getActivity();
                    if(activity instanceof MyClockInActivity){
                        ((MyClockInActivity) activity).shareSuccessed();
                    }
                }
            }
            Log.d(TAG, "shareFile : " + shareFile);
        }
    }
    /**
     * Picks the activity container for the layout type and refills it with current data, so the
     * rendered image matches the dialog. It returns null when detached or when the type is not 1
     * to 3, and that null stops both save and share.
     */
    private ViewGroup manageShareData() {
        Log.d(TAG,"mllSaveToPhoto clicked");
        ViewGroup vg = null;
        if(mlayoutType == 1){
            if(getActivity()!=null){
                vg = (ViewGroup) getActivity().findViewById(R.id.ll_share_with_qr_code);
                if(vg!=null){
                    manageShareCtfCardData(vg);
                }
            }
        }else if(mlayoutType == 2){
            if(getActivity()!=null){
                vg = (ViewGroup) getActivity().findViewById(R.id.ll_share_with_qr_certification);
                if(vg!=null){
                    manageShareCtfCardData(vg);
                }
            }

        }else if(mlayoutType == 3){
            if(getActivity()!=null){
                vg = (ViewGroup) getActivity().findViewById(R.id.ll_share_with_qr_invite_friends);
                if(vg!=null){
                    manageShareInviteData(vg);
                }
            }
        }
        return vg;
    }

    /**
     * Returns null when manageShareData finds no container, and the caller then skips sharing.
     */
    public Bitmap prepareShareBitmap(){
        Bitmap CodeBmp = null;
        ViewGroup vg = manageShareData();
        if(vg!=null){
            CodeBmp = Util.createBitmap(vg);
        }
        return  CodeBmp;
    }

    /**
     * A new API instance is created and the app id registered again on every share.
     */
    private void regToWx() {
        //appid
        api = WXAPIFactory.createWXAPI(getActivity(), ShareConstants.APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(ShareConstants.APP_ID);
    }
    /**
     * Sends the rendered card as an image message with a 100x100 thumbnail to the scene in
     * mTargetScene.
     */
    public void shareToWxCicle(Bitmap shareBmp){
        regToWx();
        //创建一个WXImageObject对象，参数为Bitmap
        WXImageObject imgObj  = new WXImageObject(shareBmp);
        //创建一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        //设置WXMediaMessage的mediaObject参数为WXImageObject的对象
        msg.mediaObject = imgObj;
        //设置WXMediaMessage的缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBmp, 100, 100, true);
        // The thumbnail has to be scaled before this recycle, because a recycled bitmap can no
        // longer be read.
        shareBmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        //创建一个SendMessageToWX.Req对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" followed by the current milliseconds. The same value is kept in
        // ShareConstants.transaction.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;

        //保存transaction到全局变量
        ShareConstants.transaction = req.transaction;
        //调用api接口，发送至微信
        api.sendReq(req);
    }

    /**
     * With a null type, only the milliseconds are returned.
     */
    private String buildTransaction(final String type){
        return (type==null)?String.valueOf(System.currentTimeMillis()):type+System.currentTimeMillis();
    }
    @Override
    protected int getLayoutId() {
        Log.d(TAG + ":", "getLayoutId");
        if (mlayoutType == 2) {
            return R.layout.popshare_dialog_certification;
        } else if (mlayoutType == 1) {
            return R.layout.popshare_dialog_count;
        } else if (mlayoutType == 3) {
            return R.layout.popshare_dialog_invite_friends;
        } else {
            return R.layout.popshare_dialog_count;
        }
    }
    @Override
    protected void initLayoutId() {
        mlayoutType = getArguments().getInt("LAYOUT_TYPE");
        mTaskId = getArguments().getInt("TASK_ID");
        mClockInTaskBean = getArguments().getParcelable("COUNT_DATA_KEY");
    }
    /**
     * Offline, it shows the error view and returns with isShareAble unchanged. Layout 3 needs no
     * statistics and becomes shareable at once. Other layouts request fresh data with caching
     * disabled.
     */
    private void manageShareCountData(int layoutType,int taskId) {
        if(!NetWorkUtils.isNetworkConnected(getActivity())){
            Toast.makeText(getActivity(),"网络连接已断开，请联网后重试",Toast.LENGTH_SHORT).show();
            mNetErrorView.setVisibility(View.VISIBLE);
            return;
        }
        /** layoutType==3  邀请好友一起加入，不请求统计数据，直接可分享 */
        if(layoutType==3){
            isShareAble = true;
            return;
        }
        RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE, new CountDataRequest(taskId,layoutType), new HxJsonCallBack<RankListCountData.DataBean>(getActivity()){
            @Override
            public void onFail(Throwable e) {
                Log.i(TAG, "onFail");
                mNetErrorView.setVisibility(View.VISIBLE);
                mNetErrorView.setImageResource(R.mipmap.dialog_service_error);
                mNetErrorView.setTvHint("连接网络失败");
                isShareAble = false;
            }

            @Override
            public void onSuccess(LzyResponse<RankListCountData.DataBean> response) {
                Log.i(TAG, "onSuccess");
                if (response != null) {
                    mNetErrorView.setVisibility(View.GONE);
                    isShareAble = true;
                    // After the data is stored, initView rebinds the dialog with it, and
                    // manageShareData refills the activity container used for rendering. A null
                    // response changes nothing.
                    mDataBean = response.data;
                    initView();
                    manageShareData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        manageShareCountData(mlayoutType,mTaskId);
    }
    private void requestStoragePermission() {
        // The request is made on the host activity with code 125, so the result goes to the
        // activity, not to this fragment.
        EasyPermissions.requestPermissions(getActivity(), "需要读取存储卡的权限", CALL_STORAGE_PERMISSION_CODE, permsStorage);
    }
}
