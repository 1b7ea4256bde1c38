/*
 * Holds one classification row: an id, three type ints, a description and three counters. Each
 * value is read and written through a direct getter or setter with no checks.
 */
package com.ralnebex.model;

public class ClassicForm_Type {
	/**
	 * These duplicate the constants in ClassicForm_Detail as separate declarations, so editing one
	 * copy leaves the other unchanged.
	 */
	public static final int INVALID_TYPE = -1;
	public static final int COUNT_TYPE = 888;
	
	private int id;
	private int type1 = 0;
	private int type2 = 0;
	private int type3 = 0;       //综合指标
	private String typeInfo;     //综合指标描述
	/**
	 * Each count is stored as set; none is summed from the others.
	 */
	private int formCount = 0;   //大项真题数量
	private int selCount = 0;    //大项得选择题数量
	private int eqCount = 0;     //大项得问答题数量
	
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

	
	
	

}
