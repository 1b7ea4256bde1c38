/*
 * Holds a set of text settings in memory as seventeen String fields, each with one getter that
 * returns it and one setter that overwrites it. No method parses, checks or combines values, and
 * no field depends on another. Each value is the last string set, or null until then. The class
 * has only the implicit no-argument constructor, so an instance starts empty and is filled one
 * property at a time.
 */
package com.ralnebex.model;

public class AppCfg_NetInfo {
	
	private String	ruankao_time;	//软件报名时间
	/**
	 * A separate string, not derived from ruankao_time; setting either one leaves the other
	 * unchanged.
	 */
	private String  ruankao_time_next;
	private String	webaddr_ruankao;	//软件考试信息网址
	private String	webaddr_query;	//准考证查询网址
	private String	webaddr_baoming;	//软考报名网址
	/**
	 * Held as opaque text; nothing here splits or interprets it.
	 */
	private String  mind_img_item;
	private String	pm_exam_message;
	/**
	 * The white and black variants are two independent strings, and nothing in this class chooses
	 * between them.
	 */
	private String  hello_world_pm_white;
	private String  hello_world_pm_black;
	private String  app_list_addr;
	private String  famous_hall_addr;
	private String  tb_shop_addr;
	private String  wx_shop_addr;
	private String  famous_subject_ad;
	private String  prev_exam_rpt;
	/**
	 * Both contact numbers are Strings rather than ints, so leading zeros, plus signs or
	 * separators are kept exactly as given, and no numeric range applies.
	 */
	private String  customSupQQnum;
	private String  customSupTelnum;
	
	
	/**
	 * Accessor names mix underscores and camel case. Any name-based bean mapper would derive its
	 * property keys from these method names, so renaming a getter or setter can change the key it
	 * reads or writes.
	 */
	public String getCustomSupQQnum() {
		return customSupQQnum;
	}
	public void setCustomSupQQnum(String customSupQQnum) {
		this.customSupQQnum = customSupQQnum;
	}
	public String getCustomSupTelnum() {
		return customSupTelnum;
	}
	public void setCustomSupTelnum(String customSupTelnum) {
		this.customSupTelnum = customSupTelnum;
	}
	/**
	 * Like every accessor here, it returns the stored reference with no null check, so an unset
	 * field reads as null.
	 */
	public String getPrev_exam_rpt() {
		return prev_exam_rpt;
	}
	public void setPrev_exam_rpt(String prev_exam_rpt) {
		this.prev_exam_rpt = prev_exam_rpt;
	}
	public String getApp_list_addr() {
		return app_list_addr;
	}
	public void setApp_list_addr(String app_list_addr) {
		this.app_list_addr = app_list_addr;
	}
	public String getFamous_hall_addr() {
		return famous_hall_addr;
	}
	public void setFamous_hall_addr(String famous_hall_addr) {
		this.famous_hall_addr = famous_hall_addr;
	}
	public String getTb_shop_addr() {
		return tb_shop_addr;
	}
	public void setTb_shop_addr(String tb_shop_addr) {
		this.tb_shop_addr = tb_shop_addr;
	}
	public String getFamous_subject_ad() {
		return famous_subject_ad;
	}
	public void setFamous_subject_ad(String famous_subject_ad) {
		this.famous_subject_ad = famous_subject_ad;
	}
	
	
	public String getRuankao_time() {
		return ruankao_time;
	}
	public void setRuankao_time(String ruankao_time) {
		this.ruankao_time = ruankao_time;
	}
	public String getRuankao_time_next() {
		return ruankao_time_next;
	}
	public void setRuankao_time_next(String ruankao_time_next) {
		this.ruankao_time_next = ruankao_time_next;
	}
	public String getWebaddr_ruankao() {
		return webaddr_ruankao;
	}
	public void setWebaddr_ruankao(String webaddr_ruankao) {
		this.webaddr_ruankao = webaddr_ruankao;
	}
	public String getWebaddr_query() {
		return webaddr_query;
	}
	public void setWebaddr_query(String webaddr_query) {
		this.webaddr_query = webaddr_query;
	}
	public String getWebaddr_baoming() {
		return webaddr_baoming;
	}
	public void setWebaddr_baoming(String webaddr_baoming) {
		this.webaddr_baoming = webaddr_baoming;
	}
	public String getMind_img_item() {
		return mind_img_item;
	}
	public void setMind_img_item(String mind_img_item) {
		this.mind_img_item = mind_img_item;
	}
	public String getPm_exam_message() {
		return pm_exam_message;
	}
	public void setPm_exam_message(String pm_exam_message) {
		this.pm_exam_message = pm_exam_message;
	}
	public String getHello_world_pm_white() {
		return hello_world_pm_white;
	}
	public void setHello_world_pm_white(String hello_world_pm_white) {
		this.hello_world_pm_white = hello_world_pm_white;
	}
	public String getHello_world_pm_black() {
		return hello_world_pm_black;
	}
	public void setHello_world_pm_black(String hello_world_pm_black) {
		this.hello_world_pm_black = hello_world_pm_black;
	}
	public String getWx_shop_addr() {
		return wx_shop_addr;
	}
	public void setWx_shop_addr(String wx_shop_addr) {
		this.wx_shop_addr = wx_shop_addr;
	}
	
	
	

}
