/*
 * Shows a registration-request screen. onCreate loads cached contact and group numbers, falling
 * back to defaults, builds a request code from device info and the current exam database type, and
 * fills two collapsible styled text panels. onClick routes taps by view id. The arrow buttons
 * toggle a panel and rotate its arrow. Contact labels show a reminder dialog and post a delayed
 * message, which the handler later turns into a QQ group join or a chat-app launch; shop labels
 * open a cached or default shop address. In onCreate, findView must run before setImage and
 * setTxtViewData because both index the arrays and views it fills.
 */
package com.ralnebex.userctrl;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;

import org.json.JSONException;
import org.json.JSONObject;

public class User_Auth_Activity extends BaseActivity implements View.OnClickListener 
{
	private TextView txtPhoneNum;
	private EditText txtPhoneSeq;
	/**
	 * Parallel arrays indexed by panel position: slot 0 is the explanation panel and slot 1 the
	 * steps panel, matching the arguments passed in setTxtViewData.
	 */
	private ImageView [] arrow_array;
	private BabushkaText [] txtView_array;
	
	/**
	 * Set to 2 in onCreate before findView, which sizes all three panel arrays from it, so the
	 * assignment must come first.
	 */
	private int	array_size;
	/**
	 * Tracks only the last panel: btnFuncOnClickMe sets it true when that panel opens and false
	 * when it closes.
	 */
	private boolean isAutoScrolled;
	/**
	 * True means panel i is collapsed, so the next tap expands it; findView starts every entry at
	 * true.
	 */
	private boolean [] isArrowClick;
	
	private UserCtrlService userCtrlService;
	
	Bitmap bitmap = null; 

	private JSONObject json_device,json_device_force;
	
	PendingIntent deliverPI;
	PendingIntent sentPI;

	/**
	 * Filled by getCustInfo from the cache or from Globe defaults, then embedded in the panel
	 * text, labels and dialog messages.
	 */
	String m_CustPhone;
	String m_CustQQ;
	
	private String m_strMsgWeixin,m_strShareTitle;
	
    private float startX; // 定义X坐标  
    private float startY;  
    private float endX;  
    private float endY;  
    
	/**
	 * Values for Message.what; the handler switches on them to decide which external app to open
	 * after the delay.
	 */
	private final static int msg_start_qqgroup=1001;
	private final static int msg_start_weixin=1002;
	protected ProblemService mProService = null;

	private ACache mCache = null;
	private Context mActivity;
	private EditText editTxt_Key;

	private String mQQNum = "";
	
	/**
	 * Delay in milliseconds between the reminder dialog and the app launch: 5*1000 = 5000 ms.
	 */
	private int m_startApp_Timer = 5*1000;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 
        mActivity = this;
        setContentView(R.layout.user_auth_send);
        initPubView();

        // Fetched with the application context here; setTxtViewData repeats the null check using
        // the activity context.
        if(mCache == null){
        	mCache = ACache.get(getApplicationContext());
        }
        
        mQQNum = mCache.getAsString("CACHE_KEY_QQ_GROUP_NUM");
        // A missing or empty group number triggers the default.
        if(mQQNum == null || mQQNum.isEmpty()){
        	mCache.put("CACHE_KEY_QQ_GROUP_NUM", "123456789");
        	// Read back from the cache rather than using the literal, so mQQNum always matches the
        	// stored entry.
        	mQQNum = mCache.getAsString("CACHE_KEY_QQ_GROUP_NUM");
        }
        
        setTitleBar();
        
        // Must precede findView and setImage, which size and loop over the arrays with this count.
        array_size = 2;
        findView();
        setImage();

