/*
 * Static helpers for question screens. They split a question's mixed content into image and text
 * parts and ask the server whether the user may post a question. Entries flagged as images
 * contribute their content as an image URL; the others are joined in order as text. The ask check
 * runs asynchronously and closes the activity's progress dialog on success and on failure. It then
 * either calls the listener or shows a toast saying why asking is blocked.
 */
package com.draremex.academy.question;

import android.text.TextUtils;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.QaServiceStatusVo;
import com.draremex.academy.databean.QuestionVo;
import com.draremex.academy.databean.TextImgVo;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ToastAlone;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class CommonQuestion {

    private CommonQuestion() {
        // Throwing means even a reflective instantiation fails; only the static methods are
        // usable.
        throw new IllegalStateException("Utility class");
    }


    public static List<ImageItem> getImgsFromQuestion(QuestionVo questionVo) {
        List<ImageItem> imageItemList = new ArrayList<>();
        // A null question or null content array gives an empty list, never null; null entries are
        // skipped.
        if (questionVo != null) {
            List<String> imgUrlList = new ArrayList<>();
            List<TextImgVo> questionArrayData = questionVo.getQuestionContentArray();

            if (questionArrayData != null) {
                for (TextImgVo textImgVo : questionArrayData) {
                    if (textImgVo != null && textImgVo.isImage()) {
                        imgUrlList.add(textImgVo.getContent());
                    }
                }

                imageItemList = CommonQuestion.createImageItems(imgUrlList);
            }
        }

        return imageItemList;
    }


    public static String getTextFromQuestion(QuestionVo question) {
        // Unlike the image helper, this returns null when the question or its content array is
        // null, and an empty string when every entry is an image. Example: entries text "A",
        // image, text "B" give "AB".
        String questionTitle = null;
        StringBuilder stringBuilder = new StringBuilder();

        if (question != null) {
            List<TextImgVo> questionList = question.getQuestionContentArray();
            if (questionList != null) {
                for (TextImgVo textImgVo : questionList) {
                    if (textImgVo != null && !textImgVo.isImage()) {
                        stringBuilder.append(textImgVo.getContent());
                    }
                }

                questionTitle = stringBuilder.toString();
            }
        }

        return questionTitle;
    }


    public static List<ImageItem> createImageItems(List<String> imgUrlList) {
        List<ImageItem> imgList = new ArrayList<>();
        if (!ListUtils.isEmpty(imgUrlList)) {
            // Each URL becomes one ImageItem in the same order, with duplicates kept.
            for (String url : imgUrlList) {
                imgList.add(new ImageItem(url));
            }
        }
        return imgList;

    }

    public static void checkCanAsk(BaseAppActivity activity, QuestionAnswerListActivity.OnCanAskListener onCanAskListener) {
        // With a null or finishing activity nothing is requested, so the listener never fires.
        if (activity != null && !activity.isFinishing()) {
            DataProvider.qaStatus(activity, new DataProvider.OnRespondListener<QaServiceStatusVo>() {

                @Override
                protected void onSuccess(QaServiceStatusVo qaServiceStatusVo) {
                    super.onSuccess(qaServiceStatusVo);
                    activity.closeProgressDialog();
                    if (qaServiceStatusVo != null) {
                        String msg = null;
                        // Type 0 allows asking; types 1, 2 and 3 each pick a reason message; any
                        // other value leaves msg null and only the dialog is closed.
                        switch (qaServiceStatusVo.getType()) {
                            case 0:
                                if (onCanAskListener != null) {
                                    onCanAskListener.onCanAsk();
                                }
                                break;
                            case 2:
                                msg = activity.getString(R.string.qa_answer_ask_no_service);
                                break;
                            case 3:
                                // The status's service limit is formatted into the string, so a
                                // limit of 5 puts 5 in the message.
                                msg = String.format(activity.getString(R.string.qa_answer_ask_no_service_count), qaServiceStatusVo.getMaxServiceTimes());
                                break;
                            case 1:
                                msg = activity.getString(R.string.qa_answer_ask_not_paid);
                                break;
                            default:
                                break;
                        }


                        // Only the blocked cases set msg, so the allowed case shows no toast.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastAlone.shortToast(msg);
                        }
                    }
                }

                @Override
                protected void onFail(String err) {
                    super.onFail(err);
                    // This override only closes the dialog; the listener is not called.
                    activity.closeProgressDialog();
                }
            });
        }
    }
}
