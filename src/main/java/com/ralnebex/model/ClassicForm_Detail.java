/*
 * Holds one question record in mutable fields. These are classification ints, body and answer
 * text, an image flag, an image file name and summary counters, each with one getter and one
 * setter. No method validates input or derives one value from another; the counters are stored,
 * not computed. The type and count fields repeat those of ClassicForm_Type, but the two classes
 * share no supertype, so a change to one set is not carried to the other.
 */
package com.ralnebex.model;

public class ClassicForm_Detail {
	/**
	 * Public static final int constants are compile-time constants that compilers inline into
	 * callers, so changing a value means recompiling those callers.
	 */
	public static final int INVALID_TYPE = -1;
	public static final int COUNT_TYPE = 888;
	
	private int id;
	private int verCode;
	private int type1;
	private int type2;
	private int bianhao;
	private String year;
	/**
	 * An int, not a boolean, so any value is stored as given.
	 */
	private int isCollect;
	private int typeExam;        //考试类别
	
	/**
	 * The explicit 0 matches Java's default for int fields, so dropping the initializer would not
	 * change behaviour.
	 */
	private int type3 = 0;       //综合指标
	private String typeInfo;     //综合指标描述
	/**
	 * The three counts are independent: formCount is not forced to equal selCount plus eqCount, so
	 * values of 5, 3 and 1 are all accepted as set.
	 */
	private int formCount = 0;   //大项真题数量
	private int selCount = 0;    //大项得选择题数量
	private int eqCount = 0;     //大项得问答题数量
	private String name;         //题目分类名称（手动设置）
	
	private String contInfo;     //真题正文
	private String ansInfo;         //真题答案
	/**
	 * The setter does not enforce the 0-or-1 range, so any int is stored.
	 */
	private int isBlobInfo;         //题目正文/真题，有无插图，0-无图，1-有图 
	private String examInfo2;       //真题插图描述(或：真题与考试题型对应)	
	private String imgFileName;
	
	
	public String getImgFileName() {
		return imgFileName;
	}
	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public int getSelCount() {
		return selCount;
	}
	public void setSelCount(int selCount) {
		this.selCount = selCount;
	}
	public int getEqCount() {
		return eqCount;
	}
	public void setEqCount(int eqCount) {
		this.eqCount = eqCount;
	}
	public int getFormCount() {
		return formCount;
	}
	public void setFormCount(int formCount) {
		this.formCount = formCount;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContInfo() {
		return contInfo;
	}
	public void setContInfo(String contInfo) {
		this.contInfo = contInfo;
	}
	public String getAnsInfo() {
		return ansInfo;
	}
	public void setAnsInfo(String ansInfo) {
		this.ansInfo = ansInfo;
	}
	public int getIsBlobInfo() {
		return isBlobInfo;
	}
	public void setIsBlobInfo(int isBlobInfo) {
		this.isBlobInfo = isBlobInfo;
	}
	public String getExamInfo2() {
		return examInfo2;
	}
	public void setExamInfo2(String examInfo2) {
		this.examInfo2 = examInfo2;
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
	public int getBianhao() {
		return bianhao;
	}
	public void setBianhao(int bianhao) {
		this.bianhao = bianhao;
	}
	
	public int getTypeExam() {
		return typeExam;
	}
	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public int getVerCode() {
		return verCode;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	
	
	

}