        getCustInfo();
        setTxtViewData();
        
    }
    
    /**
     * Builds a single title piece from a fixed prefix plus the app version name, at 1.2 times
     * relative size; display() then renders the added pieces.
     */
    private void setTitleBar(){
        
        BabushkaText titleText = (BabushkaText)findViewById(R.id.activity_title);
        titleText.addPiece(new BabushkaText.Piece.Builder("软件注册申请_"+Globe.createSingle().getAppVerName())
                .textColor(getResources().getColor(R.color.titleColor_main)).textSizeRelative(1.2f).build());
        titleText.display();
    	
    }
    
    
    /**
     * Toggles panel iPos. Example: the first tap on index 1 finds true, flips it to false, rotates
     * the arrow clockwise, shows the panel and sets isAutoScrolled; a second tap reverses each
     * step.
     */
    private void btnFuncOnClickMe(int iPos) {
		if (isArrowClick[iPos]) {
			isArrowClick[iPos] = false;
			showClockwise(arrow_array[iPos]);
			txtView_array[iPos].setVisibility(View.VISIBLE);
			if(iPos == (array_size-1)){
				isAutoScrolled = true;
			} 
		} else {
			isArrowClick[iPos] = true;
			showAnticlockwise(arrow_array[iPos]);
			txtView_array[iPos].setVisibility(View.GONE);
			if(iPos == (array_size-1)){
				isAutoScrolled = false;
			} 
		}
    }
    
	/**
	 * Binds the clickable views whose ids onClick switches on, and fills the panel and arrow
	 * arrays. txtPhoneSeq gets no listener; it only holds the request code.
	 */
	private void findView() {
		isAutoScrolled = false;
		TextView btnTaobao = (TextView) findViewById(R.id.reg_app_key);
		btnTaobao.setOnClickListener(this);
		
		TextView btnWeiDian = (TextView) findViewById(R.id.webviewLinearLayout);
		btnWeiDian.setOnClickListener(this);
		
		Button txtRegExplain = (Button) findViewById(R.id.arrow_auth_explain);
		txtRegExplain.setOnClickListener(this);
		
		Button txtAuthExplain = (Button) findViewById(R.id.reg_taobao);
		txtAuthExplain.setOnClickListener(this);
		
		TextView txtRegQQ = (TextView) findViewById(R.id.btn_reload);
		txtRegQQ.setOnClickListener(this);
		
		TextView txtRegWeiXin = (TextView) findViewById(R.id.RelLabView_AppKey);
		txtRegWeiXin.setOnClickListener(this);
		
		txtPhoneSeq = (EditText)findViewById(R.id.txtTelNum);
		txtPhoneNum = (TextView) findViewById(R.id.btn_reg_explain);
		txtPhoneNum.setOnClickListener(this);
		
 
		txtView_array = new BabushkaText [array_size];
		txtView_array[0] = (BabushkaText) findViewById(R.id.reg_weixin);
		txtView_array[1] = (BabushkaText) findViewById(R.id.reg_weidian);
        
		 arrow_array = new ImageView[array_size];
		 arrow_array[0] = (ImageView) findViewById(R.id.txt_auth_explain);
		 arrow_array[1] = (ImageView) findViewById(R.id.reg_qq);
		 
		 isArrowClick = new boolean[array_size];
		 for (int i = 0 ; i < array_size; i++) {
			 isArrowClick[i] = true;
		 }
		 
		 editTxt_Key = (EditText)findViewById(R.id.arrow_faq1);
	}
	
	/**
	 * A cached value wins only if it is non-null and not blank after trimming; otherwise the
	 * static Globe default is used. Also re-run from setTxtView_Reg_Steps.
	 */
	void getCustInfo(){
		
		String strInfo = mCache.getAsString("CACHE_KEY_customSupQQnum");
    	if(strInfo != null && !strInfo.trim().equals("")){
    		m_CustQQ = strInfo;
    	}else{
    		m_CustQQ =  Globe.customSupQQnum;
    	}
    	
    	strInfo = mCache.getAsString("CACHE_KEY_customSupTelnum");
    	if(strInfo != null && !strInfo.trim().equals("")){
    		m_CustPhone = strInfo;
    	}else{
    		m_CustPhone =  Globe.customSupTelnum;
    	}
		
	}
	
    /**
     * Builds the request code shown in txtPhoneSeq. currType at or below 1 gives the bare
     * device_id. Values 2 to 5 add a fixed prefix and a matching "type" entry, so currType 3 with
     * device_id "abc" gives "JL_abc". Values of 6 and above take both the prefix and the type from
     * AppInitCfg.getAppUserReqFlag.
     */
    private void setTxtViewData() {
		
    	json_device = DeviceUtility.getDeviceInfo(mActivity);
    	
    	
    	if(mProService == null)
    	{
    		mProService = RalneBexApplication.getSingleDBInstance(mActivity);
    	}
    	if(mCache == null)
    	{
    		mCache = ACache.get(mActivity);
    	}
    	// Both values come from shared services, so the code depends on the current exam selection
    	// and usage days stored elsewhere.
    	int currType = mCache.getCurrExamDBPos();
    	int day_of_use = mProService.getDaysOfUser();
    	try {
    		
			json_device.put("days",day_of_use);
	    	if((1 >= currType)){   		
				txtPhoneSeq.setText(json_device.getString("device_id"));
			}else if((2 == currType)){   		
				json_device.put("type","net");
				txtPhoneSeq.setText("net_"+json_device.getString("device_id"));
			}else if((3 == currType)){   		
				json_device.put("type","JL");
				txtPhoneSeq.setText("JL_"+json_device.getString("device_id"));
			}else if((4 == currType)){   		
				json_device.put("type","XF");
				txtPhoneSeq.setText("XF_"+json_device.getString("device_id"));
			}else if((5 == currType)){   		
				json_device.put("type","DS");
				txtPhoneSeq.setText("DS_"+json_device.getString("device_id"));
			}else if((6 <= currType)){   		
				json_device.put("type",AppInitCfg.getAppUserReqFlag(currType));
				txtPhoneSeq.setText(AppInitCfg.getAppUserReqFlag(currType)+"_"+json_device.getString("device_id"));
			}else{
				txtPhoneSeq.setText(json_device.getString("device_id"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		txtPhoneNum.setText(m_CustPhone+"\n点击微信号码注册");
		// Paint.setFlags replaces the whole flag set with just the underline flag.
		txtPhoneNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtPhoneNum.setSelectAllOnFocus(true);
		
		// Each builder appends its pieces to the panel at that index and then calls display; both
		// panels stay hidden until an arrow tap expands them.
		setTxtView_Reg_Explain (0);
		setTxtView_Reg_Steps (1);
		
		TextView txtTaoBaoGoods2= (TextView) findViewById(R.id.txtQQNum);
		txtTaoBaoGoods2.setText("https://shop.example/");
		
		TextView qqNum = (TextView) findViewById(R.id.btn_auth_explain);
		qqNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		qqNum.setOnClickListener(this);
		qqNum.setSelectAllOnFocus(true);
		qqNum.setText(m_CustQQ+"\n点击QQ号找群主注册");
        
	}

	/**
	 * Appends blue heading pieces and black body pieces, with separate newline pieces between
	 * entries. The text embeds mQQNum and m_CustPhone, so onCreate must set both before this runs.
	 */
	private void setTxtView_Reg_Explain(int iPos) {
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("一、感谢大家的使用☆☆☆\n")
				.textColor(getResources().getColor(R.color.blue)).build());  
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）首先感谢大家对这个APP的使用，并热烈欢迎大家提出任何需求和意见，您提得需求和问题越多，我们的APP就会变得更强大。  ")
		.textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）软考助手QQ交流群 "+mQQNum+" ，微信号"+m_CustPhone+",谢谢。\n")
		.textColor(getResources().getColor(R.color.black)).build());
		  
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n二、为何要注册☆☆☆\n")
			.textColor(getResources().getColor(R.color.blue)).build());  
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）这个APP，前后投入了2年多的时间，后续还将持续投入精力以提供优质的题目解析，增加更多贴心考试功能，所以总的来说，还是熬了很多个周末和夜晚，花了很大的时间和精力。")
			.textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）既然投入了很大的心血，希望考友们能够通过注册，只需一杯咖啡，让这个APP得到大家的认可，而继续为大家提供更优质的服务。")
		.textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n三、不注册又怎样☆☆☆\n")
			.textColor(getResources().getColor(R.color.blue)).build());  
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("如果您不想注册，本APP还是可以使用，但只能练习少量题目。")
			.textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n四、APP更新计划☆☆☆\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1、目前版本已经实现的功能包括：")
			.textColor(getResources().getColor(R.color.black)).build()); 
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）中级（系统集成项目管理、网络工程师、软件设计师、信息系统监理师等）和高级（信息系统项目管理、网络规划师、系统分析师、系统架构师等）上午选择题和下午案例分析题")
			.textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）【开心一刻】休闲类功能：挖笑话、暴趣图（自动更新）、小精灵聊天、和精美图片（每周自动更新）\n\n")
			.textColor(getResources().getColor(R.color.black)).build()); 
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2、后期版本计划：")
			.textColor(getResources().getColor(R.color.black)).build()); 

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
				.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）增加精选论文功能模块、高频考点功能模块")
			.textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）增加考试专区高概率押题\n")
			.textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("3、APP的宗旨：")
			.textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
		.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("一网打尽软考历年题库（选择题、案例分析、论文赏析、考试专区、考题预测、考试宝典）")
		.textColor(getResources().getColor(R.color.black)).build());

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
				.textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n五、祝愿大家考试成功，工作、学习顺利，生活美满幸福！！！\n")
			.textColor(getResources().getColor(R.color.blue)).build());
		
		txtView_array[iPos].display();
	}
	
    /**
     * Same styled-piece pattern as the explanation panel, listing contact numbers, the
     * registration steps and the price notes.
     */
    private void setTxtView_Reg_Steps(int iPos) {

		  txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1、与客服联系，咨询注册流程☆☆☆\n")
			.textColor(getResources().getColor(R.color.blue)).build());

		  // Re-reads the contact numbers so the step text reflects the current cache contents.
		  getCustInfo();
		  txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）客服微信号码  "+m_CustPhone+"\n")
							.textColor(getResources().getColor(R.color.black)).build());
		  txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）客服QQ号码 "+m_CustQQ+"\n")
			  .textColor(getResources().getColor(R.color.black)).build());
		    txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n2、注册流程说明☆☆☆\n")
			.textColor(getResources().getColor(R.color.blue)).build());
		    txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）QQ或者微信或者淘宝店方式完成注册\n")
		    .textColor(getResources().getColor(R.color.black)).build());

		    txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）首先，您通过QQ、微信、淘宝店发送注册申请码\n")
		    .textColor(getResources().getColor(R.color.black)).build());

		    txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("点击APP首页的右上角的图标，点击注册，点击我要注册，然后选中并拷贝复制注册申请码\n")
			.textColor(getResources().getColor(R.color.black)).build());

		    txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("3）群主确认您信息符合条件，将通过QQ、微信、淘宝发送注册验证码给您，完成注册流程\n")
			.textColor(getResources().getColor(R.color.black)).build());

		    //3、注册价格说明☆☆☆		    
		    txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n3、注册价格说明☆☆☆\n")
			.textColor(getResources().getColor(R.color.blue)).build());
		    txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）软考题库APP免费可用，如您需要题库练习所有功能（不含直播课程内容）需29元半年或50元一年，(有效期自购买日起)；我们给您提供优质的题目解析、模拟预测题等")
			.textColor(getResources().getColor(R.color.black)).build());
		    txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
			.textColor(getResources().getColor(R.color.blue)).build());
			
			txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）交易方式：可以QQ、微信、支付宝或淘宝交易，感谢您的支持，祝您软考成功！")
				.textColor(getResources().getColor(R.color.black)).build());
			txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n")
					.textColor(getResources().getColor(R.color.blue)).build());
			
			txtView_array[iPos].display(); 
	}
    
    /**
     * Puts the same cached arrow bitmap on each arrow; findView must already have filled
     * arrow_array or the loop dereferences null slots.
     */
    private void setImage() {
    	BitmapCache bitmapCache = BitmapCache.getInstance();
    	for (int i = 0; i < array_size; i++) {
    		arrow_array[i].setImageBitmap(bitmapCache.getBitmap(R.drawable.arrow_new, this)); 
		}
	}
    

 
	/**
	 * Uses linear interpolation for a constant rotation rate; fillAfter keeps the final rotation,
	 * so the arrow stays turned after the animation ends.
	 */
	private void showClockwise(ImageView arrowView) {
    	Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_shun);
    	LinearInterpolator lin = new LinearInterpolator();
    	operatingAnim.setInterpolator(lin);
    	operatingAnim.setFillAfter(true);
    	if (operatingAnim != null) {
    		arrowView.startAnimation(operatingAnim);        
    	}		
    }

    /**
     * Mirror of showClockwise using the reverse rotation resource, returning the arrow to its
     * collapsed orientation.
     */
    private void showAnticlockwise(ImageView arrowView) {  	
    	Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ni);
    	LinearInterpolator lin = new LinearInterpolator();
    	operatingAnim.setInterpolator(lin);
    	operatingAnim.setFillAfter(true);
    	if (operatingAnim != null) {
    		arrowView.startAnimation(operatingAnim);        
    	}
    }	
	
	@Override
	public void onClick(View view) 
	{
		// Reset on every tap, whichever branch runs.
		m_strShareTitle = "软考注册申请";
		
		switch (view.getId()) {
		case R.id.plat_goods:
			regAppKey();
		break;
		// Both ids share this branch: the dialog appears at once and the chat app launches 5000 ms
		// later through the handler.
		case R.id.btn_reg_explain://微信
		case R.id.RelLabView_AppKey:
			m_strMsgWeixin = "亲，我的微信号码是 "+m_CustPhone+"\n期待您的光临，1分钟快速完成APP注册!";
				
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", m_strMsgWeixin, mActivity);
			handler.sendEmptyMessageDelayed(msg_start_weixin, m_startApp_Timer);
	
		break;
		case R.id.btn_auth_explain://QQ
		// Same pattern for the QQ contact; the handler joins the group only if a join key is
		// cached.
		case R.id.btn_reload:
			String strMsgQQ = "亲，欢迎加入软考QQ分享群，直接找群主(QQ "+m_CustQQ+")，1分钟快速完成APP注册!";
			
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", strMsgQQ, mActivity);
			handler.sendEmptyMessageDelayed(msg_start_qqgroup, m_startApp_Timer);
			
		break;
		case R.id.arrow_auth_explain:
			btnFuncOnClickMe(0);
		break;
		case R.id.reg_taobao:
			btnFuncOnClickMe(1);
		break;
		// Uses the cached shop address when StringUtil reports it non-empty, otherwise a default;
		// the cache key and app package are passed along to openWeiDianShop.
		case R.id.reg_app_key:
			String url = mCache.getAsString("CACHE_KEY_APP_CFG_TB_SHOP_ADDR");
			if(!StringUtil.isNotEmpty(url)){
				url = "https://shop.example/";
			}
			ToolUtils.openWeiDianShop(this, url, "CACHE_KEY_APP_CFG_TB_SHOP_ADDR","com.taobao.taobao");
			
		break;
		case R.id.webviewLinearLayout:
			// Same lookup-with-default as the other shop branch, with its own cache key and app
			// package.
			String weidian = mCache.getAsString("CACHE_KEY_APP_CFG_SHOP_ADDR_WX");
			if(!StringUtil.isNotEmpty(weidian)){
				weidian = "https://weidian.com/?userid=1000000001&wfr=wx_profile";
			}
			ToolUtils.openWeiDianShop(this, weidian, "CACHE_KEY_APP_CFG_SHOP_ADDR_WX","com.koudai.weishop");
		
		break;
		default:
			break;
		}
		
	}		
	
	/**
	 * Creates UserCtrlService on first use and reuses it afterwards. It passes the typed key text
	 * and the same input view, looked up again by id, to regAppFromInput.
	 */
	private void regAppKey() {
		if(userCtrlService == null){
			userCtrlService = new UserCtrlService(this);
		}
		String strAppKey = editTxt_Key.getText().toString();
		userCtrlService.regAppFromInput(strAppKey,findViewById(R.id.arrow_faq1));
	}

    /**
     * Builds the whole explanation as one string and shows it in a single dialog instead of a
     * panel; it embeds mQQNum and m_CustPhone the same way.
     */
    private void showRegAboutInfo() {
        	
		String strShowMessage = "一、感谢大家的使用\n" 
            	+ "    首先感谢大家对这个APP的使用，并热烈欢迎大家提出任何需求和意见，您提得需求和问题越多，我们的APP就会变得更强大，软考助手QQ交流群 "+mQQNum+"，微信号 "+m_CustPhone+",谢谢。\n\n"
				+"二、APP更新计划\n"
				+"1、目前版本已经实现的功能包括：\n"
				+"    1）中级（系统集成项目管理）和高级（信息系统项目管理）上午选择题和下午案例分析题\n"
				+"    2）【天天开心】休闲类功能：智能机器人聊天和精美图片（每周自动更新）\n\n"
				+"2、后期版本计划：\n"
				+"   1）增加精选论文功能模块、高频考点功能模块\n"
				+"   2）增加考试专区高概率押题\n\n"
				+"3、APP的宗旨：\n"
				+"   一网打尽软考历年题库（选择题、案例分析、论文赏析）\n\n"
				+"三、为何要注册\n    这个APP，前后投入了2年多的时间，后续为了更新历年题库，提供优质的题目解析，增加更多贴心考试功能，还会投入不少时间，所以总的来说，还是熬了很多个周末和夜晚，花了很大的时间和精力。\n"
				+"    言归正传，既然投入了很大的心血，希望考友们能够通过注册，只需\n一顿盒饭的钱，让这个APP能够继续生存，为大家提供更优质的服务。\n\n"
				+"四、不注册又怎样\n   如果您不想注册，本APP还是可以永久使用，题目永久免费练习，只是您将不能看到部分题目的题目解析以及考试专区内容。\n\n"
				+"五、祝愿大家考试成功，工作、学习顺利，生活美满幸福！！！\n";
		ToolUtils.pub_showDiagMessage_Effect("注册温馨说明", strShowMessage, mActivity);
	}
    
    /**
     * Launches the chat app's launcher activity by explicit component in a new task. If it is not
     * installed, startActivityForResult throws ActivityNotFoundException and a reminder dialog is
     * shown instead.
     */
    private void startWeiXinView(){
		try 
		{
	        Intent intent = new Intent(); 
	        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");   
	        intent.setAction(Intent.ACTION_MAIN); 
	        intent.addCategory(Intent.CATEGORY_LAUNCHER); 
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        intent.setComponent(cmp);
	        startActivityForResult(intent,0);
		} 
		catch (ActivityNotFoundException e) 
		{
			String strMsg = "亲，您居然没装微信，真是火星人啊。\n\n要不您装一个，虽然麻烦点，但可以省不少电话短信费用喔，^_^";
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", strMsg, mActivity);
		}
    }
    

    /**
     * Created as a field during construction, so it is bound to the thread that creates the
     * activity and its delayed messages run there after the 5000 ms wait.
     */
    Handler handler = new Handler() {	// 接收并处理消息		
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch(msg.what) 
			{
				case msg_start_qqgroup:
					// With no cached join key, nothing happens here and the earlier dialog is the
					// only visible effect of the tap.
					String qqKey = mCache.getAsString("CACHE_KEY_QQ_GROUP_JOIN_KEY");
					if(StringUtil.isNotEmpty(qqKey)){
						ActivityUtils.joinQQGroup(mActivity,qqKey);
					}
				break;
				case msg_start_weixin:
					// Launch failures are handled inside startWeiXinView, so this branch needs no
					// error handling of its own.
					startWeiXinView();
				break;
			}
		}
	};	
    
    @Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
    
}
