package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.StringUtil;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {
	public class ST_TestCount {
		public int rightNum;
		public int errNum;
		public int allNum;
		public int undoNum;
		public int testMode;
		
		public ST_TestCount(){
			rightNum = 0;
			errNum = 0;
			allNum = 0;
			undoNum = 0;
			testMode = 0;
		}
	}
	
	public class ST_SelectExamYear{
		public String strYear;
		public int allNum;
		public int examType;
		public ST_SelectExamYear(){
			allNum = 0;
			examType = 0;
		}
	}
	
	public class ST_TestCount_ByMode{
		public int count;
		public int testMode;
		public int testTbl;
		
		public ST_TestCount_ByMode(){
			count = 0;
			testMode = 0;
			testTbl = 0;
		}
		
	}
	
	public class ST_DayTestCount{
		public String daytime;
		public int dayTestCount;
		public ST_DayTestCount(){
			dayTestCount = 0;
		}
	}
	
	public class STDayRetNum{
		public int rightNum;
		public int errNum;
		public STDayRetNum(){
			rightNum = 0;
			errNum = 0;
		}
	}
	
	public static String RUNNING_TBL_KEY_USER_PERMISS_YES = "RUNNING_TBL_KEY_USER_PERMISS_YES";
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_UpDB = null;
	
	////////////////////////////////////////////
	public AppUrlInfo getAppUrlInfoByPackName(String strPackName){
		if ( ! createPubDBHandle() )
			return null;
		
		   AppUrlInfo appurlData = null;
	       try {
		        String strSql= "SELECT app_free_flag,app_free_date,classic_sel_date,classic_sel_name," +
		        			 "appVerCode,verDB_NewCode,verDB_DownloadUrl,"+
		        			 "verCode_ForceCode,version_update_sth,appShowFlag "+
		                       "FROM MyAppUrl where packet_name ='"+strPackName+"'";
		        TableResult result = m_pubDbHandle.get_table(strSql);
		        if( result.nrows <= 0 )
		        	return appurlData;
		        
		        for(String[] row:result.rows)
		        {
		           appurlData = new AppUrlInfo();
		           appurlData.setPackName(strPackName);
		           appurlData.setApp_free_flag(Integer.valueOf(row[0]));
		           appurlData.setApp_free_date(row[1]);
		           appurlData.setClassic_sel_date(row[2]);
		           appurlData.setClassic_sel_name(row[3]);
		           
		           if ( StringUtil.isNotEmpty(row[4]))
		        	   appurlData.setVerCode(Integer.valueOf(row[4]));
		           if ( StringUtil.isNotEmpty(row[5])){
		        	   appurlData.setVerDB_NewCode(Integer.valueOf(row[5]));
		        	   appurlData.setVerDB_DownloadUrl(row[6]);
		           }
		           	           
		           if ( StringUtil.isNotEmpty(row[7])){
		        	   appurlData.setVerCode_ForceCode(Integer.valueOf(row[7]));
		        	   appurlData.setVersion_update_sth(row[8]);
		           }
		           if ( StringUtil.isNotEmpty(row[9]))
		        	   appurlData.setAppShowFlag(Integer.valueOf(row[9]));
		           else
		        	   appurlData.setAppShowFlag(10);
		           
		            break;
		        }
		        
		      } catch (SQLite3.Exception e1) {
		    	  e1.printStackTrace();
		    	  appurlData = null;
		      }
		      
		      return appurlData;
	}
	
	/////////////////////////////////////////////
	public void resetClassicSimuExam(String strSimuYear){
		String strTblName = " Classic_SelExam_M ";
		if ( 1== getExamProTypeID() )
			strTblName = " Classic_SelExam_H ";
		
		String strExecSql = "update "+strTblName+"  set testRst=0,yourAnswer=0  " +
				 	        "where  name='"+strSimuYear+"'";
		ExecuteSql(strExecSql);
	}

	public void clearClassicSelRecord(String strPrevYearParm){
		String strTblName = " Classic_SelExam_M ";
		if ( 1== getExamProTypeID() )
			strTblName = " Classic_SelExam_H ";
		
		  String strSql = "delete   from   "+strTblName;
		  if ( StringUtil.isNotEmpty(strPrevYearParm))
			  strSql += "  where name like '%"+strPrevYearParm+"%'";
		  ExecuteSql(strSql);
	}


	public boolean isColumnExists(String tblName,String tblColumnName){
		String strSql = "select * from sqlite_master where tbl_name='"+tblName +
						"' and  sql like '%"+tblColumnName+"%'";  
	      return ExistsRecord(strSql);
	}
	
	public boolean isExistsTestRecord(int id){
		 String strSql= "select * from TestRecord where  examID= "+id;
		 boolean bFind = ExistsRecord(strSql);
		 return bFind;
	}

	public void deleteAllWrongSelect(){
		String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0,yourAnswer=0,simuResult=0 where testResult=1";
         ExecuteSql(strExecSql);
         
         strExecSql = "delete from  TestRecord where resultFlag=1";
         ExecuteSql(strExecSql);
         
         String strTblName = " Classic_SelExam_M ";
 		if ( 1== getExamProTypeID() )
 			strTblName = " Classic_SelExam_H ";
 		
 		strExecSql = "update "+strTblName+" set testRst=0";
 		ExecuteSql(strExecSql);
	}

	public void deleteAllReadExam(){
		String strExecSql="update EQuestion_M set read_Flag =0 where read_Flag = 1";
		ExecuteSql(strExecSql);
	}
	
	
	public List<ExamType_Info> getClassicCount_GroupByType2(){
		String strSql= "select * from examprobtype where type2!=0 and type3=0 ";
		if ( getExamProTypeID() == 4 || getExamProTypeID() == 2)
			strSql += " order by examCount desc";
		else
		    strSql += " order by examCount2 desc";
		
		return getTypeListDataFromExamType(strSql);
	}
	
	public List<ExamType_Info> getClassicCount_GroupByType3(){
		String strSql= "select * from examprobtype where type2!=0 and type3!=0 ";
		if ( getExamProTypeID()  == 4 || getExamProTypeID() == 2)
			strSql += " order by examCount desc";
		else
		    strSql += " order by examCount2 desc";
				
		return getTypeListDataFromExamType(strSql);
		
	}
	
	public List<ExamType_Info> getClassicCount_WithinType2(int type1id,int type2id){
		String strSql= "select * from examprobtype where type1="+type1id+"  and type2="+type2id+" and type3!=0 ";
		if ( getExamProTypeID() == 4)
			strSql += " order by examCount desc";
		else
		    strSql += " order by examCount2 desc";
		
		return getTypeListDataFromExamType(strSql);
	}

	
	public List<ChoiceExamInfo> getAllWrongProbs_FromSelTbl(){
		if ( ! createPubDBHandle() )
			return null;
		
		  String strSql = "select id,type,type1id,type2id from selectexam where testResult=1"+
			 "  and typeExam="+getExamProTypeID();
			
		   List<ChoiceExamInfo>   dataList = new ArrayList<ChoiceExamInfo>();
	       try {
	        TableResult result = m_pubDbHandle.get_table(strSql);
	        
	        if ( result.nrows <= 0 )
	        	return null;
	        
	        for(String[] row:result.rows)
	        {
	        	ChoiceExamInfo examinfo = new ChoiceExamInfo();
	        	examinfo.setId(Integer.valueOf(row[0]));
	        	examinfo.setType(row[1]);
	        	examinfo.setType1(row[2]);
	        	examinfo.setType2((row[3]));
	        	dataList.add(examinfo);
	        }
	        } catch (SQLite3.Exception e1) {
	    	  e1.printStackTrace();
	      }
	       
	       return dataList;
	}
	
	public int updateExamBeizhu(int exam_id,String myBeizhu,int typeModeSelect){
		String tblName = "";
		if ( typeModeSelect == 1001 )
			tblName = "Selectexam";
		else
			tblName = "EQuestion_M";
		
		String execSql;
		// single quotes in the note text are doubled so the SQL literal stays intact
		if ( StringUtil.isNotEmpty(myBeizhu) )
		  execSql = "update "+tblName+" set  myBeizhu='"+myBeizhu.replace("'", "''")+"' where  id="+exam_id;
		else
		  execSql = "update "+tblName+" set  myBeizhu=null where  id="+exam_id; 	
		return ExecuteSql(execSql);
	}
	
	
	// 按照 type1 x type2 来分类
	public List<TestRecordInfo> getBeizhuRecord_GroupByType(int tblType){
		if ( ! createPubDBHandle() )
			return null;
		// 表类型： 单选　，简答题
		
		List<TestRecordInfo> examList = null;
		String strSql;
		int iAllCount = 0;
		try{
	    if ( 1001 == tblType )
	    {
        strSql = "SELECT type,count( id) FROM SelectExam  where myBeizhu is not null and typeExam in ("+getExamProTypeID()+","+
      			    "40) ";
        strSql += " group by type";
	        }
	        else
	        {
      	    strSql = "SELECT type3,count( id) FROM EQuestion_M  where myBeizhu is not null and typeExam in ("+getExamProTypeID()+",40) ";   
	    	strSql += " group by type3";
	         }
	       
            TableResult result = m_pubDbHandle.get_table(strSql);

        if ( result.nrows <= 0 )
        	return null;
        
        examList = new ArrayList<TestRecordInfo>();
        for(String[] row:result.rows)
        {
        	int typeID = Integer.valueOf(row[0]);
	        ExamType_Info typeinfo = getTypeInfoByID(typeID);
	        if ( typeinfo == null )
	        	continue;
	        
	        ExamType_Info typeinfo_2 = getType2InfoByID(typeID);
	        if ( typeinfo_2 == null )
	        	continue;
	        
	        // 以做汇总到处记录 （ type1 x type2 ）
	        boolean bFind = false;
	        TestRecordInfo   testrecordinfo = null;
	        for(int i=0;i<examList.size();i++){
	        	testrecordinfo = examList.get(i);
	        	if ( testrecordinfo.getType1() == typeinfo.getType1() && testrecordinfo.getType2() == typeinfo.getType2()){
	        		bFind = true;
	        		break;
	        	}
	        }
	        
			if ( ! bFind ){
	        	testrecordinfo = new TestRecordInfo();
	        	testrecordinfo.setId(typeID);
	        	testrecordinfo.setType1(typeinfo.getType1());
	        	testrecordinfo.setType2(typeinfo.getType2());
	        	testrecordinfo.setExamType(typeinfo_2.getTypeInfo());
	        	testrecordinfo.setiAllCount(Integer.valueOf(row[1]));
	        	
	        	examList.add(testrecordinfo);
	        }
			else
				testrecordinfo.setiAllCount(testrecordinfo.getiAllCount() + Integer.valueOf(row[1]));
			 	
			iAllCount += Integer.valueOf(row[1]);
		}
        
        // 增加 所有科目的考试汇总记录
        TestRecordInfo recAll = new TestRecordInfo();
        recAll.setExamType("统计汇总");
        recAll.setId(888);
        recAll.setiAllCount(iAllCount);
        examList.add(recAll);
		} catch (SQLite3.Exception e1) {
	    	  e1.printStackTrace();
	      }
  
        return examList;
	}
	
	
	public int countAllSelBeizhu(int iExamType){
		int iCount = 0;
		if( ! createPubDBHandle() )
			return iCount;
		
        try {
        	
        	String strTblName = "";
        	if ( TestRecordInfo.COLLECT_TBL_QUESTION == iExamType )
        		strTblName = "EQuestion_M";
        	else
        		strTblName = "Selectexam";
        	
		    String strSql = "SELECT count(*) FROM  "+strTblName+"  where myBeizhu is not null and  typeExam in ( "+
		           "40 ," +getExamProTypeID()+")";
		    TableResult result = m_pubDbHandle.get_table(strSql);
		    for(String[] row:result.rows)
		    {
		      iCount = Integer.valueOf(row[0]);
		      break;
		    }
        } catch (SQLite3.Exception e1) {
            e1.printStackTrace();
        }  
        
        return iCount;
	   }
	
	public void deleteAllExamBeizhu(int typeModeSelect){
		String strTblName = "";
		if ( 1001 == typeModeSelect )
		   strTblName = "Selectexam";
		else
			strTblName = "EQuestion_M";
		
		String strExecSql = "update   "+strTblName+"   set myBeizhu = null where myBeizhu is not null and  typeExam ="+getExamProTypeID();
		ExecuteSql(strExecSql);
	}


	public List<Integer> getQuesID_MyBeizhu(TestModeInfoPar mTestRecordMode){
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where myBeizhu is not null  " ;
		return getEQ_MasterID(strSql,mTestRecordMode);
	}
	
	public void deleteQuestiByYear(String strYear,int iTypeExam){
		List<Integer> probIndexList_All = getSimuProbsByYearType_Question(iTypeExam,strYear);
        if ( probIndexList_All != null && probIndexList_All.size() >0 ){
	         for(int i=0;i<probIndexList_All.size();i++){
	        	 int master_id = probIndexList_All.get(i);
	        	// 删除题目详情
	 	         String strExecSql = "delete from  EQuestion_Info where master_id = "+master_id;
	 	         ExecuteSql(strExecSql);
	 	         // 删除题目
	 	         strExecSql = "delete from   EQuestion_M where  id="+master_id;
	 	         ExecuteSql(strExecSql);
	         }
        }

	}
	
	
	public int getShowAnsFlagFromRunningTbl(){
		String strCfgInfo = getRunningCfgTblInfo("RUNNING_KEY_SHOW_ANSWER_FLAG");
		if ( strCfgInfo == null ){
			initShowAnsFlag();
			return 0;
		}else
			return Integer.valueOf(strCfgInfo);
	}
	
	public boolean isExistClassicQuesExam(String strNameCond){
		String strTblName = " Classic_EQuestExam_M ";
		if ( 1== getExamProTypeID() )
			strTblName = " Classic_EQuestExam_H ";
		
		String strSql = "SELECT  * from "+strTblName +"  where name like '%"+strNameCond+"%'  ";
		return ExistsRecord(strSql);
	}
	
	public List<ClassicSelExam> getAllClassicQuesExam_FromSrc(String strNameCond){
		   if( ! createPubDBHandle_ForUpDb() )
			   return null;
		   
		   List<ClassicSelExam>   dataList = new ArrayList<ClassicSelExam>();
	       try {
	    	   String strTblName = " Classic_EQuestExam_M ";
	   		   if ( 1== getExamProTypeID() )
	   			  strTblName = " Classic_EQuestExam_H ";
	   		
	        String strSql= "SELECT  * from "+strTblName +"  where name like '%"+strNameCond+"%' order by id";
	        TableResult result = m_pubDbHandle_UpDB.get_table(strSql);
	        if( result.nrows <= 0 )
	        	return null;
	        
	        for(String[] row:result.rows)
	        {
	           ClassicSelExam formInfo = new ClassicSelExam();
	           formInfo.setId(Integer.valueOf(row[0]));
	           formInfo.setName(row[1]);
	           formInfo.setBianhao(Integer.valueOf(row[2]));
	           formInfo.setSelID(Integer.valueOf(row[3]));
	               
	           dataList.add(formInfo);
	        }
	       
	      } catch (SQLite3.Exception e1) {
	    	  dataList = null;
	    	  e1.printStackTrace();
	      }
	       
	      return dataList;
	}
	
	public void insertNewClassicQuesExam(ClassicSelExam form_new){
		String strTblName = " Classic_EQuestExam_M ";
		if ( 1== getExamProTypeID() )
			strTblName = " Classic_EQuestExam_H ";
		
		String strSql = "INSERT INTO "+strTblName +" (name,bianhao,eqMasterID) values('"+
		   form_new.getName()+"',"+form_new.getBianhao()+","+
		   form_new.getSelID()+")";
		
        ExecuteSql(strSql);
	}
	
	
	// 取值：1：是，0：不是
	public void initUserPermissSettings(){
		AddRunningCfgTbl(RUNNING_TBL_KEY_USER_PERMISS_YES,"0");
	}
	
	public int getUserPermissFromRunningTbl(){
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_USER_PERMISS_YES);
		if ( strCfgInfo == null ){
			initUserPermissSettings();
			return 0;
		}else
			return Integer.valueOf(strCfgInfo);
	}
		
	public void updateUserPermissSettings(int userPermissFlag){
		if ( ! createPubDBHandle() )
		   return;
		
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_USER_PERMISS_YES);
		
		if ( strCfgInfo == null )
			initUserPermissSettings();
		
		UpdateRunningCfgTbl(RUNNING_TBL_KEY_USER_PERMISS_YES,String.valueOf(userPermissFlag));
		
	}
	
	public boolean isUserPermissYes(){
		int userReqPermissFlag = getUserPermissFromRunningTbl();
		if ( 1== userReqPermissFlag )
			return true;
		else
			return false;
	}
	
	public boolean isAppShowFlagOpened(String packName){
		boolean bAppShowFlagOpen = false;
		
		if ( ! isColumnExists("MyAppUrl","appShowFlag") ){
	    	  String strSql = "ALTER TABLE MyAppUrl  ADD appShowFlag integer";
	    	 ExecuteSql(strSql);
	    }else{
	    	// 读取标识
	    	 String strSql= "select appShowFlag from MyAppUrl where packet_name ='"+packName+"'";
	    	 int appShowFlag = base_getColumnVal_Integer(strSql);
	    	 if ( 20 == appShowFlag )
	    		 bAppShowFlagOpen = true;	    	 
	    }
		
		return bAppShowFlagOpen;
	}
}
