/*
 * Holds the display text, a name and the total and undone problem counts for one second-level tree
 * row, along with the ExamType_Info they came from. The counts are copied as ints when the row is
 * built, so later changes to the info do not show here until a setter is called.
 */
package com.ralnebex.listtree;

import com.ralnebex.model.ExamType_Info;

/**
 * 
 * 功 能:二级节点 内容文本类
 */
public class Leaf {
	private String name;
	private String text;
	private int number_all;//所有数量
	private int number_undo;//未做数量
	private  ExamType_Info typeInfo;//考试类型信息

	public Leaf(ExamType_Info typeInfo,String str,String name) {
		this.text = str;
		this.name = name;
		
		// These are whatever the info holds at construction time; TreeLeafAdapter.getView
		// overwrites them after it loads the counts for child rows.
		number_all = typeInfo.getProbCount();
		number_undo = typeInfo.getProbCount_undo();
		this.typeInfo = typeInfo;
	}
	/**
	 * The cast throws ClassCastException for any argument that is not an ExamType_Info.
	 */
	public Leaf(Object typeInfo,String str,String name) {
		this((ExamType_Info) typeInfo, str, name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getNumber_all() {
		return number_all;
	}

	public void setNumber_all(int number_all) {
		this.number_all = number_all;
	}

	public int getNumber_undo() {
		return number_undo;
	}

	public void setNumber_undo(int number_undo) {
		this.number_undo = number_undo;
	}

	public ExamType_Info getTypeInfo() {
		return typeInfo;
	}

	public void setTypeInfo(ExamType_Info typeInfo) {
		this.typeInfo = typeInfo;
	}
	
	
}
