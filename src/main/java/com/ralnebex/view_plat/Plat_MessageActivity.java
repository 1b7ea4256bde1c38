/*
 * Shows the locally stored network messages as up to eight rows, each with a title, text, a "New"
 * badge and an optional picture, followed by a notice about the user's registration period.
 * onCreate builds the header, then initData reads messages from ProblemService, drops or hides
 * some of them, and fills the rows in order, recording each row's message id in dispMsgIDArr.
 * Tapping a row's title or text later marks that id as read through onClick. Each word in a
 * message's text becomes a clickable span, and a tapped word containing "http" opens Plat_web_view
 * on that address.
 */
package com.ralnebex.view_plat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.ralnebex.AppInitCfg;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BabushkaText.Piece;
import com.ralnebex.widgt.BadgeView;
import com.felipecsl.gifimageview.library.GifImageView;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Plat_MessageActivity extends Activity implements OnClickListener{

	private BadgeView hotTitleView1;
	private BadgeView hotTitleView2;
	private BadgeView hotTitleView3;
	private BadgeView hotTitleView4;
	private BadgeView hotTitleView5;
	private BadgeView hotTitleView6;
	private BadgeView hotTitleView7;
	private BadgeView hotTitleView8;
	private BadgeView hotTitleView9;
	/**
	 * Number of row slots in the layout. The message loop stops one short of it so the last slot
	 * stays free for the registration notice.
	 */
	private static int MAX_MSG_DISPLAY_COUNT=9;
	private ST_UserCtrlInfo m_userCtrlInfo;	
	private ProblemService proDBService = null;
	/**
	 * Index i holds the id of the message shown in row slot i. initData writes it and onClick
	 * reads it; slots that are never filled keep 0.
	 */
	private int[] dispMsgIDArr=new int[11];
	
	@Override
	public void onClick(View v) {
		// Each case pairs a row's title view and text view and maps them to one slot index, from
		// txtMsgInfo2/msg_img2 at index 0 up to app_market_version/next_version_txt at index 8.
		// These ids must match the slot order of the arrays in initData.
		switch (v.getId()) {
			case R.id.msg_img2:
			case R.id.txtMsgInfo2:
				proDBService.setMessageReadFlag(dispMsgIDArr[0]);
				break;
			case R.id.msg_img3:
			case R.id.txtMsgInfo3:
				proDBService.setMessageReadFlag(dispMsgIDArr[1]);
				break;
			case R.id.msg_img4:
			case R.id.txtMsgInfo4:
				proDBService.setMessageReadFlag(dispMsgIDArr[2]);
				break;
			case R.id.msg_img5:
			case R.id.txtMsgInfo5:
				proDBService.setMessageReadFlag(dispMsgIDArr[3]);
				break;
			case R.id.msg_img6:
			case R.id.txtMsgInfo6:
				proDBService.setMessageReadFlag(dispMsgIDArr[4]);
				break;
			case R.id.msg_img7:
			case R.id.txtMsgInfo7:
				proDBService.setMessageReadFlag(dispMsgIDArr[5]);
				break;
			case R.id.msg_img8:
			case R.id.txtMsgInfo8:
				proDBService.setMessageReadFlag(dispMsgIDArr[6]);
				break;
			case R.id.msg_img9:
		    case R.id.txtMsgInfo9:
				proDBService.setMessageReadFlag(dispMsgIDArr[7]);
				break;
			case R.id.next_version_txt:
			case R.id.app_market_version:
				proDBService.setMessageReadFlag(dispMsgIDArr[8]);
				break;
			default:
				break;
		}
	}
	
	private void startUrlMessage(String urlStr){
        int starPos=urlStr.indexOf("http");
    	if(starPos>=0){
			 int endPos=urlStr.indexOf(" ", starPos);
		     Bundle mBundle = new Bundle();  
		     mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_TITLE_TXT, "深度解析");
		     if(endPos>=0)
		        mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_WEBURL, urlStr.substring(starPos,endPos));
		     else
				mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_WEBURL, urlStr.substring(starPos));
		     ActivityUtils.to(Plat_MessageActivity.this, Plat_web_view.class, mBundle); 
		}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView. initView and initData both
		// look up views in this layout, so they must run after it is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.plat_message_view);
		initView();
		initData();	
	}
	
	/**
	 * Splits the view's text at each space and puts a fresh ClickableSpan over every word, so that
	 * a tap reports only that word. The view's text must already be Spannable, which initData
	 * ensures with BufferType.SPANNABLE.
	 */
	public void getEachWord(TextView textView) {
	    Spannable spans = (Spannable) textView.getText();
	    Integer[] indices = getIndices(
	            textView.getText().toString().trim(), ' ');
	    int start = 0;
	    int end = 0;
	    for (int i = 0; i <= indices.length; i++) {
	        ClickableSpan clickSpan = getClickableSpan();
	        end = (i < indices.length ? indices[i] : spans.length());
	        spans.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        // Skips the space itself so the next word starts after it.
	        start = end + 1;
	    }
	    textView.setHighlightColor(Color.BLUE); 
	}
	private ClickableSpan getClickableSpan() {
	    return new ClickableSpan() {
	        @Override
	        public void onClick(View widget) {
	            // LinkMovementMethod selects the span being tapped, so the selection bounds give
	            // exactly the tapped word.
	            TextView tv = (TextView) widget;
	            String s = tv.getText()
	                    .subSequence(tv.getSelectionStart(), tv.getSelectionEnd())
	                    .toString();
	        	startUrlMessage(s);
	        }
	        @Override
	        public void updateDrawState(TextPaint ds) {
	            ds.setColor(Color.BLUE);
	            // This colour replaces the blue set just above, and links are drawn without an
	            // underline.
	            ds.setColor(getResources().getColor(R.color.fbutton_color_green_sea));
	            ds.setUnderlineText(false);
	        }
	    };
	}
    /**
     * Returns every position of c in s in ascending order, each search starting one past the last
     * hit. It returns an empty array when c does not occur. For "a b c" and ' ' it returns 1 and
     * 3.
     */
    public static Integer[] getIndices(String s, char c) {
	    int pos = s.indexOf(c, 0);
	    List<Integer> indices = new ArrayList<Integer>();
	    while (pos != -1) {
	        indices.add(pos);
	        pos = s.indexOf(c, pos + 1);
	    }
	    return indices.toArray(new Integer[0]);
	}
	
    /**
     * Fills the message rows and the registration notice. It needs the layout from onCreate, and
     * it opens the shared database service first because onClick uses it later.
     */
    private void initData(){
		proDBService = ProblemService.createSingleDB(this);
		List<Message_NetInfo> netMsgInfoList = proDBService.getNetMsgInfo();		
		if(null != netMsgInfoList)
		   netMsgInfoList.size();
		// Installed version number, compared below with each version message's version value.
		int versionVal = ToolUtils.getVersionValFromXml(this);
		TextView txtTitle1 = (TextView) findViewById(R.id.txtMsgInfo2);
	    TextView txtInfo1  = (TextView) findViewById(R.id.msg_img2);
	    txtInfo1.setOnClickListener(this);
		TextView txtTitle2 = (TextView) findViewById(R.id.txtMsgInfo3);
		TextView txtInfo2 = (TextView) findViewById(R.id.msg_img3);
		txtInfo2.setOnClickListener(this);
		TextView txtTitle3 = (TextView) findViewById(R.id.txtMsgInfo4);
		TextView txtInfo3 = (TextView) findViewById(R.id.msg_img4);
		txtInfo3.setOnClickListener(this);
		TextView txtTitle4 = (TextView) findViewById(R.id.txtMsgInfo5);
		TextView txtInfo4 = (TextView) findViewById(R.id.msg_img5);
		txtInfo4.setOnClickListener(this);
		TextView txtTitle5 = (TextView) findViewById(R.id.txtMsgInfo6);
		TextView txtInfo5 = (TextView) findViewById(R.id.msg_img6);
		txtInfo5.setOnClickListener(this); 
		TextView txtTitle6 = (TextView) findViewById(R.id.txtMsgInfo7);
		TextView txtInfo6 = (TextView) findViewById(R.id.msg_img7);
		txtInfo6.setOnClickListener(this); 
		TextView txtTitle7 = (TextView) findViewById(R.id.txtMsgInfo8);
		TextView txtInfo7 = (TextView) findViewById(R.id.msg_img8);
		txtInfo7.setOnClickListener(this); 
		TextView txtTitle8 = (TextView) findViewById(R.id.txtMsgInfo9);
		TextView txtInfo8 = (TextView) findViewById(R.id.msg_img9);
		txtInfo8.setOnClickListener(this); 
		TextView txtTitle9 = (TextView) findViewById(R.id.app_market_version);
		TextView txtInfo9 = (TextView) findViewById(R.id.next_version_txt);
		txtInfo9.setOnClickListener(this); 

	    txtTitle1.setOnClickListener(this);
		txtTitle2.setOnClickListener(this);
		txtTitle3.setOnClickListener(this);
		txtTitle4.setOnClickListener(this);
		txtTitle5.setOnClickListener(this);
		txtTitle6.setOnClickListener(this);
		txtTitle7.setOnClickListener(this);
		txtTitle8.setOnClickListener(this);
		txtTitle9.setOnClickListener(this);
		// Each badge is drawn attached to its row's title view.
		hotTitleView1 = new BadgeView(this,txtTitle1);
		hotTitleView2 = new BadgeView(this,txtTitle2);
		hotTitleView3 = new BadgeView(this,txtTitle3);
		hotTitleView4 = new BadgeView(this,txtTitle4);
		hotTitleView5 = new BadgeView(this,txtTitle5);
		hotTitleView6 = new BadgeView(this,txtTitle6);
		hotTitleView7 = new BadgeView(this,txtTitle7);
		hotTitleView8 = new BadgeView(this,txtTitle8);
		hotTitleView9 = new BadgeView(this,txtTitle9);
		
		// The three arrays are parallel: index i in each one belongs to the same row slot.
		BadgeView hotViewArr[]={
				hotTitleView1,hotTitleView2,hotTitleView3,
				hotTitleView4,hotTitleView5,hotTitleView6,
				hotTitleView7,hotTitleView8,hotTitleView9
		};
		int iTxtViewPos=0;
		TextView txtTitleArr[]={txtTitle1,txtTitle2,txtTitle3,txtTitle4,txtTitle5, 
				txtTitle6,txtTitle7,txtTitle8,txtTitle9
			};
		TextView txtInfoArr[]={txtInfo1,txtInfo2,txtInfo3,txtInfo4,txtInfo5,
			txtInfo6,txtInfo7,txtInfo8,txtInfo9
		};
		m_userCtrlInfo = new ST_UserCtrlInfo();
		// Fills m_userCtrlInfo in place. Its VIP level decides both which messages show and which
		// notice text follows.
		proDBService.getUserPrivate(m_userCtrlInfo);
		//检测有效期
		for(int i=0;null!=netMsgInfoList && i<netMsgInfoList.size();i++){
		    Message_NetInfo netMsgInfo = netMsgInfoList.get(i);
		    if(1==netMsgInfo.getEnable()){
		    	//检测是否在有效期内
		    	long remainDates=DateUtils.getDisDays(DateUtils.getCurrentDayStr(),netMsgInfo.getEnd_date());
		    	// A message whose day count from DateUtils.getDisDays for today and its end date
		    	// is zero or less is deleted from the database and not shown. Version update or
		    	// preview messages are skipped when the installed version is already at or above
		    	// theirs. Message 18 is skipped for VIP level 1002.
		    	if(remainDates<=0){//自动删除过期信息
		    		proDBService.deleteNetMsgRecord(netMsgInfo.getMsg_id());
		    	}else if( (ProblemService.MSG_TYPE_VERSION_UPD==netMsgInfo.getMsg_type() || ProblemService.MSG_TYPE_VERSION_PRE==netMsgInfo.getMsg_type()) && versionVal >=netMsgInfo.getVersion_val()){//已是该版本或更新，不显示版本信息
		    		
		    	}else if(1002 == m_userCtrlInfo.getVip_level() && 18 == netMsgInfo.getMsg_id()){
		    		//1002级用户不显示编号18的消息
		    	}else{
		    		txtTitleArr[iTxtViewPos].setText(netMsgInfo.getMsg_Title());
				    // SPANNABLE is needed because getEachWord casts the text to Spannable, and the
				    // movement method makes the spans respond to taps.
				    txtInfoArr[iTxtViewPos].setText(netMsgInfo.getMsg_Info(), BufferType.SPANNABLE);
				    getEachWord(txtInfoArr[iTxtViewPos]); 
				    txtInfoArr[iTxtViewPos].setMovementMethod(LinkMovementMethod.getInstance());
					// Unread messages (flag 0) get a red "New" badge, and read ones have the badge
					// hidden.
					if(0==netMsgInfo.getRead_flag()){
						hotViewArr[iTxtViewPos].setTextColor(Color.WHITE);
						hotViewArr[iTxtViewPos].setTextSize((float) 13.0);;
						hotViewArr[iTxtViewPos].setBadgePosition(2);
						hotViewArr[iTxtViewPos].setBadgeBackgroundColor(Color.RED);
						hotViewArr[iTxtViewPos].setText("New");
						hotViewArr[iTxtViewPos].show();
					}else{
						hotViewArr[iTxtViewPos].hide();
					}
					setMessageImgView(iTxtViewPos,netMsgInfo.getImg_url());
					setImageLineView(iTxtViewPos);
					// Stored only for shown messages, so skipped messages do not take a slot.
					dispMsgIDArr[iTxtViewPos]=netMsgInfo.getMsg_id();
					iTxtViewPos++;
					// With MAX_MSG_DISPLAY_COUNT at 9 this stops after eight messages. That leaves
					// slots 0 to 7 for messages and keeps iTxtViewPos at 8 or less for the notice
					// below.
					if(iTxtViewPos>=(MAX_MSG_DISPLAY_COUNT-1))
					   break;
		    	}
		    }
		}
	
		// 得到当前考试类型
		ACache mCache = ACache.get(this);
	    // Exam type index, used only to pick the app name in the notice title.
	    int currType=mCache.getCurrExamDBPos();
		// VIP level 1001 gets no notice. For other levels the notice is written into the first
		// slot after the last message, and only when a life date is stored.
		if(1001!=m_userCtrlInfo.getVip_level()){
			String strLifeData=proDBService.getVersionLifeDate();
			if(null!=strLifeData){
				txtTitleArr[iTxtViewPos].setTextColor(Color.rgb(246, 53, 154));
				txtInfoArr[iTxtViewPos].setTextColor(Color.rgb(246, 53, 154));
				txtTitleArr[iTxtViewPos].setText(AppInitCfg.getAppName(currType)+"注册有效期说明");
				if(1002 == m_userCtrlInfo.getVip_level()){
					Date endTime=DateUtils.getDateByStrFormat(strLifeData, "yyyy-MM-dd");
					// The +1 makes a zero-day difference between today and the end date read as
					// one day left.
					int diffdays=DateUtils.diffDate(new Date(), endTime)+1;//当天过期
					txtInfoArr[iTxtViewPos].setText("亲，您本次注册序列号是"+m_userCtrlInfo.getPhone_seq()+"，注册有效期至"+strLifeData+"，还有"+String.valueOf(diffdays)+"天结束，感谢您的支持。");
				}else if(1003 == m_userCtrlInfo.getVip_level()){
					txtInfoArr[iTxtViewPos].setText("亲，您的序列号"+m_userCtrlInfo.getPhone_seq()+"已于"+strLifeData+"被锁定，请与群主联系开通，谢谢");
				}else{
					// For other levels, an empty life date gets the registration prompt and a
					// non-empty one gets the period-ended text.
					if(strLifeData.trim().equals("")){
						txtInfoArr[iTxtViewPos].setText("亲，感谢您使用软考题库，请联系掌柜完成注册流程，享受更多VIP功能，谢谢支持！");
					}else{
					   txtInfoArr[iTxtViewPos].setText("亲，您的软考题库APP有效期至"+strLifeData+"已经结束，请您联系掌柜进行续费，感谢您的支持。");
					}
				}	
				setImageLineView(iTxtViewPos);	
			}
		}	
	}
	 /**
	   * 显示网络图片
	   */
    private void setMessageImgView(int iTxtViewPos,String img_url){	  
    	// Only rows with an image address get a picture. The slot picks the matching GifImageView,
    	// with the first one as the fallback.
    	if(StringUtil.isNotEmpty(img_url)){
    		GifImageView gif_pic=(GifImageView) findViewById(R.id.message_line_image_2);
    		switch(iTxtViewPos){
    		    case 0://2
    		    	gif_pic=(GifImageView) findViewById(R.id.message_line_image_2);
    		    	break;
    		    case 1://3
    		    	gif_pic=(GifImageView) findViewById(R.id.message_line_image_3);
    		    	break;
    		    case 2://4
    		    	gif_pic=(GifImageView) findViewById(R.id.message_line_image_4);
    		    	break;
    		    case 3://5
    		    	gif_pic=(GifImageView) findViewById(R.id.message_line_image_5);
    		    	break;
    		    case 4://6
    		    	gif_pic=(GifImageView) findViewById(R.id.message_line_image_6);
    		    	break;
    		    case 5://7
    		    	gif_pic=(GifImageView) findViewById(R.id.message_line_image_7);
    		    	break;
    		    case 6://8
    		    	gif_pic=(GifImageView) findViewById(R.id.message_line_image_8);
    		    	break;
    		    case 7://9
    		    	gif_pic=(GifImageView) findViewById(R.id.message_line_image_9);
    		    	break;
    		    case 8:
    		    	gif_pic=(GifImageView) findViewById(R.id.txtBtn_back);
    		    	break;
    		}
    		gif_pic.setOnClickListener(this);
    		// This listener replaces the one set just above, so taps on the picture go to
    		// MyImagViewClickEvent instead of onClick.
    		gif_pic.setOnClickListener(new MyImagViewClickEvent(img_url));
    		gif_pic.setOnLongClickListener(new MyImagViewClickEvent(img_url));
    		try{ 	  	
    		  gif_pic.setVisibility(View.VISIBLE);
    		  // Ion loads the image into the view. An OutOfMemoryError while starting the load is
    		  // caught, and a dialog tells the user to try again later.
    		  Ion.with(this).load(img_url).intoImageView(gif_pic);
    		 }catch(OutOfMemoryError e){
    		 	  	e.printStackTrace();
    		 	 	ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，图片暂时无法加载，请稍后再试",this);
    		 }
    	}
    }
    
    /**
   * @ 自定义图片view点击事件+长按查看
   */
  private class MyImagViewClickEvent implements android.view.View.OnClickListener,OnLongClickListener{
 		/**
 		 * Time of the last counted tap. It starts at 0, so the first tap is only recorded.
 		 */
 		private long mExitTime;
 		String m_ImgUrl;
 		public MyImagViewClickEvent(String imgUrl){
 			super();
 			m_ImgUrl=imgUrl;
 		}
 		
 		/**
 		 * Opens the full image on a second tap within 2000 ms of the first, while a tap after a
 		 * longer gap just restarts the timer. For example, taps at 5000 and 6500 ms open the
 		 * viewer, but taps at 5000 and 7500 ms do not.
 		 */
 		public void onClick(View view){
 				if ((System.currentTimeMillis() - mExitTime) > 2000){
 					mExitTime = System.currentTimeMillis();
 				}else{
 					ToolUtils.pub_showImageView_Effect(Plat_MessageActivity.this,m_ImgUrl);
 				}
 		}
 		@Override
 		public boolean onLongClick(View v) {
 					ToolUtils.pub_showImageView_Effect(Plat_MessageActivity.this,m_ImgUrl);
 					// Returning false leaves the long press unconsumed.
 					return false;
 		} 				
 }
    
    /**
     * Makes visible the ImageView or ImageViews belonging to a row slot: two views for slot 0 and
     * one for each other slot. It is called for every shown message and for the notice slot.
     */
    private void setImageLineView(int iTxtViewPos){
    	switch(iTxtViewPos){
		    case 0://2
			{
			  	ImageView imgLine = (ImageView) findViewById(R.id.txtMsgTitle2);
			  	imgLine.setVisibility(View.VISIBLE);
			  	ImageView imgLine1 = (ImageView) findViewById(R.id.txtMsgTitle3);
			  	imgLine1.setVisibility(View.VISIBLE);
			}
			break;
		    case 1://3
			{
			  	ImageView imgLine = (ImageView) findViewById(R.id.txtMsgTitle4);
			  	imgLine.setVisibility(View.VISIBLE);
			}
			break;
		    case 2://4
			{
			  	ImageView imgLine = (ImageView) findViewById(R.id.txtMsgTitle5);
			  	imgLine.setVisibility(View.VISIBLE);
			}
			break;
		    case 3://5
			{
			  	ImageView imgLine = (ImageView) findViewById(R.id.txtMsgTitle6);
			  	imgLine.setVisibility(View.VISIBLE);
			}
			break;
		    case 4://6
			{
			  	ImageView imgLine = (ImageView) findViewById(R.id.txtMsgTitle7);
			  	imgLine.setVisibility(View.VISIBLE);
			}
			break;
		    case 5://7
		    	{
		    		ImageView imgLine = (ImageView) findViewById(R.id.txtMsgTitle8);
				  	imgLine.setVisibility(View.VISIBLE);
		    	}
		    	break;
		    case 6://8
				{
		    		ImageView imgLine = (ImageView) findViewById(R.id.txtMsgTitle9);
				  	imgLine.setVisibility(View.VISIBLE);
				}
		    	break;
		    case 7://9
		    	{
				  	ImageView imgLine = (ImageView) findViewById(R.id.check_ver_btn);
				  	imgLine.setVisibility(View.VISIBLE);
		    	}
		    	break;
		    case 8:
		    {
			  	ImageView imgLine = (ImageView) findViewById(R.id.show_exam_date);
			  	imgLine.setVisibility(View.VISIBLE);
	    	}
	    	break;
    	}
    }
	
	/**
	 * Sets up the back button, then draws the screen title as a single BabushkaText piece in the
	 * main title colour at 1.2 times the normal size.
	 */
	private void initView(){
		initPubView();
		BabushkaText titleText = (BabushkaText)findViewById(R.id.activity_title);
		Piece pieceTitle = new Piece.Builder(getResources().getString(R.string.exam_plat_message))
				.textColor(getResources().getColor(R.color.titleColor_main))
				.textSizeRelative(1.2f)
				.build();
		titleText.addPiece(pieceTitle);	
		titleText.display();	
	}
	
	/**
	 * Tapping the back view closes this activity.
	 */
	public void initPubView(){
		TextView pubBtnBack = (TextView)findViewById(R.id.activity_back);
		pubBtnBack.setVisibility(View.VISIBLE);		
		pubBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Plat_MessageActivity.this.finish();
			}
		});
	
	}
}
