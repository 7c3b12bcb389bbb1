// Stand-in for the Gensee SDK's com.gensee.media.GSOLPlayer: the replay player's listener type.
package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;

import java.util.List;

public abstract class GSOLPlayer {

    public interface OnOLPlayListener {
        void onInit(int errorCode, boolean hasPeer, int duration, List<DocInfo> docs);

        void onPlayStop();

        void onPlayResume();

        void onPlayPause();

        void onSeek(int position);

        void onError(int errCode);

        void onPosition(int position);

        void onVideoSize(int position, int videoWidth, int videoHeight);

        void onPageSize(int pageWidth, int pageHeight, int pageCount);

        void onAudioLevel(int level);

        void onCaching(boolean isCaching);

        void onVideoStart();

        void onDocInfo(List<DocInfo> docs);

        void onChat(List<ChatMsg> msgs);

        void onChatCensor(String user, String msg);
    }
}
