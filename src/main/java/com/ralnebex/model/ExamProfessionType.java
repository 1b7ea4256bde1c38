/*
 * Holds one profession entry as a name, counts, a price and three type ids. Each field is exposed
 * through a plain getter and setter, and nothing is validated or computed.
 */
package com.ralnebex.model;

public class ExamProfessionType {
	private int id;
	private String typeName;   
	private int countSet ;    //试题套数(题库中试题套数)
	private int countNum ;    //试题总数
	private int person_num;
	/**
	 * An int with a default of 0, so an unset price reads as 0.
	 */
	private int price;
	
	private int  type1ID;
	private int  type2ID;
	private int  type3ID;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public int getCountSet() {
		return countSet;
	}
	public void setCountSet(int countSet) {
		this.countSet = countSet;
	}
	public int getCountNum() {
		return countNum;
	}
	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}
	public int getPerson_num() {
		return person_num;
	}
	public void setPerson_num(int person_num) {
		this.person_num = person_num;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getType1ID() {
		return type1ID;
	}
	/**
	 * The assignment needs no "this." only because the parameter's lower-case "id" differs from
	 * the field name. If the parameter were renamed to type1ID, it would assign to itself and
	 * leave the field unchanged; the same holds for the two setters below.
	 */
	public void setType1ID(int type1id) {
		type1ID = type1id;
	}
	public int getType2ID() {
		return type2ID;
	}
	public void setType2ID(int type2id) {
		type2ID = type2id;
	}
	public int getType3ID() {
		return type3ID;
	}
	public void setType3ID(int type3id) {
		type3ID = type3id;
	}
	
	
	
	

}
