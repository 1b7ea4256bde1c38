/*
 * Holds a class name and an int auth type with plain accessors; nothing limits auth_type to a set
 * of values such as the SUBJ_TYPE constants in AppInitCfg.
 */
package com.ralnebex.model;

/**
 * A course class shown in the famous-hall picker: its name and the auth type it opens.
 */
public class ClassSubj_TypeInfo {
	private String className;
	private int auth_type;

	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public int getAuth_type() {
		return auth_type;
	}
	public void setAuth_type(int auth_type) {
		this.auth_type = auth_type;
	}
}
