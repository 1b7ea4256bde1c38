package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import com.ralnebex.Globe;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProblemService
{

	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_Writeable = null;

	/*
	 * 
	 *     执行SQL语句，成功返回1，失败返回-1     
	 */
	public int ExecuteSql(String sqlStr)
	{
		int iResult = -1;

		try
		{
			// Returns -1 without running the statement if the writable handle cannot be opened.
			// The flag is set before exec, so it is still true when exec throws.
			if (createPubDBHandle_WriteAble())
			{

				Globe.createSingle();
				Globe.setGlb_IsDBWritedFlag(true);
				/* exec写法用于update或insert语句 */
				m_pubDbHandle_Writeable.exec(sqlStr, null);
				iResult = 1;

			}
		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}
		return iResult;
	}

	public void ReUndoProbs()
	{

		String sqlStr = "update SelectExam set testResult=0 ";
		ExecuteSql(sqlStr);
	}

	public void AddTestRecord(List<ChoiceExamInfo> probList, int testMode)
	{

		String strDate = null;
		String execSql = null;
		// Modes 2, 21 and 8 are stored as mode 1, so they share the records and counters of mode
		// 1.
		if (2 == testMode || 21 == testMode || 8 == testMode)
		{
			testMode = 1;
		}
		strDate = DateUtils.getCurrentDayStr();
		for (ChoiceExamInfo item : probList)
		{
			if (item.isbIsAddTestRecordFlag())
			{// 如果已经添加测试记录，则略过
				continue;
			}
			// Items with no type data are skipped because Integer.valueOf(getType()) further down
			// needs a value.
			if (item.getType() == null || item.getType1() == null
					|| item.getType2() == null)
			{
				continue;
			}
			// Only results 1 (wrong) and 2 (right) are recorded. Any other value is ignored.
			if (2 == item.getFlag_result() || 1 == item.getFlag_result())
			{
				if (isNeedUpdTestCnt(item) == true)
				{
					UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, testMode,
							1);
				}
				UpdateProbFlag(item.getId(), testMode, item.getTestMode(),
						item.getFlag_result(), item.getYour_answer()); // 更新题目做错标志，正确标志
				if (testMode == 1)
				{// 在考过题后更新考试类型计数表对应题目的记录
					SetExamTypeCountByType3(1001,
							item.getTypeExam(), Integer.valueOf(item.getType()), 1,
							item.getFlag_result()); // 更新考试计数，做对题计数
				}
				// In mode 5 testMode is replaced by the item's own mode. Because this is the loop
				// variable's outer value, the new mode also applies to every later item in the
				// list.
				if (testMode == 5)
				{ // 重考错模式，删除旧的，添加新的
					testMode = item.getTestMode();
					if (2 == item.getFlag_result())
					{ // 做对了，在testrecord表删除对应记录
						execSql = "delete from TestRecord where "
								+ " examID="
								+ item.getId()
								+ " and testMode="
								+ testMode;
						ExecuteSql(execSql);
						SetExamTypeCountByType3(1001,
								item.getTypeExam(), Integer.valueOf(item.getType()), 4,
								item.getFlag_result()); // 更新该题计数
					}
					else// 还是做错了，不添加testrecord
					{
						// A question that is still wrong keeps its old TestRecord row, and no new
						// row is added. Its add-record flag also stays false.
						continue;
					}
				}
				else if (item.getTestCnt() > 1)
				{ // 如果测试过多次
					execSql = "delete from TestRecord where "
							+ " examID="
							+ item.getId()
							+ " and testMode="
							+ testMode;
					ExecuteSql(execSql);
				}
				execSql = "insert into "
						+ "TestRecord"
						+ " (datetime, examID, examType,"
						+ "sel_answer, resultFlag, testMode,"
						+ "simuYear,testType,dayCntUpdFlag )  values" + " ('"
						+ strDate + "'," + item.getId() + "," + item.getType()
						+ "," + item.getSel_answer() + ","
						+ item.getFlag_result() + "," + testMode + ",'"
						+ item.getYear() + "'," + item.getTypeExam()
						+ ",0 )";

				ExecuteSql(execSql);
				// Marks the item so that calling this again on the same list does not insert it
				// twice.
				item.setbIsAddTestRecordFlag(true);
			}
		}

	}

	/* examType：1001 选择题计数，1002 EQ计数；mode：1 累加，4 撤销错题，2 重置 */
	public void SetExamTypeCountByType3(int examType, int typeExam, int typeID,
			int mode, int iResultFlag)
	{
		int id_typ3 = -1, id_typ2 = -1, id_typ1 = -1;

		ExamType_Info typeInfo_3 = getTypeInfoByID(typeID);
		if (typeInfo_3 != null)
		{
			String strUpdField = "", strUpdWrongField = "";
			id_typ3 = typeInfo_3.getId();
			int iResetTypeCount = 0; // 做正常测试或模拟考试累计的
			int iWrongCount = 0; // 做正常测试或模拟考试累计的
			// For examType 1002 there are no wrong-count columns, so iWrongCount stays 0, and the
			// UPDATE below sets only the done field.
			if (examType == 1001)
			{
				if (typeExam == 1)
				{// 考试类型
					iResetTypeCount = typeInfo_3.getProbCount_done2();
					iWrongCount = typeInfo_3.getiWrongCount2();
				}
				else
				{// 练习类型
					iResetTypeCount = typeInfo_3.getProbCount_done();
					iWrongCount = typeInfo_3.getiWrongCount();
				}
			}
			else if (examType == 1002)
			{
				if (typeExam == 1)// 考试类型
				{
					iResetTypeCount = typeInfo_3.getProbEQCount_done2();
				}
				else
				{
					iResetTypeCount = typeInfo_3.getProbEQCount_done();
				}
			}

			int array_id[] = new int[3];
			int array_countNum[] = new int[3];
			int array_countNum_Wrong[] = new int[3];
			array_id[0] = id_typ3;
			// Mode 1 adds one to the done count and adds one to the wrong count only when the
			// result is 1. Mode 4 keeps the done count and removes one wrong answer, never going
			// below 0. Mode 2 sets both to 0.
			if (1 == mode)
			{
				array_countNum[0] = ++iResetTypeCount;
				if (1 == iResultFlag) // 做错的话错误数加1
				{
					iWrongCount += 1;
				}
			}
			else if (4 == mode) // 考错之前作对了的题目，错误数减1
			{
				array_countNum[0] = iResetTypeCount;
				if (iWrongCount > 0)
				{
					iWrongCount -= 1;
				}
			}
			else if (2 == mode) // 重置该信息，置为 0
			{
				array_countNum[0] = 0;
				iWrongCount = 0;
			}
			if (iWrongCount <= 0)
			{
				iWrongCount = 0;
			}
			array_countNum_Wrong[0] = iWrongCount;
			array_id[1] = -1;
			array_id[2] = -1;

			int type1 = typeInfo_3.getType1();
			int type2 = typeInfo_3.getType2();
			int type3 = typeInfo_3.getType3();
			// Parent totals are updated only for a type3 entry that has a type2. Otherwise
			// array_id[1] and [2] stay -1, and the update loop below never runs, which means the
			// type3 row is not written either.
			if (type2 != 0 && type3 != 0)
			{ // type3有效，且type2有效，才能统计type2的考过题数
				// 查找当前类别type2对应的信息
				int type2Count_done = 0; // 该type2Count的原有值
				int type2Count_Wrong = 0;
				ExamType_Info typeInfo_2 = getType2InfoByType(type1, type2);
				if (typeInfo_2 != null)
				{
					id_typ2 = typeInfo_2.getId();
					array_id[1] = id_typ2;
					if (examType == 1001)
					{
						if (typeExam == 1)
						{// 考试类型
							type2Count_done = typeInfo_2.getProbCount_done2();
							type2Count_Wrong = typeInfo_2.getiWrongCount2();
						}
						else
						{// 练习类型
							type2Count_done = typeInfo_2.getProbCount_done();
							type2Count_Wrong = typeInfo_2.getiWrongCount();
						}
					}
					else if (examType == 1002)
					{
						if (typeExam == 1)// 考试类型
						{
							type2Count_done = typeInfo_2.getProbEQCount_done2();
						}
						else
						{
							type2Count_done = typeInfo_2.getProbEQCount_done();
						}
					}

					if (1 == mode)
					{
						array_countNum[1] = ++type2Count_done;
						if (1 == iResultFlag) // 做错的话错误数加1
						{
							type2Count_Wrong += 1;
						}
					}
					else if (4 == mode) // 考错之前作对了的题目，错误数减1
					{
						array_countNum[1] = type2Count_done;
						// Unlike the type3 branch, this decrement is not guarded, so it can go
						// below zero. The clamp that follows brings it back to 0.
						type2Count_Wrong -= 1;
					}
					else if (2 == mode) // 重置该信息，减去该type3的值
					{
						// A reset takes this type3's old done and wrong counts away from its
						// parent, so the parent totals stay the sum of their children. Any
						// negative result is clamped to 0 later.
						array_countNum[1] = type2Count_done - iResetTypeCount;
						type2Count_Wrong -= iWrongCount;
					}
					if (type2Count_Wrong <= 0)
					{
						type2Count_Wrong = 0;
					}
					array_countNum_Wrong[1] = type2Count_Wrong;

				}
				// 查找当前类别type1对应的信息
				ExamType_Info typeInfo_1 = getType1InfoByType(type1);
				if (typeInfo_1 != null)
				{
					id_typ1 = typeInfo_1.getId();
					array_id[2] = id_typ1;
					// 查找当前类别type1对应的统计信息
					int type1Count_done = 0; // 该type1Count的原有值
					int type1Count_wrong = 0;
					if (examType == 1001)
					{
						if (typeExam == 1)
						{// 考试类型
							type1Count_wrong = typeInfo_1.getiWrongCount2();
							type1Count_done = typeInfo_1.getProbCount_done2();
						}
						else
						{// 练习类型
							type1Count_done = typeInfo_1.getProbCount_done();
							type1Count_wrong = typeInfo_1.getiWrongCount();
						}
					}
					else if (examType == 1002)
					{
						if (typeExam == 1)// 考试类型
						{
							type1Count_done = typeInfo_1.getProbEQCount_done2();
						}
						else
						{
							type1Count_done = typeInfo_1.getProbEQCount_done();
						}

					}
					if (1 == mode)
					{
						array_countNum[2] = ++type1Count_done;
						if (1 == iResultFlag) // 做错的话错误数加1
						{
							type1Count_wrong += 1;
						}
					}
					else if (4 == mode) // 考错之前作对了的题目，错误数减1
					{
						array_countNum[2] = type1Count_done;
						type1Count_wrong -= 1;
					}
					else if (2 == mode) // 重置该信息，减去该type3的值
					{
						// Same as for type2: the reset type3's counts are taken away from the
						// type1 total.
						array_countNum[2] = type1Count_done - iResetTypeCount;
						type1Count_wrong -= iWrongCount;
					}

					if (type1Count_wrong <= 0)
					{
						type1Count_wrong = 0;
					}
					array_countNum_Wrong[2] = type1Count_wrong;
				}
				if (examType == 1001)
				{
					if (typeExam == 1)
					{// 考试类型
						strUpdField = "testCount2";
						strUpdWrongField = "wrongCount2";
					}
					else
					{// 练习类型
						strUpdField = "testCount";
						strUpdWrongField = "wrongCount";
					}
				}
				else if (examType == 1002)
				{
					if (typeExam == 1)// 考试类型
					{
						strUpdField = "EQ_Read2";
					}
					else
					{
						strUpdField = "EQ_Read";
					}
				}
				int i;
				for (i = 0; i < 3; i++)
				{
					// Skips levels whose entry was not found, so a missing parent does not block
					// updates to the others.
					if (array_id[i] == -1)
					{
						continue;
					}
					// The done count is clamped to 0 before writing. The wrong count was already
					// clamped where it was computed.
					if (array_countNum[i] < 0)
					{
						array_countNum[i] = 0;
					}
					String strSql = "";
					if (examType == 1001)
					{
						strSql = "update ExamProbType set " + strUpdField
								+ " = " + array_countNum[i] + ","
								+ strUpdWrongField + "="
								+ array_countNum_Wrong[i] + " where _id="
								+ array_id[i];
					}
					else
					{
						strSql = "update ExamProbType set " + strUpdField
								+ " = " + array_countNum[i] + " where _id="
								+ array_id[i];
					}
					ExecuteSql(strSql);
				}
			}
		}
	}

	
	private void SetExamTypeCountByType2(int typeExam,
			ExamType_Info typeInfo)
	{
		int id_typ1 = -1;
		int type1 = typeInfo.getType1();
		int type2 = typeInfo.getType2();
		int type3 = typeInfo.getType3();
		if (type2 != 0 && type3 == 0)
		{

			String strUpdField = "";
			int iResetCountDone;
			if (typeExam == 1)
			{
				iResetCountDone = typeInfo.getProbCount_done2();
			}
			else
			{
				iResetCountDone = typeInfo.getProbCount_done();
			}

			// 查找当前类别type2下的所有类别
			String strSql = "select * from ExamProbType where type1=" + type1
					+ " and type2=" + type2;
			List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
			if (typeParamList != null)
			{
				strUpdField = "testCount";
				if (typeExam == 1)
				{// 考试类型
					strUpdField = "testCount2";
				}
				int iExecCount = 0;
				strSql = "update ExamProbType set " + strUpdField
						+ " = 0 " + " where _id in(";
				// 每30个id执行一次
				for (int i = 0; i < typeParamList.size() - 1; i++)
				{
					ExamType_Info typeTmpInfo = typeParamList.get(i);
					strSql += typeTmpInfo.getId();
					iExecCount += 1;
					if (iExecCount >= 30)
					{
						strSql += ")";
						ExecuteSql(strSql);
						iExecCount = 0;
						strSql = "update ExamProbType set  "
								+ strUpdField + " = 0 "
								+ " where _id in(";
					}
					else
					{
						strSql += ",";
					}
				}
				// Closes the final statement with the last id, so the list must hold at least one
				// entry; an empty list makes get(size - 1) throw. Because the loop stops at size -
				// 1, this id is never written with a trailing comma.
				strSql += typeParamList.get(typeParamList.size() - 1)
						.getId();
				strSql += ")";
				ExecuteSql(strSql);
				// 修改该1类
				ExamType_Info typeInfo_1 = getType1InfoByType(type1);
				if (typeInfo_1 != null)
				{
					id_typ1 = typeInfo_1.getId();
					int iType1Count_done; // 该type1Count的原有值
					if (typeExam == 1)
					{// 考试类型
						// Takes this type2's old done count away from its type1 total, keeping the
						// type1 total the sum of its children. Unlike the per-level loop in
						// SetExamTypeCountByType3, this result is not clamped, so it can be
						// negative.
						iType1Count_done = typeInfo_1.getProbCount_done2()
								- iResetCountDone;
					}
					else
					{// 练习类型
						iType1Count_done = typeInfo_1.getProbCount_done()
								- iResetCountDone;
					}
					strSql = "update ExamProbType set  " + strUpdField
							+ "  =" + iType1Count_done + "  where _id ="
							+ id_typ1;
					ExecuteSql(strSql);
				}
			}

		}
	}

	

	private void SetExamTypeCountByType1(int typeExam, ExamType_Info typeInfo)
	{
		int type1 = typeInfo.getType1();
		int type2 = typeInfo.getType2();
		int type3 = typeInfo.getType3();
		if (type2 == 0 && type3 == 0)
		{

			String strUpdField = "";
			
			// 查找当前类别type1对应的信息
			String strSql = "select * from ExamProbType where type1=" + type1;
			List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
			if (typeParamList != null)
			{
				strUpdField = "testCount";
				if (typeExam == 1)
				{// 考试类型
					strUpdField = "testCount2";
				}
				// 修改该1类
				strSql = "update ExamProbType set  " + strUpdField
						+ "  = 0  where _id in (";
				int iExecCount = 0;
				// Same batching as the type2 reset: at most 30 ids per IN list, with the last id
				// added after the loop.
				for (int i = 0; i < typeParamList.size() - 1; i++)
				{
					ExamType_Info typeTmpInfo = typeParamList.get(i);
					strSql += typeTmpInfo.getId();
					iExecCount += 1;
					if (iExecCount >= 30)
					{
						strSql += ")";
						ExecuteSql(strSql);
						iExecCount = 0;
						strSql = "update ExamProbType set  "
								+ strUpdField + "  = 0  "
								+ "where _id in (";
					}
					else
					{
						strSql += ",";
					}
				}
				// Closes the final batch with the last id. An empty list throws here, and because
				// the loop runs to size - 1, a single-entry list makes one statement holding only
				// that id.
				strSql += typeParamList.get(typeParamList.size() - 1)
						.getId();
				strSql += ")";
				ExecuteSql(strSql);

			}

		}
	}

	/**
	 * A type3 entry adjusts counts up its chain, while a type2 or type1 entry resets every row
	 * under it. For type2 and type1, mode and iResultFlag are not used.
	 */
	public void SetExamTypeCountByType(int typeExam,
			ExamType_Info typeInfo, int mode, int iResultFlag)
	{
		if (typeInfo.getType3() != 0)
		{
			SetExamTypeCountByType3(1001, typeExam,
					typeInfo.getId(), mode, iResultFlag);
		}
		else if (typeInfo.getType2() != 0)
		{
			SetExamTypeCountByType2(typeExam, typeInfo);
		}
		else
		{
			SetExamTypeCountByType1(typeExam, typeInfo);
		}
	}

	/* 找到此测试题对应的类别，如果选中3类，则查找该类别对应信息 */
	public List<ExamType_Info> getTypeListByID(int examTypeID)
	{

		String strSql;
		List<ExamType_Info> retList = null;
		ExamType_Info examType = getTypeInfoByID(examTypeID);
		// Throws if no type exists for the id, because the result is used without a null check.
		if (examType.getType3() != 0)
		{ // 第3级有效，该级表明是题目类型
			retList = new ArrayList<ExamType_Info>();
			retList.add(examType);
		}
		else if (examType.getType2() != 0)
		{
			strSql = "select * from ExamProbType where type1="
					+ examType.getType1() + " and type2="
					+ examType.getType2();
			retList = getTypeListDataFromExamType(strSql);
		}
		else
		{
			strSql = "select * from ExamProbType where type1="
					+ examType.getType1();
			retList = getTypeListDataFromExamType(strSql);
		}

		return retList;
	}

	private void changeDayTestRecord(int testMode, String strDate)
	{
		int iRight, iWrong, iRate;

		if (testMode == 7 || !createPubDBHandle())
		{
			return;
		}
		try
		{

			String strSql = "SELECT right,wrong,rate FROM DayTestRecord "
					+ "where datetime= '" + strDate + "'";

			TableResult tab = m_pubDbHandle.get_table(strSql);

			if (tab.nrows > 0)
			{

				for (String[] rows : tab.rows)
				{
					iRight = Integer.valueOf(rows[0]);
					iWrong = Integer.valueOf(rows[1]);
					iRight += 1;
					iWrong -= 1;
					// The divisor is the total for the day, which this update leaves unchanged.
					// For example, 7 right and 3 wrong becomes 8 and 2, giving a rate of 80. If no
					// row matches the date, strSql is still the SELECT text and is passed to
					// ExecuteSql.
					iRate = iRight * 100 / (iRight + iWrong);
					strSql = "update DayTestRecord set right = " + iRight
							+ ",wrong=" + iWrong + ",rate=" + iRate
							+ " where datetime='" + strDate + "'";
					// Only the first row for the date is used.
					break;
				}
			}
			ExecuteSql(strSql);
		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}

	}

	private TestRecordInfo getTestRecordByID(int exam_id, int testMode)
	{

		if (!createPubDBHandle())
			return null;

		TestRecordInfo testRecord = null;

		try
		{
			String strSql = "select datetime,resultFlag from TestRecord where  examID="
					+ exam_id + " and testMode=" + testMode;

			TableResult tab = m_pubDbHandle.get_table(strSql);

			if (tab.nrows <= 0)
			{
				return null;
			}

			for (String[] rows : tab.rows)
			{
				testRecord = new TestRecordInfo();
				testRecord.setDate(rows[0]);
				testRecord.setTestResult(Integer.valueOf(rows[1]));
				break;
			}

		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}

		return testRecord;
	}

	/**
	 * @param strSelDate
	 *            日期，为null时不限日期
	 * @param selType
	 *            TestRecordInfo.GROUP_WITH_WRONG 时只统计错题
	 * @param testMode
	 *            为11时统计SelectExam表中的模拟结果
	 * @param filterInfo
	 *            指定的类别，为null时按类别分组统计
	 * @return 统计列表，最后一项为汇总项；无记录或出错时返回null
	 */
	public List<TestRecordInfo> getTestRecord_GroupByType(String strSelDate,
			int selType, int testMode, ExamType_Info filterInfo)
	{
		int iRightCount = 0, iWrongCount = 0;
		List<TestRecordInfo> retListRecord;
		if (!createPubDBHandle())
			return null;
		TestRecordInfo recAll;
		try
		{
			String strSql;
			if (testMode == 11)
			{
				strSql = "SELECT type,simuResult,count(*) FROM SelectExam"
						+ " where simuResult!=0 ";
				strSql = setTestExamTypeCondtion(strSql);
				strSql += " group by type,simuResult";
			}
			else{
				boolean whereFlag = false;
				strSql = "SELECT examType,resultFlag,count( examID) FROM TestRecord "
								+ " ";
						
				if (strSelDate != null)
				{
					whereFlag = true;
					strSql += " where datetime= '" + strSelDate + "' ";
				}
				// 添加条件，只统计当前题库类型及复合类型的记录
				if(whereFlag)
				{
					// Type 40 is always included next to the current bank's type. Because of this,
					// whereFlag is always true afterwards and every later condition is joined with
					// "and".
					strSql += " and testType in ( "+ getExamProTypeID() + "," + 40 + ") ";
				}
				else{
					whereFlag = true;
					strSql += " where testType in ( "+ getExamProTypeID() + "," + 40 + ") ";
				}
				if(filterInfo != null)
				{//指定具体某个类别的情况下 ，操作如下
					List<ExamType_Info> typeParamList = getTypeListByID(filterInfo.getId());
					if(typeParamList != null)
					{
						strSql += " and examType in (";
						// The filter is built the same way as the batched IN lists: commas after
						// all ids but the last, then the last id. An empty list throws.
						for (int iPos = 0; iPos < typeParamList.size() - 1; iPos++)
						{
							final ExamType_Info examTypeInfo = typeParamList.get(iPos);
							strSql += examTypeInfo.getId() + ",";
							
						}
						strSql += typeParamList.get(typeParamList.size() - 1).getId()+")";
					}
				}
				if (selType == TestRecordInfo.GROUP_WITH_WRONG)// 错题统计
				{
					if(whereFlag){
						strSql += " and resultFlag = "
								+ 1;
					}
					else{
						strSql += " where resultFlag = "
								+ 1;
					}
				}
				else
				{
					if(whereFlag)
					{
						strSql += " and testMode != " + 7;
					}
					else{
						strSql += " where testMode != " + 7;
					}
						
				}
				strSql += " group by examType,resultFlag";
				
			}
			TableResult tab = m_pubDbHandle.get_table(strSql);
			
			if (tab.nrows <= 0)
			{
				return null;
			}
			retListRecord = new ArrayList<TestRecordInfo>();
			int rate;
			boolean bFoundFlag = false;
			for (String[] rows : tab.rows)
			{
				TestRecordInfo rec_tmp = null;
				if (filterInfo == null)
				{
					int intType = Integer.valueOf(rows[0]);
					ExamType_Info typeInfo = getTypeInfoByID(intType);
					// Rows whose type cannot be found are dropped from both the per-group rows and
					// the totals.
					if(typeInfo == null)
					{
						continue;
					}
					
					bFoundFlag = false;
					for (int i = 0; i < retListRecord.size(); i++)
					{
						rec_tmp = retListRecord.get(i);
						if (rec_tmp.getType1() == typeInfo.getType1()
								&& rec_tmp.getType2() == typeInfo.getType2())
						{
							bFoundFlag = true;
							break;
						}
					}
					if (!bFoundFlag)
					{
						rec_tmp = new TestRecordInfo();
						ExamType_Info type2Info = getType2InfoByID(intType);
						if(type2Info == null)
						{
							continue ;
						}
						rec_tmp.setId(type2Info.getId());
						rec_tmp.setExamType(type2Info.getTypeInfo());
						rec_tmp.setType1(typeInfo.getType1());
						rec_tmp.setType2(typeInfo.getType2());
					}
				}

				// Only results 1 and 2 are counted. Rows with any other result are skipped before
				// the rate is computed.
				if (1 == Integer.valueOf(rows[1]))
				{
					// 错了
					if (filterInfo == null)
					{
						rec_tmp.setiWrongCount(rec_tmp.getiWrongCount()
								+ Integer.valueOf(rows[2]));
					}
					iWrongCount += Integer.valueOf(rows[2]);
				}
				else if (2 == Integer.valueOf(rows[1]))
				{
					// 做对了，
					iRightCount += Integer.valueOf(rows[2]);
					if (filterInfo == null)
					{
						rec_tmp.setiRightCount(rec_tmp.getiRightCount()
								+ Integer.valueOf(rows[2]));
					}

				}
				else
					continue;

				if (filterInfo == null)
				{
					// Runs only after the row added to this group's right or wrong count, so the
					// divisor is at least 1. For example, 3 right and 1 wrong gives 3 * 100 / 4 =
					// 75.
					rate = rec_tmp.getiRightCount()
							* 100
							/ (rec_tmp.getiRightCount() + rec_tmp
									.getiWrongCount());
					rec_tmp.setiRate(rate);
					// Groups that were already in the list are updated in place, so only a group
					// created in this pass is added.
					if (!bFoundFlag)
					{
						retListRecord.add(rec_tmp);
					}
				}
			}
			// Sorting happens before the summary row is added, so the summary always stays last.
			sortTestRecordList(retListRecord);
			// 添加汇总项
			recAll = new TestRecordInfo();
			if(filterInfo == null){
				// Holds the summary label shown for the overall row. The id 888 marks that row.
				recAll.setExamType("\u7edf\u8ba1\u6c47\u603b");
				recAll.setId(888);
			}
			else
			{
				recAll.setExamType(filterInfo.getTypeInfo());
				recAll.setId(filterInfo.getId());
				recAll.setType1(filterInfo.getType1());
				recAll.setType2(filterInfo.getType2());
				
			}
			recAll.setiRightCount(iRightCount);
			recAll.setiWrongCount(iWrongCount);
			if (iWrongCount + iRightCount > 0)
			{
				rate = iRightCount * 100 / (iWrongCount + iRightCount);
				recAll.setiRate(rate);
			}
			retListRecord.add(recAll);
			return retListRecord;

		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void sortTestRecordList(List<TestRecordInfo> tmpALL)
	{
		Comparator<TestRecordInfo> comp_pingLun = new Comparator<TestRecordInfo>()
		{
			@Override
			public int compare(TestRecordInfo s1, TestRecordInfo s2)
			{
				// Sorts by rate, lowest first. Rows with equal rates stay in their query order,
				// since the sort is stable.
				if (s1.getiRate() != s2.getiRate())
					return s1.getiRate() - s2.getiRate();
				else
					return 0;
			}
		};
		Collections.sort(tmpALL, comp_pingLun);
	}

}
