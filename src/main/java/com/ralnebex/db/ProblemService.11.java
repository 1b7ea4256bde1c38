package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.dept.EptData;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProblemService {
    public static int MSG_TYPE_VERSION_PRE = 10101;
    public static int MSG_TYPE_VERSION_UPD = 10101;

    public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE = "RUNNING_TBL_KEY_TEST_EXAM_TYPE";// 二种考试中当前试卷类型

    public static String RUNNING_TBL_VERCODE_KEY = "VER_CODE";

    private ACache mCache;
    private Context mDBContext;

    /**
     * Both handles are static, so every ProblemService instance shares the same two connections.
     */
    private static Database m_pubDbHandle = null;

    private static Database m_pubDbHandle_UpDB = null;

    /**
     * 得到某一类型的考试列表信息
     *
     * @return
     */
    public List<ClassicForm_Detail> getGoodsListByType(String strClassicTblName, int probType_1, int probType_2, boolean bIsInitDataFlag,
            int updateVerCode) {
        List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();

        if (mCache == null) {
            mCache = ACache.get(mDBContext.getApplicationContext());
        }

        int currType = mCache.getCurrExamDBPos();
        EptData desptCrt = new EptData(currType);

        try {
            String strSql = "";
            // A second type of -1 ignores both type arguments and reads the whole table. Otherwise
            // type1 and type2 must both match.
            if (probType_2 == -1) {
                strSql = "SELECT  * from " + strClassicTblName;
                // Only a version code above 1 adds the verCode filter, so 0 or 1 reads every row.
                // For example, 5 reads only the rows tagged verCode = 5.
                if (updateVerCode > 1) {
                    strSql = strSql + "  where verCode =" + updateVerCode;
                }
                strSql = strSql + " order by type2,bianhao";
            } else {
                strSql = "SELECT  * from " + strClassicTblName + " where  type1= " + probType_1 + " and type2=" + probType_2;
                if (updateVerCode > 1) {
                    strSql = strSql + "  and verCode =" + updateVerCode;
                }
                strSql = strSql + " order by type2,bianhao";
            }

            TableResult tableResult = null;
            // The init flag picks the update database handle and keeps the row text exactly as
            // stored. The normal path reads the main database and runs the text columns through
            // decrypt3.
            if (bIsInitDataFlag) {
                if (!createPubDBHandle_ForUpDb()) {
                    return null;
                }
                tableResult = m_pubDbHandle_UpDB.get_table(strSql);
            } else {
                if (!createPubDBHandle()) {
                    return null;
                }
                tableResult = m_pubDbHandle.get_table(strSql);
            }

            // An empty result gives null rather than an empty list, so every caller has to check
            // for null before it reads the size.
            if (tableResult.nrows <= 0) {
                examListData = null;
            } else {
                String dbRecVal = "";
                String[] rowData_rcd;
                Iterator<String[]> iterator_rcd = tableResult.rows.iterator();
                while (iterator_rcd.hasNext()) {
                    rowData_rcd = iterator_rcd.next();

                    // Columns are read by position from SELECT *, so the table's column order must
                    // stay id, bianhao, name, content, isBlobInfo, and so on up to the image name
                    // at index 16.
                    ClassicForm_Detail listDataInfo = new ClassicForm_Detail();
                    // Integer.valueOf throws NumberFormatException on a null or non-numeric cell.
                    // Only SQLite3.Exception is caught here, so that exception reaches the caller.
                    listDataInfo.setId(Integer.valueOf(rowData_rcd[0]));
                    listDataInfo.setBianhao(Integer.valueOf(rowData_rcd[1]));
                    listDataInfo.setName(rowData_rcd[2]);

                    listDataInfo.setIsBlobInfo(Integer.valueOf(rowData_rcd[4]));
                    // A row with isBlobInfo equal to 1 keeps its content column as stored on both
                    // paths. Only the other rows have column 3 decrypted.
                    if (listDataInfo.getIsBlobInfo() == 1) {
                        listDataInfo.setContInfo(rowData_rcd[3]);
                    } else {
                        if (!bIsInitDataFlag) {
                            dbRecVal = rowData_rcd[3];
                            dbRecVal = desptCrt.decrypt3(dbRecVal);
                            listDataInfo.setContInfo(dbRecVal);
                        } else {
                            listDataInfo.setContInfo(rowData_rcd[3]);
                        }
                    }

                    if (!bIsInitDataFlag) {
                        dbRecVal = rowData_rcd[5];
                        dbRecVal = desptCrt.decrypt3(dbRecVal);
                        listDataInfo.setExamInfo2(dbRecVal);
                    } else {
                        listDataInfo.setExamInfo2(rowData_rcd[5]);
                    }

                    if (!bIsInitDataFlag) {
                        dbRecVal = rowData_rcd[6];
                        dbRecVal = desptCrt.decrypt3(dbRecVal);
                        listDataInfo.setAnsInfo(dbRecVal);
                    } else {
                        listDataInfo.setAnsInfo(rowData_rcd[6]);
                    }

                    listDataInfo.setTypeExam(Integer.valueOf(rowData_rcd[7]));

                    listDataInfo.setSelCount(Integer.valueOf(rowData_rcd[8]));

                    listDataInfo.setType1(Integer.valueOf(rowData_rcd[9]));

                    listDataInfo.setType2(Integer.valueOf(rowData_rcd[10]));

                    listDataInfo.setType3(Integer.valueOf(rowData_rcd[11]));

                    listDataInfo.setIsCollect(Integer.valueOf(rowData_rcd[12]));

                    listDataInfo.setEqCount(Integer.valueOf(rowData_rcd[13]));

                    listDataInfo.setYear(rowData_rcd[14]);
                    listDataInfo.setVerCode(Integer.valueOf(rowData_rcd[15]));
                    listDataInfo.setImgFileName(rowData_rcd[16]);

                    examListData.add(listDataInfo);
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }

        return examListData;
    }

    public int getAllQAReadFlag() {
        // A question counts once its readCnt reaches 4 or more.
        String strSql = "select count(*) from EQuestion_M where readCnt >=4";

        return base_getColumnVal_Integer(strSql);
    }

    public void updateExamTypeCount(ExamType_Info type_new) {
        String strSql = "update ExamProbType set examCount= " + type_new.getProbCount() + "  ,EQ_Count=" + type_new.getProbEQCount()
                + ",examCount2= " + type_new.getProbCount2() + "  ,EQ_Count2=" + type_new.getProbEQCount2()
                + "  ,Paper_Count=" + type_new.getProbPaperCount() + "  where _id="
                + type_new.getId();
        ExecuteSql(strSql);
    }

    /**
     * 设置问答题的已读标志，并更新分类统计
     *
     * @param exam_id  问答题id
     * @param readFlag 1：已读
     * @param type3ID  第三级分类id
     */
    public void setEQ_ReadFlag(int exam_id, int readFlag, int type3ID) {
        // The write flag is raised before the update so that other code reading Globe sees the
        // database as changed.
        Globe.createSingle();
        Globe.setGlb_IsDBWritedFlag(true);

        String strSql = "update EQuestion_M set read_Flag =" + readFlag + " where id = " + exam_id;
        ExecuteSql(strSql);

        // A read flag of 1 passes 1 to the type-count update. Any other value passes 3.
        if (readFlag == 1) {
            SetExamTypeCountByType3(1002, getExamProTypeID(), type3ID, 1, 2);
        } else {
            SetExamTypeCountByType3(1002, getExamProTypeID(), type3ID, 3, 2);
        }
    }

    /**
     * 从选择题表中重建我的收藏表
     */
    public void backCollect_FromSelTbl() {
        if (!createPubDBHandle()) {
            return;
        }

        // The collection table is dropped and created again, so the rebuild starts from an empty
        // table.
        String strExeSql = "drop table IF EXISTS  MyCollectExam";
        ExecuteSql(strExeSql);

        strExeSql = "create table  IF NOT EXISTS  MyCollectExam(_id integer primary key autoincrement, examID integer,examType integer,tblType integer,exam_level  integer)";
        ExecuteSql(strExeSql);

        List<ChoiceExamInfo> examListData = null;
        try {
            strExeSql = "select id,type,typeExam from SelectExam where isCollect=1";
            TableResult tableResult = m_pubDbHandle.get_table(strExeSql);
            // With no collected rows the method returns here and leaves the new table empty.
            if (tableResult.nrows <= 0) {
                return;
            }

            examListData = new ArrayList<ChoiceExamInfo>();
            String[] rowData;
            Iterator<String[]> iterator = tableResult.rows.iterator();
            while (iterator.hasNext()) {
                rowData = iterator.next();

                ChoiceExamInfo examInfo = new ChoiceExamInfo();
                examInfo.setId(Integer.valueOf(rowData[0]));
                examInfo.setType(rowData[1]);
                examInfo.setTypeExam(Integer.valueOf(rowData[2]));
                examListData.add(examInfo);
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return;
        }

        // Every rebuilt row gets tblType 1001. The rows are inserted only after the query loop has
        // finished reading.
        for (int i = 0; i < examListData.size(); i++) {
            ChoiceExamInfo examInfo = examListData.get(i);
            strExeSql = "insert into MyCollectExam (examID, examType, tblType,exam_level )  values (" + examInfo.getId() + ","
                    + Integer.valueOf(examInfo.getType()) + ",1001," + examInfo.getTypeExam() + ")";
            ExecuteSql(strExeSql);
        }
    }

    /**
     * 得到用户从开始使用到今天的天数
     *
     * @return
     */
    public int getDaysOfUser() {
        int days = 1;
        if (!createPubDBHandle()) {
            return days;
        }

        String start_date = "";
        try {
            String strSql = "select start_date from UserVipCtrl";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if (tableResult.nrows <= 0) {
                return days;
            }

            Iterator<String[]> iterator = tableResult.rows.iterator();
            if (iterator.hasNext()) {
                String[] rowData = iterator.next();
                start_date = rowData[0];
            }
            if (start_date == null) {
                return days;
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return days;
        }

        // The default of 1 day is returned when the handle, the row or the start date is missing,
        // or when the query fails.
        days = (int) DateUtils.getDisDays(start_date, DateUtils.getCurrentDayStr());
        return days;
    }

    /**
     * 数据库记录的版本号是否与当前安装的 App 版本一致
     *
     * @param cont
     * @return
     */
    public boolean isLastedVersion(Context cont) {
        if (mCache == null) {
            mCache = ACache.get(mDBContext.getApplicationContext());
        }

        int appIndex = AppInitCfg.getAppIndexByAppPackName(cont.getPackageName());
        // For app index 1 with a selected exam database position above 1, the version check is
        // skipped and the result is always true.
        if (appIndex == 1) {
            int currDBIdx = mCache.getCurrExamDBPos();
            if (currDBIdx > 1) {
                return true;
            }
        }

        int verCode = 0;
        String strVerCode = mCache.getAsString(RUNNING_TBL_VERCODE_KEY);
        // The cached version code comes first. The running table is read only when the cache is
        // empty or holds 0 or less.
        if (strVerCode != null && !strVerCode.equals("")) {
            verCode = Integer.valueOf(strVerCode);
        }
        if (verCode <= 0) {
            verCode = getVersionCodeFromRunningTbl();
        }

        PackageInfo info = DeviceUtility.getVersionCodeFromXml(cont);
        // A missing package info counts as not up to date, and so does any mismatch between the
        // stored code and the installed code.
        if (info == null || verCode != info.versionCode) {
            return false;
        }

        return true;
    }

    public void initRegCount() {
        if (mCache == null) {
            mCache = ACache.get(mDBContext.getApplicationContext());
        }

        // The count is stored as the text "0", which updateRegCount then parses and increments.
        mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf("0"));
    }

    /**
     * 更新用户注册请求次数，每发起一次用户注册请求(不一定完成)，次数就+1
     *
     * @return
     */
    public int updateRegCount() {
        int regCnt = 0;
        if (mCache == null) {
            mCache = ACache.get(mDBContext.getApplicationContext());
        }

        /**
         * 本地缓存
         */
        String strExec = mCache.getAsString("CACHE_INDEX_USER_REG_REQ_NUM");
        // An empty or missing count starts at 1. Otherwise the stored value goes up by one; for
        // example "3" becomes 4 and is written back.
        if (strExec == null || strExec.trim().equals("")) {
            mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", "1");
            regCnt = 1;
        } else {
            regCnt = Integer.valueOf(strExec);
            regCnt++;
            mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf(regCnt));
        }

        return regCnt;
    }

    /**
     * 当前用户是否是黑名单用户
     *
     * @return
     */
    public boolean isBlackUser() {
        boolean isBlackUser = false;
        ST_UserCtrlInfo m_userCtrlInfo = new ST_UserCtrlInfo();
        getUserPrivate(m_userCtrlInfo);
        // Only VIP level 1003 counts as blacklisted.
        if (1003 == m_userCtrlInfo.getVip_level()) {
            isBlackUser = true;
        }

        return isBlackUser;
    }

    /**
     * 重置做题记录
     */
    public void reInitTestRec_Select() {
        if (!createPubDBHandle()) {
            return;
        }

        // The choice-question results, type test counts and test records are all cleared, and the
        // collection rows of type 1001 are removed, before the classic table's results are reset.
        String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0,yourAnswer=0,simuResult=0 ";
        ExecuteSql(strExecSql);

        strExecSql = "update ExamProbType set testCount=0, testCount2=0";
        ExecuteSql(strExecSql);

        strExecSql = "delete from  TestRecord ";
        ExecuteSql(strExecSql);

        deleteAllCollectExam(1001);

        int examTypeID = 1;
        examTypeID = getExamProTypeID();

        // Exam type 1 selects the _H table and every other type selects _M. The spaces around the
        // names keep the concatenated SQL well formed.
        String strTblName = " Classic_SelExam_M ";
        if (1 == examTypeID) {
            strTblName = " Classic_SelExam_H ";
        }

        strExecSql = "update " + strTblName + "  set testRst=0";
        ExecuteSql(strExecSql);
    }

    /**
     * 删除我的收藏问题
     */
    public void deleteAllCollectExam(int collType) {
        String strExecSql = "";
        if (1001 == collType) {
            strExecSql = "delete from  MyCollectExam where tblType =" + collType;
        } else {
            // Any collType other than 1001 clears the collect flag on questions instead of
            // deleting collection rows.
            strExecSql = "update EQuestion_M set isCollect =0 where isCollect = 1";
        }

        ExecuteSql(strExecSql);
    }

    /**
     * 重置问答完成情况
     */
    public void reInitTestRec_Question() {
        if (!createPubDBHandle()) {
            return;
        }

        String strExecSql = "update EQuestion_M set read_Flag =0 ,isCollect=0";
        ExecuteSql(strExecSql);

        strExecSql = "update ExamProbType set eq_read=0, eq_read2=0";
        ExecuteSql(strExecSql);
    }

    /*********** New Table MyMessage_Net**************************************************/

    /**
     * 更新网络消息表
     *
     * @param msg_sections 消息列表
     */
    public void updateMessageRec(List<Message_NetInfo> msg_sections) {
        if (!createPubDBHandle()) {
            return;
        }
        if ((msg_sections == null) || (msg_sections.size() <= 0)) {
            return;
        }

        Message_NetInfo msgInfo = null;
        String strSql = "";
        int readFlag = -1;// 0未读，1已读
        int versionVal = ToolUtils.getVersionValFromXml(mDBContext);
        for (int i = 0; i < msg_sections.size(); i++) {
            msgInfo = msg_sections.get(i);
            strSql = "select * from Message_NetPublish where msg_id = " + msgInfo.getMsg_id();
            readFlag = msgInfo.getRead_flag();
            // A message that is already stored is treated as read and deleted first. It is
            // inserted again below only if it is still enabled, not expired, and not an upgrade
            // notice for a version that is already installed. Otherwise it stays removed.
            if (ExistsRecord(strSql)) {
                readFlag = 1;
                deleteNetMsgRecord(msgInfo.getMsg_id());
            }

            // 是否已经失效？
            if (1 != msgInfo.getEnable()) {
                continue;
            }
            // The message is skipped when its end date is today or earlier, that is, when the day
            // distance from today to the end date is 0 or less.
            if (DateUtils.getDisDays(DateUtils.getCurrentDayStr(), msgInfo.getEnd_date()) <= 0) {
                continue;
            }

            // 是否是App 升级信息
            if ((MSG_TYPE_VERSION_UPD == msgInfo.getMsg_type()) || (MSG_TYPE_VERSION_PRE == msgInfo.getMsg_type())) {
                // 是否已经升级
                if (versionVal >= msgInfo.getVersion_val()) {
                    continue;
                }
            }

            // Insert new
            strSql = "insert into Message_NetPublish (msg_id,version_val ,msg_type,read_flag, enable,end_date,msg_Title,msg_Info,img_url) values( "
                    + msgInfo.getMsg_id() + "," + msgInfo.getVersion_val() + "," + msgInfo.getMsg_type() + ","
                    + readFlag + "," + msgInfo.getEnable() + ",'" + escapeSqlText(msgInfo.getEnd_date()) + "','"
                    + escapeSqlText(msgInfo.getMsg_Title()) + "','" + escapeSqlText(msgInfo.getMsg_Info()) + "','"
                    + escapeSqlText(msgInfo.getImg_url()) + "')";
            ExecuteSql(strSql);
        }
    }

    /**
     * 转义 SQL 字符串常量中的单引号
     */
    private static String escapeSqlText(String val) {
        // Doubling each single quote keeps the value inside its SQL string literal; for example
        // it's becomes it''s. A null value stays null and is concatenated into the statement as
        // the text null.
        return (val == null) ? null : val.replace("'", "''");
    }

    /***************************************************************/
    /**
     * Description 得到没有读的网络消息条数
     *
     * @return int
     */
    public int getAllNewNetMessage() {
        if (!createPubDBHandle()) {
            return 0;
        }

        // Only messages that are unread and enabled are counted.
        String strSql = "select count(*) from Message_NetPublish where read_flag =0 and enable = 1";

        return base_getColumnVal_Integer(strSql);
    }

    /**
     * Description 从DB表中获取网络消息
     *
     * @return List
     */
    public List<Message_NetInfo> getNetMsgInfo() {
        if (!createPubDBHandle()) {
            return null;
        }

        List<Message_NetInfo> message_list = null;
        Message_NetInfo listDataInfo = null;

        try {
            String strSql = "SELECT msg_id,version_val,msg_type, read_flag, enable,end_date,msg_Title,msg_Info,img_url  FROM Message_NetPublish order by msg_id  desc";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);

            // Messages come back newest first by msg_id. An empty table yields null, not an empty
            // list.
            if (tableResult.nrows <= 0) {
                message_list = null;
            } else {
                message_list = new ArrayList<Message_NetInfo>();

                String[] rowData;
                Iterator<String[]> iterator = tableResult.rows.iterator();
                while (iterator.hasNext()) {
                    rowData = iterator.next();

                    listDataInfo = new Message_NetInfo();
                    listDataInfo.setMsg_id(Integer.valueOf(rowData[0]));
                    listDataInfo.setVersion_val(Integer.valueOf(rowData[1]));
                    listDataInfo.setMsg_type(Integer.valueOf(rowData[2]));
                    listDataInfo.setRead_flag(Integer.valueOf(rowData[3]));
                    listDataInfo.setEnable(Integer.valueOf(rowData[4]));
                    listDataInfo.setEnd_date(rowData[5]);
                    listDataInfo.setMsg_Title(rowData[6]);
                    listDataInfo.setMsg_Info(rowData[7]);
                    listDataInfo.setImg_url(rowData[8]);
                    message_list.add(listDataInfo);
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }

        return message_list;
    }

    /**************************************************/
    /**
     * Description 设置网络信息为已读
     *
     * @param msg_id 网络信息的id
     * @return void
     */
    public void setMessageReadFlag(int msg_id) {
        String strSql = "update Message_NetPublish set read_flag=1 where  msg_id= " + msg_id;
        ExecuteSql(strSql);
    }

    /**
     * Description 从DB表中删除网络消息
     *
     * @param msg_id 网络信息的id
     * @return void
     */
    public void deleteNetMsgRecord(int msg_id) {
        String strSql = "delete from  Message_NetPublish  where  msg_id= " + msg_id;
        ExecuteSql(strSql);
    }

    /**
     * Description 设置网络消息不可用
     *
     * @param msg_id 网络信息的id
     * @return void
     */
    public void setNetMsgDisable(int msg_id) {
        String strSql = "update Message_NetPublish set enable=0  where  msg_id= " + msg_id;
        ExecuteSql(strSql);
    }

    /*********** New Table MyMessage_Net**************************************************/
    public void AddClassicPubTbl(String strClassicTblName, int updateVerCode) {
        if (!createPubDBHandle()) {
            return;
        }

        // This reads the raw rows of the given version from the update database (init flag true)
        // and inserts each one into the main database with insertNewForm.
        List<ClassicForm_Detail> formDetailList = getGoodsListByType(strClassicTblName, -1, -1, true, updateVerCode);
        if ((formDetailList == null) || (formDetailList.size() <= 0)) {
            return;
        }

        ClassicForm_Detail form_new = null;
        for (int iPos = 0; iPos < formDetailList.size(); iPos++) {
            form_new = formDetailList.get(iPos);
            insertNewForm(form_new, strClassicTblName);
        }
    }

    /**
     * 重新做上次做过的题
     *
     * @param strSimuYear
     */
    public void redoPrevExamTest(String strSimuYear) {
        if (!createPubDBHandle()) {
            return;
        }

        int examTypeID = 1;
        examTypeID = getExamProTypeID();

        String strTblName = " Classic_SelExam_M ";
        if (1 == examTypeID) {
            strTblName = " Classic_SelExam_H ";
        }

        String strSql = "update " + strTblName + "  set testRst=0, yourAnswer =0 where  name='" + strSimuYear + "'";
        ExecuteSql(strSql);
    }

    /**
     * 设置当前考试类型
     *
     * @param examProType
     */
    public void setExamProTypeID(int examProType) {
        // The new value is passed as the default for the lookup. The running table is written only
        // when the value read back differs from it.
        int currExamType = getTestExamTypeFromRunningTbl(examProType);
        if (currExamType == examProType) {
            return;
        }

        String strExecSql = "update MyRunningInfo set run_value='" + String.valueOf(examProType) + "' where run_key='"
                + RUNNING_TBL_KEY_TEST_EXAM_TYPE + "'";
        ExecuteSql(strExecSql);
    }

    /**
     * 获取当前考试类型
     *
     * @return 试卷类型
     */
    public int getExamProTypeID() {
        // 0 is the default handed to the running-table lookup.
        return getTestExamTypeFromRunningTbl(0);
    }

    /***************************************************************/

    /**
     * 保存产品的App 信息
     *
     * @param appUrl_list
     */
    public void UpdateAppUrlInfo(List<AppUrlInfo> appUrl_list) {
        // The stored list is replaced in full: all rows are deleted, then one row is inserted per
        // entry. An empty input leaves the old rows untouched.
        if (appUrl_list.size() <= 0) {
            return;
        }
        if (!createPubDBHandle()) {
            return;
        }

        String execSql = "delete from  MyAppUrl ";
        ExecuteSql(execSql);

        AppUrlInfo appUrlInfo = null;

        for (int i = 0; i < appUrl_list.size(); i++) {
            appUrlInfo = appUrl_list.get(i);
            execSql = "insert into MyAppUrl (packet_name, app_name, app_level,app_url,app_icon,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name,appVerCode,appUrl_bd,verDB_NewCode,verDB_DownloadUrl,verCode_ForceCode,version_update_sth,appShowFlag) values('"
                    + escapeSqlText(appUrlInfo.getPackName()) + "','" + escapeSqlText(appUrlInfo.getAppName()) + "'," + appUrlInfo.getLevel() + ",'"
                    + escapeSqlText(appUrlInfo.getAppUrl()) + "','" + escapeSqlText(appUrlInfo.getAppIconUrl()) + "','"
                    + escapeSqlText(appUrlInfo.getApp_market_date()) + "','" + escapeSqlText(appUrlInfo.getApp_free_date()) + "',"
                    + appUrlInfo.getApp_free_flag() + ",'" + escapeSqlText(appUrlInfo.getClassic_sel_date()) + "','"
                    + escapeSqlText(appUrlInfo.getClassic_sel_name()) + "',"
                    + appUrlInfo.getVerCode() + ",'" + escapeSqlText(appUrlInfo.getAppUrl_bd()) + "'," + appUrlInfo.getVerDB_NewCode() + ",'"
                    + escapeSqlText(appUrlInfo.getVerDB_DownloadUrl()) + "'," + appUrlInfo.getVerCode_ForceCode() + ",'"
                    + escapeSqlText(appUrlInfo.getVersion_update_sth()) + "'," + appUrlInfo.getAppShowFlag() + ")";
            ExecuteSql(execSql);
        }
    }

    /**
     * 获取产品的App 列表
     *
     * @param appUrl_list
     */
    public void getAppUrlInfoList(List<AppUrlInfo> appUrl_list) {
        if (!createPubDBHandle()) {
            return;
        }

        try {
            String strSql = "SELECT packet_name,app_url,app_icon,app_level,app_name,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name, appVerCode,appUrl_bd  FROM MyAppUrl ";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);

            if (tableResult.nrows > 0) {
                if (appUrl_list == null) {
                    appUrl_list = new ArrayList<AppUrlInfo>();
                }
                // The caller's list is cleared only when the table has rows. With no rows it keeps
                // its previous contents.
                appUrl_list.clear();
                ToolUtils.getVersionNameFromXml(mDBContext);

                AppUrlInfo listDataInfo = null;
                String[] rowData;

                Iterator<String[]> iterator = tableResult.rows.iterator();
                while (iterator.hasNext()) {
                    rowData = iterator.next();

                    listDataInfo = new AppUrlInfo();

                    listDataInfo.setPackName(rowData[0]);
                    listDataInfo.setAppUrl(rowData[1]);
                    listDataInfo.setAppIconUrl(rowData[2]);
                    listDataInfo.setLevel(Integer.valueOf(rowData[3]));
                    listDataInfo.setAppName(rowData[4]);
                    listDataInfo.setApp_market_date(rowData[5]);
                    listDataInfo.setApp_free_date(rowData[6]);
                    listDataInfo.setApp_free_flag(Integer.valueOf(rowData[7]));
                    listDataInfo.setClassic_sel_date(rowData[8]);
                    listDataInfo.setClassic_sel_name(rowData[9]);

                    // An empty version column leaves the version code at the value AppUrlInfo
                    // starts with.
                    if (StringUtil.isNotEmpty(rowData[10])) {
                        listDataInfo.setVerCode(Integer.valueOf(rowData[10]));
                    }

                    appUrl_list.add(listDataInfo);
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取App 名称
     *
     * @param strPackName
     */
    public String getAppNameByPackName(String strPackName) {
        String appName = null;
        if (!createPubDBHandle()) {
            return appName;
        }

        try {
            String strSql = "SELECT app_name FROM MyAppUrl where packet_name ='" + strPackName + "'";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);

            if (tableResult.nrows > 0) {
                Iterator<String[]> iterator = tableResult.rows.iterator();
                // Only the first matching row is used. With no match the result stays null.
                if (iterator.hasNext()) {
                    String[] rowData = iterator.next();
                    appName = rowData[0];
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    /**
     * 获取App 下载地址
     *
     * @param strPackName
     */
    public String getAppUrlByPackName(String strPackName) {
        String appUrl = null;
        if (!createPubDBHandle()) {
            return appUrl;
        }

        try {
            String strSql = "SELECT app_url FROM MyAppUrl where packet_name ='" + strPackName + "'";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);

            if (tableResult.nrows > 0) {
                Iterator<String[]> iterator = tableResult.rows.iterator();
                if (iterator.hasNext()) {
                    String[] rowData = iterator.next();
                    appUrl = rowData[0];
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }

        return appUrl;
    }
}
