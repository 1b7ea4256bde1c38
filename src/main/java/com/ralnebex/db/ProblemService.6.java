package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;

import com.ralnebex.AppInitCfg;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {
	private static Database m_pubDbHandle = null;
	private Context mDBContext;
	private ACache mCache;

	public class ST_TestCount {
		public int rightNum = 0, errNum = 0, allNum = 0;
		public int undoNum = 0;
		public int testMode = 0;

		public ST_TestCount() {
			rightNum = 0;
			errNum = 0;
			allNum = 0;
			undoNum = 0;
			testMode = 0;
		}
	}

	public List<TestRecordInfo> getSimuEQReadRecord(String strSimuYear) {
		if (false == createPubDBHandle()) {
			return null;
		}

		int i;
		int iAllCnt = 0;
		int iRightCount = 0;
		int iWrongCount = 0;

		List<TestRecordInfo> examListData = null;
		List<TestRecordInfo> examListData_sortOut = null;
		try {
			String strSql = "SELECT year,typeExam,read_flag,count(*) as count FROM EQuestion_M  where typeExam ="
					+ getExamProTypeID();

			if (strSimuYear != null) {
				strSql = strSql + " and year='" + strSimuYear + "'";
			}

			strSql = strSql + " group by  year,typeExam,read_flag";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0)
				return null;
			examListData = new ArrayList<TestRecordInfo>();
			for (String[] rowData : tableResult.rows) {
				TestRecordInfo testRecord = null;
				boolean bIsFound = false;

				for (i = 0; i < examListData.size(); i++) {
					testRecord = examListData.get(i);
					// Rows are grouped by year, typeExam and read_flag, so one year/type pair can
					// arrive as two rows (read and unread); this lookup merges them into a single
					// record instead of listing the year twice.
					if (testRecord.getSimuYearDate().startsWith(rowData[0])
							&& testRecord.getTestType() == Integer
									.valueOf(rowData[1])) {
						bIsFound = true;
						break;
					}

				}

				if (bIsFound == false)
					testRecord = new TestRecordInfo();

				testRecord.setTestType(Integer.valueOf(rowData[1]));
				testRecord.setSimuYearDate(rowData[0]);

				if (rowData[2] != null && !rowData[2].equals("")
						&& Integer.valueOf(rowData[2]) != 0) {
					// Only rows whose read_flag is non-empty and non-zero count as read; their
					// count replaces, not adds to, the record's right count, which holds because
					// each year/type/flag group yields one row.
					testRecord.setiRightCount(Integer.valueOf(rowData[3]));
					iRightCount += testRecord.getiRightCount();
				}

				testRecord.setiAllCount(testRecord.getiAllCount()
						+ Integer.valueOf(rowData[3]));
				// Rate is an integer percentage recomputed after each merged row, e.g. 3 read of 8
				// total gives 3*100/8 = 37.
				testRecord.setiRate(testRecord.getiRightCount() * 100
						/ testRecord.getiAllCount());
				iAllCnt += Integer.valueOf(rowData[3]);
				if (bIsFound == false)
					examListData.add(testRecord);
			}

			// The summary row is appended last so the reversal below can exclude it and re-add it
			// at the end; iWrongCount is never incremented here, so the summary always carries
			// zero wrong answers.
			TestRecordInfo recAll = new TestRecordInfo();
			recAll.setSimuYearDate("统计汇总");
			recAll.setiRightCount(iRightCount);
			recAll.setiWrongCount(iWrongCount);
			// Divides by the total row count across all groups; reached only when at least one row
			// exists, but a total of zero (all counts zero) would throw ArithmeticException, which
			// the SQLite3.Exception handler does not catch.
			recAll.setiRate(iRightCount * 100 / iAllCnt);
			examListData.add(recAll);

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}

		// 排序，时间最晚的排在前面
		examListData_sortOut = new ArrayList<TestRecordInfo>();
		// Walks backward from the second-to-last element so the records come out in reverse of
		// query order while skipping the summary row, which is then appended last.
		for (i = examListData.size() - 2; i >= 0; i--) {
			TestRecordInfo testRec = examListData.get(i);
			examListData_sortOut.add(testRec);
		}
		examListData_sortOut
				.add(examListData.get(examListData.size() - 1));// 最后总结一条的插入末尾

		return examListData_sortOut;
	}

	
	/**
	 * Builds the SelectExam query for one ExamProbType row: a nonzero type3 filters by the type's
	 * own id, else a nonzero type2 filters by type1ID and type2ID, else by type1ID alone. Returns
	 * null when the type row is missing.
	 */
	private String getSql_ProbByType(int probType, boolean bJustUndoFlag,
			boolean bNeedExamTypeFlag, boolean bNeedVip0Cond,
			boolean bJustIdxFlag, boolean bNeedOrderCond)
	{
		String strSql = "";
		String strObj;

		// bJustIdxFlag selects only the id column, used by getProbIdxByType; otherwise whole rows
		// are fetched.
		if (bJustIdxFlag)
			strObj = "id";
		else
			strObj = "*";

		strSql = "select * from ExamProbType where _id = " + probType;

		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if (typeParamList == null)
			return null;

		// Assumes _id is unique, so only the first matching type row is used.
		ExamType_Info typeParam = typeParamList.get(0);
		if (typeParam.getType3() != 0) {
			strSql = "select  " + strObj + "  from SelectExam where  type="
					+ typeParam.getId();

		} else if (typeParam.getType2() != 0) {
			strSql = "select   " + strObj
					+ "  from SelectExam where type1ID=" + typeParam.getType1()
					+ " and type2ID=" + typeParam.getType2();

		} else {
			strSql = "select  " + strObj + "  from SelectExam where  type1ID="
					+ typeParam.getType1();

		}

		if (bJustUndoFlag) {
			strSql = strSql + " and testResult=" + 0;// undo
		}

		// Every branch above already ends in a WHERE clause, so the remaining filters are appended
		// with "and".
		strSql = strSql + " and disable=0 ";

		if (bNeedExamTypeFlag)
			strSql = setTestExamTypeCondtion(strSql);

		int recordLimitCount = 50000;
		if (bNeedVip0Cond) {
			ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
			int iRet = getUserPrivate(userCtrlInfo);
			// When user privileges cannot be read the query is returned without any LIMIT or ORDER
			// BY, so the caller gets every matching row rather than the 20-row cap.
			if (iRet <= 0)
				return strSql;

			// Any vip level other than 1002 is capped at 20 records; level 1002 keeps the 50000
			// limit.
			if (userCtrlInfo.getVip_level() != 1002) {
				recordLimitCount = 20;
			}
		}

		if (bNeedOrderCond)
			strSql = strSql + "   order by year desc  limit "
					+ recordLimitCount;
		else
			strSql = strSql + "   limit " + recordLimitCount;

		return strSql;
	}

	public List<Integer> getProbIdxByType(int probType,
			boolean bJustUndoFlag, boolean bNeedExamTypeFlag,
			boolean bNeedVip0Cond, boolean bNeedOrderCond) {
		List<Integer> selectExamIdxList;
		String strSql = getSql_ProbByType(probType, bJustUndoFlag,
				bNeedExamTypeFlag, bNeedVip0Cond, true, bNeedOrderCond);
		if (strSql == null)
			selectExamIdxList = null;
		else
			selectExamIdxList = getListIndexDataFromSelectProbs(strSql);

		return selectExamIdxList;
	}
	

	public List<ChoiceExamInfo> getProbsByType(int probType,
			boolean bJustUndoFlag, boolean bNeedExamTypeFlag,
			boolean bNeedVip0Cond, boolean bNeedOrderCond) {

		List<ChoiceExamInfo> choiceExamList;
		String strSql = getSql_ProbByType(probType, bJustUndoFlag,
				bNeedExamTypeFlag, bNeedVip0Cond, false, bNeedOrderCond);
		if (strSql == null)
			choiceExamList = null;
		else {
			choiceExamList = getListDataFromSelectProbs(strSql);
			sortSelectExamList(choiceExamList);// 排序
		}

		return choiceExamList;
	}

	/**
	 * Adds a typeExam filter for the current exam type plus type 40, choosing "and" or "where" by
	 * whether the query already contains "where".
	 */
	private String setTestExamTypeCondtion(String strSql) {
		if (strSql.contains("where"))
			strSql = strSql + "  and typeExam in ( " + getExamProTypeID() + ","
					+ 40 + " )";
		else
			strSql = strSql + "  where typeExam in ( " + getExamProTypeID()
					+ "," + 40
					+ " )";

		return strSql;
	}

	/**
	 * Unlike setTestExamTypeCondtion this always appends "where", so it suits only a query that
	 * has no WHERE clause yet.
	 */
	private String addTestExamTypeCondtion(String strSql) {
		strSql = strSql + " where typeExam in ( " + getExamProTypeID() + ","
				+ 40
				+ " )";
		return strSql;
	}

	public boolean ExistsProbsByType(int probType) {

		boolean bRet = false;
		String strSql = "select * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);

		if (typeParamList != null) {
			ExamType_Info typeParam = typeParamList.get(0);
			if (typeParam.getType3() != 0) {
				strSql = "select * from SelectExam where  type="
						+ typeParam.getId();
			} else if (typeParam.getType2() != 0) {
				strSql = "select * from SelectExam where type1ID="
						+ typeParam.getType1() + " and type2ID="
						+ typeParam.getType2();
			} else {
				strSql = "select * from SelectExam where type1ID="
						+ typeParam.getType1();

			}

			bRet = ExistsRecord(strSql);
		}

		return bRet;
	}

	public void ReUndoProbsByType(int probType) {
		String strSql = "select * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);

		if (typeParamList != null) {
			ExamType_Info typeParam = typeParamList.get(0);

			if (typeParam.getType3() != 0) {
				strSql = "update SelectExam set testResult=0  where type="
						+ typeParam.getId();
			} else if (typeParam.getType2() != 0) {
				strSql = "update SelectExam set testResult=0  where type1ID="
						+ typeParam.getType1() + " and type2ID="
						+ typeParam.getType2();
			} else {
				strSql = "update SelectExam set testResult=0  where type1ID="
						+ typeParam.getType1();
			}

			ExecuteSql(strSql);
		}
	}

	
	public void getProbCntInfoFromTypeTbl(ExamType_Info typeInfo, int typeMode)
	{
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);

		if (false == createPubDBHandle()) {
			return;
		}

		String strSelectExamSql = "";
		try {
			// typeMode 1001 reads the choice-question counters and 1002 reads the EQ counters;
			// exam type 1 uses the columns suffixed with 2. Any other mode leaves the SQL empty.
			if (1001 == typeMode) {
				if (1 == getExamProTypeID()) {
					strSelectExamSql = "select examCount2,testCount2 from ExamProbType where _id="
							+ typeInfo.getId();
				} else {
					strSelectExamSql = "select examCount,testCount from ExamProbType where _id="
							+ typeInfo.getId();
				}
			} else if (1002 == typeMode) {
				if (1 == getExamProTypeID()) {
					strSelectExamSql = "select EQ_Count2,EQ_Read2 from ExamProbType where _id="
							+ typeInfo.getId();
				} else
					strSelectExamSql = "select EQ_Count,EQ_Read from ExamProbType where _id="
							+ typeInfo.getId();
			}

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					typeInfo.setProbCount(Integer.valueOf(rowData[0]));
					// Clamps the done count to the total so the undo count computed below never
					// goes negative.
					if (Integer.valueOf(rowData[1]) > typeInfo.getProbCount())
						typeInfo.setProbCount_done(typeInfo.getProbCount());
					else
						typeInfo.setProbCount_done(Integer.valueOf(rowData[1]));

					typeInfo.setProbCount_undo(typeInfo.getProbCount()
							- typeInfo.getProbCount_done());
					break;
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

	}

	public void getProbCntInfoByType(ExamType_Info typeInfo, int tblType)
	{
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);
		typeInfo.setProbCount(0);

		if (false == createPubDBHandle())
			return;

		String strSelectExamSql = "";
		try {
			if (typeInfo.getType3() != 0) {
				if (tblType == 1001)
				{
					strSelectExamSql = "select testResult,count(*) from SelectExam where type="
							+ typeInfo.getId();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by testResult";
				} else if (tblType == 1002)
				{
					// The EQ branches have no GROUP BY, so the count is per readCnt only if the
					// database groups implicitly; the loop below still treats each row as a
					// readCnt/count pair.
					strSelectExamSql = "select readCnt, count(*) from EQuestion_M where type3="
							+ typeInfo.getId();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
				}
			} else if (typeInfo.getType2() != 0) {
				if (tblType == 1001)
				{
					strSelectExamSql = "select testResult,count(*) from SelectExam where type1ID="
							+ typeInfo.getType1()
							+ " and type2ID="
							+ typeInfo.getType2();

					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by testResult";
				} else if (tblType == 1002)
				{
					strSelectExamSql = "select readCnt,count(*) from EQuestion_M where type1="
							+ typeInfo.getType1()
							+ " and type2="
							+ typeInfo.getType2();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
				}
			} else {
				if (tblType == 1001)
				{
					strSelectExamSql = "select testResult,count(*) from SelectExam where type1ID="
							+ typeInfo.getType1();

					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by testResult";

				} else if (tblType == 1002)
				{
					strSelectExamSql = "select readCnt,count(*) from EQuestion_M where type1="
							+ typeInfo.getType1();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
				}
			}

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows > 0) {
				int undoCount = 0, doneCount = 0;
				for (String[] rowData : tableResult.rows) {
					// Skips rows with null columns, such as the single row an aggregate returns
					// when nothing matches.
					if (rowData[0] == null || rowData[1] == null)
						continue;

					int testResult = Integer.valueOf(rowData[0]);
					// 对申论和简答题，阅读次数少于4次的视作undo
					if ((tblType == 1002) && (testResult < 4))
					{
						testResult = 0;
					}

					if (testResult == 0)// undo
					{
						undoCount += Integer.valueOf(rowData[1]);
					} else // done
					{
						doneCount += Integer.valueOf(rowData[1]);
					}

				}

				typeInfo.setProbCount_undo(undoCount);
				typeInfo.setProbCount_done(doneCount);
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

	}

	public List<ChoiceExamInfo> getSimuProbsByYear(int iTestType,
			String strSimuYear) {
		List<ChoiceExamInfo> choiceExamList;

		String strSql = "select distinct  * from selectExam  where  typeExam="
				+ iTestType + " and year='" + strSimuYear + "'";
		choiceExamList = getListDataFromSelectProbs(strSql);
		sortSelectExamList(choiceExamList);
		return choiceExamList;
	}

	public int isExistsSimuProbByYear(int iTestType, String strSimuYear) {
		int bSimu_undo = 0;

		if (false == createPubDBHandle())
			return -1;

		String strSelectExamSql = "";
		try {
			strSelectExamSql = "select count(*)  as count,simuResult from selectExam   where typeExam= "
					+ iTestType
					+ " and year='"
					+ strSimuYear
					+ "' group by simuResult";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					// The parsed count is discarded; only the simuResult value decides the result.
					Integer.valueOf(rowData[0]);
					int simuResult = Integer.valueOf(rowData[1]);
					// Returns 1 as soon as any question of that year is not yet simulated, 0 when
					// all are done, and -1 when the year has no questions or the handle cannot be
					// opened.
					if (simuResult == 0) {
						bSimu_undo = 1;
						break;
					}

				}

			} else {
				bSimu_undo = -1;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return bSimu_undo;
	}

	public void ReUndoSimuProbsByYear(int iTestType, String strSimuYear) {
		String sqlStr = "update SelectExam set simuResult=0 where year='"
				+ strSimuYear + "' and typeExam=" + iTestType;

		ExecuteSql(sqlStr);
	}

	// 汇总列出总的选择题的练习题目统计信息
	// 前3项，分别是练习 模拟 专项，用于分类刷题
	public List<ST_TestCount> getFragSelectTestCount_FromTestTbl() {
		if (false == createPubDBHandle())
			return null;

		List<ST_TestCount> examListData = new ArrayList<ST_TestCount>();

		ProblemService.ST_TestCount testCount_Normal = new ST_TestCount();
		ProblemService.ST_TestCount testCount_Simu = new ST_TestCount();
		ProblemService.ST_TestCount testCount_Spec = new ST_TestCount();

		// Cache is created lazily from the application context on first use.
		if (mCache == null)
			mCache = ACache.get(mDBContext.getApplicationContext());

		int currType = mCache.getCurrExamDBPos();

		if (1 == getExamProTypeID()) {
			if (12 == currType) {
				testCount_Normal.allNum = AppInitCfg
						.getExamCnt_highPmpNum(currType);
				testCount_Simu.allNum = AppInitCfg
						.getExamCnt_highPmpNum(currType);
			} else {
				testCount_Normal.allNum = AppInitCfg
						.getExamCnt_highSelNum(currType);
				testCount_Simu.allNum = AppInitCfg
						.getExamCnt_highSelNum(currType);
			}
		} else {
			testCount_Normal.allNum = AppInitCfg
					.getExamCnt_midSelNum(currType);
			testCount_Simu.allNum = AppInitCfg
					.getExamCnt_midSelNum(currType);
		}

		testCount_Normal.testMode = 1;
		testCount_Simu.testMode = 7;
		testCount_Spec.testMode = 40;

		// Computed before the query so the list is still usable if the handle or query fails;
		// recomputed after the counts are filled in.
		testCount_Normal.undoNum = testCount_Normal.allNum
				- testCount_Normal.errNum - testCount_Normal.rightNum;
		testCount_Simu.undoNum = testCount_Simu.allNum - testCount_Simu.errNum
				- testCount_Simu.rightNum;

		examListData.add(testCount_Normal);
		examListData.add(testCount_Simu);
		examListData.add(testCount_Spec);

		if (false == createPubDBHandle())
			return examListData;

		try {
			String strSelectExamSql = "SELECT resultFlag,count(*)  as count,testMode FROM TestRecord where testType in ( "
					+ "40  ," + getExamProTypeID() + ") "
					+ " group by resultFlag,testMode";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0)
				return examListData;

			ProblemService.ST_TestCount testCount = null;
			for (String[] rowData : tableResult.rows) {
				boolean bIsFound = false;
				testCount = null;
				for (int i = 0; i < examListData.size(); i++) {
					testCount = examListData.get(i);
					if (testCount.testMode == Integer.valueOf(rowData[2])) {
						bIsFound = true;
						break;
					}
				}

				// Rows for a testMode other than 1, 7 or 40 get a temporary counter that is never
				// added to the list, so their counts are dropped.
				if (bIsFound == false) {
					testCount = new ST_TestCount();
					testCount.testMode = Integer.valueOf(rowData[2]);
				}

				int testResult = Integer.valueOf(rowData[0]);
				int count = Integer.valueOf(rowData[1]);

				// resultFlag 2 counts as right and 1 as wrong; any other flag is ignored.
				if (testResult == 2)// 全部正确
				{
					testCount.rightNum += count;
				} else if (testResult == 1)
				{
					testCount.errNum += count;
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		testCount_Normal.undoNum = testCount_Normal.allNum
				- testCount_Normal.errNum - testCount_Normal.rightNum;
		testCount_Simu.undoNum = testCount_Simu.allNum
				- testCount_Simu.errNum - testCount_Simu.rightNum;
		// Recorded results can exceed the configured total, so undo is clamped at zero here;
		// getSelectTestCount_FromTestTbl does not clamp.
		if (testCount_Normal.undoNum < 0)
			testCount_Normal.undoNum = 0;
		if (testCount_Simu.undoNum < 0)
			testCount_Simu.undoNum = 0;

		return examListData;
	}

	public void getSelectTestCount_FromTestTbl(ProblemService.ST_TestCount testCount) {
		if (false == createPubDBHandle())
			return;

		try {
			String strSelectExamSql = "SELECT resultFlag,count(*)  as count FROM TestRecord where testType="
					+ getExamProTypeID()
					+ " and testMode = 1  group by resultFlag";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0)
				return;

			for (String[] rowData : tableResult.rows) {
				int testResult = Integer.valueOf(rowData[0]);
				int count = Integer.valueOf(rowData[1]);

				if (testResult == 2)// 全部正确
				{
					testCount.rightNum += count;
				} else if (testResult == 1)
				{
					testCount.errNum += count;
				}
			}
			if (mCache == null)
				mCache = ACache.get(mDBContext.getApplicationContext());

			int currType = mCache.getCurrExamDBPos();
			// Here currType 12 selects the PMP count whatever the exam type, unlike
			// getFragSelectTestCount_FromTestTbl, which checks it only for exam type 1.
			if (12 == currType)
				testCount.allNum = AppInitCfg.getExamCnt_highPmpNum(currType);
			else if (1 == getExamProTypeID())
				testCount.allNum = AppInitCfg.getExamCnt_highSelNum(currType);
			else
				testCount.allNum = AppInitCfg.getExamCnt_midSelNum(currType);

			testCount.undoNum = testCount.allNum - testCount.errNum
					- testCount.rightNum;
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return;
		}

	}

	public int AddCollectRecord_toCollectTbl(int exam_id, String exam_type,
			int tblType) {// tblType:select or EQ
		int result = -1;
		if (false == createPubDBHandle())
			return result;

		try {
			String strSql = "SELECT * FROM MyCollectExam where examID= "
					+ exam_id + " and " + "tblType=" + tblType;
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			// Inserts only when no row exists for this exam and table type; returns 2 for an
			// existing entry, otherwise the ExecuteSql result, or -1 when the handle fails.
			// exam_type must parse as an integer or Integer.valueOf throws.
			if (tableResult.nrows <= 0) {
				strSql = "insert into MyCollectExam (examID, examType, tblType,exam_level ) "
						+ " values ("
						+ exam_id
						+ ","
						+ Integer.valueOf(exam_type)
						+ ","
						+ tblType
						+ "," + getExamProTypeID() + ")";
				result = ExecuteSql(strSql);
			} else {
				result = 2;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public int deleteCollectRecord_collecTbl(int exam_id, int tblType) {
		String execSql = "delete from MyCollectExam  where  examID=" + exam_id
				+ " and tblType=" + tblType;
		return ExecuteSql(execSql);
	}

	// type: EQ_Question or SelectExam
	public int countAllSelCollect(int tblType) {
		if (false == createPubDBHandle())
			return 0;

		int iRet = 0;
		try {
			// The tblType argument is not used; the count covers every favorite whose level is
			// type 40 or the current exam type.
			String strSql = "SELECT count(*) FROM MyCollectExam  where exam_level in (  "
					+ "40  ,"
					+ getExamProTypeID()
					+ ")";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			for (String[] rowData : tableResult.rows) {
				iRet = Integer.valueOf(rowData[0]);
				break;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return iRet;
	}

}
