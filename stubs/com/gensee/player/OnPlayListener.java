// Stand-in for the Gensee SDK's com.gensee.player.OnPlayListener (the SDK cannot be had).
package com.gensee.player;

import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    /** 6 joined, 7 joining, 8 failed, 10 server unreachable, 11 not started, 12 room full. */
    void onJoin(int result);

    void onUserJoin(UserInfo info);

    void onUserLeave(UserInfo info);

    void onUserUpdate(UserInfo info);

    void onRosterTotal(int total);

    void onSubject(String subject);

    void onPublicMsg(long time, String msg);

    void onLiveText(String nickName, String msg);

    void onRollcall(int signTime);

    void onLottery(int type, String win);

    void onFileShare(int code, String path, String key);

    void onFileShareDl(int state, String path, String key);

    void onInvite(int inviteType, boolean inviteState);

    void onMicNotify(int micState);

    void onCameraNotify(int state);

    void onScreenStatus(boolean enable);

    void onModuleFocus(int focus);

    void onRewordEnable(boolean bReward, boolean isSupportQQ);

    void onRedBagTip(RewardResult rewardResult);

    void onGotoPay(PayInfo payInfo);

    void onReconnecting();

    void onVideoBegin();

    void onVideoEnd();

    void onVideoSize(int videoWidth, int videoHeight, boolean isAs);

    void onPageSize(int page, int pageWidth, int pageHeight);

    void onVideoDataNotify();

    void onDocSwitch(int pageIndex, String url);

    /** 1 left on request, 4 the live ended, 14 put out of the room. */
    void onLeave(int reason);

    void onCaching(boolean isCaching);

    void onErr(int code);

    void onAudioLevel(int level);

    void onPublish(boolean isPlaying);

    void onIdcList(List<PingEntity> entities);

    void onThirdVote(String line);

    void onLiveInfo(LiveInfo liveInfo);

    void onGetUserInfo(UserInfo[] userInfos);
}
