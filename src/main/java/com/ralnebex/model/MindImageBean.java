package com.ralnebex.model;

/**
 * One mind picture (its caption and image id); stored with FinalDb, read with Gson.
 */
public class MindImageBean {
	public int id;
	public String img;
	public int imgid;
	public String content;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getImgid() {
		return imgid;
	}
	public void setImgid(int imgid) {
		this.imgid = imgid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
