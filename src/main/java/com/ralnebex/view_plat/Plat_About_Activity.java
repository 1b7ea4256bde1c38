/*
 * Shows a portrait, title-less About screen with four collapsible text panels, each opened or
 * closed by its own button and marked by a rotating arrow. onCreate fixes the order of setup. The
 * window feature is requested before setContentView, and the cache and support contact values are
 * loaded before the panels are filled. array_size is set before findView sizes the arrays, and the
 * arrays exist before images and text go in. A cached QQ group number is read or seeded with a
 * default, and support QQ and phone come from the cache or fall back to Globe constants. Button
 * clicks map to panel indexes 0 to 3, and btnFuncOnClickMe flips that panel's state.
 */
package com.ralnebex.view_plat;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BabushkaText.Piece;

public class Plat_About_Activity extends BaseActivity implements View.OnClickListener {
	private Context mActivity;
	private int array_size;
	private BabushkaText[] txtView_array;
	private ImageView[] arrow_array;
	/**
	 * true means the panel is collapsed and the next click opens it; all four start true in
	 * findView.
	 */
	private boolean[] isArrowClick;
	private ScrollView myScrollView;
	/**
	 * Follows whether the last panel, index 3, is open.
	 */
	private boolean isAutoScrolled;
	private float startX, startY, endX, endY;	
	Bitmap bitmap = null;
	private String mQQNum = "";
	String m_CustPhone,m_CustQQ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);    // 去掉标题栏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制竖屏
		mActivity = this;
		setContentView(R.layout.plat_about_view);
		initPubView();
		setTitleBar();
		// 读取缓存中的QQ群号，没有则写入默认值
		if (mCache == null) {
			mCache = ACache.get(getApplicationContext());
		}
		mQQNum = mCache.getAsString("CACHE_KEY_QQ_GROUP_NUM");
		// A missing or empty value is replaced by the default, written back so later reads find
		// it, and then read again from the cache.
		if (mQQNum == null || mQQNum.isEmpty()) { //为空
			mCache.put("CACHE_KEY_QQ_GROUP_NUM", "123456789");
			mQQNum = mCache.getAsString("CACHE_KEY_QQ_GROUP_NUM");
		}
		
		// Must run before setTxtViewData, because setTxtView_Author builds its text from
		// m_CustPhone and m_CustQQ.
		getCustInfo();
		
		// Must be set before findView, which sizes all three arrays with it.
		array_size = 4;
		findView();
		setImage();
		setTxtViewData();
	}

	private  void setTitleBar() {
		BabushkaText mTitleMeun = (BabushkaText) findViewById(R.id.activity_title);
		mTitleMeun.addPiece(new Piece.Builder(getResources().getString(R.string.exam_plat_owner))
						.textColor(getResources().getColor(R.color.titleColor_main))
						.textSizeRelative(1.2f)
						.build());
		mTitleMeun.display();
	}
	
	@Override
	public void onClick(View view) {
		// Button ids map to panel indexes in order; for example txt_myself gives index 3, the
		// contact panel filled by setTxtView_Author.
		switch (view.getId()) {
		case R.id.txtView_public:
			btnFuncOnClickMe(0);
			break;
		case R.id.txtView_thanks:
			btnFuncOnClickMe(1);
			break;
		case R.id.txtView_author:
			btnFuncOnClickMe(2);
			break;
		case R.id.txt_myself:
			btnFuncOnClickMe(3);
			break;
		}
	}

	private void btnFuncOnClickMe(int iPos) {
		// Collapsed panel: mark it open, rotate the arrow clockwise and show the text; for index 3
		// (array_size - 1) the auto-scroll flag is also raised.
		if (isArrowClick[iPos]) {
			isArrowClick[iPos] = false;
			showClockwise(arrow_array[iPos]);
			
			txtView_array[iPos].setVisibility(View.VISIBLE);
			if (iPos == array_size - 1) {// 最后一个
				isAutoScrolled = true;
			}
		} 
		else {
			// Open panel: mark it collapsed, rotate the arrow back and use GONE so the hidden text
			// frees its space in the scroll view.
			isArrowClick[iPos] = true;
			showAnticlockwise(arrow_array[iPos]);
			
			txtView_array[iPos].setVisibility(View.GONE);
			if (iPos == array_size - 1) {// 最后一个
				isAutoScrolled = false;
			}
		}
	}

	private void findView() {
		myScrollView = (ScrollView) findViewById(R.id.arrow_public);
		isAutoScrolled = false;
		Button txtBorn = (Button) findViewById(R.id.txtView_public);
		txtBorn.setOnClickListener(this);
		Button txtPublic = (Button) findViewById(R.id.txtView_thanks);
		txtPublic.setOnClickListener(this);
		Button txtThanks = (Button) findViewById(R.id.txtView_author);
		txtThanks.setOnClickListener(this);
		Button txtAuthor = (Button) findViewById(R.id.txt_myself);
		txtAuthor.setOnClickListener(this);
		
		// Text views and arrows share indexes, so index i in both arrays belongs to the same
		// section.
		txtView_array = new BabushkaText[array_size];
		txtView_array[0] = (BabushkaText) findViewById(R.id.arrow_thanks);
		txtView_array[1] = (BabushkaText) findViewById(R.id.arrow_author);
		txtView_array[2] = (BabushkaText) findViewById(R.id.arrow_myself);
		txtView_array[3] = (BabushkaText)  findViewById(R.id.arrow_study);
		
		arrow_array = new ImageView[array_size];
		arrow_array[0] = (ImageView) findViewById(R.id.btn_thanks);
		arrow_array[1] = (ImageView) findViewById(R.id.btn_author);
		arrow_array[2] = (ImageView) findViewById(R.id.btn_myself);
		arrow_array[3] = (ImageView) findViewById(R.id.btn_study);
		
		isArrowClick = new boolean[array_size];
		for (int i = 0; i < array_size; i++) {
			isArrowClick[i] = true;
		}
	}

	private void setTxtViewData() {
        // Fill order matches the indexes: 0 gets the origin text, 1 the QQ group, plans and
        // version, 2 the thanks text, 3 the contacts; the method names do not follow these
        // contents.
        setTxtView_Born(0);
		setTxtView_Public(1);
		setTxtView_Thanks(2);
		setTxtView_Author(3);
	}
	
	private void setTxtView_Born(int iPos) {
		txtView_array[iPos].addPiece(new Piece.Builder("本软件APP起源：")
				.textColor(getResources().getColor(R.color.black))
				.build());
		
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());
		txtView_array[iPos].addPiece(new Piece.Builder("从2012年开始准备软考，经过几次的考试，我想，如果有一个手机端的APP，能够随时的练习题目，那对考试还是很有用的")
				.textColor(getResources().getColor(R.color.black))
				.build());
		
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());
		txtView_array[iPos].addPiece(new Piece.Builder("说干就干，难不倒咱们“攻城狮”，就这样，这个APP就诞生了")
				.textColor(getResources().getColor(R.color.black))
				.build());
		
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("本APP所有题目，都是历年考试真题，包含答案和详细的题目解析，题库将不间断更新ing...\n")
				.textColor(getResources().getColor(R.color.black))
				.build());	
		txtView_array[iPos].display();
	}

	private void setTxtView_Public(int iPos) { 
		
		// If mQQNum is empty, falls back to the same literal the cache is seeded with in onCreate.
		if(mQQNum.isEmpty())
			txtView_array[iPos].addPiece(new Piece.Builder("☆☆☆  软考助手QQ交流群   "+ "123456789" +"\n")
					.textColor(getResources().getColor(R.color.blue))
					.build());
		else
			txtView_array[iPos].addPiece(new Piece.Builder("☆☆☆  软考助手QQ交流群   "+ mQQNum +"\n")
					.textColor(getResources().getColor(R.color.blue))
					.build());
		
		txtView_array[iPos].addPiece(new Piece.Builder("\n【后续计划】：如果大家喜欢，我们将不间断进行更新完善：")
				.textColor(getResources().getColor(R.color.black))
				.build());
		// Only the versionName of the returned package info is shown, in the piece below.
		PackageInfo packInfo = DeviceUtility.getVersionCodeFromXml(mActivity);
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("当前版本：" + packInfo.versionName)
				.textColor(getResources().getColor(R.color.black))
				.build());
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("历年考试题库更新:从2008年开始的软考真题，不间断持续更新ing")
				.textColor(getResources().getColor(R.color.black))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("增加【案例分析题目练习】功能")
				.textColor(getResources().getColor(R.color.black))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("增加考试葵花宝典、考试秘籍")
				.textColor(getResources().getColor(R.color.black))
				.build());
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("更多贴心服务，不间断更新\n")
				.textColor(getResources().getColor(R.color.black))
				.build());
		txtView_array[iPos].display();
	}

	private void setTxtView_Thanks(int iPos) { 
		
		txtView_array[iPos].addPiece(new Piece.Builder("☆☆☆ 预祝您考试顺利通过！")
				.textColor(getResources().getColor(R.color.red))
				.build());
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("软考小助手的成长，离不开您的包容和支持！")
				.textColor(getResources().getColor(R.color.black))
				.build());
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
				.textColor(getResources().getColor(R.color.blue))
				.build());	
		txtView_array[iPos].addPiece(new Piece.Builder("如果小助手对您有帮助，希望您能多多捧场、扩散、推广噢^_^\n")
				.textColor(getResources().getColor(R.color.black))
				.build());
		txtView_array[iPos].display();
	}

	void getCustInfo() {
		String strInfo = mCache.getAsString("CACHE_KEY_customSupQQnum");
		// A null or whitespace-only value counts as missing; for example a cached "  " trims to ""
		// and the Globe default is used.
		if ((strInfo == null)
				|| (strInfo != null && strInfo.trim().equals("")))
			m_CustQQ = Globe.customSupQQnum;
		else
			m_CustQQ = strInfo;

		strInfo = mCache.getAsString("CACHE_KEY_customSupTelnum");
		if ((strInfo == null)
				|| (strInfo != null && strInfo.trim().equals("")))
			m_CustPhone = Globe.customSupTelnum;
		else
			m_CustPhone = strInfo;
	}

	private void setTxtView_Author(int iPos) {
	
		// m_CustPhone appears both as the WeChat id here and as the phone number in the next
		// piece.
		txtView_array[iPos].addPiece(new Piece.Builder("☆☆☆ 微信号 " + m_CustPhone + "\n☆☆☆ QQ " + m_CustQQ)
				.textColor(getResources().getColor(R.color.blue))
				.build());
		
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆ TEL： " + m_CustPhone +"\n")
				.textColor(getResources().getColor(R.color.blue))
				.build());
		
		txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆ 欢迎您的亲临和指导，恭祝您工作顺利，身体安康！\n")
				.textColor(getResources().getColor(R.color.red))
				.build());
		
		// display is called only after all pieces are appended, as in every fill method here.
		txtView_array[iPos].display();
	}

	private void setImage() {
		BitmapCache b = BitmapCache.getInstance();
		// Every arrow gets the same bitmap from the shared BitmapCache.
		for (int i = 0; i < array_size; i++) {
			arrow_array[i].setImageBitmap(b.getBitmap(R.drawable.arrow_new, this));
		}
	}

	/**
	 * Paired with showAnticlockwise: opening plays arrow_shun, closing plays arrow_ni, and
	 * fill-after keeps each end angle until the next click on that panel.
	 */
	@SuppressWarnings("deprecation")
	private void showClockwise(ImageView i) {
		// 加载动画 
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_shun);
		// A linear interpolator keeps the rotation at constant speed instead of easing in and out.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		
		operatingAnim.setFillAfter(true);  //动画停留在结束位置
		if (operatingAnim != null) {
			i.startAnimation(operatingAnim);
		}
	}

	@SuppressWarnings("deprecation")
	private void showAnticlockwise(ImageView i) {
		// 加载动画 
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		
		operatingAnim.setFillAfter(true); //动画停留在结束位置
		if (operatingAnim != null) {
			i.startAnimation(operatingAnim);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
