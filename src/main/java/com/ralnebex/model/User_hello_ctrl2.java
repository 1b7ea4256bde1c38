package com.ralnebex.model;

/**
 * One entry of the video white list, named exactly as its JSON keys.
 */
public class User_hello_ctrl2 {
	private String device_id;
	private int auth_type;

	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public int getAuth_type() {
		return auth_type;
	}
	public void setAuth_type(int auth_type) {
		this.auth_type = auth_type;
	}
}
