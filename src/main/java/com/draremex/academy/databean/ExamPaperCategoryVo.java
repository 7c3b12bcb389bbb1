/*
 * Plain bean for one category of an exam paper. It holds a description, a scoring rule, a title, a
 * score and the ExamVo items in the category, with no logic beyond getters, setters and toString.
 */
package com.draremex.academy.databean;

import java.util.List;

public class ExamPaperCategoryVo{

	private String description;
	private List<ExamVo> examVos;
	private int paperCategoryId;
	private float score;
	private String scoringRule;
	private String title;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<ExamVo> getExamVos() {
		return examVos;
	}
	public void setExamVos(List<ExamVo> examVos) {
		this.examVos = examVos;
	}
	public int getPaperCategoryId() {
		return paperCategoryId;
	}
	public void setPaperCategoryId(int paperCategoryId) {
		this.paperCategoryId = paperCategoryId;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public String getScoringRule() {
		return scoringRule;
	}
	public void setScoringRule(String scoringRule) {
		this.scoringRule = scoringRule;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	@Override
	public String toString() {
		// examVos is printed through the list's toString, which calls toString on each ExamVo.
		return "ExamPaperCategoryVo{" + "description='" + description + '\''
				+ ", examVos=" + examVos + ", paperCategoryId="
				+ paperCategoryId + ", score=" + score + ", scoringRule='"
				+ scoringRule + '\'' + ", title='" + title + '\'' + '}';
	}
}
