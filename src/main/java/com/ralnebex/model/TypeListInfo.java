/*
 * Holds one node of an exam-category tree for display: its id and text, whether it has children,
 * its level, three type column values and several question counts. It has no logic of its own.
 * Callers fill every count from their own database queries and read them back through the getters.
 */
package com.ralnebex.model;

/**
 * 
 * @description这个是对考试类型的列表类，以前的考试类型可以不一样，但是，后面衍生的分类可能完全一样的，所以这里直接点可以了
 */
public class TypeListInfo {

	private int id;// 是这个种类的id，属于表的id
	private String contentText;// 类型的内容
	private boolean hasChildren;// 是否有下一级的内容
	private int number_all;// 指定编号type的题目书本书，也就是从数据库查询表的全部字段的数目
	private int number_undo;// 指定编号type的未做的题目书本书，也就是从数据库查询表的未做的字段的数目，可能类型1，2都是空的，

	/**
	 * type1 and type2, like type3, hold raw int column values, and nothing in this class checks
	 * their range.
	 */
	private int type1;
	private int type2;
	private int type3;// 对应的数据库里面的字段，是否做过？

	/**
	 * Nothing ties level to hasChildren, so whoever sets them must keep the two consistent.
	 */
	private int level;// 表示这个类型是什么级别的，0：表示总的树，1：表示父类的内容，2：子内容
	/**
	 * Each count is an independent field. The class does not make probCount_undo plus
	 * probCount_done equal probCount, so any such total must be worked out by the caller.
	 */
	private int probCount = 0;// 查询类型1的该类型下的总数目
	private int probCount2 = 0;// 查询类型2的该类型下的总数目
	private int probCount_undo = 0;// 查询类型1中未做过的数
	private int probCount_done = 0;// 查询类型1中做故过的数
	private int probCount_done2 = 0;//已经做过的总数，显示对号就是这个了


	//查询全部数据的状况，这个，暂时不管什么字段
	private int probEQCount = 0;// 查询eq的数量str1=type1，因为这里的考场是eq而不是like，所以这里直接存储了
	private int probEQCount2 = 0;// 查询eq 的数量str1=type2,
	private int probEQCount_undo = 0;// 查询eq 的数量str1=type1
	private int probEQCount_done = 0;// 查询eq 的数量str1=type1
	private int probEQCount_done2 = 0;// 查询eq 的数量str1=type1


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContentText() {
		return contentText;
	}
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
	public boolean isHasChildren() {
		return hasChildren;
	}
	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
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
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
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
	public int getProbCount() {
		return probCount;
	}
	public void setProbCount(int probCount) {
		this.probCount = probCount;
	}
	public int getProbCount2() {
		return probCount2;
	}
	public void setProbCount2(int probCount2) {
		this.probCount2 = probCount2;
	}
	public int getProbCount_undo() {
		return probCount_undo;
	}
	public void setProbCount_undo(int probCount_undo) {
		this.probCount_undo = probCount_undo;
	}
	public int getProbCount_done() {
		return probCount_done;
	}
	public void setProbCount_done(int probCount_done) {
		this.probCount_done = probCount_done;
	}

	public int getProbCount_done2() {
		return probCount_done2;
	}

	public void setProbCount_done2(int probCount_done2) {
		this.probCount_done2 = probCount_done2;
	}


	public int getProbEQCount() {
		return probEQCount;
	}

	public void setProbEQCount(int probEQCount) {
		this.probEQCount = probEQCount;
	}

	public int getProbEQCount2() {
		return probEQCount2;
	}

	public void setProbEQCount2(int probEQCount2) {
		this.probEQCount2 = probEQCount2;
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

	public int getProbEQCount_done2() {
		return probEQCount_done2;
	}

	public void setProbEQCount_done2(int probEQCount_done2) {
		this.probEQCount_done2 = probEQCount_done2;
	}
}
