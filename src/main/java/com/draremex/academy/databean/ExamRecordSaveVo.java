/*
 * Saved exam record that ORMLite maps to the ExamRecordSaveVo table and that also extends
 * BaseJsonBean. Each plain field is its own column. The detail list is stored as one
 * Java-serialized column, which is why its field type is the concrete ArrayList. outlineId is a
 * nullable Integer column that the getter turns into 0 when it is empty.
 */
package com.draremex.academy.databean;

import com.draremex.academy.network.BaseJsonBean;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "ExamRecordSaveVo")
public class ExamRecordSaveVo extends BaseJsonBean {
	/**
	 * ORMLite has the database assign this id on insert. It has no getter or setter and is left
	 * out of toString.
	 */
	@DatabaseField(generatedId =true)
   int id;
	@DatabaseField
	int categoryId;
	@DatabaseField
	int currPageNo;
	@DatabaseField
	int customerId;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<ExamRecordSaveDetailVo> examRecordSaveDetailVos;
	@DatabaseField
	Integer outlineId;
	@DatabaseField
	int subjectId;
	@DatabaseField
	int textSourcese;
	@DatabaseField
	int textStatus;
	@DatabaseField
	int totalTime;
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public int getCurrPageNo() {
		return currPageNo;
	}
	public void setCurrPageNo(int currPageNo) {
		this.currPageNo = currPageNo;
	}
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public List<ExamRecordSaveDetailVo> getExamRecordSaveDetailVos() {
		return examRecordSaveDetailVos;
	}
	public void setExamRecordSaveDetailVos(
			ArrayList<ExamRecordSaveDetailVo> examRecordSaveDetailVos) {
		this.examRecordSaveDetailVos = examRecordSaveDetailVos;
	}
	public int getOutlineId() {
		// A null outlineId, for example on a record where it was never set, reads as 0.
		return outlineId != null ? outlineId.intValue() : 0;
	}
	public void setOutlineId(int outlineId) {
		this.outlineId = outlineId;
	}
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public int getTextSourcese() {
		return textSourcese;
	}
	public void setTextSourcese(int textSourcese) {
		this.textSourcese = textSourcese;
	}
	public int getTextStatus() {
		return textStatus;
	}
	public void setTextStatus(int textStatus) {
		this.textStatus = textStatus;
	}
	public int getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	
	
	@Override
	public String toString() {
		// outlineId is printed raw, so an unset value shows as null here while getOutlineId
		// returns 0.
		return "ExamRecordSaveVo{" +
				"categoryId=" + categoryId +
				", currPageNo=" + currPageNo +
				", customerId=" + customerId +
				", examRecordSaveDetailVos=" + examRecordSaveDetailVos +
				", outlineId=" + outlineId +
				", subjectId=" + subjectId +
				", textSourcese=" + textSourcese +
				", textStatus=" + textStatus +
				", totalTime=" + totalTime +
				'}';
	}
}
