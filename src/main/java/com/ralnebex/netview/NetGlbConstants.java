/*
 * Shared constants for the networking screens. NetBaseActivity implements this interface, so it
 * and its subclasses use these names unqualified.
 */
package com.ralnebex.netview;

import com.ralnebex.Globe;

public interface NetGlbConstants {
	
	/**
	 * Built from Globe's base path, so it changes whenever that value changes.
	 */
	String PUB_TEACHER_URL = Globe.NET_PATH_TIM_MAIN_URL + "teacher"+"/";
	String PUB_TEAHER_FILENAME = "teacher2.json";
	String userAgent = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36";
	String DEF_CHATSET = "UTF-8";
	int    DEF_CONN_TIMEOUT = 30000;
	int    DEF_READ_TIMEOUT = 30000;    
	 
	String GET = "get";  
	String POST = "post";
	
	int REQUEST_360LAUGH_CODE = 0;//这个是在360的jason链接中分离出来的相关的数据
	
	//url
	String   LAUGH_URL_360     = "http://xiaohua.hao.360.cn/m/itxt" ;
	String   LAUGH_URL_JuHe_Haha_Word_New = "http://japi.juhe.cn/joke/content/text.from";//基于旧的新网址
	String   LAUGH_URL_JuHe_Haha_Pic_New = "http://japi.juhe.cn/joke/img/text.from";
	String    JuHe_Haha_APPKEY = "YOUR_APPKEY"; //您申请的APPKEY
	
	int MAX_LAUGH_PAGE_COUNT = 1000;// 规定最大加载条件
	int Laugh_page_num  =3;
	
	int REQUEST_ERROR_CODE = 8;
	
	 /**
	  * mHandler compares only against DIALOG_SHOW, so this code and any other cancel the dialog.
	  */
	 int DIALOG_CONCEL  = 0;
	 int DIALOG_SHOW  = 1;
}
