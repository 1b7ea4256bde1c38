/*
 * Carries the description and version data for one application entry in two kinds of field.
 * Strings hold names, links, dates and keys; ints hold version numbers, a level and flags. Every
 * member is a plain getter or setter over its own field, so no method compares version numbers or
 * links one field to another. Strings start as null and ints as 0 until set.
 */
package com.ralnebex.model;

public class AppUrlInfo {
	private String appName;
	private String packName;
	private String appUrl;
	private String appIconUrl;
	private String qq_group_num;
	private String qq_joinkey;

	/**
	 * The dates are Strings, so their format is whatever the caller supplies; nothing here parses,
	 * checks or orders them.
	 */
	private String app_market_date; //应用上架时间
	private String app_free_date;	//引用免费时间
	private String appUrl_bd;   //百度云地址
	
	private String classic_sel_date; //真题选择日期
	private String classic_sel_name; //真题选择名称
	
	/**
	 * Defaults to 0, so a verCode that was never set cannot be told apart from one explicitly set
	 * to 0.
	 */
	private int	verCode;			//应用升级版本号
	/**
	 * Only 0 and 1 carry the meaning noted beside the field, but the setter stores any int; for
	 * example, setApp_free_flag(2) keeps 2.
	 */
	private int app_free_flag; //应用收费标识，0收费，1免费
	private int level;
	/**
	 * As with app_free_flag, values other than 0 and 1 are accepted and stored unchanged.
	 */
	private int appShowFlag; //软件市场展现标记 0-不展现，1-展现
	
	/**
	 * The number and the download URL are independent fields. Setting one neither sets nor clears
	 * the other, so a caller must update both to keep them consistent.
	 */
	private int verDB_NewCode;		//数据库更新版本号
	private String verDB_DownloadUrl;	//数据库更新下载地址
	/**
	 * Kept apart from verCode, and no rule here makes either one at most or at least the other.
	 */
	private int verCode_ForceCode;	//应用强制升级版本号
	
	private String version_update_sth; //版本升级描述

	
	public String getVersion_update_sth() {
		return version_update_sth;
	}
	public void setVersion_update_sth(String version_update_sth) {
		this.version_update_sth = version_update_sth;
	}
	public int getAppShowFlag() {
		return appShowFlag;
	}
	public void setAppShowFlag(int appShowFlag) {
		this.appShowFlag = appShowFlag;
	}
	public int getVerCode_ForceCode() {
		return verCode_ForceCode;
	}
	public void setVerCode_ForceCode(int verCode_ForceCode) {
		this.verCode_ForceCode = verCode_ForceCode;
	}
	public int getVerDB_NewCode() {
		return verDB_NewCode;
	}
	public void setVerDB_NewCode(int verDB_NewCode) {
		this.verDB_NewCode = verDB_NewCode;
	}
	public String getVerDB_DownloadUrl() {
		return verDB_DownloadUrl;
	}
	public void setVerDB_DownloadUrl(String verDB_DownloadUrl) {
		this.verDB_DownloadUrl = verDB_DownloadUrl;
	}
	public String getAppUrl_bd() {
		return appUrl_bd;
	}
	public void setAppUrl_bd(String appUrl_bd) {
		this.appUrl_bd = appUrl_bd;
	}
	public int getVerCode() {
		return verCode;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	public String getClassic_sel_date() {
		return classic_sel_date;
	}
	public void setClassic_sel_date(String classic_sel_date) {
		this.classic_sel_date = classic_sel_date;
	}
	public String getClassic_sel_name() {
		return classic_sel_name;
	}
	public void setClassic_sel_name(String classic_sel_name) {
		this.classic_sel_name = classic_sel_name;
	}
	public String getPackName() {
		return packName;
	}
	public void setPackName(String packName) {
		this.packName = packName;
	}
	public String getAppUrl() {
		return appUrl;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public String getAppIconUrl() {
		return appIconUrl;
	}
	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getQq_group_num() {
		return qq_group_num;
	}
	public void setQq_group_num(String qq_group_num) {
		this.qq_group_num = qq_group_num;
	}
	public String getQq_joinkey() {
		return qq_joinkey;
	}
	public void setQq_joinkey(String qq_joinkey) {
		this.qq_joinkey = qq_joinkey;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getApp_free_flag() {
		return app_free_flag;
	}
	public void setApp_free_flag(int app_free_flag) {
		this.app_free_flag = app_free_flag;
	}
	public String getApp_market_date() {
		return app_market_date;
	}
	public void setApp_market_date(String app_market_date) {
		this.app_market_date = app_market_date;
	}
	public String getApp_free_date() {
		return app_free_date;
	}
	public void setApp_free_date(String app_free_date) {
		this.app_free_date = app_free_date;
	}
	
	

}
