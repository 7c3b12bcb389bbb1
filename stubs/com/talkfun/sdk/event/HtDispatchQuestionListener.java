// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.HtDispatchQuestionListener (the SDK cannot be had).
package com.talkfun.sdk.event;

import com.talkfun.sdk.module.QuestionEntity;

public interface HtDispatchQuestionListener {
    void receiveQuestion(QuestionEntity question);
}
