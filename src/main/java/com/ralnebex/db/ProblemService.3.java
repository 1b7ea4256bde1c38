package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.StringUtil;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Query-building and record-loading methods for the exam problem database.
 */
public class ProblemService {
	private Context	mDBContext;
	
	/**
	 * Ordinals of SelectExam columns as returned by "select *". The loaders index rows by these,
	 * so they must follow the table's column order. Positions 18, 19 and 21 to 25 are not read
	 * through constants here.
	 */
	public static int CHOICE_EXAM_TBL_INDEX_YEAR = 1;
	public static int CHOICE_EXAM_TBL_INDEX_BH = 2;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE = 3;
	public static int CHOICE_EXAM_TBL_INDEX_EXAMINFO = 4;
	public static int CHOICE_EXAM_TBL_INDEX_A = 5;
	public static int CHOICE_EXAM_TBL_INDEX_B = 6;
	public static int CHOICE_EXAM_TBL_INDEX_C = 7;
	public static int CHOICE_EXAM_TBL_INDEX_D = 8;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER = 9;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER_INFO = 10;
	public static int CHOICE_EXAM_TBL_INDEX_TEST_RESULT = 11;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM = 12;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM = 13;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM = 14;
	public static int CHOICE_EXAM_TBL_INDEX_IS_BLOB = 15;
	public static int CHOICE_EXAM_TBL_INDEX_EXAM_INFO2 = 16;
	public static int CHOICE_EXAM_TBL_INDEX_SIMU_RESULT = 17;
	public static int CHOICE_EXAM_TBL_INDEX_YOURANSWER = 20;

	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME = 26;
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER = 27;
	
	public static int CHOICE_EXAM_TBL_INDEX_BEIZHU = 28;

	
	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;	
	/**
	 * A single handle shared by all instances. Every query method calls createPubDBHandle first
	 * and returns its empty result if that fails.
	 */
	private static Database m_pubDbHandle = null;
	
	public List<ChoiceExamInfo> getAllUndoProbs_Brief(boolean bNeedSetVip0Flag) {
		// When none of the WHERE clauses apply, every filter below is appended after the existing
		// conditions with "and".
		String strSql = "select distinct  * from SelectExam where disable = 0 and testResult = 0";
		if(bNeedSetVip0Flag)	
			strSql = setVip0Condtion(strSql);
		strSql = setTestExamTypeCondtion(strSql);
		
		strSql += " limit " + 50000;		
		return getListDataFromSelectProbs(strSql);
	}
	
	/**
	 * An empty vector returns null, not an empty list. Ids are joined as "in (3,7,12)". The last
	 * id is appended apart from the loop so no trailing comma is left.
	 */
	public List<ChoiceExamInfo> getSelExamDataByListIdx(Vector<Integer> vectorIdx){
		if(vectorIdx.size() > 0){
			String strSql = "select  * from SelectExam where id in ( ";
			int ii = 0; 
			for(ii = 0 ; ii< vectorIdx.size() - 1 ; ii++)
				strSql += vectorIdx.get(ii) + ",";
			strSql += vectorIdx.get(vectorIdx.size() - 1) + ")";			
			return getListDataFromSelectProbs(strSql);
		}
		return null;
	}
	
	/**
	 * The year restriction is added only when the user record was read (iRet > 0) and the level is
	 * not 1002. If the read fails, all years stay visible.
	 */
	private String setVip0Condtion(String strSql) {
		ST_UserCtrlInfo userCtrlInfo =  new ST_UserCtrlInfo();
		int iRet = getUserPrivate(userCtrlInfo);
		if(iRet > 0 && userCtrlInfo.getVip_level() != 1002){
			strSql += " and year " + " in (" +
					" '2016下半年',  '2017上半年', '2017下半年', '2018上半年' ) "
				;
		}
		return strSql;
	}


	public boolean getAllProbs_Brief() {
		String strSql = "select distinct  * from SelectExam where disable = 0  ";
		
		return ExistsRecord(strSql);		
	}
	

