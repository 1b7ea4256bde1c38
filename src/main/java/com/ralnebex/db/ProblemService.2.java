package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.Globe;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TypeListInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Running-settings, exam-type and question-index queries that read and write
 * the local database.
 */
public class ProblemService 
{  	
	private Context mDBContext;				
    private EncryptData secryUtil = null;
	private ACache mCache=null;	    
    private static Database m_pubDbHandle=null;	  
	
	//查询class表结果值，从0开始
	public static int EXAM_TYPE_TBL_TYPE1 = 1;
    public static int EXAM_TYPE_TBL_TYPE2 = 2;
	public static int EXAM_TYPE_TBL_TYPE3 = 3;
	public static int EXAM_TYPE_TBL_TYPEINFO = 4;
	public static int EXAM_TYPE_TBL_COUNT = 6;
	public static int EXAM_TYPE_TBL_COUNT_DONE = 7;
	public static int EXAM_TYPE_TBL_EQ_CNT = 8;
    public static int EXAM_TYPE_TBL_COUNT2 = 10;
	public static int EXAM_TYPE_TBL_COUNT_DONE2 = 11;
	public static int EXAM_TYPE_TBL_EQ_CNT2 = 12;
	public static int EXAM_TYPE_TBL_EQ_READ = 13;
	public static int EXAM_TYPE_TBL_EQ_READ2 = 14;	
	public static int EXAM_TYPE_TBL_WRONG_COUNT = 16;
	public static int EXAM_TYPE_TBL_WRONG_COUNT2 = 17;
		
	//运行参数表键名，如“ver_code”
	public static String RUNNING_TBL_VERCODE_KEY = "VER_CODE";
	public static String RUNNING_TBL_VERNAME_KEY = "VER_NAME_CODE";	
	public static String RUNNING_TBL_KEY_EXAM_DATE = "EXAM_DATE";
	public static String RUNNING_TBL_KEY_TEST_TIME_DOWN = "TEST_TIME_DOWN";
	public static String RUNNING_TBL_KEY_TEST_ONCE_COUNT = "TEST_ONCE_COUNT";
	public static String RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL = "TEST_AUTO_NEXT_VAL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE = "RUNNING_TBL_KEY_TEST_EXAM_TYPE";
	public static String RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL = "RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL";
	
	
	
	
	//获取用户剩余解析更新控制标志
	private int getExamTestCountCtrlFlag()
	{
		// The default of 50 is returned when the handle cannot be opened, when the key is absent,
		// and when the query fails.
		int counterCtrlFlag = 50;
		
		if(false == createPubDBHandle())
			return counterCtrlFlag;
		
		try 
		{			
			String TABLE_NAME = "MyRunningInfo";
			String strSql = "SELECT run_value FROM "+TABLE_NAME+" where run_key ='"+RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL+"'";
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			// When the key has no row, a row is inserted, but this call still returns the default
			// of 50 rather than the newly stored value.
			if (tableResult.nrows <= 0) 
			{				
				initUserTestCountCtrlFlag();
			} 
			else 
			{			
				for (String[] rowData : tableResult.rows) 
				{				
					// Only the first row is read; Integer.valueOf throws NumberFormatException on
					// a non-numeric value, and the catch below only handles SQLite3.Exception.
					counterCtrlFlag = Integer.valueOf(rowData[0]);				
					break;
				}
			}
		} catch (SQLite3.Exception e) 
		{
			e.printStackTrace();
			counterCtrlFlag = 50;
		}
		return counterCtrlFlag;
   }
	
	
	private void updateUserTestCountCtrlFlag(int iNewCountVal)
	{
		// Starts from the stored flag plus 50, so a missing or unreadable flag (which reads as 50)
		// gives 100; any positive argument replaces this value instead.
		int updNewCntVal = 50 + getExamTestCountCtrlFlag();
		
		// Zero or a negative argument keeps the stored-plus-50 value rather than writing it.
		if(iNewCountVal > 0)
		{
			updNewCntVal = iNewCountVal;
		}
		
		// This is an update only; if no row exists for this key yet, nothing is written.
		String strSql = "update MyRunningInfo set run_value = '"+ String.valueOf(updNewCntVal) +"' where run_key='" + RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "'";
		
	    ExecuteSql(strSql);		
    }
	
	
	public void initUserCtrlInfo()
	{
		String strSql = "insert into UserVipCtrl (vip_level, isValid_Sel,  isValid_QA,  testCnt_Sel, ansCnt_Sel,testCnt_QA , ansCnt_QA ,start_date, phone_Seq) "
				+ "values (1001,1,1,150,150,10,40,'"+ DateUtils.getCurrentDayStr()+"','' )";			
		ExecuteSql(strSql);
	}
	
