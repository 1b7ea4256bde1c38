package com.ralnebex.model;

/**
 * One entry of the registration white or black list, named exactly as its JSON keys.
 */
public class User_hello_ctrl {
	private String device_id;
	private int life_result;
	private String src_from;
	private String end_date;

	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public int getLife_result() {
		return life_result;
	}
	public void setLife_result(int life_result) {
		this.life_result = life_result;
	}
	public String getSrc_from() {
		return src_from;
	}
	public void setSrc_from(String src_from) {
		this.src_from = src_from;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
}