	public List<ChoiceExamInfo> getAllWrongProbs(TestModeInfoPar testRecordMode) {
		List<ChoiceExamInfo> examListData;
		examListData = getProbsFromTestRecord(testRecordMode);		
		return examListData;
	}
	
	/**
	 * Reads from the H table when getExamProTypeID() is 1 and from the M table otherwise. Returns
	 * null if the handle fails, no row matches, or the query throws.
	 */
	public List<ChoiceExamInfo> getAllClassicWrongProbs(TestModeInfoPar mTestRecordMode) {
		List<ChoiceExamInfo> examListData;
		String strSql;
		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}
		
		// The leading space lets the name be pasted straight after "FROM" and ",". Both tables
		// have a bianhao column, so it is qualified by table name in the select list. Positions 2
		// and 19 then hold the two different values.
		String strTblName = " Classic_SelExam_M"; 
		if( 1 == getExamProTypeID())
			strTblName = " Classic_SelExam_H";
		
										//0, 1,   2,         3,         4, 5,      6,      7,        		8,      9,    10,    11, 12, 13          14, 15         16		    17         18    19		20    21
		strSql = "SELECT  selID ,name," + strTblName + ".bianhao,type1ID,type2ID,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,isBlob_info,examInfo2 ,"
										+ strTblName + ".yourAnswer,testRst,isCollect,imgFileName,SelectExam.bianhao,myBeizhu,imgAnswerFileName"
			+ "   FROM " + strTblName
			+ " ,SelectExam "
			+ " where " + strTblName + ".selID = SelectExam.id"
			+ " and testRst=1";

