/*
 * Shows a single collapsible FAQ entry made of a question text, a zoomable diagram and a rotating
 * arrow. initArrowView must run before initFaqDataView, because it allocates the state arrays and
 * resets their flags, and initFaqDataView then fills slot 0. A button click goes through
 * MybtnFuncClicker to btnFuncEvent and then to btnFuncOnClickM. That last method flips the entry's
 * flag, rotates the arrow, and shows or hides the text and image. PhotoViewAttacher adds zoom and
 * pan to the diagram.
 */
package com.ralnebex.view_plat;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.DragImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Plat_Settings_Faq_Activity extends BaseActivity {

	private Context mActivity;
	private ProblemService proService;

	private BabushkaText[] txtView_array=null;
	private ImageView []arrow_array=null;
	private ImageView []faqImg_array=null;
	private boolean []isArrowClick=null;
	private boolean[]isImgViewFlag_arr=null;
	private int array_size;
	PhotoViewAttacher mPhotoAttacher;
	private DragImageView dragImageView;
	private boolean isAutoScrolled;
	private ViewTreeObserver viewTreeObserver;
	private int window_height;
	private int window_width;
	Bitmap bitmap=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//强制为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity=this;
		setContentView(R.layout.plat_setting_faq);

		initPubView();
		this.setBabTitleText(R.string.exam_plat_faq, R.color.titleColor_main);
		// array_size must be set before initArrowView, because it sizes every state array; with 1,
		// only index 0 exists.
		array_size=1;
		initArrowView();
		initFaqDataView();
	}

	private void initFaqDataView() {
		Button btnFaq=(Button)findViewById(R.id.app_share_qq);
		// Binds position 0 and the button id, so the shared handler knows which entry to toggle.
		btnFaq.setOnClickListener(new MybtnFuncClicker(0,R.id.app_share_qq));

		ImageView imgFaq1=(ImageView)findViewById(R.id.app_share_sms);
		faqImg_array[0]=imgFaq1;
		// Marks entry 0 as having an image, so expanding shows it again; this replaces the false
		// written by initArrowView, which is why the call order in onCreate matters.
		isImgViewFlag_arr[0]=true;
		txtView_array[0]=(BabushkaText)findViewById(R.id.app_share_wx_circle);
		txtView_array[0].addPiece(new BabushkaText.Piece.Builder("题目内容太长，上下滑动容易切换题目，肿么办？")
				.textColor(getResources().getColor(R.color.blue))
				.build());
		txtView_array[0].addPiece(new BabushkaText.Piece.Builder("您可以按住最左边或最右边的白边框，进行上下拉动，")
				.textColor(getResources().getColor(R.color.red))
				.build());
		txtView_array[0].addPiece(new BabushkaText.Piece.Builder("就不会导致题目被切换了，详见下面的操作示意图。")
				.textColor(getResources().getColor(R.color.blue))
				.build());
		txtView_array[0].display();
		txtView_array[0].setVisibility(View.VISIBLE);

    Drawable drawable = getResources().getDrawable(R.drawable.faq_longexam);
    imgFaq1.setImageDrawable(drawable);
		// Attaching PhotoViewAttacher lets the user pinch-zoom and pan the diagram.
		mPhotoAttacher = new PhotoViewAttacher(imgFaq1);
		imgFaq1.setVisibility(View.VISIBLE);
	}

	/**
	 * Listener that captures an entry position and a view id when it is built and forwards both to
	 * btnFuncEvent on click.
	 */
	private class MybtnFuncClicker implements View.OnClickListener{

		private int iPosition=0;
		private int btn_id=0;
		public MybtnFuncClicker(int iPos,int viewID){
			iPosition=iPos;
			btn_id=viewID;
		}
		@Override
		public void onClick(View v) {
			btnFuncEvent(iPosition,btn_id);
		}

	}
	private void btnFuncEvent(int iPos,int viewid) {
		// Only the FAQ button id triggers a toggle; any other id falls through to default and is
		// ignored.
		switch (viewid) {
		case R.id.app_share_qq:
			btnFuncOnClickM(iPos);
			
			break;

		default:
			break;
		}
		
	}
	
	
	/**
	 * 箭头展开，收起操作处理
	 * @param iPos
	 */
	private void btnFuncOnClickM(int iPos){
		// If the flag is true, it becomes false, the arrow turns clockwise and the content is
		// shown; otherwise it becomes true, the arrow turns anticlockwise and the content is
		// hidden. The flag starts true, so the first tap shows the already-visible content and the
		// second tap hides it.
		if(isArrowClick[iPos]){
			isArrowClick[iPos]=false;
			showClockwise(arrow_array[iPos]);	
			if(isImgViewFlag_arr[iPos]){
				faqImg_array[iPos].setVisibility(View.VISIBLE);
			}
		// The text always uses index 0 rather than iPos; with array_size 1 the two are the same.
		txtView_array[0].setVisibility(View.VISIBLE);
		}else{
			isArrowClick[iPos]=true;
			showAnticlockwise(arrow_array[iPos]);
			// Collapsing hides the image whatever isImgViewFlag_arr says.
			faqImg_array[iPos].setVisibility(View.GONE);
			txtView_array[0].setVisibility(View.GONE);
		}
	}
	/**
	 * 初始化箭头图标及各状态数组
	 */
	private void initArrowView() {
		isAutoScrolled=false;
		// Each array is allocated only when it is still null, so a repeat call keeps the existing
		// arrays but still resets the flags below.
		if(isImgViewFlag_arr==null){
			isImgViewFlag_arr=new boolean[array_size];
		}
		if(faqImg_array==null){
			faqImg_array=new ImageView[array_size];
		}
		if(txtView_array==null){
			txtView_array=new BabushkaText[array_size];
		}
		if(arrow_array==null){
			arrow_array=new ImageView[array_size];
		}
		arrow_array[0]=(ImageView)findViewById(R.id.app_share_wx);

		if(isArrowClick==null){
			isArrowClick=new boolean[array_size];
		}
			// Every entry starts with isArrowClick true and no image flag.
			for(int i=0;i<array_size;i++){
				isArrowClick[i]=true;
				isImgViewFlag_arr[i]=false;
			}
			setArrowImage();
	}
	/**
	 * 设置箭头图片
	 */
	private  void setArrowImage(){
		BitmapCache bitmapCache=BitmapCache.getInstance();
		for(int i=0;i<array_size;i++){
		// BitmapCache supplies the arrow bitmap for each entry.
		arrow_array[i].setImageBitmap((bitmapCache.getBitmap(R.drawable.arrow_new, this)));
		}
	}
	/**
	 *  旋转效果--顺时针
	 * @param arrow
	 */
	private void showClockwise(ImageView arrow) {
		Animation operatingAnim = AnimationUtils
				.loadAnimation(this, R.anim.arrow_shun);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		// setFillAfter keeps the arrow at its final rotation after the animation ends, so it stays
		// pointing the new way.
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
	}
	/**
	 *  旋转效果--逆时针
	 * @param arrow
	 */
	private void showAnticlockwise(ImageView arrow) {
		Animation operatingAnim = AnimationUtils
				.loadAnimation(this, R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
