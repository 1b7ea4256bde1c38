/*
 * Builds a fixed information page for a view pager: it inflates one layout, fills four
 * BabushkaText views with styled text pieces, and hands the inflated view and a constant title to
 * the SYBViewPagerCotroller base class. All filling happens once, from the constructor through
 * initViewData. Whether the course section shows the general or the PMP variant, and whether a
 * cached score summary is added, both depend on whether the cache's current exam position equals
 * 12. The show, callback and pull hooks are empty, so nothing in this class updates the content
 * after construction.
 */
package com.ralnebex.famous_hall;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.viewpager.SYBViewPagerCotroller;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.SecretTextView;

public class WelCome_ViewControl extends SYBViewPagerCotroller
{
	/**
	 * Kept for inflating the layout and for its application context when the cache is obtained.
	 */
	private Activity mactivity;
	/**
	 * Root of the inflated layout, created with no parent. Every display method looks up its
	 * BabushkaText inside it, and getView returns it.
	 */
	private View mview;

    private SecretTextView secretTextView;

	public WelCome_ViewControl(Activity activity)
    {
		super(activity);
		this.mactivity = activity;
        // Must run before initViewData, because each display method calls findViewById on mview.
        mview=LayoutInflater.from(mactivity).inflate(R.layout.famous_adv_activity,null);
		initViewData();
	}

	private void initViewData()
    {
        // Order matters: display_kecheng_jieshao runs first and sets mCache if it is still null,
        // and display_score later reads mCache without its own null check.
        display_kecheng_jieshao();
        display_baoming_jieshao();
        display_tuandui_jieshao();

        // mCache is not declared in this class, so it comes from the superclass. It is filled
        // lazily from the application context.
        if(mCache==null)
            mCache=ACache.get(mactivity.getApplicationContext());
        // When the position is 12, the score view is neither filled nor hidden here and keeps the
        // visibility given by the layout.
        if(mCache.getCurrExamDBPos()!=12)
            display_score();
    }


    /**
     * Reads up to seven cached strings by key and appends each non-empty one as a piece in a fixed
     * order: title, time, two averages, the ZJ entry, the previous exam report, then the HOP
     * entry.
     */
    private void display_score()
    {
        BabushkaText tuandui_jieshao=(BabushkaText)mview.findViewById(R.id.famous_pager);

        String strtmp = mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_TITLE");
        // Without a title the whole view is hidden and no other key is read. A cached time or
        // average therefore never shows on its own.
        if(!StringUtil.isNotEmpty(strtmp))
        {
            tuandui_jieshao.setVisibility(View.GONE);
            return;
        }
        // The title ends with a single newline rather than a blank line, so the first body line
        // sits directly under it.
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder(strtmp + "\n")
                .textColor(Color.parseColor("#3ebb2b"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .superscript()
                .textSizeRelative(1.1f)
                .style(Typeface.BOLD)
                .build());

        // Each optional piece is skipped independently. For example, if the time is missing but
        // the middle average is present, the average follows the title directly.
        strtmp = mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_TIME");

        if(StringUtil.isNotEmpty(strtmp))
            tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder(strtmp+"\n\n")
                    .textColor(Color.parseColor("#2aadf5"))
                    .textSizeRelative(0.9f)
                    .style(Typeface.BOLD)
                    .build());

        strtmp = mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_AVG_MID");

        if(StringUtil.isNotEmpty(strtmp))
            tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder(strtmp+"\n\n")
                    .textColor(Color.parseColor("#ea5e42"))
                    .textSizeRelative(0.9f)
                    .style(Typeface.BOLD)
                    .build());


        strtmp = mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_AVG_HIGH");

