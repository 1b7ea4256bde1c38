/*
 * Records a user's access state: a level code, whether question limits apply to select and to QA
 * practice, test and answer counters for each, the start date and the phone number. The static
 * codes use two ranges, 1001 to 1044 for levels and 2001 to 2004 for blacklist reasons, so a
 * code's range shows which group it belongs to. The class enforces nothing. Counters and flags
 * change only through the setters, and no limit is compared against them here.
 */
package com.ralnebex.model;

public class ST_UserCtrlInfo {
    /**
     * Blacklist reasons use the 2000 range, apart from the 1000-range level codes below.
     */
    public static final int USER_BLACK_SEQCHANGED	=2001;	//手机号码更换
    public static final int USER_BLACK_TIMEERROR	=2002;	//手机时间更改
    public static final int USER_BLACK_LIFEOUT		=2003;	//试用时间到期
    public static final int USER_BLACK_NETCLOSED	=2004;	//服务器关闭
	
    
	//httpUtil.VIP_LEVEL_xxxx
	public static final int USER_LEVEL_VIP0	=1001;	//未登陆账号,免费用户
	public static final int USER_LEVEL_VIP1	=1002;	//已登陆账号,免费用户
	public static final int USER_LEVEL_BLACK=1003;	//没上传过数据但是VIP过期
	
	/**
	 * This code is not consecutive with 1001 to 1003, so a range check over those three does not
	 * cover it.
	 */
	public static final int USER_LEVEL_VIPX	=1044;	//有做过题目,不是VIP
	
	
	/**
	 * Starts at 0, which matches none of the level constants, so an object whose level was never
	 * set can be told apart.
	 */
	private int vip_level = 0;
	//设置是否有做题限制
	private boolean isValid_Sel = false;
	/**
	 * Both limit flags start false.
	 */
	private boolean isValid_QA  = false;
	//练习题做题记录
	private int testCnt_Sel = 0;	
	/**
	 * The counters start at 0 and are never incremented here; callers read them, add, and write
	 * them back.
	 */
	private int ansCnt_Sel = 0;		
	//问答题做题记录
	private int testCnt_QA = 0;
	private int ansCnt_QA = 0;	
	//最近开始用(新用户/全部清除)日期		
	private String start_date;		
	//当前用户的号码
	private String phone_seq;
		
	
	
	public int getVip_level() {
		return vip_level;
	}
	public void setVip_level(int vip_level) {
		this.vip_level = vip_level;
	}
	public boolean isValid_Sel() {
		return isValid_Sel;
	}
	public void setValid_Sel(boolean isValid_Sel) {
		this.isValid_Sel = isValid_Sel;
	}
	public boolean isValid_QA() {
		return isValid_QA;
	}
	public void setValid_QA(boolean isValid_QA) {
		this.isValid_QA = isValid_QA;
	}
	public int getTestCnt_Sel() {
		return testCnt_Sel;
	}
	public void setTestCnt_Sel(int testCnt_Sel) {
		this.testCnt_Sel = testCnt_Sel;
	}
	public int getAnsCnt_Sel() {
		return ansCnt_Sel;
	}
	public void setAnsCnt_Sel(int ansCnt_Sel) {
		this.ansCnt_Sel = ansCnt_Sel;
	}
	public int getTestCnt_QA() {
		return testCnt_QA;
	}
	public void setTestCnt_QA(int testCnt_QA) {
		this.testCnt_QA = testCnt_QA;
	}
	public int getAnsCnt_QA() {
		return ansCnt_QA;
	}
	public void setAnsCnt_QA(int ansCnt_QA) {
		this.ansCnt_QA = ansCnt_QA;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getPhone_seq() {
		return phone_seq;
	}
	public void setPhone_seq(String phone_seq) {
		this.phone_seq = phone_seq;
	}
	
	
}