	private void initTestExamTypeSettings(int newExamType)
	{
		if(null == mCache)
		{
			mCache= ACache.get(mDBContext.getApplicationContext());
		}
		
		// The stored database position picks the default exam type: position 12 gives type 1,
		// position 7 gives type 2, and anything else gives 4.
		int curr_pos = mCache.getCurrExamDBPos();
		int examTyp = 4;
		if(12 == curr_pos)
		{
			examTyp = 1;
		}else if(7 == curr_pos){
			examTyp = 2;
		}
		
		// A non-zero argument always overrides the type derived from the database position.
		if(0 != newExamType)
			examTyp = newExamType;
		
		// This always inserts and never updates, so it is only meant for when the key is absent;
		// calling it again would add a second row for the same key.
		String strSql = "insert into MyRunningInfo (run_key, run_value)  values "
				+ "('"+ RUNNING_TBL_KEY_TEST_EXAM_TYPE +"','"+ examTyp +"' )"; 
		
		ExecuteSql(strSql);
	}
	
	
	public void initExamTestDate(String strExamDate)
	{   //初始化介绍考试日期
		String strBegDate = DateUtils.getCurrentDayStr();    //当前日期	
		// The date is only stored when it lies at least one day after today; today or a past date
		// leaves the table unchanged.
		long timeRet = DateUtils.getDisDays(strBegDate, strExamDate);  //获取与考试日间隔天数
		if(timeRet > 0)   //大于0则更新
		{
			// This inserts, so it is only reached when no exam date row exists (see
			// updateExamTestDate).
			AddRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE, strExamDate);
		}
	}
	
	public void updateExamTestDate(String strExamDateNew)
	{   //更新考试日期
		//当输入参数值为空时，则查找本地存储的考试日期，若时间到期，选择下一考试日期作为考试日期
		//若参数值为空，且获取的考试日期均为空，则返回;若不为空，且时间有效则更新到运行参数表中；时间不到则不更新
		//参数有效，则更新，无效不更新
		
		String strExamDate = strExamDateNew;		
		
		if(null == strExamDateNew)   //参数为空则获取本地存储内容
		{
			if((null == Globe.m_exam_date)&&(null == Globe.m_exam_date_next))
			{  //如果获取的考试日期存储内容为空，则返回
				return;
			}
			
			//获取最新获取的考试时间，逻辑：如果还没考，则以当前最新考试时间为准
			//若当前时间大于等于考试开始时间则取下一次考试时间
			strExamDate = Globe.m_exam_date;
			
			String strBegDate = DateUtils.getCurrentDayStr();  //当前日期	
			long timeRet = DateUtils.getDisDays(strBegDate, strExamDate);  //获取与考试日间隔天数
			// Subtracting one makes an exam falling today count as already passed, so today's date
			// moves on to the next exam date; for example, a gap of 0 days becomes -1 and the next
			// date is chosen.
			timeRet = timeRet - 1;  //当相等则也需要变成小于1
			if(timeRet<0)  //当前考试日期小于当前时间，则获取下一次的考试时间
			{
				strExamDate = Globe.m_exam_date_next;
			    if(null==strExamDate)
			    {
			    	return;
			    }
			}
		}
		
		String strBegDate = DateUtils.getCurrentDayStr();  //当前日期	
		long timeRet = DateUtils.getDisDays(strBegDate, strExamDate);  //获取与考试日间隔天数
		// Whether the date came from the argument or from Globe, it is written only if it is still
		// in the future.
		if(timeRet > 0)   //大于0则更新
		{
			String strOldDate = getExamDateFromRunningTbl();
			// With no stored row, an insert is needed because UpdateRunningCfgTbl would match
			// nothing.
			if(null == strOldDate)
            {
                initExamTestDate(strExamDate);
            }
            else  if(false  == strOldDate.equals(strExamDate) )
            {   //本地存储日期日期不同，则更新
                UpdateRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE, strExamDate);	                
            }	
		}
	}
	
	private void AddRunningCfgTbl(String runTblKey, String codeValue)
	{
		//在运行参数表中增加对应参数
		if(false == createPubDBHandle())
			return;
		
		// Key and value are concatenated straight into the SQL, so a value containing a single
		// quote breaks the statement.
		String strSql = "insert into MyRunningInfo (run_key, run_value)  values "
				+ "('"+ runTblKey +"','"+ codeValue +"' )"; 
		
		ExecuteSql(strSql);		
	}
	
	public void UpdateRunningCfgTbl(String runTblKey, String codeValue)
	{
		//更新运行参数表中参数值
		String strSql = "update MyRunningInfo set run_value='"+ codeValue +"' where  run_key='"+ runTblKey +"'";
		        
		ExecuteSql(strSql);					
	}
	
	private String getRunningCfgTblInfo(String cfgKey)
	{
		//在运行参数表中获取对应参数
		String strVerCode = null;
		if(false == createPubDBHandle())
			return null;
	    	
	    try 
	    {    		    				
	        String strSql = "SELECT run_value  FROM MyRunningInfo where run_key='"+ cfgKey+"'";
	        
	        TableResult tableResult = m_pubDbHandle.get_table(strSql);
	        if (tableResult.nrows > 0) 
	        { 
				// Only the first matching row is used if the key appears more than once.
				for (String[] rowData : tableResult.rows) 
				{				
					strVerCode = rowData[0];
					break;
				}	       					
	        }	   			    			    				    		
	    } catch (SQLite3.Exception e) 
	    {	    	
	        e.printStackTrace();	              
	    }	
		
	    // Returns null when the handle is unavailable, the key is absent, or the query fails.
	    return strVerCode;
	}
	
	public int getVersionCodeFromRunningTbl()
	{
		//在运行参数表中获取code参数的值
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_VERCODE_KEY);
		if(null == strVerCode)
			return 0;
		// A stored value that is not an integer throws NumberFormatException here.
		return Integer.valueOf(strVerCode);
	}
	
	private int getTestExamTypeFromRunningTbl(int newExamType)
	{
		//在运行参数表中获取考试大分类参数的值
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_EXAM_TYPE);
		// An empty or missing value stores a new setting and returns the argument, or 4 when the
		// argument is 0; note that the stored value may differ from the returned one when the
		// database position maps to type 1 or 2.
		if(false == StringUtil.isNotEmpty(strVerCode))
		{
			initTestExamTypeSettings(newExamType);
		    if(0 == newExamType)  
		    {  //无效值设置默认类型
			    newExamType = 4;
		    }
		}
		else
		{
			// Once a value is stored, it wins over the argument.
			newExamType = Integer.valueOf(strVerCode);
		}
		
		return newExamType;
	}
	
	public String getVersionNameFromRunningTbl()
	{
		//在运行参数表中获取版本名称参数的值
		return getRunningCfgTblInfo(RUNNING_TBL_VERNAME_KEY);	
	}
	
	public int getTimeDownCountFromRunningTbl()
	{  //获取考试总计时长
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_TIME_DOWN);		
		if(null == strCfgInfo)
			return 80;   //默认80
		
		return Integer.valueOf(strCfgInfo);
	}
	
	public int getOnceTestCountFromRunningTbl()
	{  //获取一次加载做题数量
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_ONCE_COUNT);		
		if(null == strCfgInfo)
			return 10;   //默认 10 道题
		
		return Integer.valueOf(strCfgInfo);
	}
	
	public int getTestAutoNextValFromRunningTbl()
	{  //获取自动跳转参数
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL);		
		if(null == strCfgInfo)
			return 1001;   //默认1001
		
		return Integer.valueOf(strCfgInfo);
	}
	
	public String getExamDateFromRunningTbl()
	{  //获取考试日期
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_EXAM_DATE);		
		if(null == strCfgInfo)
			return null;  //默认无有效考试日期
		
		return strCfgInfo;
	}	
		
	/**
	 * Builds list rows for getTypeListWithCond; returns null (not an empty list) when the handle
	 * is missing or no rows match, and a partly filled list if a query error occurs.
	 */
	private List<TypeListInfo> getTypeListData2FromExamType(String strSql, int typeMode)
	{
		List<TypeListInfo> examListData = null;
	    if(false == createPubDBHandle())
			return examListData;
    	
	    try 
	    {
		    TableResult tableResult = m_pubDbHandle.get_table(strSql);
		    if (tableResult.nrows <= 0) 
		    {		    											
				return examListData;
		    } 
		    else 
		    { 		    
		        examListData = new ArrayList<TypeListInfo>();
		        
				for (String[] rowData : tableResult.rows) 
				{				    								
					TypeListInfo examInfo = new TypeListInfo();
					
					//记录数据库联合查分类标号ID
					examInfo.setId(Integer.valueOf(rowData[0]));
					//记录大分类名称和序号
					examInfo.setType1(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE1]));
					examInfo.setType2(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE2]));
					examInfo.setType3(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE3]));
					examInfo.setContentText(secryUtil.decrypt3(rowData[EXAM_TYPE_TBL_TYPEINFO]));	
					
					// Rows whose decrypted name is "通用" are skipped before any count column is
					// parsed.
					if(true == examInfo.getContentText().contentEquals("通用"))
					{
						continue;
					}	
                    //记录总题量
				    examInfo.setProbCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT]));
					examInfo.setProbCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT2]));
						
					//记录已评题量	
					examInfo.setProbCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE]));								
					examInfo.setProbCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE2]));			
					
					//记录效果评估题量及题目序号	
					examInfo.setProbEQCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT]));						
					examInfo.setProbEQCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT2]));
										
					//记录已读效果评估题量及题目序号			
					examInfo.setProbEQCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ]));			
					examInfo.setProbEQCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ2]));				
														
					//判断是否有子节点
					examInfo.setHasChildren(examInfo.getType3() == 0 ? true : false);													
							
					//记录未做完题量	
					if(1001 == typeMode)
					{
						// getExamProTypeID() equal to 1 selects the second set of count columns
						// (the *2 fields); any other value uses the first set.
						if(1 == getExamProTypeID())
						{
							examInfo.setNumber_all(examInfo.getProbCount2());
							// Example: a count2 of 30 with 12 done gives 30 total and 18 undone.
							examInfo.setNumber_undo(examInfo.getProbCount2() - examInfo.getProbCount_done2());
						} else {
							examInfo.setNumber_all(examInfo.getProbCount());
							examInfo.setNumber_undo(examInfo.getProbCount() - examInfo.getProbCount_done());
						}													
					} else if(1002 == typeMode) { 
					  //效果评价
						if(1 == getExamProTypeID())
						{
							examInfo.setNumber_all(examInfo.getProbEQCount2());
							examInfo.setNumber_undo(examInfo.getProbEQCount2() - examInfo.getProbEQCount_done2());
						} else {
							examInfo.setNumber_all(examInfo.getProbEQCount());
							examInfo.setNumber_undo(examInfo.getProbEQCount() - examInfo.getProbEQCount_done());
						}													
					}
							
					// Categories with no questions in the selected set are left out of the list.
					if(examInfo.getNumber_all() > 0)
					{
						examListData.add(examInfo);
					}
				}		    		    	
		    }		    
	    } catch (SQLite3.Exception e) {    	
	        e.printStackTrace();	        
	    }	    	    

		return examListData;
	}
	
	public List<TypeListInfo> getTypeListWithCond(TypeListInfo typeInfo_In, int typeMode) 
	{      	
		String strSql = "";
		
		// An id of -1 requests the top level, meaning rows with type1 > 0 and type2 = type3 = 0.
		if(-1 == typeInfo_In.getId())
		{   //设置默认查询字段，超级分类的查询
			strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";			
		} else {     //需要查询对应的分类信息
		
		    ExamType_Info typeInfo = getTypeInfoByID(typeInfo_In.getId());			    			        			  
		    if(null == typeInfo)
				return null;
			    		    			    
		    // A top-level node lists its second-level children, a second-level node lists its
		    // third-level children, and a leaf falls back to the top level.
		    if(typeInfo.getType2() == 0 && typeInfo.getType3() == 0)
		    {   //判断只有大分类信息,则取下一个子分类是小分        			        
			    strSql = "select * from ExamProbType where  type3=0 and type2 !=0 and type1=" + typeInfo.getType1();		        
		    } else if (typeInfo.getType2() != 0 && typeInfo.getType3() == 0)	{
			    strSql = "select * from ExamProbType where type3!=0 and type2=" + typeInfo.getType2() + " and type1=" + typeInfo.getType1();
		    } else {
			    strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
		    }
		}
				
		return getTypeListData2FromExamType(strSql, typeMode);		
    }
			
	public List<ExamType_Info> getExamTypeListByPid(ExamType_Info typeInfo, boolean retChildFlag) 
	{      	
		String strSql = "";
		
		if(null == typeInfo)
		{   //设置默认查询字段，超级分类的查询
			strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
		}
		else 
		{   //根据父分类查子分类, 直接下一级
			// With a parent given, retChildFlag selects third-level rows under (type1, type2);
			// otherwise it selects second-level rows under type1.
			if((true == retChildFlag))
			{  //小分类
				strSql = "select * from ExamProbType where  type3 !=0 and type2=" + typeInfo.getType2() + " and type1=" + typeInfo.getType1();				
			} else {   //大分类
				strSql = "select * from ExamProbType where  type2 !=0 and   type3 =0 and type1=" + typeInfo.getType1();				
			}							
		}
		
		return getTypeListDataFromExamType(strSql);		
    }
		
	public ExamType_Info getType2InfoByID(Integer typeID)
	{   //根据小分类id获取对应小分类信息
		ExamType_Info typeInfo = null;
		
		typeInfo = getTypeInfoByID(typeID);
		if(null == typeInfo)
			return null;
		
		return getType2InfoByType(typeInfo.getType1(), typeInfo.getType2());
	}
	
	public ExamType_Info getType2InfoByType(int type1, int type2)
	{   //根据大小分类序号获取对应小分类信息
		ExamType_Info examInfo;  				
	    if(false == createPubDBHandle())
			return null;
    	    	    	
	    examInfo = new ExamType_Info();	    
	    try 
	    {	
	    	String strSql = "select  * from ExamProbType where type1 = " + type1 + " and type2=" + type2 +" and type3=0";
	        
	        TableResult tableResult = m_pubDbHandle.get_table(strSql);
	        if (tableResult.nrows <= 0) 
	        { 
	        	return null;
	        } 
	        else 
	        { 		        
		        setRecordInfo_TypeInfo(tableResult, examInfo);
	        }	    	    	        
	    } catch (SQLite3.Exception e) {
	        e.printStackTrace();
	        
	        return null;
	    }	    	        	    	
		return examInfo;
	}
	
	public ExamType_Info getType1InfoByType(int type1)
	{   //根据大分类序号获取对应大分类信息
		ExamType_Info examInfo;  				
	    if(false == createPubDBHandle())
			return null;
    	    	    	
	    examInfo = new ExamType_Info();	    
	    try 
	    {	
	    	String strSql = "select  * from ExamProbType where type1 = " + type1 + " and type2=0  and type3=0";
	        
	        TableResult tableResult = m_pubDbHandle.get_table(strSql);
	        if (tableResult.nrows <= 0) 
	        { 
	        	return null;
	        } 
	        else 
	        { 		        
		        setRecordInfo_TypeInfo(tableResult, examInfo);				    		        		        
	        }	    	    	        
	    } catch (SQLite3.Exception e) {
	        e.printStackTrace();
	        
	        return null;
	    }	    	        	    	
		return examInfo;
	}
	
	public ExamType_Info getTypeInfoByID(int typeID)
	{   //根据大小分类id获取对应信息
		ExamType_Info examInfo;  				
	    if(false == createPubDBHandle())
			return null;
    	    	    	
	    examInfo = new ExamType_Info();	    
	    try 
	    {	
	        String strSql = "select  * from ExamProbType where _id = " + typeID;
	        
	        TableResult tableResult = m_pubDbHandle.get_table(strSql);
	        if (tableResult.nrows <= 0) 
	        { 
	        	return null;
	        } 
	        else 
	        { 		        
		        // setRecordInfo_TypeInfo returns true when type1, type2 or type3 is null, and such
		        // a row yields null here.
		        if(setRecordInfo_TypeInfo(tableResult, examInfo))
		        {
		        	return null;
		        }		        				    		        		        
	        }	    	    	        
	    } catch (SQLite3.Exception e) {
	        e.printStackTrace();
	        
	        return null;
	    }	    	        	    	
		return examInfo;
	}
	
	/**
	 * Fills examInfo from the first row only; column indexes follow the select * layout of
	 * ExamProbType given by the EXAM_TYPE_TBL_* constants.
	 */
	private boolean setRecordInfo_TypeInfo(TableResult tableResult, ExamType_Info examInfo)
	{   //Type info 复用，返回true表示分类字段为空
		boolean ret_null_flag = false;
		
		for (String[] rowData : tableResult.rows) 
		{								
			examInfo.setId(Integer.valueOf(rowData[0]));			
			
			if( (rowData[1]==null) || (rowData[2]==null) || (rowData[3]==null))
			{
				ret_null_flag = true;
				break;
			}
						
			examInfo.setType1(Integer.valueOf(rowData[1]));
			examInfo.setType2(Integer.valueOf(rowData[2]));
			examInfo.setType3(Integer.valueOf(rowData[3]));
			
			examInfo.setTypeInfo(secryUtil.decrypt3(rowData[4]));	
			
			examInfo.setProbCount(Integer.valueOf(rowData[6]));
			examInfo.setProbCount_done(Integer.valueOf(rowData[7]));
			
			examInfo.setProbCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT2]));
			examInfo.setProbCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE2]));
			
			//记录效果评估题量及题目序号	
			examInfo.setProbEQCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT]));						
			examInfo.setProbEQCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT2]));
			
			//记录已读效果评估题量及题目序号			
			examInfo.setProbEQCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ]));			
			examInfo.setProbEQCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ2]));				
							
			//记录错题量
			if(true == StringUtil.isNotEmpty(rowData[EXAM_TYPE_TBL_WRONG_COUNT]))
			{
				examInfo.setiWrongCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_WRONG_COUNT]));
			}

			if(true == StringUtil.isNotEmpty(rowData[EXAM_TYPE_TBL_WRONG_COUNT2]))
			{
				examInfo.setiWrongCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_WRONG_COUNT2]));
			}

			break;
		}
		
		return ret_null_flag;
	}
	
	private List<ExamType_Info> getTypeListDataFromExamType(String strSql)
	{
		List<ExamType_Info> examListData = null;
	    if(false == createPubDBHandle())
			return examListData;
    	
	    try 
	    {
		    TableResult tableResult = m_pubDbHandle.get_table(strSql);
		    if (tableResult.nrows <= 0) 
		    { 
				return examListData;
		    } 
		    else 
		    { 		    
		        examListData = new ArrayList<ExamType_Info>();
		        
				for (String[] rowData : tableResult.rows) 
				{				    				
					ExamType_Info examInfo = new ExamType_Info();
					
					//记录描述信息
					examInfo.setTypeInfo(secryUtil.decrypt3(rowData[EXAM_TYPE_TBL_TYPEINFO]));	
							
					// Unlike the TypeListInfo variant, this skips "通用" before the id is set and
					// keeps rows with zero counts.
					if(examInfo.getTypeInfo().toString().equals("通用"))
					{
						continue;
					}
					
					//记录数据库联合查分类标号ID
					examInfo.setId(Integer.valueOf(rowData[0]));
					//记录大分类名称和序号
					examInfo.setType1(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE1]));
					examInfo.setType2(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE2]));
					examInfo.setType3(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE3]));
					
                    //记录总题量
				    examInfo.setProbCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT]));
					examInfo.setProbCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT2]));
						
					//记录已评题量	
					examInfo.setProbCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE]));								
					examInfo.setProbCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE2]));			
					
					//记录效果评估题量及题目序号	
					examInfo.setProbEQCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT]));						
					examInfo.setProbEQCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT2]));
										
					//记录已读效果评估题量及题目序号			
					examInfo.setProbEQCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ]));			
					examInfo.setProbEQCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ2]));				
														
					//记录错题量
					if(true == StringUtil.isNotEmpty(rowData[EXAM_TYPE_TBL_WRONG_COUNT]))
					{
						examInfo.setiWrongCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_WRONG_COUNT]));
					}

					if(true == StringUtil.isNotEmpty(rowData[EXAM_TYPE_TBL_WRONG_COUNT2]))
					{
						examInfo.setiWrongCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_WRONG_COUNT2]));
					}
					
					examListData.add(examInfo);				
				}		    		    	
		    }		    
	    } catch (SQLite3.Exception e) {    	
	        e.printStackTrace();	        
	    }	    	    

		return examListData;
	}
	
	public List<Integer> getAllUndoProbsIndex_Brief(boolean bNeedSetVip0Flag)   //获取有效范围的未做题索引值
	{
		// The limit of 50000 only bounds the result size; the filters built below decide which ids
		// are returned.
		int iBroadNum = 50000;
		
		String strSql = "select distinct  id from SelectExam where disable = 0 and testResult = 0";
		
		if(bNeedSetVip0Flag)
		{	
		    // The VIP condition is appended before the exam-type condition, and both are added
		    // ahead of the order and limit clauses, which must come last in the SQL.
		    strSql =  setVip0Condtion(strSql);
		}      
	    	
		strSql = setTestExamTypeCondtion(strSql);	
		
		strSql = strSql + "   order by year desc   limit " + iBroadNum;		

	    return getListIndexDataFromSelectProbs(strSql);
	}
	 
	
	
	
}
