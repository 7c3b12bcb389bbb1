/*
 * Describes one answer option: its name and its content as a list of TextImgVo text and image
 * parts, read through getters only.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionOptionVo implements Serializable {
    private String optionName;
    private List<TextImgVo> optionContentArray;

    public String getOptionName() {
        return optionName;
    }

    public List<TextImgVo> getOptionContentArray() {
        return optionContentArray;
    }
}