		// The ss[...] indices below follow the column order of the SELECT list above. Adding or
		// moving a column there shifts every index after it.
		examListData = new ArrayList<ChoiceExamInfo>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) return null;

			ExamType_Info typeInfo_In = getTypeInfoByID(mTestRecordMode.getProbType());

			// Rows are filtered in Java rather than in SQL. In test mode 10 the match is by type
			// id when type3 is set, by type1 and type2 when type2 is set, and by type1 alone
			// otherwise. In other modes both type1 and type2 must match. With no type info, every
			// row is kept.
			for (String[] ss : tableResult.rows) {
				int iType1 = Integer.valueOf(ss[3]);
				int iType2 = Integer.valueOf(ss[4]);
				int typeID = Integer.valueOf(ss[5]);
				int yourAnswer = Integer.valueOf(ss[15]);
				int iResultFlag = Integer.valueOf(ss[16]);
				// skip rows that do not match the requested type
				if(	typeInfo_In != null && (10 == mTestRecordMode.getTestMode() ?
					typeInfo_In.getType3() !=0 ?  
							typeInfo_In.getId() != typeID  
						:  typeInfo_In.getType2() != 0 ?
						(iType1 != mTestRecordMode.getProbType1() || iType2 != mTestRecordMode.getProbType2() )
						:  iType1 != mTestRecordMode.getProbType1()
					: (iType1 != mTestRecordMode.getProbType1() || iType2 != mTestRecordMode.getProbType2())
				 ))
				{
					continue;
				}
				ChoiceExamInfo examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(ss[0]));
				examInfo.setYear(ss[1]);
				examInfo.setBianhao(Integer.valueOf(ss[2]));
				examInfo.setType1(String.valueOf(iType1));
				examInfo.setType2(String.valueOf(iType2));
				examInfo.setType(ss[5]);
				examInfo.setExamInfo(ss[6]);
				examInfo.setA(ss[7]);
				examInfo.setB(ss[8]);
				examInfo.setC(ss[9]);
				examInfo.setD(ss[10]);
				examInfo.setAnswer(ss[11]);
				examInfo.setAnswer_info(ss[12]);
				examInfo.setTest_result(iResultFlag);				
				examInfo.setYour_answer(yourAnswer);
				// The stored answer is one-based and the selection index is zero-based, so a
				// yourAnswer of 3 becomes selection 2.
				examInfo.setSel_answer(yourAnswer -1);
				examInfo.setFlag_result(iResultFlag);
				// An empty isBlob_info would make Integer.valueOf throw, so the flag keeps its
				// default in that case. Other numeric columns are parsed unguarded, and only
				// SQLite3.Exception is caught.
				if (StringUtil.isNotEmpty(ss[13]))
					examInfo.setIsBlobFlag(Integer.valueOf(ss[13]));
				examInfo.setExamInfo2(ss[14]);
				examInfo.setIsCollect_flag(Integer.valueOf(ss[17]));
				examInfo.setImgFileName(ss[18]);
				examInfo.setInfo_type(1001);
				examInfo.setSrc_bianhao(Integer.valueOf(ss[19]));
				examInfo.setMyBeizhuInfo(ss[20]);
				examInfo.setImgAnswerFileName(ss[21]);
				examListData.add(examInfo);
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
			return examListData;
		}

		// Sorted only on success. Every early return above yields null, never an empty list.
		sortSelectExamList(examListData);		
		return examListData;
	}
	
	private List<ChoiceExamInfo> getListExamFromTestAttrs(String strSql){
		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}
		
		examListData = new ArrayList<ChoiceExamInfo>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				//取的列表
				//并且同样方法取出对应的题目
				strSql = "select * from SelectExam where id in (";
				int i = 0;
				for (String[] ss : tableResult.rows ) {
					strSql += ss[EXAM_TEST_RECORD_TBL_PROB_ID];
					if( i < tableResult.nrows -1)
						strSql += ",";
					else strSql += ")";
					i++;
				}
				tableResult = m_pubDbHandle.get_table(strSql);
				// Rows found in the record table but with no matching SelectExam row return null.
				// An exception instead returns whatever list was built so far.
				if(tableResult.nrows <= 0) return null;
				for (String[] ss : tableResult.rows ) {
					ChoiceExamInfo examInfo = new ChoiceExamInfo();
					examInfo.setId(Integer.valueOf(ss[0]));
					examInfo.setYear(ss[CHOICE_EXAM_TBL_INDEX_YEAR]);
					examInfo.setBianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_BH]));			
					examInfo.setType(ss[CHOICE_EXAM_TBL_INDEX_TYPE]);
					examInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
					examInfo.setA(ss[CHOICE_EXAM_TBL_INDEX_A]);
					examInfo.setB(ss[CHOICE_EXAM_TBL_INDEX_B]);
					examInfo.setC(ss[CHOICE_EXAM_TBL_INDEX_C]);
					examInfo.setD(ss[CHOICE_EXAM_TBL_INDEX_D]);
					examInfo.setAnswer(ss[CHOICE_EXAM_TBL_INDEX_ANSWER]);
					examInfo.setAnswer_info(ss[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
					examListData.add(examInfo);
				}
			} else {
				examListData = null;
				return examListData;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}	
		
		return examListData;
	}

	/**
	 * Returns the first column of each row, or null when there are no rows.
	 */
	private List<Integer> getListIndexDataFromSelectProbs(String strSql){
		List<Integer> examListData;

		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}

		examListData = new ArrayList<Integer>();
		// The context is set on the shared handle before each query here.
		m_pubDbHandle.setmCont(mDBContext);
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				examListData = null;
				return examListData;
			}

			for (String[] ss : tableResult.rows) {
				examListData.add(Integer.valueOf(ss[0]));
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}

	/**
	 * Returns null for no rows. On a SQLite3.Exception it returns the rows collected before the
	 * failure.
	 */
	private List<ChoiceExamInfo> getListDataFromSelectProbs(String strSql) {
		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		m_pubDbHandle.setmCont(mDBContext);
		int iRow = 0;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				examListData = null;
				return examListData;
			}
			for (String[] ss : tableResult.rows) {
				ChoiceExamInfo examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(ss[0]));
				examInfo.setYear(ss[CHOICE_EXAM_TBL_INDEX_YEAR]);
				examInfo.setBianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_BH]));			
				examInfo.setType(ss[CHOICE_EXAM_TBL_INDEX_TYPE]);
				examInfo.setType1(ss[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);
				examInfo.setType2(ss[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);
				examInfo.setA(ss[CHOICE_EXAM_TBL_INDEX_A]);
				examInfo.setB(ss[CHOICE_EXAM_TBL_INDEX_B]);
				examInfo.setC(ss[CHOICE_EXAM_TBL_INDEX_C]);
				examInfo.setD(ss[CHOICE_EXAM_TBL_INDEX_D]);
				examInfo.setAnswer(ss[CHOICE_EXAM_TBL_INDEX_ANSWER]);
				examInfo.setAnswer_info(ss[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
				examInfo.setFlag_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
				examInfo.setTest_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
				examInfo.setTypeExam(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));
				examInfo.setIsBlobFlag(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_IS_BLOB]));
				examInfo.setExamInfo2(ss[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
				examInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
				examInfo.setSimu_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_SIMU_RESULT]));
				// yourAnswer can be SQL NULL. Integer.valueOf(null) would throw, so it maps to 0.
				if(ss[CHOICE_EXAM_TBL_INDEX_YOURANSWER] == null)
					examInfo.setYour_answer(0);
				else{
					examInfo.setYour_answer(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_YOURANSWER]));
				}
				examInfo.setImgFileName(ss[CHOICE_EXAM_TBL_INDEX_IMGFILENAME]);
				examInfo.setImgAnswerFileName(ss[CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER]);
				examInfo.setMyBeizhuInfo(ss[CHOICE_EXAM_TBL_INDEX_BEIZHU]);
				examInfo.setTestCnt(0);
				examInfo.setInfo_type(1001);
				iRow++;
				examListData.add(examInfo);
			}			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}
	
	/**
	 * Columns up to 16 use the shared SelectExam ordinals. 17 to 23 are positional, so the query
	 * passed in must put those columns in that order.
	 */
	private List<ChoiceExamInfo> getListDataFromSelectProbs_Classic(String strSql) {
		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		int iRow = 0;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				examListData = null;
				return examListData;
			}

			for (String[] ss : tableResult.rows) {
				ChoiceExamInfo examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(ss[0]));
				examInfo.setYear(ss[CHOICE_EXAM_TBL_INDEX_YEAR]);
				examInfo.setBianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_BH]));			
				examInfo.setType(ss[CHOICE_EXAM_TBL_INDEX_TYPE]);
				examInfo.setType1(ss[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);
				examInfo.setType2(ss[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);
				examInfo.setA(ss[CHOICE_EXAM_TBL_INDEX_A]);
				examInfo.setB(ss[CHOICE_EXAM_TBL_INDEX_B]);
				examInfo.setC(ss[CHOICE_EXAM_TBL_INDEX_C]);
				examInfo.setD(ss[CHOICE_EXAM_TBL_INDEX_D]);
				examInfo.setAnswer(ss[CHOICE_EXAM_TBL_INDEX_ANSWER]);
				examInfo.setAnswer_info(ss[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
				examInfo.setFlag_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
				examInfo.setTest_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
				examInfo.setTypeExam(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));
				examInfo.setIsBlobFlag(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_IS_BLOB]));
				if (examInfo.getIsBlobFlag() == 1) {
					examInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
					examInfo.setExamInfo2(ss[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
				} else {
					examInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
				}
				examInfo.setSimu_result(Integer.valueOf(ss[17]));
				examInfo.setYour_answer(Integer.valueOf(ss[18]));
				examInfo.setSrc_year(ss[19]);
				examInfo.setSrc_bianhao(Integer.valueOf(ss[20]));
				examInfo.setImgFileName(ss[21]);
				examInfo.setMyBeizhuInfo(ss[22]);
				examInfo.setImgAnswerFileName(ss[23]);
				// A zero simulation result overrides the answer read from column 18.
				if(examInfo.getSimu_result() == 0) examInfo.setYour_answer(0);
				examInfo.setAnsInfoCli_Flag(true);
				examInfo.setInfo_type(1001);
				iRow++;
				examListData.add(examInfo);
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}

	/**
	 * Any query failure is reported as "no record".
	 */
	public boolean ExistsRecord(String select) {
		boolean bRet = false;

		if (!createPubDBHandle()) {
			bRet = false;
			return bRet;
		}
		try {
			TableResult tableResult = m_pubDbHandle.get_table(select);
			if (tableResult.nrows > 0) {
				bRet = true;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}
	public int getProbCntByType(int typeID) {
		int iCntTotal = 0;
		
		if (!createPubDBHandle()) {
			return iCntTotal;
		}
		try {
			String strSelectExamSql;
			// Rows are grouped by testResult. Only column 0 (the testResult value) of the first
			// group is returned, and 0 when there are no rows or on error.
			strSelectExamSql = "select testResult,count(*) from SelectExam where type=" + 
					typeID + "  group by testResult";
			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);

			if (tableResult.nrows > 0) {
				for (String[] ss : tableResult.rows) {
					iCntTotal = Integer.valueOf(ss[0]);
					break;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			iCntTotal = 0;
		}
		
		return iCntTotal;
	}
	
	/**
	 * testMode 7 writes only the simulation fields. Mode 5 updates by the previous mode (7, 1 or
	 * 40) and writes nothing for any other previous mode. Mode 40 writes both result fields. All
	 * other modes write testResult. Modes 7, 40 and the default also clear ansInfoCli_Flag.
	 */
	private void UpdateProbFlag(int id ,int testMode, int iOldTestMode,
			int iResultFlag, int yourAnswer) {
		String sqlStr;
		if (testMode == 7) {
			sqlStr = "update SelectExam set ansInfoCli_Flag = 0 , yourAnswer=" + yourAnswer + " ,simuResult=" +
					iResultFlag + " where id =  " + id;
			ExecuteSql(sqlStr);
		} else if (testMode == 5){
			if (iOldTestMode == 7) {
				//如果以前做过模拟测试记录 则更新； 模式相同，就不累加
				sqlStr = "update SelectExam set yourAnswer =" + yourAnswer + " ,simuResult=" +
					iResultFlag +  " where id =  " + id;
				ExecuteSql(sqlStr);
			} else if (iOldTestMode == 1) {
				sqlStr = "update SelectExam set testResult =" + iResultFlag + ", yourAnswer= " + yourAnswer +
					" where id =  " + id;
				ExecuteSql(sqlStr);	
			} else if (iOldTestMode == 40) {
				sqlStr = "update SelectExam set testResult =" + iResultFlag + ", yourAnswer= " + yourAnswer +
						" ,simuResult=" + iResultFlag +
						" where id =  " + id;
				ExecuteSql(sqlStr);
			}
		} else if (testMode == 40) {
			sqlStr = "update SelectExam set ansInfoCli_Flag = 0 , testResult =" + iResultFlag + 
					", yourAnswer=" + yourAnswer +
					" ,simuResult=" + iResultFlag +
					" where id =  " + id;
			ExecuteSql(sqlStr);
		} else {
			sqlStr = "update SelectExam set ansInfoCli_Flag =0 , testResult =" + iResultFlag + ", yourAnswer="
					+ yourAnswer
					+ "  where id =  " + id;
			ExecuteSql(sqlStr);
		}
	}
	
	private ChoiceExamInfo getSelectExamInfoByID(int id) {
		ChoiceExamInfo examInfoList = null;
		
		String strSql = "select * from SelectExam where id=" + id;
		
		List<ChoiceExamInfo> list = getListDataFromSelectProbs(strSql);
		if(list == null) return examInfoList;
		
		// A non-null list always has at least one element, since empty results come back as null.
		examInfoList = list.get(0);
		return examInfoList;
	}


	/**
	 * Returns null for anything that is not a Blob. The bytes are decoded with the platform
	 * default charset. Blob positions start at 1.
	 */
	public static String BLOB2String(Object obj) throws SQLException {
		String rst = null;
		byte[] inbyte = null;
		if (obj instanceof Blob) {
			Blob blob = (Blob) obj;
			if (blob != null) {
				inbyte = blob.getBytes(1, (int) blob.length());
			}

			rst = new String(inbyte);
		}
		return rst;
	}

	
}
