package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;

import com.ralnebex.AppInitCfg;
import com.ralnebex.dept.EptData;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Handles reading, writing and summarising exam question data kept in the SQLite databases.
public class ProblemService {

	/**
	 * Result counts filled by getClassicTestCnt; every field starts at 0.
	 */
	public class ST_TestCount{
		public int rightNum = 0;
		public int errNum = 0;
		public int allNum = 0;
		public int undoNum = 0;
		public int testMode =  0;
		
		public ST_TestCount(){
			rightNum = 0;
			errNum = 0;
			allNum = 0;
			undoNum = 0;
			testMode =  0;
		}
		
	}
	/**
	 * Shared across instances and reused by the helpers that open them; the second handle points
	 * at the update database.
	 */
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_UpDB = null;
	private static String mDBPathDir = "";
	private Context mDBContext;
	private ACache mCache;
	private List<ClassicForm_Type> getBaseClassicTbl_Type(String tblName){
		List<ClassicForm_Type> examListData = null;
        if(!createPubDBHandle()) {
        	 return null;
        }
        
        examListData = new ArrayList<ClassicForm_Type>();
    	EncryptData desptCrt =null;
    	if(0 == 0){
			desptCrt = new EncryptData() ;
		} 
    	
		try {
			// Counts questions per type3 and joins ExamProbType for the type text, which is stored
			// encrypted and decoded with decrypt3.
			String strSql =  "SELECT  "+tblName+".type3 as type3,typeInfo,count(*) as count from " +tblName+",ExamProbType where  "+tblName+".type3=_id group by  "+tblName+".type3 ";

			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSql);
			// An empty result returns null rather than an empty list, so callers have to check for
			// null.
			if (tableResult.nrows > 0) {
				int iCount = 0;
				for (String[] row : tableResult.rows) {
					ClassicForm_Type formInfo= new  ClassicForm_Type();
					formInfo.setType3(Integer.valueOf(row[0]));
					formInfo.setTypeInfo(desptCrt.decrypt3(row[1]));
					formInfo.setFormCount(Integer.valueOf(row[2]));
					
					examListData.add(formInfo);
					iCount += formInfo.getFormCount();
				}
				
				// A summary row with type3 -1 and the total of all counts goes last; e.g. groups
				// of 5 and 7 give a total of 12.
				ClassicForm_Type formAll= new  ClassicForm_Type();
				formAll.setTypeInfo("汇总");
				formAll.setType3(-1);
				formAll.setFormCount(iCount);
				
				examListData.add(formAll);

			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
        return examListData;
	}
	
	public List<ClassicForm_Detail> getFormListByType3(int type3,boolean bIsInitDataFlag){
		return getBaseClassByType3("Classic_Form",type3,bIsInitDataFlag);
	}
	public List<ClassicForm_Detail> getChartListByType2(int type1,int type2,int type3,boolean bIsInitDataFlag){
		
		return getBaseClassByType2("Classic_ChaptAnswer",type1,type2,type3,bIsInitDataFlag);
	}
	
	// fileType: 1 main db, 2 update db, 3 source db
	public String getDBFileName(int fileType){
    	// Always reloads the cache from the application context, so the name follows the exam
    	// database currently selected.
    	mCache = ACache.get(mDBContext.getApplicationContext());
		int dbIndex = mCache.getCurrExamDBPos();
		
		String retFileName = AppInitCfg.getAppDbFileName(dbIndex);
		switch(fileType){
		case 1:
			retFileName = retFileName+".db";
			break;
		case 2:
			retFileName = retFileName+"_up.db";
			break;
		case 3:
			retFileName = retFileName+"_src.db";
			break;
		// Any other fileType gives back the base name with no suffix.
		default:
			break;
		}
		
		return retFileName;
	}
	
	
	private List<ClassicForm_Detail> getBaseClassByType2(String tblName,int type1,int type2,int type3,boolean bIsInitDataFlag)
	{
		List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
		if(mCache == null){
    		mCache = ACache.get(mDBContext.getApplicationContext());
    	}
    	int currType = mCache.getCurrExamDBPos();;
    	
    	EptData desptCrt =new EptData(currType);
    	// This method opens its own connection rather than the shared handles and closes it after
    	// the query; if get_table throws, the close call is skipped.
    	Database database = new Database();
		String dbKey = database.getDBKey();
		File dbFile;
		if(!bIsInitDataFlag){
			// With bIsInitDataFlag false the main file is read and its text columns are decrypted;
			// when true the update file is read and its values are used as stored.
			dbFile = new File(mDBPathDir+getDBFileName(1));
		}else{
			dbFile = new File(mDBPathDir+getDBFileName(2));
		}
		try {
			database.open(dbFile.getPath(), 1);
			database.key_test(dbKey);
			String strSql;
			if(type3==-1){
				strSql = "SELECT  * from "+ tblName  + " order by type3,bianhao";
			}else{
				// type3 here only chooses between all rows (-1) and a filter on type1 and type2;
				// any other type3 value is not used in the query.
				strSql = "SELECT  * from "+ tblName + " where  type1= "+type1 + " and type2="+type2 + " order by type3,bianhao";
			}
			TableResult tableResult = database.get_table(strSql);
			if (tableResult.nrows > 0) {
					for (String[] row : tableResult.rows) {
						ClassicForm_Detail formInfo= new  ClassicForm_Detail();
						formInfo.setId(Integer.valueOf(row[0]));
						formInfo.setBianhao(Integer.valueOf(row[1]));
						formInfo.setName(row[2]);
						formInfo.setIsBlobInfo(Integer.valueOf(row[4]));
						// isBlob_info 1 means column 3 is stored unencrypted and is never
						// decrypted, whatever the flag says.
						if(formInfo.getIsBlobInfo() == 1){
							formInfo.setContInfo(row[3]);
						}else{
							if(!bIsInitDataFlag){
								formInfo.setContInfo(desptCrt.decrypt3(row[3]));
							}else{
								formInfo.setContInfo(row[3]);
							}
						}
						if(!bIsInitDataFlag){
							formInfo.setExamInfo2(desptCrt.decrypt3(row[5]));
							formInfo.setAnsInfo(desptCrt.decrypt3(row[6]));
						}else{
							formInfo.setExamInfo2(row[5]);
							formInfo.setAnsInfo(row[6]);
						}
						formInfo.setTypeExam(Integer.valueOf(row[7]));
						formInfo.setSelCount(Integer.valueOf(row[8]));
						formInfo.setType1(Integer.valueOf(row[9]));
						formInfo.setType2(Integer.valueOf(row[10]));
						formInfo.setType3(Integer.valueOf(row[11]));
						// Columns are read by position, so these indexes follow the table's column
						// order; 12, 14 and 15 are not read, and each Integer.valueOf fails on a
						// null or non-numeric cell.
						formInfo.setEqCount(Integer.valueOf(row[13]));
						formInfo.setImgFileName(row[16]);
						examListData.add(formInfo);
					}
			} else {
				examListData = null;
			}
			database.close();
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	public List<ClassicForm_Detail> getChartListByType3(int type3,boolean bIsInitDataFlag){
		return getBaseClassByType3("Classic_ChaptAnswer",type3,bIsInitDataFlag);
	}
	
	private List<ClassicForm_Detail> getBaseClassByType3(String tblName,int type3,boolean bIsInitDataFlag)
	{
		List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
		if(mCache == null){
    		mCache = ACache.get(mDBContext.getApplicationContext());
    	}
    	int currType = mCache.getCurrExamDBPos();;
    	
    	EptData desptCrt =new EptData(currType);
		try {
			String strSql;
			// -1 is the value the summary rows use for "all", so it returns every row rather than
			// one type.
			if(type3==-1){
				strSql = "SELECT  * from "+ tblName  + " order by type3,bianhao";
			}else{
				strSql = "SELECT  * from "+ tblName + " where  type3= "+type3 + " order by type3,bianhao";
			}
			TableResult tableResult;
			// The flag picks both the shared handle (update database or main database) and whether
			// values get decrypted below, so the two must agree.
			if(bIsInitDataFlag){
				if(!createPubDBHandle_ForUpDb()){
					return null;
				}
				tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			}else{
				if(!createPubDBHandle()){
					return null;
				}
				tableResult = m_pubDbHandle.get_table(strSql);
			}
			if (tableResult.nrows > 0) {
					for (String[] row : tableResult.rows) {
						ClassicForm_Detail formInfo= new  ClassicForm_Detail();
						formInfo.setId(Integer.valueOf(row[0]));
						formInfo.setBianhao(Integer.valueOf(row[1]));
						formInfo.setName(row[2]);
						formInfo.setIsBlobInfo(Integer.valueOf(row[4]));
						if(formInfo.getIsBlobInfo() == 1){
							formInfo.setContInfo(row[3]);
						}else{
							if(!bIsInitDataFlag){
								formInfo.setContInfo(desptCrt.decrypt3(row[3]));
							}else{
								formInfo.setContInfo(row[3]);
							}
						}
						if(!bIsInitDataFlag){
							formInfo.setExamInfo2(desptCrt.decrypt3(row[5]));
							formInfo.setAnsInfo(desptCrt.decrypt3(row[6]));
						}else{
							formInfo.setExamInfo2(row[5]);
							formInfo.setAnsInfo(row[6]);
						}
						formInfo.setTypeExam(Integer.valueOf(row[7]));
						formInfo.setSelCount(Integer.valueOf(row[8]));
						formInfo.setType1(Integer.valueOf(row[9]));
						formInfo.setType2(Integer.valueOf(row[10]));
						formInfo.setType3(Integer.valueOf(row[11]));
						formInfo.setEqCount(Integer.valueOf(row[13]));
						formInfo.setImgFileName(row[16]);
						examListData.add(formInfo);
					}
			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	
	public void insertNewForm(ClassicForm_Detail form_new,String strTblName){
		String strSql;
		// Single quotes in text fields are doubled for SQL; String.valueOf makes a null field the
		// text "null" instead of SQL NULL. isCollect always starts at 0.
		strSql = "INSERT INTO  "+strTblName + " (id,bianhao,name,examInfo,isBlob_info,examInfo2,answerInfo,typeExam,selCount,type1,type2,type3,isCollect,eqCount,year,verCode,imgFileName ) values("+
				  form_new.getId()+","+form_new.getBianhao()+",'"+String.valueOf(form_new.getName()).replace("'", "''")+"','"+String.valueOf(form_new.getContInfo()).replace("'", "''")+"',"
				  +form_new.getIsBlobInfo() + ",'"
				   +String.valueOf(form_new.getExamInfo2()).replace("'", "''") + "','"
				   +String.valueOf(form_new.getAnsInfo()).replace("'", "''") + "',"
				   +form_new.getTypeExam() + ","
				   +form_new.getSelCount() + ","
				   +form_new.getType1() + ","
				   +form_new.getType2() + ","
				   +form_new.getType3() + ","
				   +0 + ","
				   +form_new.getEqCount() + ",'"
				   +String.valueOf(form_new.getYear()).replace("'", "''") + "',"
				   +form_new.getVerCode() + ",'"
				   +String.valueOf(form_new.getImgFileName()).replace("'", "''") + "')";
		this.ExecuteSql(strSql);
	}
	
	public int isExistsClassicSimuProbByYear(String strSimuYear){
		if (!createPubDBHandle())
			return -1;
		// 0 when the table has no rows for this name at all, 1 when at least one of its rows still
		// has testRst 0, -1 when the main handle cannot be opened or the name matches no rows.
		int iRet = 0;
		try {
			String strTblName = " Classic_SelExam_M ";
			if(1 == getExamProTypeID()){
				strTblName = " Classic_SelExam_H ";
			}
			// Grouping by testRst gives one row per distinct result for this name; a single group
			// with testRst 0 is enough to report 1.
			String strSelectExamSql = "select count(*)  as count,testRst from   "+strTblName+ " where name= '"+String.valueOf(strSimuYear).replace("'", "''")+"' group by testRst";
			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSelectExamSql);
        	int iCount = 0;
			if (tableResult.nrows > 0) {
				for (String[] row : tableResult.rows) {
					iCount = Integer.valueOf(row[0]);
					if(0 == Integer.valueOf(row[1])){
						iRet = 1;
						break;
					}
				}
			}else{
				return -1;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return iRet;
	}
	
	
	public List<ChoiceExamInfo> getClassic_SimuProbsByYear(String strSimuYear){
		String strTblName = " Classic_SelExam_M";
		if(1 == getExamProTypeID()){
			strTblName = " Classic_SelExam_H";
		}
		String strSql = "select selectExam.id,"+strTblName+".name,"+strTblName+".bianhao,selectExam.type,selectExam.examInfo,selectExam.selInfo1,selectExam.selInfo2,selectExam.selInfo3,selectExam.selInfo4,selectExam.answer,selectExam.answerInfo," 
	 + "selectExam.testResult,selectExam.typeExam,selectExam.type1ID,selectExam.type2ID,selectExam.isBlob_info,selectExam.examInfo2,testRst,"
		 +strTblName+".yourAnswer," 
		 +"selectExam.year,"
		 +"selectExam.bianhao, selectExam.imgFileName,myBeizhu,selectExam.imgAnswerFileName  "
		+" from selectExam ,"+strTblName+"  where  "+strTblName+".selID=selectExam.id and name='"+String.valueOf(strSimuYear).replace("'", "''")+ "' order by  "+strTblName+".bianhao";
		List<ChoiceExamInfo> choiceExamList = getListDataFromSelectProbs_Classic(strSql);
		return choiceExamList;
	}
	
	public void UpdateClassicTestRcd(List<ChoiceExamInfo> probList){
		DateUtils.getCurrentDayStr();
		
		for (Iterator iterator_probList = probList.iterator(); iterator_probList
				.hasNext();) {
			ChoiceExamInfo item = (ChoiceExamInfo) iterator_probList.next();
			
			
			// Items missing any type field are skipped without being written.
			if(item.getType()==null || item.getType1()==null || item.getType2()==null)
				continue;
			
			// Only answered items (result 1 or 2) are written back; items with any other result
			// keep their stored answer and testRst.
			if(2 == item.getFlag_result() || 1 == item.getFlag_result() ){
				String strTblName = " Classic_SelExam_M ";
				if(1 == getExamProTypeID()){
					strTblName = " Classic_SelExam_H ";
				}
				String execSql = "update "+strTblName+" set yourAnswer" +"" +
						" ="+item.getYour_answer()
						+", testRst="+item.getFlag_result()
						+" where selID="+item.getId();
				this.ExecuteSql(execSql);
			}
			
		}
		
	}
	
	public List<TestRecordInfo> getClassicTestRecord_GroupByType() {
		List<TestRecordInfo> examListData = null ;
        if(!createPubDBHandle()) {
        	 return null;
        }

		try {
			String strTblName = " Classic_SelExam_M ";
			if(1 == getExamProTypeID()){
				strTblName = " Classic_SelExam_H ";
			}
			String strSql = "SELECT selectExam.type,count( "
					+ "*) FROM selectExam , "+ strTblName + " where "+ strTblName +".selID=selectExam.id "
					+ " and testRst=" + 1;
			strSql += " group by selectExam.type";

			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				examListData = new ArrayList<TestRecordInfo>();
				int iRightCount = 0;
				int iWrongCount = 0;
				for (String[] row : tableResult.rows) {
					TestRecordInfo resultRecord = null;
					
					int typeID = Integer.valueOf(row[0]);
					ExamType_Info typeInfo = getTypeInfoByID(typeID);
					if(typeInfo != null){
						boolean isFound = false;
						for(int i=0;i<examListData.size();i++){
							resultRecord = examListData.get(i);
							if( resultRecord.getType1() == typeInfo.getType1() && resultRecord.getType2() == typeInfo.getType2() ){
								isFound = true;
								break;
							}
						}
						if(!isFound){
							resultRecord = new TestRecordInfo();
							ExamType_Info type2Info = getType2InfoByID(typeID);
							// A type that resolves to no second-level entry is skipped entirely,
							// so its count is left out of both the per-group totals and the
							// summary row.
							if(type2Info == null)
								continue;
							resultRecord.setId(type2Info.getId());
							resultRecord.setExamType(type2Info.getTypeInfo());
							resultRecord.setType1(typeInfo.getType1());
							resultRecord.setType2(typeInfo.getType2());
							examListData.add(resultRecord);
						}
						
						// Rows from different question types can map to the same (type1, type2)
						// pair, so their counts are merged into one record; e.g. types with counts
						// 3 and 4 under one pair give that record 7.
						resultRecord.setiWrongCount(resultRecord.getiWrongCount() + Integer.valueOf(row[1]));
						
						iWrongCount += Integer.valueOf(row[1]);
					}
				}
				
				TestRecordInfo recAll= new  TestRecordInfo();
				recAll.setExamType("统计汇总");
				recAll.setId(888);
				recAll.setiRightCount(iRightCount);
				recAll.setiWrongCount(iWrongCount);
				// Integer division: with iRightCount fixed at 0 the rate is 0 whenever iWrongCount
				// is positive, and when no row contributes (both 0) the division throws
				// ArithmeticException, which the SQLite3.Exception handler does not catch.
				recAll.setiRate(iRightCount/(iWrongCount+iRightCount));
				examListData.add(recAll);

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
	 * Never returns null: when the main handle cannot be opened or the query fails, the counts are
	 * all zero.
	 */
	public ST_TestCount getClassicTestCnt(){
		ST_TestCount testCount = new ST_TestCount();
		
        if(!createPubDBHandle()) {
        	 return testCount;
        }
        
		try {
			String strTblName = " Classic_SelExam_M ";
			if(1 == getExamProTypeID()){
				strTblName = " Classic_SelExam_H ";
			}
			String strSql = "SELECT testRst,count( *)  FROM   "+ strTblName + "  group by testRst ";

			
			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] row : tableResult.rows) {
					
					// testRst 1 counts as an error and 2 as right; any other value, including the
					// 0 written for new rows, adds to neither, and allNum and undoNum stay 0.
					if(1 == Integer.valueOf(row[0])){
						testCount.errNum += Integer.valueOf(row[1]);
					}else if(2 == Integer.valueOf(row[0])){
						testCount.rightNum += Integer.valueOf(row[1]);
					}
				}
				
			} 
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return testCount;
	}

	public boolean isExistClassicSelExam(String strNameCond){
		String strTblName = " Classic_SelExam_M ";
		if(1 == getExamProTypeID()){
			strTblName = " Classic_SelExam_H ";
		}
		// The condition is a substring match, so a partial name counts as existing.
		String strSql = "SELECT  * from "+ strTblName+ "  where name like '%"+String.valueOf(strNameCond).replace("'", "''")+"%'  ";
		return this.ExistsRecord(strSql);
	}
	
	public List<ClassicSelExam> getAllClassicSelExam_FromSrc(String strNameCond){
		List<ClassicSelExam> examListData = null;
        if(!createPubDBHandle_ForUpDb()) {
        	 return null;
        }
        
        examListData = new ArrayList<ClassicSelExam>();
		
		try {
			String strTblName = " Classic_SelExam_M ";
			if(1 == getExamProTypeID()){
				strTblName = " Classic_SelExam_H ";
			}
			String strSql = "SELECT  * from "+ strTblName+ "  where name like '%"+String.valueOf(strNameCond).replace("'", "''")+"%' order by id";

			TableResult tableResult;
			// Reads from the update database handle, not the main one; only the first four columns
			// are read.
			tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] row : tableResult.rows) {
					ClassicSelExam formInfo= new  ClassicSelExam();
					formInfo.setId(Integer.valueOf(row[0]));
					formInfo.setName(row[1]);
					formInfo.setBianhao(Integer.valueOf(row[2]));
					formInfo.setSelID(Integer.valueOf(row[3]));
					examListData.add(formInfo);
				}
			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	
	public void insertNewClassicSelExam(ClassicSelExam form_new){
		String strTblName = " Classic_SelExam_M ";
		if(1 == getExamProTypeID()){
			strTblName = " Classic_SelExam_H ";
		}
		String strSql = "INSERT INTO " + strTblName+" (name,bianhao,selID,testRst,yourAnswer) values('"+
				  String.valueOf(form_new.getName()).replace("'", "''")+"',"+form_new.getBianhao()+","+form_new.getSelID()+",0,0)";
		this.ExecuteSql(strSql);
	}
	
	public List<ClassicForm_Type> getClassicGoods_TypeList() {
		List<ClassicForm_Type> examListData = null;
        if(!createPubDBHandle()) {
        	 return null;
        }
        
        examListData = new ArrayList<ClassicForm_Type>();
    	if(0 == 0){
			new EncryptData() ;
		} 
    	
		try {
			String strSql =  "SELECT type1,type2,count(*) as count FROM Classic_Goods group by type1,type2  order by id ";

			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				int iCount = 0;
				for (String[] row : tableResult.rows) {
					ClassicForm_Type formInfo= new  ClassicForm_Type();
					formInfo.setType1(Integer.valueOf(row[0]));
					formInfo.setType2(Integer.valueOf(row[1]));
					
					ExamType_Info typeInfo = getType2InfoByType(formInfo.getType1(),formInfo.getType2());
					if(typeInfo != null){
						formInfo.setTypeInfo(typeInfo.getTypeInfo());
					}else{
						// Groups with no matching type entry are shown under a generic label
						// rather than dropped.
						formInfo.setTypeInfo("通用");
					}
					
					
					formInfo.setFormCount(Integer.valueOf(row[2]));
					
					examListData.add(formInfo);
					iCount += formInfo.getFormCount();
				}
				
				// Summary row marked with type2 -1; its type1 is left at its default, unlike the
				// per-group rows.
				ClassicForm_Type formAll= new  ClassicForm_Type();
				formAll.setTypeInfo("汇总");
				formAll.setType2(-1);
				formAll.setFormCount(iCount);
				
				examListData.add(formAll);

			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
        return examListData;
	}

}
