package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.DateUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProblemService {
	public static String RUNNING_TBL_KEY_LIFE_END_DATE_CTRL = "RUNNING_TBL_KEY_LIFE_END_DATE_CTRL";
	
	private static Database m_pubDbHandle;
	private static Database m_pubDbHandle_UpDB;
	static{
		m_pubDbHandle =  null;
		m_pubDbHandle_UpDB = null;
	}

	public List<Integer> getMyReadIdx_MQ(TestModeInfoPar mTestRecordMode) {
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where read_Flag=1 ";
		return getEQ_MasterID(strSql, mTestRecordMode);
	}

	private List<Integer> getEQ_MasterID(String strSql, TestModeInfoPar mTestRecordMode) {
		if (!createPubDBHandle())
			return null;

		// The exam-type condition is applied before the ordering clause so that the order by stays
		// last in the statement.
		strSql = setTestExamTypeCondtion(strSql);
		strSql += " order by year, bianhao";

		List<Integer> idxList = new ArrayList<Integer>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			// An empty result gives null, while rows that are all filtered out give an empty list,
			// so callers must handle both.
			if (tableResult.nrows <= 0)
				return null;

			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
				String[] row = i.next();
				int iType1 = Integer.valueOf(row[1]);
				int iType2 = Integer.valueOf(row[2]);
				// in grouped test modes only the selected type1/type2 is kept, unless the type is 888
				if (IsGroupByType2(mTestRecordMode.getTestMode()) && mTestRecordMode.getProbType() != 888
						&& (iType1 != mTestRecordMode.getProbType1() || iType2 != mTestRecordMode.getProbType2()))
					continue;

				int masterid = Integer.valueOf(row[0]);
				// A master id is kept only if at least one EQuestion_Info row references it, so
				// masters without children are dropped.
				if (ExistsRecord("select * from EQuestion_Info where master_id = " + masterid))
					idxList.add(Integer.valueOf(masterid));
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	public int countAll_QA_M() {
		String strSql = "SELECT count(*) FROM EQuestion_M ";

		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	public int countAll_QA_S() {
		String strSql = "SELECT count(*) FROM EQuestion_Info ";

		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	public int countAllQA(String strSql) {
		int count = 0;

		// When the handle cannot be opened, 0 is returned, the same as an empty table.
		if (!ProblemService.this.createPubDBHandle())
			return count;

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			// Only the first row is used; a query with no rows leaves the count at 0.
			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
				String[] row = i.next();
				count = Integer.valueOf(row[0]);
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public int countAllCollect_QA() {
		String strSql = "SELECT count(*) FROM EQuestion_M where isCollect = 1";

		strSql = setTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	public int countAllRead_QA() {
		String strSql = "SELECT count(*) FROM EQuestion_M where  read_Flag = 1";

		strSql = setTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	public void getQAProbCntInfoByType_FromTypeTbl(ExamType_Info typeInfo) {
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);

		if (!createPubDBHandle())
			return;

		try {
			String strSelectExamSql = "select examCount from ExamProbType where _id=" + typeInfo.getId();
			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0)
				return;

			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
				String[] row = i.next();
				typeInfo.setProbCount_done(Integer.valueOf(row[0]));
				// Column 1 is read here, yet the query selects only examCount, so this line
				// depends on ExamProbType returning a second column; a one-column result would
				// throw an index error rather than a SQLite3.Exception.
				if (Integer.valueOf(row[1]).intValue() - Integer.valueOf(row[0]).intValue() > 0)
					typeInfo.setProbCount_undo(Integer.valueOf(row[1]).intValue() - Integer.valueOf(row[0]).intValue());
				else
					typeInfo.setProbCount_undo(0);
				typeInfo.setProbCount(Integer.valueOf(row[1]));
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}

	public List<Integer> getQuesIDx_ByType(int probType, boolean bNeedExamTypeFlag, boolean bNeedVip0Flag,
			boolean bNeedReadFlag) {
		if (!createPubDBHandle())
			return null;

		String strSql = "select distinct  * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if (typeParamList == null)
			return null;

		// Only the first matching type row is used. A most specific nonzero level wins: type3,
		// then type2, then type1.
		ExamType_Info typeParam = typeParamList.get(0);
		if (typeParam.getType3() != 0)
			strSql = "select distinct  id  from EQuestion_M where type3=" + typeParam.getId();
		else if (typeParam.getType2() != 0)
			strSql = "select distinct  id  from EQuestion_M where  type1=" + typeParam.getType1() + " and type2=" + typeParam.getType2();
		else
			strSql = "select distinct  id  from EQuestion_M where type1=" + typeParam.getType1();

		if (bNeedExamTypeFlag)
			strSql = setTestExamTypeCondtion(strSql);
		if (bNeedReadFlag)
			strSql += "  and read_Flag=0  ";
		if (bNeedVip0Flag)
			strSql = setVip0Condtion(strSql);
		// Ordering and the row cap come last, after all where conditions have been appended.
		strSql += "  order by year desc  limit " + 50000;

		List<Integer> idxList = new ArrayList<Integer>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0)
				return null;

			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
				String[] row = i.next();
				int masterid = Integer.valueOf(row[0]);
				strSql = "select * from EQuestion_Info where master_id = " + masterid;
				if (ExistsRecord(strSql))
					idxList.add(Integer.valueOf(masterid));
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	private List<Integer> getSelExamIDWithCond(String strSql) {
		if (!createPubDBHandle())
			return null;

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			// An empty result or an error both give null, never an empty list.
			if (tableResult.nrows > 0) {
				List<Integer> list = new ArrayList<Integer>();
				for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
					String[] row = i.next();
					list.add(Integer.valueOf(row[0]));
				}
				return list;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int SetCollectRecord_selTbl(int id, int iCollectFlag) {
		String strSql = "update SelectExam   set isCollect=" + iCollectFlag + " where id=" + id;
		return ExecuteSql(strSql);
	}

	public int countAllSimu_QA() {
		int count = 0;

		if (!ProblemService.this.createPubDBHandle())
			return count;

		try {
			String strSql = "select year from EQuestion_M where typeExam = "+ getExamProTypeID() +" group by year" ;
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			// The count is the number of distinct years for the current exam type, not the number
			// of questions.
			if (tableResult.nrows > 0 )
				count = tableResult.nrows ;
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public int updateQAExamAnsCli_S(int exam_id) {
		int readCnt = 0 ;
		// The writable handle is required here; if it cannot be opened, 0 is returned and nothing
		// changes.
		if (!createPubDBHandle_WriteAble() )
			return readCnt;
	
		String strSql = "select readCnt from EQuestion_Info where id="+ exam_id;
		// Read-then-write increment: an absent row yields the helper's value plus one. Two
		// interleaved calls can lose an increment.
		readCnt = base_getColumnVal_Integer(strSql) + 1;
	
		strSql = "update EQuestion_Info set readCnt=" + readCnt+"  where id="+exam_id;
		ExecuteSql(strSql);

		return readCnt;
	}

	public int updateQAExamAnsCli_M(int exam_id) {
		int readCnt = 0 ;
		if (!createPubDBHandle_WriteAble() )
			return readCnt;
	
		String strSql = "select readCnt from EQuestion_M where id="+ exam_id;
		readCnt = base_getColumnVal_Integer(strSql) + 1;
	
		strSql = "update EQuestion_M set readCnt=" + readCnt+"  where id="+exam_id;
		ExecuteSql(strSql);

		return readCnt;
	}
	
	public void getNewQAExams_M_FromUpDbFile(final List<ChoiceExamInfo> mListNewQAExam_M,ExamTblDataCfg tblCfgData)
	{
		if (!createPubDBHandle_ForUpDb() )
			return ;
		// This reads from the update database handle, not the main one; results are appended to
		// the caller's list, which is left unchanged on error or empty result.
		String strSql = "select * from EQuestion_M where typeExam ="+sqlNum(tblCfgData.getTypeExam())+" and year='"+sqlText(tblCfgData.getYear())+"'";
		try {
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			
			if ( tableResult.nrows <= 0 )  {
				return ;
			}
			
			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext(); ) {
				String[] row = i.next();
				ChoiceExamInfo newQAExam = new ChoiceExamInfo();
				newQAExam.setId(Integer.valueOf(row[0]));
				newQAExam.setYear(row[1]);
				newQAExam.setBianhao(Integer.valueOf(row[2]));
				newQAExam.setExamInfo(row[3]);
				newQAExam.setIsBlobFlag(Integer.valueOf(row[4]));
				
				// examInfo2 is copied only when the blob flag is 1; otherwise it stays at the
				// model's default.
				if (newQAExam.getIsBlobFlag() == 1)
					newQAExam.setExamInfo2(row[5]);	
				
				newQAExam.setAnswer_info(row[6]);
				
				newQAExam.setTypeExam(Integer.valueOf(row[7]));
				newQAExam.setVerCode(Integer.valueOf(row[8]));
				
				// Columns 9, 10, 14, 15, 17 and 18 are skipped, so these indexes assume the fixed
				// column order of EQuestion_M.
				newQAExam.setType1(row[11]);
				newQAExam.setType2(row[12]);
				newQAExam.setType(row[13]);
				newQAExam.setScore(Float.valueOf(row[16]));
				
				newQAExam.setImgFileName(row[19]);
				newQAExam.setImgAnswerFileName(row[20]);
				newQAExam.setMyBeizhuInfo(row[21]);
				
				mListNewQAExam_M.add(newQAExam);
			}
		} catch (SQLite3.Exception e) {
					e.printStackTrace();
		}
		
	}
	
	public void AddNewQAExam_M(final  List<ChoiceExamInfo>  mListNewQAExam_M )
	{
		if ( mListNewQAExam_M.size() > 0 )  {
		    ChoiceExamInfo  newQAExam_first = mListNewQAExam_M.get(0);
			String execSql ="select * from EQuestion_M where year='"+sqlText(newQAExam_first.getYear())+"' and bianhao="+sqlNum(newQAExam_first.getBianhao())+" and typeexam="+sqlNum(newQAExam_first.getTypeExam()) ;
			// Only the first row is checked: if its year/bianhao/typeExam already exists the whole
			// batch is skipped, otherwise every row is inserted without a per-row check.
			if (ExistsRecord(execSql) == false )
			for (ChoiceExamInfo newQAExam : mListNewQAExam_M) {
				execSql = "INSERT INTO EQuestion_M (id,year, bianhao,examInfo,isBlob_info,examInfo2,answerInfo,typeExam," +
						"verCode,star_level,collect_count,type1,type2,type3,readCnt,isCollect,score," +
						"ansCliFlag, read_Flag,imgFileName,imgAnswerFileName,myBeizhu,isPreTestExam ) " +
						"VALUES ("+sqlNum(newQAExam.getId())+",'"+ sqlText(newQAExam.getYear()) +"',"+
				                    sqlNum(newQAExam.getBianhao()) +",'"+ sqlText(newQAExam.getExamInfo())+"',"+ sqlNum(newQAExam.getIsBlobFlag()) +",'"+ sqlText(newQAExam.getExamInfo2()) +"','"+sqlText(newQAExam.getAnswer_info()) +"',"+
						                                             sqlNum(newQAExam.getTypeExam()) +"," + sqlNum(newQAExam.getVerCode()) + 
				                                                    ",1,0," + sqlNum(newQAExam.getType1()) + "," +sqlNum(newQAExam.getType2()) + "," +sqlNum(newQAExam.getType()) +
						                                              ",0,0,"+ newQAExam.getScore()+ 
				                                            ",0,0,'"+sqlText(newQAExam.getImgFileName())+"','"+sqlText(newQAExam.getImgAnswerFileName())+"','"+sqlText(newQAExam.getMyBeizhuInfo())+"',0)" ;
			     ExecuteSql(execSql);
			}
			
		}
	}
	private void resetQuesMasterID(ChoiceExamInfo  newQAExam_S) {
		String strSql = "select id from EQuestion_M where year='"+sqlText(newQAExam_S.getYear())+"' and bianhao="+sqlNum(newQAExam_S.getBianhao())+" and typeExam=" +sqlNum(newQAExam_S.getTypeExam()); 
		int masterID = base_getColumnVal_Integer(strSql);
		newQAExam_S.setId(masterID);
	}
	public void AddNewQAExam_S(final  List<ChoiceExamInfo>  mListNewQAExam_M )
	{
		if (mListNewQAExam_M.size() > 0)
		for (ChoiceExamInfo newQAExam_M : mListNewQAExam_M) {
		   // Children are read with the first argument true, from the same source as the master
		   // list; a null result skips that master.
		   final  List<ChoiceExamInfo>  listNewQAExam_S = getQuestions_Child(true,newQAExam_M.getId(), "");
	       if ( listNewQAExam_S != null )  {
	    	   // The master id is looked up again by year, bianhao and typeExam instead of using
	    	   // the incoming id, so child rows attach to whatever id EQuestion_M holds for that
	    	   // key in this database.
	    	   String execSql ="select id from EQuestion_M where year='"+sqlText(newQAExam_M.getYear())+"' and bianhao="+sqlNum(newQAExam_M.getBianhao())+" and typeExam=" +sqlNum(newQAExam_M.getTypeExam()) ;
	    	   int master_id = base_getColumnVal_Integer(execSql);
			for (ChoiceExamInfo newQAExam_S : listNewQAExam_S) {
			   execSql = "INSERT INTO EQuestion_Info (master_id,bianhao2,type,examInfo,isBlob_info,examInfo2," +
			   		"answer,answerInfo,type1ID,type2ID,verCode,star_level,collect_count,readCnt,score,ansCliFlag,typeExam,imgFileName,imgAnswerFileName ) " +
			   		"VALUES ("+master_id +","+sqlNum(newQAExam_S.getBianhao()) +","+ sqlNum(newQAExam_S.getType())+",'"+ sqlText(newQAExam_S.getExamInfo()) +"',"+ sqlNum(newQAExam_S.getIsBlobFlag()) +",'"+ sqlText(newQAExam_S.getExamInfo2()) +
			   		"','"+sqlText(newQAExam_S.getAnswer()) +"','"+sqlText(newQAExam_S.getAnswer_info()) +"',"+
			   		                                sqlNum(newQAExam_S.getType1()) +"," + sqlNum(newQAExam_S.getType2()) + "," + sqlNum(newQAExam_S.getVerCode()) +
			   		                                  ",1,0,0,"+newQAExam_S.getScore() + ",0,"+sqlNum(newQAExam_S.getTypeExam())+
			                                 ",'"+sqlText(newQAExam_S.getImgFileName())+"','"+sqlText(newQAExam_S.getImgAnswerFileName())+"')" ;
				   ExecuteSql(execSql);
			}
		}
	          
	}
	}
	
	private static String sqlText(Object value) {
		// Single quotes are doubled, so O'Brien becomes O''Brien inside a quoted literal. A null
		// value becomes the text "null" here, not SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	private static String sqlNum(Object value) {
		// A null value becomes the SQL keyword null, not the string "null".
		if (value == null)
			return "null";
		String s = String.valueOf(value);
		// Only plain integers or decimals such as -12 or 3.5 pass through unquoted; anything else,
		// like 1e5 or an empty string, becomes a quoted, escaped text literal.
		if (s.matches("-?\\d+(\\.\\d+)?"))
			return s;
		return "'" + sqlText(s) + "'";
	}

	public void updateUserAuthVipX(int vip_level, int reason)
	{
		String strExeSql = "update  UserVipCtrl set vip_level="+vip_level+", isValid_Sel=0,isValid_QA=0";
		ExecuteSql(strExeSql);
	}
	public void updateUserAuthLifeEndDate(String strLifeDateEnd)
	{
		String strExeSql = "update  MyRunningInfo set run_value='"+strLifeDateEnd+"' where run_key='"+RUNNING_TBL_KEY_LIFE_END_DATE_CTRL+"'";
		ExecuteSql(strExeSql);
	}
	public void updateUserPhoneSeq(String strAuthReqSeq)
	{
		String strExeSql = "update  UserVipCtrl set phone_Seq='"+strAuthReqSeq+"'";
		ExecuteSql(strExeSql);
	}
	public void updateUserAuthVip1(String strAuthLife_Date,String strAuthReqSeq)
	{
		final String strExeSql = "update  UserVipCtrl set vip_level=1002, isValid_Sel=1,isValid_QA=1,start_date='"+DateUtils.getCurrentDayStr()+"',phone_Seq='"+strAuthReqSeq+"'";
		ExecuteSql(strExeSql);
		
		final String strExeSql2 = "update  MyRunningInfo set run_value='"+strAuthLife_Date+"' where run_key='"+RUNNING_TBL_KEY_LIFE_END_DATE_CTRL+"'";
		ExecuteSql(strExeSql2);
	}

	public void resetSimuExam(final String strSimuYear )
	{
		String strExecSql = "update SelectExam set ansInfoCli_Flag=0,yourAnswer=0,simuResult=0 where typeExam="+getExamProTypeID()+" and year='"+strSimuYear+"'";
		ExecuteSql(strExecSql);
		strExecSql = "delete from  TestRecord where testMode =7 and testType = "+getExamProTypeID()+ " and simuYear ='"+strSimuYear+"'" ;                                    
		ExecuteSql(strExecSql);
	}
	
	public void redoOnceExamTest( )
	{
		String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0  where typeExam="+getExamProTypeID();
		ExecuteSql(strExecSql);
		// Only exam types 1 and 4 pick a counter column; for any other type the previous
		// select-exam update is run a second time.
		if (1 == getExamProTypeID() )
			strExecSql = "update ExamProbType set testCount2=0" ;
		else if ( 4 == getExamProTypeID() )
			strExecSql = "update ExamProbType set testCount=0" ;
		 
		ExecuteSql(strExecSql);
		strExecSql = "delete from  TestRecord where testMode =1 and testType = "+getExamProTypeID();
		ExecuteSql(strExecSql);
		// This clears collected items with tblType 1001 for every exam type, not just the current
		// one.
		strExecSql = "delete from  MyCollectExam where tblType =1001";
		ExecuteSql(strExecSql);
	}
	public void  redoSelectExamByTypeID(final ExamType_Info typeInfo){
		
		String strSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0 ";
		
		if ( typeInfo.getType3() != 0 )
			strSql += " where type="+typeInfo.getId();
		else if ( typeInfo.getType2() != 0 )
			strSql += " where type1ID="+typeInfo.getType1()+" and type2ID="+typeInfo.getType2();
		else
			strSql += " where type1ID="+typeInfo.getType1(); 

		// The vip and exam-type conditions are appended with "and", so they rely on the where
		// clause built just above.
		strSql = setVip0Condtion(strSql);
		strSql += " and disable=0 " ;
		
		strSql = setTestExamTypeCondtion(strSql);
		ExecuteSql(strSql);
	}

	public void deleteTestRecord(List<ExamType_Info> typeParamList ,int testMode,int examProTypeID )
	{
		String strExecSql = "delete from  TestRecord where testMode ="+testMode+" and testType = "+examProTypeID+ " and examType in(";
		int iExeCount = 0 ;
		// All entries except the last are appended here, and the last is added after the loop so
		// the list never ends in a comma. An empty typeParamList makes get(-1) throw, so callers
		// must pass at least one entry.
		for (int iPos = 0 ; iPos < typeParamList.size() - 1  ; iPos ++)  {
			ExamType_Info typeInfo = typeParamList.get(iPos);
			strExecSql += typeInfo.getId() ;
			// Every 30 ids the statement is closed and run, then a fresh one is started. With 65
			// entries this runs deletes of 30, 30 and 5 ids.
			if (++iExeCount >= 30 ) {
				strExecSql +=  ")" ;
				ExecuteSql(strExecSql);
				iExeCount = 0;
				strExecSql = "delete from  TestRecord where testMode ="+testMode+" and testType = "+examProTypeID+ " and examType in (" ;
			}
			else
				strExecSql += ","  ;
		}
		// This closes the final batch; with exactly 31 entries the loop flushes 30 and this runs a
		// delete with one id.
		ExamType_Info typeInfo = typeParamList.get(typeParamList.size()-1);
		strExecSql += typeInfo.getId() +  ")"  ;
		ExecuteSql(strExecSql);	
	}

	public List<ClassicForm_Type> getClassicForm_TypeList() {
		return getBaseClassicTbl_Type("Classic_Form");
	}
	public List<ClassicForm_Type> getClassicChart_Type3List() {
		return getBaseClassicTbl_Type("Classic_ChaptAnswer");
	}
	public List<ClassicForm_Type> getClassicChart_Type2List() {
		return getBaseClassicTbl_Type2("Classic_ChaptAnswer");
	}

	private List<ClassicForm_Type> getBaseClassicTbl_Type2(String tblName) {
		List<ClassicForm_Type> examListData = null;

		if (!this.createPubDBHandle())
			return examListData;

		final EncryptData desptCrt = new EncryptData();
		try {        
			 String strSql =  "select ExamProbType.type1,ExamProbType.type2,typeInfo,count(*) as count from  "+ tblName +",ExamProbType where  "+tblName+".type1=ExamProbType.type1 and  "+
			                  tblName+".type2=ExamProbType.type2  and  ExamProbType.type3=0 group by ExamProbType.type1,ExamProbType.type2";  
			 TableResult tableResult = m_pubDbHandle.get_table(strSql);
			
			// With no rows the result stays null, and no summary row is added.
			if ( tableResult.nrows > 0 )  	{
				examListData =  new ArrayList<ClassicForm_Type>();
				int iCount = 0;
				for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();	) {
					String[] row = i.next();
					ClassicForm_Type formInfo =  new ClassicForm_Type();
					formInfo.setType1(Integer.valueOf(row[0]));
					formInfo.setType2(Integer.valueOf(row[1]));
					formInfo.setType3(0);
					formInfo.setTypeInfo(desptCrt.decrypt3(row[2]));
					formInfo.setFormCount(Integer.valueOf(row[3]));
					examListData.add(formInfo);
					// The running total feeds the summary row appended after the loop.
					iCount += formInfo.getFormCount();
				}
				
				ClassicForm_Type formAll =  new ClassicForm_Type();
				formAll.setTypeInfo("汇总");
				// Type3 -1 marks the appended summary row, separating it from the real groups,
				// which all have type3 0.
				formAll.setType3(-1);
				formAll.setFormCount(iCount);
				examListData.add(formAll);
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}   
		return examListData ;
	}
}
