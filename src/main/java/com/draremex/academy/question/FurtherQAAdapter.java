/*
 * Feeds a list of question-and-answer items to a list view. Each row is a VodQAView filled with
 * one item and its 1-based position. The adapter keeps the caller's list itself, so the count and
 * the items follow whatever that list contains when the view asks.
 */
package com.draremex.academy.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.QuestionAnswerVo;

import java.util.List;

import com.draremex.academy.R;

public class FurtherQAAdapter extends BaseAdapter {

    private List<QuestionAnswerVo> questionAnswerVoList;
    private BaseAppActivity context;

    public FurtherQAAdapter(List<QuestionAnswerVo> questionAnswerVoList, BaseAppActivity activity) {
        this.questionAnswerVoList = questionAnswerVoList;
        context = activity;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor fails here.
        return questionAnswerVoList.size();
    }

    @Override
    public QuestionAnswerVo getItem(int position) {
        return questionAnswerVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final QuestionAnswerVo questionAnswerVo = getItem(position);
        ViewHolder holder = new ViewHolder();

        // Each call inflates a fresh row from the layout, so the returned view is always new.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_further_qa, parent, false);

        holder.vodQAView = (VodQAView) convertView.findViewById(R.id.qa_view);

        // The position is shifted by one, so the first row is numbered 1.
        holder.vodQAView.bindData(questionAnswerVo,false,position + 1);

        return convertView;
    }

    static class ViewHolder {
        VodQAView vodQAView;
    }
}
