/*
 * Holds the statistics for one exam category as plain mutable fields: an id and label, three type
 * codes, a child count, question counts split into total, Chinese-only, undone and done for both
 * the prob and probEQ families, a paper count, wrong counts and two rates. The class computes
 * nothing; each value is written by a caller through its setter and returned unchanged by its
 * getter. No count is kept consistent with another here, so callers must update related totals
 * together. The rates are ints, so their scale is chosen by whoever sets them.
 */
package com.ralnebex.model;

public class ExamType_Info {
	
	private int id;
	private String typeInfo;
	/**
	 * The three type codes start at 0, and nothing in this class relates them to each other or to
	 * id.
	 */
	private int type1 = 0;//两种可以分一次
	private int type2 = 0;//两种可以分二次
	private int type3 = 0;
	private int childCount = 0;//子类数
	/**
	 * probCount2 is the Chinese-only part of this total, so a caller filling both should keep
	 * probCount2 no larger than probCount; nothing here checks it.
	 */
	private int probCount;//PMP才有，总题数(含英文)
	private int probCount2;//PMP才有，总的中文题数
	private int probCount_undo;//PMP才有
	private int probCount_done;//PMP才有
	private int probCount_done2;//PMP才有
	private int probEQCount;//PMP才有
	private int probEQCount2;//PMP才有
	private int probEQCount_undo;//PMP才有
	private int probEQCount_done;//PMP才有
	private int probEQCount_done2;//PMP才有
	private int probPaperCount;//软考才有
	private int iWrongCount;//错题数
	/**
	 * This one field means different things for different exam kinds, so a reader must know which
	 * kind the object describes before using the value.
	 */
	private int iWrongCount2;//错题考过数(软考考M选N,布置P);PMP:EQ错题
	private int iRightRate;//正确率
	private int iExamRate;//考过率
	
	//PMP习惯分类
	public static final int  COUNT_TYPE =	888;
	/**
	 * A value of -1 cannot collide with the 0 that type1 to type3 start at, so an unset type code
	 * and this marker stay distinguishable.
	 */
	public static final int  INVALID_TYPE =	-1;
	
	
	/**
	 * Sets every counter and rate to 0; id is 0 and typeInfo stays null until their setters are
	 * called.
	 */
	public ExamType_Info(){
		probCount = 0;
		probCount2 = 0;
		probCount_undo = 0;
		probCount_done = 0;
		probCount_done2 = 0;
		probEQCount = 0;
		probEQCount2 = 0;
		probEQCount_undo = 0;
		probEQCount_done = 0;
		probEQCount_done2 = 0;
		iWrongCount = 0;
		iWrongCount2 = 0;
		probPaperCount = 0;//软考试卷，初始化
		iExamRate = 0;
		iRightRate = 0;
	}
	public int getiRightRate() {
		return iRightRate;
	}
	public void setiRightRate(int iRightRate) {
		this.iRightRate = iRightRate;
	}
	public int getiWrongCount() {
		return iWrongCount;
	}
	public void setiWrongCount(int iWrongCount) {
		this.iWrongCount = iWrongCount;
	}
	public int getiWrongCount2() {
		return iWrongCount2;
	}
	public void setiWrongCount2(int iWrongCount2) {
		this.iWrongCount2 = iWrongCount2;
	}
	public int getiExamRate() {
		return iExamRate;
	}
	public void setiExamRate(int iExamRate) {
		this.iExamRate = iExamRate;
	}
	public int getProbCount_done() {
		return probCount_done;
	}
	public void setProbCount_done(int probCount_done) {
		this.probCount_done = probCount_done;
	}
	public int getProbCount_undo() {
		return probCount_undo;
	}
	public void setProbCount_undo(int probCount_undo) {
		this.probCount_undo = probCount_undo;
	}
	public int getProbCount() {
		return probCount;
	}
	public void setProbCount(int probCount) {
		this.probCount = probCount;
	}
	public int getChildCount() {
		return childCount;
	}
	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType1() {
		return type1;
	}
	public void setType1(int type1) {
		this.type1 = type1;
	}
	public int getType2() {
		return type2;
	}
	public void setType2(int type2) {
		this.type2 = type2;
	}
	public int getType3() {
		return type3;
	}
	public void setType3(int type3) {
		this.type3 = type3;
	}
	public String getTypeInfo() {
		return typeInfo;
	}
	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
	}
	public int getProbEQCount_undo() {
		return probEQCount_undo;
	}
	public void setProbEQCount_undo(int probEQCount_undo) {
		this.probEQCount_undo = probEQCount_undo;
	}
	public int getProbEQCount_done() {
		return probEQCount_done;
	}
	public void setProbEQCount_done(int probEQCount_done) {
		this.probEQCount_done = probEQCount_done;
	}
	public int getProbEQCount() {
		return probEQCount;
	}
	public void setProbEQCount(int probEQCount) {
		this.probEQCount = probEQCount;
	}
	public int getProbCount2() {
		return probCount2;
	}
	public void setProbCount2(int probCount2) {
		this.probCount2 = probCount2;
	}
	public int getProbEQCount2() {
		return probEQCount2;
	}
	public void setProbEQCount2(int probEQCount2) {
		this.probEQCount2 = probEQCount2;
	}
	public int getProbPaperCount() {
		return probPaperCount;
	}
	public void setProbPaperCount(int probPaperCount) {
		this.probPaperCount = probPaperCount;
	}
	public int getProbCount_done2() {
		return probCount_done2;
	}
	public void setProbCount_done2(int probCount_done2) {
		this.probCount_done2 = probCount_done2;
	}
	public int getProbEQCount_done2() {
		return probEQCount_done2;
	}
	public void setProbEQCount_done2(int probEQCount_done2) {
		this.probEQCount_done2 = probEQCount_done2;
	}	
	
}