        if(StringUtil.isNotEmpty(strtmp))
            tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder(strtmp+"\n\n")
                    .textColor(Color.parseColor("#ea5e42"))
                    .textSizeRelative(0.9f)
                    .style(Typeface.BOLD)
                    .build());

        strtmp = mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_ZJ");

        if(StringUtil.isNotEmpty(strtmp))
            tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder(strtmp+"\n\n")
                    .textColor(Color.parseColor("#2aadf5"))
                    .textSizeRelative(0.9f)
                    .style(Typeface.BOLD)
                    .build());


        strtmp = mCache.getAsString("CACHE_KEY_PREV_EXAM_RPT");

        if(StringUtil.isNotEmpty(strtmp))
            tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder(strtmp+"\n\n")
                    .textColor(Color.parseColor("#ea5e42"))
                    .textSizeRelative(0.9f)
                    .style(Typeface.BOLD)
                    .build());

        // The last piece has no trailing newline, so the text does not end in blank lines.
        strtmp = mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_HOP");

        if(StringUtil.isNotEmpty(strtmp))
            tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder(strtmp)
                    .textColor(Color.parseColor("#2aadf5"))
                    .textSizeRelative(0.9f)
                    .style(Typeface.BOLD)
                    .build());


        tuandui_jieshao.display();
        // Set explicitly because the early-return path above sets this view to GONE.
        tuandui_jieshao.setVisibility(View.VISIBLE);
    }
    /**
     * Fills the nonVideoLayout view with the course introduction, or hands off to the PMP variant
     * when the position is 12. Both write to the same view, so exactly one of them fills it.
     */
    private void display_kecheng_jieshao()
    {
        // This is the first method initViewData calls, so the null check is needed here as well as
        // in initViewData.
        if(mCache==null)
            mCache=ACache.get(mactivity.getApplicationContext());
        if(mCache.getCurrExamDBPos()==12)
        {
            display_pmp_jieshao();
            return;
        }

        BabushkaText tuandui_jieshao=(BabushkaText)mview.findViewById(R.id.nonVideoLayout);
        // Heading style shared by every section: green on white, superscript, 1.1 times size,
        // bold. Body items use 0.9 times size.
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  精品课程介绍  \n")
                .textColor(Color.parseColor("#3ebb2b"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .superscript()
                .textSizeRelative(1.1f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  1、教材精讲：精讲教材知识点，考试重要知识点\n\n")
                .textColor(Color.parseColor("#ca3f0c"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  2、提供业界大咖博士团队案例答题解析课程（中级、高级案例分开讲）；高级论文写作技巧及优秀论文范例\n\n")
                .textColor(Color.parseColor("#ca3f0c"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  3、提供业界大咖博士团队的中级两个科目，高级三个科目的押题课程\n\n")
                .textColor(Color.parseColor("#ca3f0c"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  4、所有课程都是直播，并提供视频录像\n\n")
                .textColor(Color.parseColor("#ca3f0c"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());

        tuandui_jieshao.display();
    }

    /**
     * Called only from display_kecheng_jieshao when the position is 12. It adds a heading and two
     * items to nonVideoLayout, with a line break inside each item.
     */
    private void display_pmp_jieshao()
    {
        BabushkaText tuandui_jieshao=(BabushkaText)mview.findViewById(R.id.nonVideoLayout);
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  PMP精品课程介绍  \n")
                .textColor(Color.parseColor("#3ebb2b"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .superscript()
                .textSizeRelative(1.1f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  1、教材同步视频教程：\r\nPMP第六版教材精讲课程试听： https://files.example/s/course-trial\n\n")
                .textColor(Color.parseColor("#ca3f0c"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  2、代报名服务：\r\n直接给您报名申请表模板，您填写完后我们进行代报名，由合作机构帮您录入35PDU课时，并完成英文报名流程,PDU有效期为1年。")
                .textColor(Color.parseColor("#ca3f0c"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.display();
    }


	// 团队介绍
	private void display_tuandui_jieshao()
	{

        // The team section goes into the videoLayout view as one heading and three items. Only the
        // last item ends without newlines.
        BabushkaText tuandui_jieshao=(BabushkaText)mview.findViewById(R.id.videoLayout);
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  团队介绍  \n")
                .textColor(Color.parseColor("#3ebb2b"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .superscript()
                .textSizeRelative(1.1f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  1、业界大咖博士，全国计算机技术与软件专业技术资格（水平）考试用书编委会主任，多次参与软考命题和阅卷，并担任组长。\n陈老师上课经验丰富，讲课深入浅出，课堂气氛非常活跃。\n\n")
                .textColor(Color.parseColor("#ea5e42"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  2、主讲老师：考试辅导教材作者、出版了《系统集成项目管理工程师考试章节练习》、《信息系统项目管理师考试章节练习》等。\n作为规则研究者非常熟悉命题要求、命题形式、命题难度、命题深度，命题重点及判卷标准等。\n老师对软考新教材大纲深入研究，课程内容和题目解析讲解透彻，讲课认真负责，很受同学们的欢迎和珍爱！\n\n")
                .textColor(Color.parseColor("#ea5e42"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  3、软考直播课程热播中，欢迎大家加入软考突击队，教程精讲，考点解析，真题讲解，考前押题，互动答疑，您获得的不仅仅是软考证书！")
                .textColor(Color.parseColor("#ea5e42"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());

        tuandui_jieshao.display();
	}

    // 课程报名介绍
    private void display_baoming_jieshao()
    {
        // The join section goes into the webView view.
        BabushkaText tuandui_jieshao=(BabushkaText)mview.findViewById(R.id.webView);
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  加入精英团队  \n")
                .backgroundColor(Color.parseColor("#ffffff"))
                .textColor(Color.parseColor("#3ebb2b"))
                .superscript()
                .textSizeRelative(1.1f)
                .style(Typeface.BOLD)
                .build());
        // The contact numbers are read from the static Globe fields when this string is built
        // during construction. Later changes to those fields do not reach the displayed text.
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  1、联系群主QQ："+Globe.customSupQQnum+"、微信"+Globe.customSupTelnum+" \n\n")
                .textColor(Color.parseColor("#2aadf5"))
                .textSizeRelative(0.9f)
                .style(Typeface.BOLD)
                .build());
        // This item sets no relative size, unlike the other body lines, and it ends the section
        // without a newline.
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  2、期待您的加盟，我们一起过软考")
                .textColor(Color.parseColor("#2aadf5"))
                .style(Typeface.BOLD)
                .build());

        tuandui_jieshao.display();
    }

	@Override
	public View getView() {
		// Returns the same view built in the constructor on every call.
		return mview;
	}

	@Override
	public String getTitle() {
		// Constant title the pager shows for this page.
		return "软考精英";
	}

	@Override
	public void onshow() {

	}

	@Override
	public void onCallBackSuccessed(int what, String result) {
		
	}

	@Override
	public void onCallBackFailed(int what) {
		
	}

	@Override
	public void pullToRefresh() {
		
	}

	@Override
	public void pullToLoadMore() {
		
	}

}
