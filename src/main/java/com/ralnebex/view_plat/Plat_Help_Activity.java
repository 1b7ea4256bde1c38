/*
 * Shows a portrait help screen with a styled title and five collapsible sections, each a rotating
 * arrow ImageView paired with a BabushkaText body. onCreate sets up the window, then findView
 * fills the parallel view arrays and per-section flags, setImage gives every arrow the same cached
 * bitmap, and the setTxtView_ methods build each body from coloured text pieces. A click routed
 * through onclick maps a view id to a section index, and btnFuncOnClickMe flips that section's
 * flag, rotates its arrow and shows or hides its body. The arrays and flags share one index, so
 * position i in each refers to the same section.
 */
package com.ralnebex.view_plat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ralnebex.itdb.R;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.widgt.BabushkaText;

public class Plat_Help_Activity extends Activity {

	Bitmap bitmap = null;

	private ImageView[] arrow_array;
	private BabushkaText[] txtView_array;
	/**
	 * One flag per section, all set to true by findView; true means the next click on that section
	 * shows its body and rotates its arrow clockwise, false means the next click hides it and
	 * rotates it back.
	 */
	private boolean[] isArrowClick;
	private ScrollView myScrollView;
	/**
	 * Length of the three parallel arrays, fixed at 5 in findView; it stays 0 until then, so a
	 * loop over it before findView runs does nothing.
	 */
	private int array_size;
	/**
	 * Set true when the last section (index array_size-1, that is 4) is opened and false when it
	 * is closed; clicks on other sections leave it unchanged.
	 */
	private boolean isAutoScrolled;
	private float startX;
	private float startY;
	private float endX;
	private float endY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView adds content, otherwise the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.plat_help_view);
		setTitleBar();
		// findView must run before setImage and setTxtViewData, because both index arrow_array or
		// txtView_array, which are only created there.
		findView();
		setImage(); //加载箭头
		setTxtViewData();
	}

	/**
	 * 设置标题栏.
	 */
	private void setTitleBar()
	{
		BabushkaText banner = (BabushkaText)findViewById(R.id.activity_title);
		BabushkaText.Piece TitlePiece = null;
		// The title text is drawn at 1.2 times the relative size in the main title colour.
		TitlePiece = new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_about)).textColor(getResources().getColor(R.color.titleColor_main)).textSizeRelative(1.2f).build();
		banner.addPiece(TitlePiece);
		banner.display();
	}

	// 所有按键点击事件
	public void onclick(View v) {
		int iPos = 0;

		// Maps each clickable id to a section index from 0 to 4; ids not listed fall to default
		// and do nothing. For example a click on app_key_set gives index 4, which opens or closes
		// the body that setTxtView_Simu filled.
		switch (v.getId()) {
		case R.id.txtView_study:
			iPos = 0;
			btnFuncOnClickMe(iPos);
			break;
		case R.id.txtView_studyreport:
			iPos = 1;
			btnFuncOnClickMe(iPos); 
			break;
		case R.id.txtView_repeat:
			iPos = 2;
			btnFuncOnClickMe(iPos);
			break;
		case R.id.txtView_simu:
			iPos = 3;
			btnFuncOnClickMe(iPos);
			break;
		case R.id.app_key_set:
			iPos = 4;
			btnFuncOnClickMe(iPos);
			break;
		default:
			break;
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

	/*****************************************Function******************************************/

	// BTN 按钮响应的函数
	private void btnFuncOnClickMe(int iPos) {

		// iPos must be 0 to 4, the range onclick produces; any other value would throw
		// ArrayIndexOutOfBoundsException on the flag array.
		if (isArrowClick[iPos]) {
			isArrowClick[iPos] = false;
			// setFillAfter in showClockwise keeps the arrow at its end angle, so the arrow stays
			// turned while the body is visible.
			showClockwise(arrow_array[iPos]);
			txtView_array[iPos].setVisibility(View.VISIBLE);
			// 自动滚动
			if (iPos == array_size-1) {
				isAutoScrolled = true;
			} 
		} else {
			isArrowClick[iPos] = true;
			showAnticlockwise(arrow_array[iPos]);
			// GONE rather than INVISIBLE removes the body from layout, so the sections below move
			// up and the scroll content shrinks.
			txtView_array[iPos].setVisibility(View.GONE);
			// 自动滚动
			if (iPos == array_size-1) {
				isAutoScrolled = false;
			}
		}
	}

	// FindView
	private void findView() {
		// 获取myScrollView
		myScrollView = (ScrollView) findViewById(R.id.arrow_public);
		isAutoScrolled = false;
		array_size = 5;
		
		// Index i in txtView_array and arrow_array belongs to the same section; the text set for
		// index i by setTxtViewData and the id mapped to i in onclick must be kept in this same
		// order.
		txtView_array = new BabushkaText[array_size];
		txtView_array[0] = (BabushkaText)findViewById(R.id.arrow_studyreport);
		txtView_array[1] = (BabushkaText)findViewById(R.id.arrow_repeat);
		txtView_array[2] = (BabushkaText)findViewById(R.id.arrow_simu);
		txtView_array[3] = (BabushkaText)findViewById(R.id.LabView_AppKey);
		txtView_array[4] = (BabushkaText)findViewById(R.id.LabView_update);
		
		arrow_array = new ImageView[array_size];
		arrow_array[0] = (ImageView) findViewById(R.id.btn_studyreport);
		arrow_array[1] = (ImageView) findViewById(R.id.btn_repeat);
		arrow_array[2] = (ImageView) findViewById(R.id.btn_simu);
		arrow_array[3] = (ImageView) findViewById(R.id.lineout_plat_main);
		arrow_array[4] = (ImageView) findViewById(R.id.plat_message);
		
		// 箭头标志位
		isArrowClick = new boolean[array_size];
		// All sections start with the flag true, so the first click on any section takes the show
		// branch in btnFuncOnClickMe.
		for (int i = 0; i < array_size; i++) {
			isArrowClick[i] = true;
		}
	}

	/**
	 * -------------------------------------------------------
	 * 函数介绍：设置TxtView的内容
	 */
	private void setTxtViewData() {
		// 0.关于
		setTxtView_MySelf(0);
		// 1.学习维度
		setTxtView_Study(1);
		// 2.学习分析
		setTxtView_StudyRpt(2);
		// 3.复习维度
		setTxtView_Repeat(3);
		// 4.模拟考试
		setTxtView_Simu(4);
	}

	/**
	 * -------------------------------------------------------
	 * 函数介绍：关于
	 */
	private void setTxtView_MySelf(int iPos) {
		// 0.关于
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("大家好，我是软考小助手^_^，在您备考的日子里，" +
				"我将时刻陪着您，加油吧，您不是一个人在战斗!").textColor(getResources().getColor(R.color.black)).build());
		// Pieces are added in order to one BabushkaText: blue star markers with leading blank
		// lines separate the black paragraphs.
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 所有题目，都是历年考试真题，" +
				"包含答案和详细的题目解析，题库将不间断更新ing...").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 为您提供【练习阶段】、【强化巩固阶段】、【模拟考试阶段】三个阶段" +
				"的循序渐进的练习模式，不断提升您的战斗力。").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 随时查看您的练习记录和练习成绩，不断完善您的薄弱错题，" +
				"提升您的练习成绩").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 期待您的光临，Let's Go，^_^\n").textColor(getResources().getColor(R.color.black)).build());
		// After the last piece is added, display() is called to show the assembled text.
		txtView_array[iPos].display();
	}

	/**
	 * -------------------------------------------------------
	 * 函数介绍：学习维度
	 */
	private void setTxtView_Study(int iPos) {
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 每日随机练习：每次从题库中随机选择10道题目，" +
				"当您做完这10道题目，如果一次不够，" +
				"您可以继续不断的练习，^_^").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 按知识点类型练习：将题目按项目管理九大类型进行分类，" +
				"让您随心所欲的选择某类型题目进行专项练习。").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 您练习做错的题目，已经自动保存到【我的错题】，" +
				"您可以反复练习错题，提高答题命中率。").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 练习过程中，发现某题目很重要、很容易错，" +
				"您可以【添加收藏】，这样就可以在【我的收藏题】中强化巩固。").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 练习、练习、练习，Go，^_^\n").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].display();
	}

	/**
	 * -------------------------------------------------------
	 * 函数介绍：学习分析
	 */
	private void setTxtView_StudyRpt(int iPos) {
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 练习这么久了，您的知识点掌握的如何，您的学习成绩怎样" +
				"...关于您所有的练习结果分析、错题分析，" +
				"尽在【学习成绩报告】").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 【类型分析】：自动评估您各种类型的题目熟练程度,找到您的易错类型").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 【每日一练分析】：您每天练习的成绩，" +
				"每天进步一点点，^_^。\n").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].display();
	}

	/**
	 * -------------------------------------------------------
	 * 函数介绍：复习维度
	 */
	private void setTxtView_Repeat(int iPos) {
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 【我的错题】：所有您做错的题目，" +
				"您的薄弱点，都在这里呢，这些都是您要强化练习的噢，" +
				"记得经常来看看您的错题吧。").textColor(getResources().getColor(R.color.black)).build());
		// Tip lines use orange and start with a single newline, so they read as a note attached to
		// the paragraph above rather than a new starred item.
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\nTIPS：如果您觉得这些错题已经有把握做正确了，" +
				"那您可以打开【自动移除错题】开关，" +
				"然后再做一遍错题并做正确，那么错题就会自动从您的错题库中消除。").textColor(getResources().getColor(R.color.orange)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 【我的收藏题】：在练习题目的过程中，如果您觉得这道题目非常好，" +
				"很重要，那您可以【添加收藏】，" +
				"然后就可以在【我的收藏题】中看到您收藏的题目啦。").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n您的私家收藏，记得经常来做做，强化强化，当然，" +
				"如果对这道题目没啥感觉了，您也可以随时【取消收藏】，^_^").textColor(getResources().getColor(R.color.orange)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("强化，巩固，强化，巩固，消除弱项，提升正确率\n").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].display();
	}

	/**
	 * -------------------------------------------------------
	 * 函数介绍：模拟考试
	 */
	private void setTxtView_Simu(int iPos) {
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 【历年真题模拟考试】：练习这么久了，是不是想测试测试自己的战斗力如何，" +
				"那就在【历年真题模拟考试】中进行模拟考试吧").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder(" 【考试成绩报告】：为您量身定做的成绩分析报告，" +
				"您的强项和薄弱点一目了然，^_^").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n\n☆☆☆").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("模拟考试，考试必过，^_^\n").textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].display();
	}

	/** -------------------------------------------------------
	 *  修改箭头背景
	 */
	private void setImage() {
		BitmapCache cache = BitmapCache.getInstance();
		// Each of the five arrows gets the bitmap for the same drawable from the cache, so all
		// arrows start identical and differ only by their rotation animations.
		for (int i = 0; i < array_size; i++) {
			arrow_array[i].setImageBitmap(cache.getBitmap(R.drawable.arrow_new, Plat_Help_Activity.this));
		}
	}

	/** ---------------------------------------------------------------
	 * 顺时针
	 */
	private void showClockwise(ImageView img) {
		// The animation is loaded anew on every click; a linear interpolator gives the rotation a
		// constant speed from start to end.
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_shun);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			img.startAnimation(operatingAnim);
		}

	}

	/** ---------------------------------------------------------------
	 *  逆时针
	 */
	private void showAnticlockwise(ImageView img) {
		// Mirror of showClockwise using the arrow_ni resource; because both animations keep their
		// end state, a closed arrow stays at the angle this one ends on.
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			img.startAnimation(operatingAnim);
		}
	}
}
