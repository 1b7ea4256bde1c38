package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProblemService {

	private Context mDBContext;
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_UpDB = null;  //更新数据库

	private static String mDBPathDir = "";	
	
	private EncryptData secryUtil = null;
	
	private ACache mCache;

	public class ST_SelectExamYear {
		public String strYear; // 考试年份
		public int allNum = 0; // 该年份含有试题的试题数量
		public int examType = 0; // 考试类型（汇总行中为年份数量）
	}
	
	public class ST_DayTestCount {
		public String daytime; // 天日期
		public int dayTestCount = 0; // 该天做的考试总数
	}
	


	/**
	 * 从更新库中查询所有的考试类型信息（ID，类型，类型说明，各类试题数量）
	 * 
	 * @return
	 */
	public List<ExamType_Info> getAllExamTypeList_FromUpDB() {

		List<ExamType_Info> examListData;

		if (!createPubDBHandle_ForUpDb()) {
			return null;
		}

		String strSql;

		try {
			strSql = "SELECT _id, type1,type2,type3,typeInfo,examCount,EQ_Count,examCount2,EQ_Count2,paper_count  FROM ExamProbType ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);

			if (tableResult.nrows <= 0) {
				examListData = null;
			} else {

				examListData = new ArrayList<ExamType_Info>();
				for (String[] rowData : tableResult.rows) {
					ExamType_Info examDataCfg = new ExamType_Info();

					examDataCfg.setId(Integer.valueOf(rowData[0]));// 获取类型ID
					examDataCfg.setType1(Integer.valueOf(rowData[1]));
					examDataCfg.setType2(Integer.valueOf(rowData[2]));
					examDataCfg.setType3(Integer.valueOf(rowData[3]));
					examDataCfg.setTypeInfo(rowData[4]);// 获取类型说明

					examDataCfg.setProbCount(Integer.valueOf(rowData[5])); // 章节真题数量
					
					// EQ_Count may be NULL in the update DB and is treated as 0; the other count
					// columns are parsed directly, so a NULL in any of them raises
					// NumberFormatException, which this catch does not handle.
					if (rowData[6] == null) {
						examDataCfg.setProbEQCount(0);
					} else {
						examDataCfg.setProbEQCount(Integer.valueOf(rowData[6])); // 章节异题库数量
					}
					
					examDataCfg.setProbCount2(Integer.valueOf(rowData[7]));
					examDataCfg.setProbEQCount2(Integer.valueOf(rowData[8])); 

					examDataCfg.setProbPaperCount(Integer.valueOf(rowData[9])); // 模拟试卷数量
					
					examListData.add(examDataCfg);			

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}

	/**
	 * 获取我的专业录取类型信息
	 * 
	 * @return ArrayList<ExamProfessionType>
	 */
	public ArrayList<ExamProfessionType> getMyExamProTypeList() {

		ArrayList<ExamProfessionType> examListData;

		if (!createPubDBHandle()) {
			return null;
		}

		String strSql;

		try {
			strSql = "select type2 as exam_type_level, typeName,person_num from ExamProfessionType ";
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				examListData = null;
			} else {
				examListData = new ArrayList<ExamProfessionType>();

				for (String[] rowData : tableResult.rows) {
					
					int exam_type_level = Integer.valueOf(rowData[0]);
					// Only type levels 1 and 4 are kept; other rows are skipped before their name
					// is decrypted.
					if (exam_type_level != 1 && exam_type_level != 4) { // 只保留类型级别1和4
						continue;
					}
					ExamProfessionType proTypeInfo = new ExamProfessionType();
					proTypeInfo.setType2ID(exam_type_level);  // 我的专业类型2类型ID
					// The type name is stored encrypted in this table and is decrypted before use,
					// unlike getExamProfessTypeListData, which stores the name as read.
					proTypeInfo.setTypeName(secryUtil.decrypt3(rowData[1]));
					proTypeInfo.setPerson_num(Integer.valueOf(rowData[2]));  // 录取考生数据
					examListData.add(proTypeInfo);					

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}

	public void delMyProTypeRecord(int myProTypeID) {
		String strSql = "delete from MyProfessionType where typeID = " + myProTypeID;
		ExecuteSql(strSql);
	}

	/**
	 * 查询某专业下所有考试类型
	 * 
	 * @param examProfTypeInfo
	 * @param retChildFlag
	 */
	public List<ExamProfessionType> getExamProfessionTypeListByPid(
			ExamProfessionType examProfTypeInfo, boolean retChildFlag) {

		String strSql;
		String tblField = "_id,type1,type2,type3,typeName,person_num,price";

		// Three query shapes share one column list: a null argument selects top-level categories
		// (type2 and type3 both 0), retChildFlag selects leaf rows (type3 non-zero) under a
		// type1/type2 pair, and otherwise the second level (type2 non-zero, type3 0) under a
		// type1.
		if (examProfTypeInfo == null)  //查询专业大类根
			strSql = "select " + tblField + " from ExamProfessionType where type1 > 0 and type2 = 0 and type3 =0";
		else{
			if(retChildFlag)  //专业下面的分类
				strSql = "select " + tblField + " from ExamProfessionType where  type3 !=0 and type2="
				+ examProfTypeInfo.getType2ID() +" and type1=" + examProfTypeInfo.getType1ID(); //专业下所有类别及试题信息			
			else  //专业大类根的下面的专业			
				strSql = "select " + tblField + " from ExamProfessionType where  type2 !=0 and   type3 =0 and type1="
				+ examProfTypeInfo.getType1ID(); //专业大类根下所有的专业及试题信息

		}
		
		return getExamProfessTypeListData(strSql);
	}	
		
	private List<ExamProfessionType> getExamProfessTypeListData(String strSql) {

		List<ExamProfessionType> examListData = null;

		if (!createPubDBHandle()) {		
			return null;
		}


		try {
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				// An empty result returns null, and a query failure also leaves the list null, so
				// callers cannot tell "no rows" apart from an error.
				return null;
			} else {
				examListData = new ArrayList<ExamProfessionType>();
				
				for (String[] rowData : tableResult.rows) {
	
					ExamProfessionType examInfo = new ExamProfessionType();
	
					examInfo.setId(Integer.valueOf(rowData[0]));
					examInfo.setType1ID(Integer.valueOf(rowData[1]));
					examInfo.setType2ID(Integer.valueOf(rowData[2]));
					examInfo.setType3ID(Integer.valueOf(rowData[3]));
					examInfo.setTypeName(rowData[4]);
					examInfo.setPerson_num(Integer.valueOf(rowData[5]));
								
					examListData.add(examInfo);				
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}
	

	public void addMyProTypeRecord(int proTypeID) {
		String strSql = "select * from MyProfessionType where typeID = " + proTypeID;
		// The existence check keeps the same typeID from being inserted twice.
		if (!ExistsRecord(strSql)) {
			strSql = "insert into MyProfessionType (typeID) values("
					+ proTypeID + ")";
			ExecuteSql(strSql);
		}
	}
	
			
	public List<ProblemService.ST_DayTestCount> getSelectTestCount_day(int dayTestCnt_upFlag) {

		List<ProblemService.ST_DayTestCount> examListData;

		if (!createPubDBHandle()) {
			return null;
		}
		examListData = new ArrayList<ProblemService.ST_DayTestCount>();
		String strSelectExamSql;

		try {
			// Today's date is excluded because its count is still growing; only finished days with
			// the given update flag are grouped per day.
			strSelectExamSql = "select datetime,count(*) from TestRecord where "
					+ "datetime!='" + DateUtils.getCurrentDayStr() +"' and dayCntUpdFlag = " + dayTestCnt_upFlag + " group by datetime";
			
			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);

			if (tableResult.nrows <= 0) {
				examListData = null;
			} else {
				
				for (String[] rowData : tableResult.rows) { // 循环累计
					ProblemService.ST_DayTestCount dayTestCnt = new ProblemService.ST_DayTestCount();

					dayTestCnt.daytime = rowData[0];
					dayTestCnt.dayTestCount = Integer.valueOf(rowData[1]);
	
					examListData.add(dayTestCnt);

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	
	
	public void upDayCountEvent(){
		List<ProblemService.ST_DayTestCount> listDayTestCnt = getSelectTestCount_day(0);
		
		if(listDayTestCnt != null){
	    	for(int i = 0; i < listDayTestCnt.size(); i++){			
	    		ProblemService.ST_DayTestCount dayTestCnt = listDayTestCnt.get(i); //获取某天做的考试总数统计
	    		
	    		HashMap<String,String> map = new HashMap<String, String>();
	    		map.put("day_test_count", String.valueOf(dayTestCnt.dayTestCount));
						
				// Marking every record of that day with dayCntUpdFlag=1 keeps the next run of
				// getSelectTestCount_day(0) from returning the day again. The map built above is
				// not used afterward.
				String strExecSql = "update TestRecord set dayCntUpdFlag=1 where datetime='" + dayTestCnt.daytime + "'";
	    		
	    		ExecuteSql(strExecSql);

 			
	    	}
		 }
   }
	
	/**
	 * 创建表时，判断是否需要执行该语句。
	 * 
	 * @param iCurrVerCode
	 */
	public void execCrtTblSqlInfo(int iCurrVerCode) {
		
		if (!createPubDBHandle_ForUpDb()) {
			return;
		}

		String strSql;

		try {
			strSql = "SELECT createTblSql, verCode FROM CreateTblSqlInfo ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);

			// Each stored statement runs only when its verCode is newer than the caller's current
			// version code, so statements already applied in an earlier version are skipped. Rows
			// run in the order the query returns them.
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					int crtVerCode = Integer.valueOf(rowData[1]);
					if (iCurrVerCode < crtVerCode) {
						String strExecSql = rowData[0];
						ExecuteSql(strExecSql);
					}
				}
			}

		} catch (SQLite3.Exception e) {
                   
			e.printStackTrace();

		}
	}

	/**
	 * 更新旧表时，判断是否需要执行该语句。
	 * 
	 * @param iCurrVerCode
	 */
	public void execUpTblSqlInfo(int iCurrVerCode) {
		if (!createPubDBHandle_ForUpDb()) {
			return;
		}

		String strSql;

		try {
			strSql = "SELECT upTblSql, verCode FROM UpTblSqlInfo ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);


			// The same version gating is used for table upgrade statements; a statement whose
			// verCode equals the current version is treated as already applied.
			if (tableResult.nrows  > 0) {
				for (String[] rowData : tableResult.rows) {
					int crtVerCode = Integer.valueOf(rowData[1]);
					if (iCurrVerCode < crtVerCode) {
						String strExecSql = rowData[0];
						ExecuteSql(strExecSql);

					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * 获取所有未读且存在详情记录的试题主表ID列表
	 * 
	 * @param bIsNeedVip0Flag
	 * @return List<Integer>
	 */
	public List<Integer> getAllUndoIdx_MQ(boolean bIsNeedVip0Flag) {
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}
		idxList = new ArrayList<Integer>();
		String strSql;
		try {
			
			// Only unread master rows are considered, and an ID is returned only when at least one
			// EQuestion_Info row references it, so masters without details are dropped. Each check
			// runs its own query.
			strSql = "select distinct id from EQuestion_M where   read_Flag=0 ";
			strSql = setTestExamTypeCondtion(strSql);   // 根据考试类型设置查询条件
			if (bIsNeedVip0Flag == true)
				strSql = setVip0Condtion(strSql);  // 设置去掉vip0与重复化条件
			strSql += "  order by year ";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				// No master rows gives null, but masters that all lack details give an empty list.
				idxList = null;
			} else {

				for (String[] ss : tableResult.rows) {
					int masterid = Integer.valueOf(ss[0]);
					
					// 判断主表是否有无Info详情表
					strSql = "select * from EQuestion_Info where master_id = " + masterid;

					if (ExistsRecord(strSql)) {
						idxList.add(masterid);
					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	public boolean getAllProbs_Brief_MQ() {

		return false;

	}
	
	public List<ChoiceExamInfo> getQuestions_Master(List<Integer> probIndexList, boolean bIsNeedExamTypeFlag) {

		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		String strSql;

		try {
			strSql = "select * from EQuestion_M   ";
			boolean bWhereFlag = false;

			if (bIsNeedExamTypeFlag == true) {
				bWhereFlag = true;
				// 加入考试类型语句
				strSql = setTestExamTypeCondtion(strSql);
			}

			// An empty ID list adds no id filter at all, so the query then returns every master
			// row, possibly narrowed only by the exam type condition.
			if (probIndexList.size() > 0) {
				// Whether to start with "and" or "where" depends on the flag, on the assumption
				// that setTestExamTypeCondtion already appended a WHERE clause; clearing the flag
				// while keeping that call would produce invalid SQL.
				if (bWhereFlag == true) {
					strSql = strSql + "  and id in(";
				} else {
					strSql = strSql + "  where id in(";
				}

				// The loop stops one short so the last ID can be written without a trailing comma,
				// e.g. [3,7,9] becomes "id in(3,7,9)".
				for (int i = 0; i < probIndexList.size() - 1; i++) {
					strSql = strSql + probIndexList.get(i) + ",";
				}

				strSql = strSql + probIndexList.get(probIndexList.size() - 1)
						+ ")";
			}
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				examListData = null;
			} else {
				for (String[] rowData : tableResult.rows) {
					ChoiceExamInfo examInfo = new ChoiceExamInfo();

					examInfo.setId(Integer.valueOf(rowData[0]));
					examInfo.setYear(rowData[1]); // 获取试题年份
					examInfo.setBianhao(Integer.valueOf(rowData[2]));// 获取试题序号

					examInfo.setExamInfo(rowData[3]);

					// 转化试题内容字段
					if (StringUtil.isNotEmpty(rowData[4])) {
						examInfo.setIsBlobFlag(Integer.valueOf(rowData[4]));
					}
					examInfo.setExamInfo2(rowData[5]);
					examInfo.setAnswer_info(rowData[6]);
					examInfo.setTypeExam(Integer.valueOf(rowData[7]));

					// Columns are read by position from "select *", so these indexes (skipping
					// 8-10 and 17) depend on the physical column order of EQuestion_M; adding or
					// reordering columns shifts every later field.
					examInfo.setType1(rowData[11]);
					examInfo.setType2(rowData[12]);
					examInfo.setType(rowData[13]);// 类型类别
					examInfo.setReadCnt(Integer.valueOf(rowData[14]));// 本题已阅读的数量
					examInfo.setScore(Float.valueOf(rowData[16]));// 试题分数

					examInfo.setBianhao2(0);

					// Collect and read flags may be NULL in the table and default to 0 here;
					// Integer.valueOf on null would otherwise throw.
					if (rowData[15] == null) {
						examInfo.setIsCollect_flag(0); // 是否收藏标志（默认为0）
					} else {
						examInfo.setIsCollect_flag(Integer.valueOf(rowData[15]));// 是否收藏标志（默认为0）
					}
					if (rowData[18] == null) {
						examInfo.setRead_Flag(0); // 本题已阅读有效标志（0:未读，1为已读）
					} else {
						examInfo.setRead_Flag(Integer.valueOf(rowData[18])); // 本题已阅读有效标志（0:未读，1为已读）
					}
					examInfo.setInfo_type(1002);
					examInfo.setImgFileName(rowData[19]); // 本题图片1的文件名
					examInfo.setImgAnswerFileName(rowData[20]); // 本题图片2的文件名［答案图片］
					examInfo.setMyBeizhuInfo(rowData[21]); // 我的备注信息

					examListData.add(examInfo);				

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;

	}

	/**
	 * 根据主表ID获取子试题信息
	 * 
	 * @param master_id
	 * @return
	 */
	public List<ChoiceExamInfo> getQuestions_Child(boolean isFromUpDB, int master_id, String strYear) {

		List<ChoiceExamInfo> examListData;

		examListData = new ArrayList<ChoiceExamInfo>();
		
		// A fresh Database object is built here only to read its key; when reading from the update
		// DB this separate handle is opened read-only on that file, while the shared handle is
		// left untouched.
		Database dbHandle = new Database();
		String str = dbHandle.getDBKey();
		
		if (isFromUpDB == true) {
			File dbFile = new File(mDBPathDir + getDBFileName(2));

			try {
				dbHandle.open(dbFile.getPath(), 1);
				dbHandle.key_test(str);
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				return null;
			}

		} else {
			if (!createPubDBHandle()) {
				return null;
			}
		}

		String strSql;

		try {
			strSql = "select * from EQuestion_Info where master_id = " + master_id + "  order by bianhao2";
			TableResult tableResult ;
			if (isFromUpDB == true)
				tableResult = dbHandle.get_table(strSql);
			else
				tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows > 0) {				
				for (String[] rowData : tableResult.rows) {

					ChoiceExamInfo examInfo = new ChoiceExamInfo();
					
					examInfo.setId(Integer.valueOf(rowData[0]));
					examInfo.setBianhao(Integer.valueOf(rowData[2]));// 获取试题序号

					examInfo.setType(rowData[3]);// 类型类别
					examInfo.setExamInfo(rowData[4]);
					// 转化试题内容字段
					if (StringUtil.isNotEmpty(rowData[5])) {
						examInfo.setIsBlobFlag(Integer.valueOf(rowData[5]));
					}
					examInfo.setExamInfo2(rowData[6]);
					examInfo.setYear(strYear);

					examInfo.setAnswer(rowData[7]);
					examInfo.setAnswer_info(rowData[8]);
					examInfo.setType1(rowData[9]);
					examInfo.setType2(rowData[10]);
					examInfo.setScore(Float.valueOf(rowData[15]));// 试题分数
					examInfo.setTypeExam(Integer.valueOf(rowData[17]));// 试题的考试类型
					examInfo.setImgFileName(rowData[18]); // 本题图片1的文件名
					examInfo.setImgAnswerFileName(rowData[19]); // 本题图片2的文件名［答案图片］
					examInfo.setMaster_id(master_id); // 主表ID
					examInfo.setInfo_type(1002);

					examListData.add(examInfo);
				}
				
				// This handle is closed on both the empty and non-empty paths, but only when it
				// was actually opened, since otherwise the shared handle is in use and must stay
				// open.
				if (isFromUpDB == true) {
					dbHandle.close();
				}
			} else {
				if (isFromUpDB == true) {
					dbHandle.close();
				}
				// An empty child set returns null rather than an empty list, so callers must
				// null-check before iterating.
				return null;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;

	}

	// 获取按照年份和考试类型分组的试卷年份及题数，末尾附加一条汇总记录
	public List<ST_SelectExamYear> getQuestionExamYearByProType() {

		List<ST_SelectExamYear> examListData;

		if (!createPubDBHandle()) {
			return null;
		}
		examListData = new ArrayList<ST_SelectExamYear>();

		String strSql = "";

		try {
			// Only years for the current profession type are counted, and any year containing "密卷"
			// is excluded from the list and therefore from the summary totals.
			strSql = "SELECT year,typeExam,count(*) FROM EQuestion_M where typeExam = " + getExamProTypeID() + " and year not like '%密卷%' group by year,typeExam ";
			// The cache is created lazily on first use, from the application context, so a
			// short-lived Context passed in is not held by it.
			if(mCache==null)  mCache = ACache.get(mDBContext.getApplicationContext());

			// Ascending year order applies only when the cached exam DB position is 10 and the
			// profession type ID is 1; every other combination lists the newest year first.
			if(mCache.getCurrExamDBPos() ==10 && 1 == getExamProTypeID())
					strSql += "  order by year ";
			else
					strSql += "  order by year desc";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);


			if (tableResult.nrows > 0) {
				int iYearCnt = 0;
				int iCount = 0;

				for (String[] rowData : tableResult.rows) {

					ST_SelectExamYear yearInfo = new ST_SelectExamYear();

					yearInfo.strYear = rowData[0];// 获取试题年份
					yearInfo.examType = Integer.valueOf(rowData[1]);// 获取考试类型
					yearInfo.allNum = Integer.valueOf(rowData[2]);// 获取题数

					examListData.add(yearInfo); // 循环加入实体类中

					iYearCnt++;
					iCount += yearInfo.allNum;
					
				}

				// The trailing summary row reuses the struct fields differently: strYear is "汇总",
				// allNum is the total of all per-year counts, and examType holds the number of
				// year rows, not an exam type. With rows of 30 and 45 questions the summary is
				// allNum 75, examType 2. Callers walking the list must treat the last element as
				// this summary.
				ST_SelectExamYear yearInfo = new ST_SelectExamYear();
				yearInfo.strYear = "汇总";
				yearInfo.allNum = iCount;
				yearInfo.examType = iYearCnt;
				examListData.add(yearInfo);
				
			} else {
				examListData = null;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}


	/**
	 * 判断对应的模拟卷是否存在
	 * 
	 * @param testType
	 * @param strSimuYear
	 * @return
	 */
	public boolean isExistsSimuProbByYear_Question(int testType,
			String strSimuYear) {
		String strSql = "select * from EQuestion_M where typeExam = "
				+ testType + "  and year='" + strSimuYear + "'";
		return ExistsRecord(strSql);
	}

	public boolean isExistsClassicProbByYear_Question(int testType, String strSimuYear) {
		// 根据考试类型，设置真题源数据库表名
		String strTblName = " Classic_EQuestExam_M ";
		// Profession type 1 uses the _H classic table, and every other type uses _M.
		if (1 == getExamProTypeID()){
			strTblName = " Classic_EQuestExam_H ";
		}
		
		String strSql = "select * from " + strTblName + " where  name='" + strSimuYear
				+ "'";
		
		return ExistsRecord(strSql);
	}

	
	/**
	 * 根据考试类型和试卷名称获取存在详情记录的试题主键ID
	 * 
	 * @return List<Integer>
	 */
	public List<Integer> getSimuProbsByYear_Question(int testType, String strSimuYear, boolean bIsNeedVip0Flag) {
		List<Integer> idxList;

		if (!createPubDBHandle())
			return null;
		
		idxList = new ArrayList<Integer>();
		String strSql;

		try {
			// Type 26 reads master IDs from the classic exam table, whose name depends on the
			// profession type; other types read from EQuestion_M by year name, and type 40 skips
			// the exam type condition.
			if(testType == 26){  // 真题（已分学科）
				// 根据考试类型，设置真题源数据库表名
				String strTblName = " Classic_EQuestExam_M ";
				if (1 == getExamProTypeID()){
					strTblName = " Classic_EQuestExam_H ";
				}
				
				strSql = "select eqMasterID  from " + strTblName + " where  name='" + strSimuYear
						+ "'";
				
			}else{ //模拟卷，发布卷，密卷 
				strSql =   "select distinct  id from EQuestion_M where  year='" + strSimuYear + "'";
				if(testType != 40)
					strSql = setTestExamTypeCondtion(strSql);
				
				if (bIsNeedVip0Flag == true)
					strSql =  setVip0Condtion(strSql);  // 设置去掉vip0与重复化条件
			}
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				idxList = null;
			} else {
				
				for (String[] ss : tableResult.rows) {
					int masterid = Integer.valueOf(ss[0]);
					
					strSql = "select * from EQuestion_Info where master_id = " + masterid;  // 判断主表是否有无Info详情表
					if (ExistsRecord(strSql)) {
						idxList.add(masterid);
					}
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	/**
	 * 获取指定年份下的模拟卷试题主表ID列表
	 * 
	 * @param testType
	 * @param strSimuYear
	 * @return
	 */
	public List<Integer> getSimuProbsByYearType_Question(int testType,
			String strSimuYear) {
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}
		idxList = new ArrayList<Integer>();
		String strSql;

		try {
			strSql = "select distinct  id from EQuestion_M where  year='" + strSimuYear + "'";
			strSql += "  and typeExam = " + testType;
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				idxList = null;
			} else {
				for (String[] ss : tableResult.rows) {
					int masterid = Integer.valueOf(ss[0]);
					// 判断主表是否有无Info详情表
					strSql = "select * from EQuestion_Info where master_id = "
							+ masterid;

					if (ExistsRecord(strSql)) {
						idxList.add(masterid);
					}
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}
	
		public void updateExamAnsCliFlag(int exam_id) {
			String strSql = "update SelectExam set ansInfoCli_Flag=1 where id = "
					+ exam_id;
			ExecuteSql(strSql);
	
		}

	// 设置是否收藏字段
	public void setIsCollect(int examID, int isCollectedFlag) {
		String strSql;

		strSql = "update EQuestion_M set isCollect =" + isCollectedFlag
				+ " where id = " + examID;

		ExecuteSql(strSql);
	}

	/**
	 * 获取所有已收藏的试题（仅为ID值列表）
	 * 
	 * @return List<Integer>
	 */
	public List<Integer> getMyCollectIdx_MQ(TestModeInfoPar mTestRecordMode) {
		String strSql;

		strSql = "select id,type1,type2,type3 as examType from EQuestion_M where isCollect=1 "; // 收藏项。
		return getEQ_MasterID(strSql, mTestRecordMode);
	}
	
}
