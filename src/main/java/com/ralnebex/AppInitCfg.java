/*
 * Returns the app-level settings for an exam-bank position: file names, display and share names,
 * question counts, mock-paper counts and registration markers. Callers pass the position from
 * ACache.getCurrExamDBPos. Most methods ignore that position and return one fixed value, so every
 * position gets the same configuration. Only getAppDbFileName, getAppFileDir and
 * getAppUserCheckType depend on pos.
 */
package com.ralnebex;

/**
 * 题库配置：每个题库（考试）一个位置，ACache.getCurrExamDBPos 给出当前位置。
 * 本应用（com.ralnebex.itdb）是位置 1：软考项目管理，高级（1）与中级（4）两个级别。
 * 其它位置是同系列的应用，这里没有它们的题库，取与位置 1 相同的配置。
 */
public class AppInitCfg {

	/* 课程视频的授权类别 */
	public static final int SUBJ_TYPE_FREE = 0;
	public static final int SUBJ_TYPE_ITPM_PUBLIC = 100;

	public static int getAppIndexByAppPackName(String packName) {
		// The package name is ignored, so every package maps to position 1.
		return 1;
	}

	public static String getAppName(int pos) {
		return "软考项目管理";
	}

	public static String getAppShareName(String packName) {
		return "软考刷题通";
	}

	/** 数据库文件名，不含 .db */
	public static String getAppDbFileName(int pos) {
		// For pos 1 this gives "itdb1", which ExamDBHelper turns into itdb1.db and itdb1_up.db.
		return "itdb" + pos;
	}

	public static String getAppFileDir(int pos) {
		// No separator is added, so Globe.filePath() is followed directly by "itdb" and the
		// position.
		return Globe.filePath() + "itdb" + pos;
	}

	public static boolean isNeedClassicFrame(int pos) {
		return true;
	}

	public static int getAppClassVideoType(int pos) {
		return 4;
	}

	/* 题库中的选择题总数：与 assets 中的题库一致 */
	public static int getExamCnt_highSelNum(int pos) {
		return 14;
	}

	public static int getExamCnt_midSelNum(int pos) {
		return 14;
	}

	public static int getExamCnt_highPmpNum(int pos) {
		return 200;
	}

	/* 模拟试卷（年份）套数，0 表示没有 */
	public static int getExamCnt_highSelYearNum(int pos) {
		return 2;
	}

	public static int getExamCnt_midSelYearNum(int pos) {
		return 2;
	}

	/* 注册：白名单、黑名单文件，校验标记，用户类别，申请码前缀 */
	public static String getAppNetRegFile_White(int pos) {
		return "white_itdb.json";
	}

	public static String getAppNetRegFile_Black(int pos) {
		return "black_itdb.json";
	}

	public static String getAppUserCheckFlag(int pos) {
		return "itdb";
	}

	public static int getAppUserCheckType(int pos) {
		// The check type is the position itself, for example 1 for position 1.
		return pos;
	}

	public static String getAppUserReqFlag(int pos) {
		return "RK";
	}
}
