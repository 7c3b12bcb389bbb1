/*
 * Each exam module has a numeric type code and a Chinese label, set once by the constructor.
 */
package com.draremex.academy.databean;

public enum ExamModuleType {

	FreeDomPractice(100,"自由练习"),
	ChapterPractice(101,"章节练习"),
	PartnerChallenge(102,"连队挑战"),
	FollowPractice(103,"随堂练习"),
	ErrorBook(104,"错题本"),
	CollectBook(105,"收藏夹"),
	ExamSuggest(106,"做题建议"),
	ExamPaper(107,"试卷"),
	DayExam(109,"每日一题"),

	IntelligentPractice(200,"智能练习"),
	IntelligentPaper(201,"智能组卷");

	int type;
	String descripe;
	public int getType() {
		return type;
	}
	/**
	 * A setter here changes the single shared enum constant, so every user of the constant sees
	 * the new value.
	 */
	public void setType(int type) {
		this.type = type;
	}
	public String getDescripe() {
		return descripe;
	}
	public void setDescripe(String descripe) {
		this.descripe = descripe;
	}
	ExamModuleType(int type,String descripe){
		this.type = type;
		this.descripe = descripe;
	}
}
