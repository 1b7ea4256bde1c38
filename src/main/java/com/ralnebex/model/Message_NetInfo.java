/*
 * Holds one server-pushed message (id, version value, type, read and enable flags, image URL, end
 * date, title and text) as plain fields, with no parsing or validation.
 */
package com.ralnebex.model;

public class Message_NetInfo {
	
	//服务器消息推送给客户端的时候，增加了如下字段
	//img_url:"/upload-files/img/im_3.jpg",
	private int msg_id;
	private int version_val;	//APK版本号
	private int msg_type;
	/**
	 * The read and enable flags are ints rather than booleans and no range is checked, so their
	 * codes are entirely up to the caller.
	 */
	private int read_flag;
	private int enable;
	private String img_url;//图片URL
	/**
	 * The end date stays a raw string; nothing here parses or compares it, so any format or expiry
	 * check is up to the caller.
	 */
	private String end_date;
	private String msg_Title;
	private String msg_Info;	
	
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public int getMsg_id() {
		return msg_id;
	}
	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}
	public int getVersion_val() {
		return version_val;
	}
	public void setVersion_val(int version_val) {
		this.version_val = version_val;
	}
	public int getMsg_type() {
		return msg_type;
	}
	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}
	public int getRead_flag() {
		return read_flag;
	}
	public void setRead_flag(int read_flag) {
		this.read_flag = read_flag;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getMsg_Title() {
		return msg_Title;
	}
	public void setMsg_Title(String msg_Title) {
		this.msg_Title = msg_Title;
	}
	public String getMsg_Info() {
		return msg_Info;
	}
	public void setMsg_Info(String msg_Info) {
		this.msg_Info = msg_Info;
	}
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	
}
