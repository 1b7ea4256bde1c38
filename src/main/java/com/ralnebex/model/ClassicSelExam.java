/*
 * Holds a classic-mock row together with its copied columns, using plain getters and setters that
 * store values as given. Unset ints read 0 and unset strings read null. Its fields line up only
 * loosely with ChoiceExamInfo, so any copy between the two has to map names and types by hand.
 */
package com.ralnebex.model;

/**
 * A classic-mock link row (name, number, the linked question id) with the classic columns it is copied with.
 */
public class ClassicSelExam {
	private int id;
	private int bianhao;
	/**
	 * selID is the linked question id; this class does not check that such a question exists.
	 */
	private int selID;
	private int typeExam;
	private int verCode;
	/**
	 * Here type1, type2 and type3 are ints. In ChoiceExamInfo the fields named type1 and type2 are
	 * Strings, and its int counterparts are type1ID to type3ID.
	 */
	private int type1;
	private int type2;
	private int type3;
	/**
	 * formCount, selCount and eqCount are independent ints, and no relation between them is
	 * enforced.
	 */
	private int formCount;
	private int selCount;
	private int eqCount;
	/**
	 * This int corresponds by name to isBlobFlag in ChoiceExamInfo.
	 */
	private int isBlobInfo;
	private String name;
	private String year;
	private String typeInfo;
	private String contInfo;
	private String ansInfo;
	private String examInfo2;
	private String imgFileName;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getBianhao() {
		return bianhao;
	}
	public void setBianhao(int bianhao) {
		this.bianhao = bianhao;
	}
	public int getSelID() {
		return selID;
	}
	public void setSelID(int selID) {
		this.selID = selID;
	}
	public int getTypeExam() {
		return typeExam;
	}
	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}
	public int getVerCode() {
		return verCode;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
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
	public int getFormCount() {
		return formCount;
	}
	public void setFormCount(int formCount) {
		this.formCount = formCount;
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
	public int getIsBlobInfo() {
		return isBlobInfo;
	}
	public void setIsBlobInfo(int isBlobInfo) {
		this.isBlobInfo = isBlobInfo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getTypeInfo() {
		return typeInfo;
	}
	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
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
	public String getExamInfo2() {
		return examInfo2;
	}
	public void setExamInfo2(String examInfo2) {
		this.examInfo2 = examInfo2;
	}
	public String getImgFileName() {
		return imgFileName;
	}
	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}
}
