/*
 * Holds a user's record for an exam paper: current page, time spent, answers, whether correction
 * is needed, a report and an int status. The int status is turned into a PaperStatus through the
 * nested enum's valueOf(int). Only codes 0 to 4 map to a constant.
 */
package com.draremex.academy.databean;

import java.util.List;

public class ExamPaperRecordVo{

	private int currPageNo;
	private int doneTime;
	private List<ExamRecordAnswerVo> examRecordAnswerVos;
	private boolean needCorrected;
	private ExamPaperReportVo paperReportVo;
	private PaperStatus mPaperStatus;
	private int status;
	public int getCurrPageNo() {
		return currPageNo;
	}
	public void setCurrPageNo(int currPageNo) {
		this.currPageNo = currPageNo;
	}
	
	public int getDoneTime() {
		return doneTime;
	}
	public void setDoneTime(int doneTime) {
		this.doneTime = doneTime;
	}
	public List<ExamRecordAnswerVo> getExamRecordAnswerVos() {
		return examRecordAnswerVos;
	}
	public void setExamRecordAnswerVos(List<ExamRecordAnswerVo> examRecordAnswerVos) {
		this.examRecordAnswerVos = examRecordAnswerVos;
	}
	public boolean isNeedCorrected() {
		return needCorrected;
	}
	public void setNeedCorrected(boolean needCorrected) {
		this.needCorrected = needCorrected;
	}
	public ExamPaperReportVo getPaperReportVo() {
		return paperReportVo;
	}
	public void setPaperReportVo(ExamPaperReportVo paperReportVo) {
		this.paperReportVo = paperReportVo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
		// This throws nothing for an unknown code; the stored enum just becomes null.
		mPaperStatus = PaperStatus.valueOf(status);
	}

	public  PaperStatus getPaperStatus(){
		// The enum is worked out again from the int on each call. For example, status 5 gives
		// null.
		return PaperStatus.valueOf(status);
	}
	
	@Override
	public String toString() {
		// Only the page, the answers and the report are printed; the time, the status and the
		// correction flag are left out.
		return "ExamPaperRecordVo{" + "currPageNo=" + currPageNo
				+ ", examRecordAnswerVos=" + examRecordAnswerVos
				+ ", paperReportVo=" + paperReportVo + '}';
	}
	
	public static enum PaperStatus{

		/**
		 * 
		 * 未做
		 *
		 */
		UNDONE(0),
		/**
		 * 待评阅
		 *
		 */
		TO_FEEDBACK(1),
		/**
		 * 评阅中
		 *
		 */
		TO_SENSOR(2),
		/**
		 * Code 3.
		 */
		SENSOR_FAILED(3),
		/**
		 * 已评阅
		 *
		 */
		FEEDBACK(4);
		
		
		private PaperStatus(int value) {
	        this.value = value;
	    }

	    /**
	     * valueOf(int) matches on literal codes, not on this field.
	     */
	    private int value;

	    /**
	     * This overloads the built-in valueOf(String). The switch has no default, so any code
	     * outside 0 to 4 returns null.
	     */
	    public static PaperStatus valueOf(int paramInt) {
	    	PaperStatus paperStatus = null;
	        switch (paramInt) {
	        case 2:
	          paperStatus = PaperStatus.TO_SENSOR;
	          break;
	          
	        case 1:
		          paperStatus = PaperStatus.TO_FEEDBACK;
		          break;
		          
	        case 0:
		          paperStatus = PaperStatus.UNDONE;
		          break;
		          
	        case 3:
		          paperStatus = PaperStatus.SENSOR_FAILED;
		          break;
		          
	        case 4:
		          paperStatus = PaperStatus.FEEDBACK;
		          break;
	        }

	        return paperStatus;
	      }
	}
}
