/*
 * Holds one year's entry in an exam list (id, year label, total count, test type, right and error
 * counts and a done rate) with no computation, so the rate is never derived from the counts.
 */
package com.ralnebex.model;

public class ExamYear_ListInfo {
	
	/**
	 * This id is a long, wider than the int ids of ExamType_Info and TestRecordInfo, so copying it
	 * into those narrows it.
	 */
	private long id;
	private String year;
	private int allExamCount;
	private int testType;
	
	
	private int doneCount_Right;//对的个数
	private int doneCount_Error;//错题个数
	/**
	 * Setting the right or error count leaves this rate untouched; a caller that changes the
	 * counts must update the rate as well.
	 */
	private int iDoneRate;//完成率
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public int getTestType() {
		return testType;
	}
	public void setTestType(int testType) {
		this.testType = testType;
	}
	public int getDoneCount_Right() {
		return doneCount_Right;
	}
	public void setDoneCount_Right(int doneCount_Right) {
		this.doneCount_Right = doneCount_Right;
	}
	public int getDoneCount_Error() {
		return doneCount_Error;
	}
	public void setDoneCount_Error(int doneCount_Error) {
		this.doneCount_Error = doneCount_Error;
	}
	public int getiDoneRate() {
		return iDoneRate;
	}
	public void setiDoneRate(int iDoneRate) {
		this.iDoneRate = iDoneRate;
	}
	public int getAllExamCount() {
		return allExamCount;
	}
	public void setAllExamCount(int allExamCount) {
		this.allExamCount = allExamCount;
	}
	
}
