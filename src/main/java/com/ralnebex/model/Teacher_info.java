package com.ralnebex.model;

import java.util.List;

/**
 * One teacher of the famous hall with the courses, named exactly as its JSON keys.
 */
public class Teacher_info {
	private String name;
	private String level;
	private String shouke;
	private String jieshao;
	private String icon;
	private List<Subject_Info> subInfoList;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getShouke() {
		return shouke;
	}
	public void setShouke(String shouke) {
		this.shouke = shouke;
	}
	public String getJieshao() {
		return jieshao;
	}
	public void setJieshao(String jieshao) {
		this.jieshao = jieshao;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public List<Subject_Info> getSubInfoList() {
		return subInfoList;
	}
	public void setSubInfoList(List<Subject_Info> subInfoList) {
		this.subInfoList = subInfoList;
	}
}
