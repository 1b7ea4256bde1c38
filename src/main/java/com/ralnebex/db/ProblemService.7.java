package com.ralnebex.db;

import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {
	
	//数据库 字段索引 -- －－－－－－－－－－－－－－－－－－－begin
	public static  int CHOICE_EXAM_TBL_INDEX_YEAR  = 1;
	public static  int CHOICE_EXAM_TBL_INDEX_BH  = 2; //编号
	public static  int CHOICE_EXAM_TBL_INDEX_TYPE  = 3;
	public static  int CHOICE_EXAM_TBL_INDEX_EXAMINFO = 4;  //选择题信息
	public static int CHOICE_EXAM_TBL_INDEX_A = 5 ;   //选择题  A
	public static int CHOICE_EXAM_TBL_INDEX_B = 6;    //选择题  B
	public static int CHOICE_EXAM_TBL_INDEX_C = 7;  //选择题 C
	public static int CHOICE_EXAM_TBL_INDEX_D = 8;    //选择题  D
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER = 9;    //选择题 答案
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER_INFO = 10;    //选择题 解析
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM = 12;    //选择题  类型(EQuestion,paper,selectExam)
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM = 13;    //选择题  类型  问答题 ，配置题  选择题 
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM = 14;  //选择题 
	public static int CHOICE_EXAM_TBL_INDEX_IS_BLOB = 15;  //选择题 
	public static int CHOICE_EXAM_TBL_INDEX_VERCODE = 18;//版本号
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME = 26;	  //exam文件名
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER = 27;	  //answer文件名
	public static int CHOICE_EXAM_TBL_INDEX_BEIZHU = 28;	  //我的 备注
	private static SQLite3.Database m_pubDbHandle_UpDB= null;
	
	private Context mDBContext;
	private static SQLite3.Database m_pubDbHandle = null;
	private ACache mCache;

	public class ST_SelectExamYear{
		public  String strYear;
		public  int allNum = 0;
		public  int examType= 0;
	}
	public class ST_TestCount_ByMode{
		public  int count = 0;
		public  int testMode= 0;
		public  int testTbl= 0;
	}
	//已选择题目中择取所有记录
	public List<TestRecordInfo> getSelCollectRecord_GroupByType(int tblType){
		List<TestRecordInfo> data = null;
		if(!createPubDBHandle())return data;

		try {
			String strSql = "SELECT examType,count( examID) FROM MyCollectExam  where tblType="+ tblType+"  and   exam_level in (" ;
			strSql += getExamProTypeID() + ","+ 40 +")  ";
			strSql += " group by examType";
		
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				return null;
			}
			data = new ArrayList<TestRecordInfo>();
			int iAllCount = 0;
			for (String[] row : result.rows) { //all   begin
				int typID = Integer.valueOf(row[0]);// 题目类型ID
				ExamType_Info examType_data =getTypeInfoByID(typID);
				// Types that are missing from either lookup are skipped, so their counts are left
				// out of the total row too.
				if(examType_data==null) continue;
				ExamType_Info examType2_data =getType2InfoByID(typID);
				if(examType2_data==null) continue;
				boolean bFoundIt = false;
				TestRecordInfo singleExam =null;
				for(int i = 0 ; i < data.size() ; i++){
					singleExam = (TestRecordInfo)data.get(i);
					int exam_type1 = singleExam.getType1();
					int exam_type2 = singleExam.getType2();
					if(exam_type1 == examType_data.getType1() && 
							exam_type2 == examType_data.getType2()){		
						bFoundIt = true;
						break;
					}
				}
				if(bFoundIt == false){
					singleExam = new TestRecordInfo();
					singleExam.setId(typID);	
					singleExam.setType1(examType_data.getType1());
					singleExam.setType2(examType_data.getType2());
					singleExam.setExamType(examType2_data.getTypeInfo());
					int iNum = Integer.valueOf(row[1]);
					singleExam.setiAllCount(iNum);
					data.add(singleExam);
				}else{
					int iCurrNum = singleExam.getiAllCount()+Integer.valueOf(row[1]);
					singleExam.setiAllCount(iCurrNum);
				}
				// The total counts only the rows that were kept. For example, rows of 3 and 5
				// under one merged pair plus 2 under another give entries 8 and 2 and a total of
				// 10.
				iAllCount += Integer.valueOf(row[1]);
			}//end
			//add all stat
			TestRecordInfo TestRecordInfo_all = new TestRecordInfo();
			TestRecordInfo_all.setExamType("统计汇总");
			TestRecordInfo_all.setId(888);
			TestRecordInfo_all.setiAllCount(iAllCount);
			data.add(TestRecordInfo_all);
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		
		return data;	
	}
	
	public List<ChoiceExamInfo> getAllCollectProbs(TestModeInfoPar testRecordMode ) {
		return getProbsFromTestRecord(testRecordMode);
	}
	
	//根据exam 类型获取选择年份
	public List<ST_SelectExamYear> getSelExamYearByProType(){
		List<ST_SelectExamYear> data = null;
		String strSql ="";
		if(!createPubDBHandle())return data;
		try {
			if(mCache ==null){
	            mCache = ACache.get(mDBContext.getApplicationContext());
			}
			int currType = mCache.getCurrExamDBPos();
			//每年题目数量：题库类型12为200道，其余为75道
			if(12 == currType){
				// The per-year count comes from the literal in the select list, not from counting
				// stored questions.
				strSql = "select  year,typeexam,200 from  ExamDataCfg where typeexam="+getExamProTypeID()+"  and year not like '%密卷%'"
				+" and testExamMode =1";
			}else{
				strSql = "select  year,typeexam,75 from  ExamDataCfg where typeexam="+getExamProTypeID()+"  and year not like '%密卷%'"
						+" and testExamMode =1";
			}
			//部分题库按年份升序排列，其余按降序排列
			if(7 == currType 
					|| 12 == currType
					|| (3 == currType&&1 ==getExamProTypeID())
					){
				strSql +="  order by year";
			}else{
				strSql +="  order by year desc";
			}
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				return null;
			}
			data = new ArrayList<ST_SelectExamYear>();
			int iYearCnt = 0;
			int iCount = 0;
			for (String[] row : result.rows) {
				ST_SelectExamYear examYear = new ST_SelectExamYear();
				examYear.strYear = row[0];// 年份
				examYear.examType = Integer.valueOf(row[1]);
				examYear.allNum = Integer.valueOf(row[2]);;
				data.add(examYear);
				iYearCnt++;
				iCount += examYear.allNum;
			}
			ST_SelectExamYear examYear_all = new ST_SelectExamYear();
			examYear_all.strYear ="汇总";
			examYear_all.allNum = iCount;
			examYear_all.examType = iYearCnt;
			data.add(examYear_all);
		    return data;			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public boolean isNeedUpdTestCnt(ChoiceExamInfo currChoiceInfo){
		boolean bNeedUpd =false;
		//首次做时需增加测试次数，其余不用
		if(!isExistsTestRecord(currChoiceInfo.getId())){
			bNeedUpd = true;
		}
		return bNeedUpd;
	}
	/**
	 * Adds count to the stored total for this tblType and testMode. It inserts a new row when none
	 * exists. Only the first matching row is read.
	 */
	public void UpdateTestCnt(int tblType, int testMode , int count){
		if(!createPubDBHandle())return ;
		String strSql ="";
		try {
			strSql = "SELECT count FROM MyTestCountTbl where tblType= "+ tblType+" and testMode="+testMode;  //数据库表存储
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				strSql = "insert into MyTestCountTbl (tblType, testMode, count)  values ("+tblType+","+testMode+","+count+")";
			}else{
				for (String[] row : result.rows) {
					int iCount = Integer.valueOf(row[0]);
					count += iCount;
					strSql = "update MyTestCountTbl set count= "+count  +" where tblType= "+ tblType 
							+" and testMode="+testMode;
					break;
				}
			}
			ExecuteSql(strSql);			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
    }

	public List<ST_TestCount_ByMode>  getTestModeCount(int tblType) {
		List<ST_TestCount_ByMode>data = null;
		String strSql ="";
		if(!createPubDBHandle())return data;
		try {
			strSql = "SELECT testMode,count FROM MyTestCountTbl where tblType="+ tblType;  //数据库表存储
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				return null;
			}
			data = new ArrayList<ST_TestCount_ByMode>();
			for (String[] row : result.rows) {
				ST_TestCount_ByMode testCount_byMode = new ST_TestCount_ByMode();
				testCount_byMode.testMode = Integer.valueOf(row[0]);
				testCount_byMode.count = Integer.valueOf(row[1]);;
				data.add(testCount_byMode);
			}
		    return data;			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			data = null; 
		}
		return data;
	}
	
	//获取最大问答题阅读数量
	public int getMaxQAReadCount() {
		int iMaxCount = 0;
		String strSql ="";
		if(!createPubDBHandle())return iMaxCount;
		try {
			// Only the first row's count is returned, whatever its testMode.
			strSql = "SELECT testMode,count FROM MyTestCountTbl where tblType="+ TestRecordInfo.COLLECT_TBL_QUESTION;  //数据库表存储
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				return iMaxCount;
			}
			for (String[] row : result.rows) {
				iMaxCount = Integer.valueOf(row[1]);
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return iMaxCount;
	}
	
	//获取选择题测试总次数，各测试模式的次数相加
	public int getMaxSelTestCount(){
		int iAllCnt = 0;
		List<ST_TestCount_ByMode> list_testModeCount = getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
		if(list_testModeCount != null && list_testModeCount.size() > 0 ){
			iAllCnt = 0;  //重新赋值0进行累加
			for(int i = 0 ;i < list_testModeCount.size() ; i++){
				ST_TestCount_ByMode list_item = list_testModeCount.get(i);
				iAllCnt += list_item.count;
			}
		}
		return iAllCnt;
	}
	
	public int getAllTestCountFromSelTbl(int examType){
		String strSql = "";
		// Only examType 1 builds a query. For any other value, an empty string is passed on.
		if(examType == 1){
			strSql = "select count(*) from selectexam where testResult!=0 or simuResult!=0";
		}
		return base_getColumnVal_Integer(strSql);
	}
	public int getAllAnsInfoCliNum(int examType){
		String strSql = "";
		if(examType == 1){
			strSql = "select count(*) from selectexam where ansInfoCli_Flag!=0 ";
		}
		return base_getColumnVal_Integer(strSql);
	}
	
/**
 * isFromUpDbFlag chooses between the update database handle and the main handle. The same flag
 * must pick the handle in both places.
 */
public List<ExamTblDataCfg> getExamCfgListData(int examTypeMode,boolean isFromUpDbFlag){
		
		List<ExamTblDataCfg> data = null;
		String strSql ="";
		if(isFromUpDbFlag){
			if(!createPubDBHandle_ForUpDb())return data;
		}else{
			if(!createPubDBHandle())return data;
		}
		try {
			strSql = "SELECT typeExam, year, value,testExamMode  FROM ExamDataCfg where testExamMode = "+ examTypeMode;  //数据库表存储
			TableResult result;
			if(isFromUpDbFlag){
				result =  m_pubDbHandle_UpDB.get_table(strSql);
			}else{
				result =  m_pubDbHandle.get_table(strSql);
			}
			
			if(result.nrows <= 0){//无数据	
				return null;
			}
			data = new ArrayList<ExamTblDataCfg>();
			for (String[] row : result.rows) {
				ExamTblDataCfg ExamDataCfg = new ExamTblDataCfg();
				ExamDataCfg.setTypeExam(Integer.valueOf(row[0]));
				ExamDataCfg.setYear(row[1]);
				ExamDataCfg.setVerValue(Integer.valueOf(row[2]));;
				ExamDataCfg.setExamMode(Integer.valueOf(row[3]));;
				data.add(ExamDataCfg);
			}
		    return data;			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Doubles every single quote so the value can sit inside a '...' SQL literal: O'Neil becomes
	 * O''Neil. A null value becomes the text "null", because String.valueOf is used.
	 */
	private static String sqlText(Object value){
		return String.valueOf(value).replace("'", "''");
	}

	public void getNewSelExamsFromUpDbFile(List<ChoiceExamInfo> mListNewSelExam,ExamTblDataCfg tblCfgData){
		// Year is quoted as text, while typeExam is compared as a number.
		String strSql = "select * from SelectExam where typeExam ="+ tblCfgData.getTypeExam()+" and year='"+sqlText(tblCfgData.getYear())+"'";
		setSelExamListFromUpDb(strSql,mListNewSelExam);
	  }
	public void getNewVerSelExamsFromUpDbFile(List<ChoiceExamInfo> mListNewSelExam,int iVerCode){
		// Loads every question whose verCode is at least iVerCode, so the given version itself is
		// included.
		String strSql = "select * from SelectExam where verCode  >="+ iVerCode;
		setSelExamListFromUpDb(strSql,mListNewSelExam);
	  }
	/**
	 * Maps each row of the update database by the column positions in the CHOICE_EXAM_TBL_INDEX_
	 * constants, so the query must be "select *" on a SelectExam table with the same column order.
	 * Column 0 is read as the id. Columns 11, 16, 17 and 19 to 25 are never read.
	 */
	private void setSelExamListFromUpDb(String strSql,List<ChoiceExamInfo> mListNewSelExam) {
		if(!createPubDBHandle_ForUpDb())return ;
		try{
		 TableResult result =m_pubDbHandle_UpDB.get_table(strSql);
		 	if(result.nrows > 0){//有数据	
					ChoiceExamInfo singleData = null;
					for (String[] row : result.rows) {
						singleData = new ChoiceExamInfo();
						singleData.setId(Integer.valueOf(row[0]));
						singleData.setYear(row[CHOICE_EXAM_TBL_INDEX_YEAR]);	// 年份
						singleData.setBianhao(Integer.valueOf(row[CHOICE_EXAM_TBL_INDEX_BH]));// 题目编号	
						singleData.setType(row[CHOICE_EXAM_TBL_INDEX_TYPE]);
						singleData.setA(row[CHOICE_EXAM_TBL_INDEX_A]);
						singleData.setB(row[CHOICE_EXAM_TBL_INDEX_B]);
						singleData.setC(row[CHOICE_EXAM_TBL_INDEX_C]);
						singleData.setD(row[CHOICE_EXAM_TBL_INDEX_D]);
						singleData.setAnswer(row[CHOICE_EXAM_TBL_INDEX_ANSWER]);
						singleData.setAnswer_info(row[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
						singleData.setTypeExam(Integer.valueOf(row[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));//择取出不同类库的题目
						singleData.setType1(row[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);
						singleData.setType2(row[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);
						singleData.setIsBlobFlag(Integer.valueOf(row[CHOICE_EXAM_TBL_INDEX_IS_BLOB]));
						singleData.setExamInfo(row[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
						singleData.setImgFileName(row[CHOICE_EXAM_TBL_INDEX_IMGFILENAME]);
						singleData.setImgAnswerFileName(row[CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER]);
						singleData.setVerCode(Integer.valueOf(row[CHOICE_EXAM_TBL_INDEX_VERCODE]));
						singleData.setMyBeizhuInfo(row[CHOICE_EXAM_TBL_INDEX_BEIZHU]);
						mListNewSelExam.add(singleData);
					}	
				}
		}catch(SQLite3.Exception e){
			e.printStackTrace();
		}
			
	}
	public void AddNewSelExam(List<ChoiceExamInfo> mListNewSelExam){
   	 // Only the first item is checked for an existing row with the same year, bianhao and
   	 // typeexam. If it exists, the whole batch is skipped. Otherwise every item is inserted with
   	 // no further checks.
   	 if(mListNewSelExam.size() <= 0)return;
   	 ChoiceExamInfo item = (ChoiceExamInfo)mListNewSelExam.get(0);
   	 String execSql = "select * from SelectExam where year='"+sqlText(item.getYear())+"' and bianhao="+item.getBianhao()+" and typeexam="+item.getTypeExam();
     if(!ExistsRecord(execSql)){
			for(int n=0;n<mListNewSelExam.size();n++){
				item = (ChoiceExamInfo)mListNewSelExam.get(n);
				// New rows start with all test and result state cleared: testResult, simuResult,
				// testFlag, yourAnswer, ansInfoCli_Flag, isCollect and isPreTestExam are 0, and
				// test_result_type is 1.
				execSql = "INSERT INTO SelectExam (year, bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,testResult,typeExam,type1ID,type2ID,isBlob_info,examInfo2,simuResult,verCode,testFlag,yourAnswer,disable,test_result_type,ansInfoCli_Flag,isCollect,isPreTestExam ,imgFileName,imgAnswerFileName,myBeizhu ) VALUES ";
		     	execSql += "('"+sqlText(item.getYear())+"','"+ item.getBianhao() +"',"+item.getType()+",'"+sqlText(item.getExamInfo())+"','"+sqlText(item.getA())+"','"+sqlText(item.getB())+"','"+sqlText(item.getC())+"','"+
		     	     	sqlText(item.getD())+"','"+sqlText(item.getAnswer())+"','"+sqlText(item.getAnswer_info())+"',"+"0"+","+item.getTypeExam()+","+item.getType1()+","+item.getType2()+","+item.getIsBlobFlag()+
		     	     	",'"+sqlText(item.getExamInfo2())+"',0,"+item.getVerCode()+","+"0"+","+"0"+","+ item.getDisable()+","+ "1"+","+"0" +","+"0" +","+"0" +",'"+sqlText(item.getImgFileName())+"','"+sqlText(item.getImgAnswerFileName())+"','"+sqlText(item.getMyBeizhuInfo())+"')";
		   	ExecuteSql(execSql);
			}
		}
	}
	
	/**
	 * Rows are matched by item id. Every row gets the verCode passed in, not the one on the item.
	 * Test results and user state are not touched.
	 */
	public void UpdateNewSelExam(List<ChoiceExamInfo> mListNewSelExam,int iVerCode){
		   	 if(mListNewSelExam.size() <= 0)return;
		   	 String execSql = "";
		   	ChoiceExamInfo item= null;
				for(int n=0;n<mListNewSelExam.size();n++){
					item = (ChoiceExamInfo)mListNewSelExam.get(n);
			     	execSql = "update SelectExam  set " +
			     		"type = "+item.getType()+
			     		",examInfo='"+sqlText(item.getExamInfo())+
			     		"',selInfo1='"+sqlText(item.getA())+"',selInfo2='"+sqlText(item.getB())+"',selInfo3='"+sqlText(item.getC())+
			     	     "',selInfo4='"+sqlText(item.getD())+"',answer='"+sqlText(item.getAnswer())+"',answerInfo='"+sqlText(item.getAnswer_info())+"',type1ID="+item.getType1()+
			     	     ",type2ID = "+item.getType2()+",isBlob_info = "+item.getIsBlobFlag()+",examInfo2 = '"+sqlText(item.getExamInfo2())+"',verCode ="+iVerCode+
			     	     ",imgFileName = '"+sqlText(item.getImgFileName())+"',imgAnswerFileName = '"+sqlText(item.getImgAnswerFileName())+"'"+",myBeizhu = '"+sqlText(item.getMyBeizhuInfo())+"'"+
			     	     "  where id="+item.getId();
		        ExecuteSql(execSql);
			}
	}
	
	public void UpdateExamDataCfg(ExamTblDataCfg examTblDataCfg){
		 String sqlStr ="";
		// The insert includes testExamMode. The update leaves it unchanged and uses it only to
		// find the row.
		if(examTblDataCfg.isNew()){//插入
			sqlStr ="INSERT INTO  ExamDataCfg (typeExam ,year ,value,testExamMode  ) values(" 
			+examTblDataCfg.getTypeExam()+",'"
			+sqlText(examTblDataCfg.getYear())+"',"
			+examTblDataCfg.getVerValue()+","
			+examTblDataCfg.getExamMode()
			+")";
		}else{//修改
			 sqlStr = "update ExamDataCfg set value =" +examTblDataCfg.getVerValue()+
			 "  where typeExam="+ examTblDataCfg.getTypeExam() + "  and year='"+ sqlText(examTblDataCfg.getYear())+"' and testExamMode="+ examTblDataCfg.getExamMode();
		}
		ExecuteSql(sqlStr);
	}
	
	/*删除指定测试模式、类型和模拟年份的测试记录*/
	public void deleteTestRecord(int testType, String strSimuYear,int testMode){
		// Only records that match all three of testMode, testType and simuYear are deleted.
		String strSql = "delete from TestRecord where testMode="+testMode+" and testType="+testType  +" and simuYear='"+sqlText(strSimuYear)+"'" ;
 		ExecuteSql(strSql);
	};
	
	//判断题目类型是否存在
	public boolean IsExistsExamType(int id){	
		boolean bIsExistsExamType = true;	
		
		String strSql ="select * from ExamProbType  where _id="+id;
		bIsExistsExamType = ExistsRecord(strSql);		
		
		return bIsExistsExamType;
	};
	//添加新的题目类型信息
	public void insertNewExamType(ExamType_Info type_new){

		// typeExam, testCount, testCount2 and the read counters all start at 0. Only the counts
		// from type_new are stored.
		String strSql = "INSERT INTO  ExamProbType (_id,type1,type2,type3,typeInfo,typeExam,"
+"examCount,testCount,EQ_Count,Paper_Count,examCount2,testCount2,EQ_Count2,EQ_Read,EQ_Read2,Paper_Read" +") values(";
		strSql+=type_new.getId()+"," +type_new.getType1()+","+ type_new.getType2()+","+
				  type_new.getType3()+",'"
				+ sqlText(type_new.getTypeInfo())+"',"+
				  "0"+","//typeExam 默认为0
				  +type_new.getProbCount()+","
				  +"0"+","//testCount 默认为0
				  +type_new.getProbEQCount()+","
				  +type_new.getProbPaperCount() +","
                 +type_new.getProbCount2()+","
                 +"0"+","//testCount2 默认为0
				  +type_new.getProbEQCount2()+","
				  +"0"+"," +
				  "0," +
				  "0"+")";
		ExecuteSql(strSql);
		
	}
	
	public void updateExamTypeCount_Sel(int id,int iAllCount){
		
		// When getExamProTypeID() is 1, the count goes to the "2" column. The same rule applies to
		// the QA count below.
		String strUpdField = "examCount";
		if(1 == getExamProTypeID()){
			strUpdField = "examCount2";
		}
		String strSql = "update ExamProbType set  "
			+ strUpdField+" = "
			+ iAllCount
			+"  where _id="+id;
		ExecuteSql(strSql);
	}
	public void updateExamTypeCount_QA(int id,int iAllCount){
		
		String strUpdField = "EQ_Count";
		if(1 == getExamProTypeID()){
			strUpdField = "EQ_Count2";
		}
		String strSql = "update ExamProbType set "
			+ strUpdField+" = "
			+ iAllCount
		     +" where _id="+id;
	    ExecuteSql(strSql);
	}

}
