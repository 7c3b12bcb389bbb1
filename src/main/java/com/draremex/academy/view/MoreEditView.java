/*
 * Edit text that shows a shortened copy of its text while unfocused and the full text while
 * focused, and limits input by a weighted length. The full text lives in mTextValue, which is
 * filled on focus loss or by setTextMore, and get12Sub produces the shortened copy shown in the
 * field. A text watcher recomputes the length filter after every change, using length, in which
 * Chinese characters weigh twice as much as other characters.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.utils.StringUtils;

/**
 * 失去焦点时显示截断后的文本，获得焦点时恢复完整文本
 */

public class MoreEditView extends AppCompatEditText {

    /**
     * Full text behind the shortened display; null until focus is lost or setTextMore is called.
     */
    private String mTextValue;

    public MoreEditView(Context context) {
        super(context);
        init();
    }

    public MoreEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (!hasFocus) {
                    String textValue = MoreEditView.this.getText().toString();
                    // Saved before setText replaces the field's contents with the shortened copy.
                    MoreEditView.this.mTextValue = textValue;
                    String textValue2 = get12Sub(textValue);
                    MoreEditView.this.setText(textValue2);
                } else {
                    try {
                        // Restores the full text when focus returns; the cursor moves to the end
                        // only when the text is not blank.
                        MoreEditView.this.setText(MoreEditView.this.mTextValue);
                        if (StringUtils.isNotBlank(MoreEditView.this.mTextValue)) {
                            MoreEditView.this.setSelection(MoreEditView.this.mTextValue.length());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the weighted length, not the character count.
                int length = length(MoreEditView.this.getText().toString());
                // Once the weighted length reaches 36, the filter is fixed at the current
                // character count, which blocks further input. Example: 18 Chinese characters
                // weigh 36, so the limit becomes 18 characters; 20 Latin letters weigh 20, so the
                // limit stays at 36 characters.
                if (length >= 36) {
                    int length1 = MoreEditView.this.getText().toString().length();
                    InputFilter[] filters = {new InputFilter.LengthFilter(length1)};
                    MoreEditView.this.setFilters(filters);
                } else {
                    InputFilter[] filters = {new InputFilter.LengthFilter(36)};
                    MoreEditView.this.setFilters(filters);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Does the same as losing focus (stores the full text and shows the shortened copy) without
     * moving focus.
     */
    public void setTextMore(String textValue) {
        MoreEditView.this.mTextValue = textValue;
        String textValue2 = get12Sub(textValue);
        MoreEditView.this.setText(textValue2);
    }

    /**
     * 计算字符串的长度，一个汉字长度为2，其他字符长度为1，总长按汉字单位向上取整
     *
     * @param value 字符串
     * @return 字符串的长度
     */
    public static int length(String value) {
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为1
                valueLength += 1;
            } else {
                // 其他字符长度为0.5
                valueLength += 0.5;
            }
        }
        // Chinese characters add 1 and all others add 0.5; the sum is rounded up and then doubled.
        // Example: "abc" gives 1.5, rounded up to 2, result 4; "中a" also gives 4; "ab" gives 2.
        return (int) (Math.ceil(valueLength) * 2);
    }

    /**
     * 按绘制宽度截取字符串
     *
     * @param value 字符串
     * @return 绘制宽度达到 140 时截断并追加省略号，否则返回原字符串
     */
    public static String get12Sub(String value) {
        String result = value;
        if (StringUtils.isBlank(value)) {
            return result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Grows the prefix one character at a time and measures it with a new default Paint, so
        // widths follow the default text size rather than this view's own.
        for (int i = 0; i < value.length(); i++) {
            stringBuilder.append(value.substring(i, i + 1));
            Paint paint = new Paint();
            Rect rect = new Rect();
            paint.getTextBounds(stringBuilder.toString(), 0, stringBuilder.toString().length(), rect);
            int width = rect.width();
            // The first prefix that reaches 140 pixels wide is returned with an ellipsis, so its
            // last character may extend past 140. Text that never reaches that width is returned
            // unchanged.
            if (width >= 140) {
                stringBuilder.append("…");
                result = stringBuilder.toString();
                return result;
            }
        }
        return result;
    }
}
