package com.ralnebex.model;

/**
 * One course of a teacher, named exactly as its JSON keys.
 */
public class Subject_Info {
	private String name;
	private String time;
	private String url;
	private int state;
	private int free;
	private int hot_flag;
	private int auth_type;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getFree() {
		return free;
	}
	public void setFree(int free) {
		this.free = free;
	}
	public int getHot_flag() {
		return hot_flag;
	}
	public void setHot_flag(int hot_flag) {
		this.hot_flag = hot_flag;
	}
	public int getAuth_type() {
		return auth_type;
	}
	public void setAuth_type(int auth_type) {
		this.auth_type = auth_type;
	}
}
