/*
 * Groups one exam paper entity, the list of its categories and the user's record for the paper,
 * with plain getters and setters.
 */
package com.draremex.academy.databean;

import java.util.List;

public class ExamPaperVo {

	private ExamPaperEntity paperVo;
	private List<ExamPaperCategoryVo> paperCategoryVos;
	private ExamPaperRecordVo paperRecordVo;

	public ExamPaperEntity getPaperVo() {
		return paperVo;
	}

	public void setPaperVo(ExamPaperEntity paperVo) {
		this.paperVo = paperVo;
	}

	public List<ExamPaperCategoryVo> getPaperCategoryVos() {
		return paperCategoryVos;
	}

	public void setPaperCategoryVos(List<ExamPaperCategoryVo> paperCategoryVos) {
		this.paperCategoryVos = paperCategoryVos;
	}

	public ExamPaperRecordVo getPaperRecordVo() {
		return paperRecordVo;
	}

	public void setPaperRecordVo(ExamPaperRecordVo paperRecordVo) {
		this.paperRecordVo = paperRecordVo;
	}

	
}
