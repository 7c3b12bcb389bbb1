// Stand-in for the Gensee SDK's com.gensee.entity.QAMsg: a replay's question with its answer.
package com.gensee.entity;

public class QAMsg {
    private String questId;
    private String question;
    private long questOwnerId;
    private String questOwnerName;
    private long questTimgstamp;
    private String answer;
    private String answerOwner;

    public QAMsg(String questId, String question, long questOwnerId, String questOwnerName, long questTimgstamp,
                 String answer, String answerOwner) {
        this.questId = questId;
        this.question = question;
        this.questOwnerId = questOwnerId;
        this.questOwnerName = questOwnerName;
        this.questTimgstamp = questTimgstamp;
        this.answer = answer;
        this.answerOwner = answerOwner;
    }

    public String getQuestId() {
        return questId;
    }

    public String getQuestion() {
        return question;
    }

    public long getQuestOwnerId() {
        return questOwnerId;
    }

    public String getQuestOwnerName() {
        return questOwnerName;
    }

    public long getQuestTimgstamp() {
        return questTimgstamp;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerOwner() {
        return answerOwner;
    }
}
