package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;

import com.ralnebex.AppInitCfg;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProblemService {
    private static Database m_pubDbHandle = null;
    private Context mDBContext;
    private ACache mCache;

    /**
     * Orders in place by typeExam, then year as a string, then bianhao. Integer subtraction is
     * used for the numeric keys, so it assumes small values that cannot overflow. A null list is
     * left alone.
     */
    private void sortSelectExamList(List<ChoiceExamInfo> examListData)
    {
        if(examListData != null) {
            Comparator<ChoiceExamInfo> compartor_testRecord = new Comparator<ChoiceExamInfo>()
             {
                @Override
                public int compare(ChoiceExamInfo s1, ChoiceExamInfo s2) {
                    if (s1.getTypeExam() != s2.getTypeExam() ){
                        return s1.getTypeExam() -s2.getTypeExam();
                    }else if ( !(s1.getYear().equals(s2.getYear())) )
                    {
                        return s1.getYear().compareTo(s2.getYear());
                    }else if ( s1.getBianhao() != s2.getBianhao() )
                    {
                        return s1.getBianhao() -s2.getBianhao();
                    }else
                        return 0;
                }
            };

            Collections.sort(examListData, compartor_testRecord);
        }
    }

    /**
     * Sums question counts per type3 into one entry per type1/type2 pair, then adds a totals row
     * with ID 888. Returns null when there is no DB handle or no rows.
     */
    private List<TestRecordInfo> getRecord_GroupByType_Question(String strSql)
    {
        List<TestRecordInfo> examListData = null;
        if( !createPubDBHandle() ){
            return examListData;
        }
        strSql = setTestExamTypeCondtion(strSql);
        // The group clause is appended after the exam-type condition, so the caller's SQL must end
        // in a WHERE clause that can take more conditions.
        strSql += " group by type3";

        try {
            int i;
            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if ( tableResult.nrows <= 0 )
                return  null;
            examListData = new ArrayList<TestRecordInfo>();
            int iAllCount = 0;
            for (String[] row : tableResult.rows)
            {
                int type1ID = Integer.valueOf(row[0]);

                ExamType_Info typeRec = getTypeInfoByID(type1ID);
                if ( typeRec == null )
                    continue;

                ExamType_Info typeInfo2 = getType2InfoByID(type1ID);
                if ( typeInfo2 == null )
                    continue;

                 boolean bIsFound = false;
                TestRecordInfo testRecord = null;
                // Several type3 IDs can share one type1/type2 pair; their counts are merged into
                // the first entry made, which keeps that first type3 ID.
                for(i=0;i<examListData.size();i++)
                {
                    testRecord = examListData.get(i) ;
                    if ( testRecord.getType1() == typeRec.getType1() &&
                            testRecord.getType2() == typeRec.getType2()) {
                        bIsFound = true;
                        break;
                    }
                }

                if (!bIsFound)
                {
                    testRecord = new TestRecordInfo();
                    testRecord.setId(type1ID);
                    testRecord.setType1(typeRec.getType1());
                    testRecord.setType2(typeRec.getType2());
                    testRecord.setExamType(typeInfo2.getTypeInfo());
                    testRecord.setiAllCount(Integer.valueOf(row[1]));
                    examListData.add(testRecord);
                } else
                    testRecord.setiAllCount(testRecord.getiAllCount() + Integer.valueOf(row[1]));
                // The total includes only rows whose type lookups succeeded, so skipped types are
                // left out of the summary.
                iAllCount += Integer.valueOf(row[1]);
            }
            TestRecordInfo testRecord = new TestRecordInfo();
            testRecord.setExamType("统计汇总");
            testRecord.setId(888);
            testRecord.setiAllCount(iAllCount);
            examListData.add(testRecord);
        }
        catch (SQLite3.Exception e)
        {
            e.printStackTrace();
        }
        return examListData;
    }
    public List<TestRecordInfo> getCollectRecord_GroupByType_Question()
    {
        String strSql = "SELECT type3,count( id) FROM EQuestion_M  where isCollect =1";
        return getRecord_GroupByType_Question( strSql);

    }

    public List<TestRecordInfo> getReadRecord_GroupByType_Question()
    {
        String strSql = "SELECT type3,count( id) FROM EQuestion_M  where read_Flag =1";
        return getRecord_GroupByType_Question( strSql);
    }

    public List<ChoiceExamInfo> getProbsFromTestRecord(TestModeInfoPar mTestRecordMode) {
        List<ChoiceExamInfo> examListData = null;
        if( !createPubDBHandle() ){
            return examListData;
        }
        boolean isOnceRptFlag = false;
        String strSql = null;
        if (mTestRecordMode.getTestMode() == 6 ){
            strSql = "SELECT id ," +
                    "year," +
                    "bianhao," +
                    "type," +
                    "examInfo," +
                    "selInfo1," +
                    "selInfo2," +
                    "selInfo3," +
                    "selInfo4," +
                    "answer," +
                    "answerInfo," +
                    "yourAnswer ," +
                    "testFlag ," +
                    "isBlob_info," +
                    "examInfo2," +
                    "testResult," +
                    "type1ID," +
                    "type2ID," +
                    "testResult," +
                    "testResult," +
                    "typeExam," +
                    "yourAnswer, " +
                    "ansInfoCli_Flag," +
                    "isCollect," +
                    "type," +
                    "imgFileName," +
                    "myBeizhu," +
                    "imgAnswerFileName " +
                    " FROM SelectExam,MyCollectExam  where id=examID and exam_level in ("+getExamProTypeID()+",40)  " ;
        }else if (mTestRecordMode.getTestMode() == 30) {
            strSql = "SELECT id ," +
                    "year," +
                    "bianhao," +
                    "type," +
                    "examInfo," +
                    "selInfo1," +
                    "selInfo2," +
                    "selInfo3," +
                    "selInfo4," +
                    "answer," +
                    "answerInfo," +
                    "yourAnswer ," +
                    "testFlag ," +
                    "isBlob_info," +
                    "examInfo2," +
                    "testResult," +
                    "type1ID," +
                    "type2ID," +
                    "testResult," +
                    "testResult," +
                    "typeExam," +
                    "yourAnswer, " +
                    "ansInfoCli_Flag," +
                    "isCollect," +
                    "type," +
                    "imgFileName," +
                    "myBeizhu," +
                    "imgAnswerFileName " +
                    " FROM SelectExam   where typeExam in (" + getExamProTypeID() + ",40)  ";
        }else {
            strSql = "SELECT examID ," +
                    "year," +
                    "bianhao," +
                    "examType," +
                    "examInfo," +
                    "selInfo1," +
                    "selInfo2," +
                    "selInfo3," +
                    "selInfo4," +
                    "answer," +
                    "answerInfo," +
                    "sel_answer," +
                    "resultFlag," +
                    "isBlob_info," +
                    "examInfo2," +
                    "simuResult," +
                    "type1ID," +
                    "type2ID," +
                    "testResult," +
                    "testMode," +
                    "typeExam," +
                    "yourAnswer," +
                    "ansInfoCli_Flag," +
                    "isCollect," +
                    "type," +
                    "imgFileName ," +
                    "myBeizhu," +
                    "imgAnswerFileName " +
                    " FROM TestRecord ,SelectExam " +
                    " where TestRecord.examID = SelectExam.id ";
            strSql = setTestExamTypeCondtion( strSql);
        }
        ArrayList<Integer> examID_Array = mTestRecordMode.getExamID_List();
        // An explicit ID list overrides type filtering: isOnceRptFlag later skips both the
        // examType clause and the per-row type1/type2 filter. The loop writes every ID but the
        // last followed by a comma, then closes with the last, e.g. [3,7,9] gives "in (3,7,9) ".
        if ( examID_Array.size() > 0 ){
            isOnceRptFlag = true;
            strSql +=" and SelectExam.id in (";
            int i =0;
            for( i=0; i< examID_Array.size() -1; i++ ){
                strSql +=examID_Array.get(i) + ",";
            }
            strSql +=examID_Array.get(i) + ") ";
        }

        if ( mTestRecordMode.getStrTestDate() != null ){
            // quotes are doubled so the value stays inside the SQL literal
            strSql += " and " +"datetime='" + mTestRecordMode.getStrTestDate().replace("'", "''") +"'";
        }
        if ( !isOnceRptFlag ) {
            // Modes that group by type2 filter per row further down instead of in SQL; -1 and the
            // totals ID 888 mean no type filter.
            if ( !IsGroupByType2( mTestRecordMode.getTestMode()) &&
                    -1 != mTestRecordMode.getProbType() &&
                    888!= mTestRecordMode.getProbType() ) {
                strSql += " and " + "examType=" + mTestRecordMode.getProbType();
            }
        }
        if ( mTestRecordMode.getTestResult() != 0 ) {
            strSql += " and " + "resultFlag=" +mTestRecordMode.getTestResult();
        }
        // These mode clauses are ANDed after any earlier resultFlag clause, so mode 5 together
        // with a different nonzero test result returns no rows.
        if ( mTestRecordMode.getTestMode() == 5 ){
            strSql += " and " + "resultFlag=" +1;
        }else if ( mTestRecordMode.getTestMode() == 10 || mTestRecordMode.getTestMode() == 3 ){
            strSql += " and " + "testMode in("+1+","+2+","+40+","+5+")";
        }else if ( mTestRecordMode.getTestMode() == 11 ){
            strSql += " and " + "testMode in("+7+","+40+","+5+")";
        }else if (mTestRecordMode.getTestMode() == 30){
            strSql += " and myBeizhu is not null";
        }

        examListData = new ArrayList<ChoiceExamInfo>();
        try {
            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if ( tableResult.nrows <= 0 )
                return  null;

            int iSimuResult=0;
            int type1ID =0;
            int type2ID =0;
            int iTestResult =0;
            int iTestMode =0;
            int typeExam = 0;
            int yourAnswer = 0;
            ExamType_Info typeInfo_In = null;
            typeInfo_In = getTypeInfoByID(mTestRecordMode.getProbType());

            // Column positions follow the SELECT lists above. All three queries share the same
            // column order, and the aliases differ only in meaning, not position.
            for (String[] row : tableResult.rows)
            {
                int iResultFlag = Integer.valueOf(row[12]);
                iSimuResult = Integer.valueOf(row[15]);
                type1ID = Integer.valueOf(row[16]);
                type2ID = Integer.valueOf(row[17]);
                iTestResult = Integer.valueOf(row[18]);
                iTestMode = Integer.valueOf(row[19]);
                typeExam = Integer.valueOf(row[20]);
                // yourAnswer is declared outside the loop, so a NULL here keeps the previous row's
                // value rather than resetting it to 0.
                if (row[21] != null){
                    yourAnswer = Integer.valueOf(row[21]);
                }
                int typeID = Integer.valueOf(row[24]);
                // Mode 11 keeps only simulation results 1 or 2; other answered rows are then
                // dropped per mode.
                if ( mTestRecordMode.getTestMode()==11 &&
                        iSimuResult != 1 && iSimuResult !=2 ){
                    continue;
                }else if (  iResultFlag == 1)
                {
                    if (mTestRecordMode.getTestMode()==11 && iSimuResult <= 0){
                        continue;
                    }else if (mTestRecordMode.getTestMode() == 6 )
                    {
                        // collected questions are always kept
                    }else if ( mTestRecordMode.getTestMode() == 10 && iTestResult <= 0 )
                    {
                        continue;
                    }
                }

                // Per-row type filter for modes that group by type2. Mode 10 matches on the most
                // specific level set in the chosen type: type3 by record ID, then type1+type2,
                // then type1 alone.
                if ( !isOnceRptFlag &&
                        IsGroupByType2( mTestRecordMode.getTestMode()) &&
                        typeInfo_In != null ){
                    int type1ID_cmp = Integer.valueOf(row[16]);
                    int type2ID_cmp = Integer.valueOf(row[17]);
                    if (10  == mTestRecordMode.getTestMode() ){
                        if ( typeInfo_In.getType3() !=0 ) {
                            if ( typeInfo_In.getId() != typeID ){
                                continue;
                            }
                        }else if ( typeInfo_In.getType2() != 0 ) {
                            if ( type1ID_cmp != mTestRecordMode.getProbType1()
                                    || type2ID_cmp != mTestRecordMode.getProbType2() )
                            {
                                continue;
                            }
                        }else {
                            if ( type1ID_cmp != mTestRecordMode.getProbType1()  )
                            {
                                continue;
                            }
                        }
                    } else {
                        if ( type1ID_cmp != mTestRecordMode.getProbType1()
                                || type2ID_cmp != mTestRecordMode.getProbType2()
                                )
                        {
                            continue;
                        }
                    }
                }
                ChoiceExamInfo examInfo = new ChoiceExamInfo();
                examInfo.setId(Integer.valueOf(row[0]));
                examInfo.setYear(row[1]);
                examInfo.setBianhao(Integer.valueOf(row[2]));
                examInfo.setType(row[3]);
                examInfo.setType1(String.valueOf(type1ID));
                examInfo.setType2(String.valueOf(type2ID));
                examInfo.setExamInfo(row[4]);
                examInfo.setA(row[5]);
                examInfo.setB(row[6]);
                examInfo.setC(row[7]);
                examInfo.setD(row[8]);
                examInfo.setAnswer(row[9]);
                examInfo.setAnswer_info(row[10]);
                examInfo.setTypeExam(typeExam);
                examInfo.setTest_result(iTestResult);
                examInfo.setSimu_result(iSimuResult);
                examInfo.setYour_answer(yourAnswer);
                examInfo.setTestMode(iTestMode);
                examInfo.setSel_answer(Integer.valueOf(row[11]));
                examInfo.setFlag_result(Integer.valueOf(row[12]));
                examInfo.setIsBlobFlag(Integer.valueOf(row[13]));
                examInfo.setExamInfo2(row[14]);

                // Column 22 is "1" for true; any other number is false.
                if (Integer.valueOf(row[22]) == 1) {
                    examInfo.setAnsInfoCli_Flag(true);
                }else {
                    examInfo.setAnsInfoCli_Flag(false);
                }
                examInfo.setIsCollect_flag(Integer.valueOf(row[23]));
                examInfo.setImgFileName(row[25]);
                examInfo.setMyBeizhuInfo(row[26]);
                examInfo.setImgAnswerFileName(row[27]);
                // Every item built here is tagged as info type 1001.
                examInfo.setInfo_type(1001);
                examListData.add(examInfo);
            }
        }catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }
        // The result is sorted by typeExam, then year, then bianhao. An empty list is returned
        // when every row was filtered out, but null when the query itself found nothing.
        sortSelectExamList(examListData);
        return examListData;
    }
    /**
     * Test modes whose type filter is applied per row on type1/type2 instead of in SQL.
     */
    private boolean IsGroupByType2( int testMode ){
        if ( testMode == 11 ||
                testMode == 10 ||
                testMode == 5  ||
                testMode == 22 ||
                testMode == 6  ||
                testMode == 9  ||
                testMode == 30 ){
            return true;
        }else {
            return false;
        }
    }

    public List<TestRecordInfo> getDayTestRecord()
    {
        List<TestRecordInfo> examListData = null;
        List<TestRecordInfo> examListData_sortOut = null;
        if( !createPubDBHandle() ){
            return examListData_sortOut;
        }
        try {
            int i=0;
            String strSql = "select datetime,resultFlag,count(*)" +
                    " from testRecord where testMode=1" +
                    " and testType="+getExamProTypeID()+
                    " group by datetime,resultFlag" +
                    " order by datetime";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if ( tableResult.nrows <= 0 )
                return  null;
            examListData = new ArrayList<TestRecordInfo>();
            int iPrevRate_First  = -1;
            int iPrevRate_Last   = -1;
            int iRightCount =0;
            int iWrongCount =0;
            boolean isFirstRecord = true;
            for (String[] row : tableResult.rows)
            {
                boolean bIsFound = false;
                TestRecordInfo testRecord = null;
                for(i=0;i<examListData.size();i++)
                {
                    testRecord = examListData.get(i) ;
                    // Rows are ordered by datetime, so both result-flag rows for a date arrive
                    // together; this finds the entry made from the date's first row.
                    if ( testRecord.getDate().equals(row[0]) )
                    {
                        bIsFound = true;
                        break;
                    }
                }

                if ( !bIsFound ){
                    testRecord = new TestRecordInfo();
                    testRecord.setDate(row[0]);
                    examListData.add(testRecord);
                }
                // Result flag 2 is counted as right; every other flag counts as wrong.
                if (Integer.valueOf(row[1]) == 2 ){
                    iRightCount +=Integer.valueOf(row[2]);
                    testRecord.setiRightCount(Integer.valueOf(row[2]));
                }else {
                    iWrongCount +=Integer.valueOf(row[2]);
                    testRecord.setiWrongCount(Integer.valueOf(row[2]));
                }
                // The rate is recomputed after each grouped row, so a date seen first with only
                // wrong answers gets 0 and is corrected once its right-answer row arrives.
                // Example: 3 right and 1 wrong gives 3*100/4 = 75.
                testRecord.setiRate( testRecord.getiRightCount()* 100 /
                        (testRecord.getiRightCount() + testRecord.getiWrongCount()));
                // Trend handling for the first date: a date can come in two rows, one for each
                // result flag. The first rate is held back until the same date's second row or the
                // next date settles it.
                if ( isFirstRecord ) {
                    testRecord.setiTread(TestRecordInfo.TREAD_LINE);
                    if ( !bIsFound )
                    {
                        if (iPrevRate_First  == -1)
                        {
                            iPrevRate_First = testRecord.getiRate();
                            iPrevRate_Last = iPrevRate_First;
                            continue;
                        }else
                        {
                            // A new date arrived while the previous date still had a single row,
                            // so that earlier rate becomes the baseline for comparing this date.
                            iPrevRate_Last = iPrevRate_First;
                            isFirstRecord  = false;
                            iPrevRate_First = testRecord.getiRate();
                            setThreadLine(iPrevRate_Last, testRecord);
                            continue;
                        }
                    }else
                    {
                        // Second row of the same first date: its final rate becomes the baseline,
                        // and -1 marks that no date is waiting for a second row.
                        iPrevRate_Last = testRecord.getiRate();
                        isFirstRecord  = false;
                        iPrevRate_First = -1;
                   }

                }else
                {
                    if ( !bIsFound )
                    {
                        // A new date after the baseline is settled: compare against the last
                        // finished rate and remember this one provisionally, because a second row
                        // for the date may still change it.
                        if (iPrevRate_First  == -1)
                        {
                            iPrevRate_First = testRecord.getiRate();
                            setThreadLine(iPrevRate_Last, testRecord);
                            continue;
                        }else
                        {
                            // The previous date had only one row, so its provisional rate becomes
                            // the baseline before this date is compared.
                            iPrevRate_Last = iPrevRate_First;
                            setThreadLine(iPrevRate_Last, testRecord);
                            iPrevRate_First = testRecord.getiRate();

                            continue;
                        }
                    }else
                    {
                        // A second row for the same date: compare again with the corrected rate,
                        // then make this date the settled baseline.
                        setThreadLine(iPrevRate_Last, testRecord);
                        iPrevRate_Last = testRecord.getiRate();
                        iPrevRate_First = -1;
                        continue;
                    }
                }
            }

            TestRecordInfo testRecord = new TestRecordInfo();
            testRecord.setDate("统计汇总");
            testRecord.setiRightCount(iRightCount);
            testRecord.setiWrongCount(iWrongCount);
            // Guards the total rate against division by zero when every grouped count is 0.
            if ((iWrongCount+iRightCount) > 0 ) {
                testRecord.setiRate(iRightCount * 100 / (iWrongCount + iRightCount));
            }else {
                testRecord.setiRate(0);
            }
            testRecord.setiTread(TestRecordInfo.TREAD_LINE);
            examListData.add(testRecord);
        }catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }

        examListData_sortOut = new ArrayList<TestRecordInfo>();
        // Walks backwards from the second-to-last element, so the daily rows come out newest date
        // first and the totals row is left out until the end.
        for (int i = examListData.size() - 2; i>=0; i--){
            TestRecordInfo testRec = examListData.get(i);
            examListData_sortOut.add(testRec);
        }

        // The totals row is always appended last, after the reversed dates; if the query returned
        // rows, the list holds at least this one entry.
        examListData_sortOut.add(examListData.get(examListData.size()-1));
        return examListData_sortOut;
    }

    /**
     * Sets the trend by comparing with the previous rate: equal gives a flat line, higher gives
     * up, lower gives down.
     */
    private void setThreadLine(int iPrevRate, TestRecordInfo testRecord)
    {
        if ( iPrevRate == testRecord.getiRate() ){
            testRecord.setiTread(TestRecordInfo.TREAD_LINE);
        }else if ( iPrevRate < testRecord.getiRate() ) {
            testRecord.setiTread(TestRecordInfo.TREAD_UP);
        }else if ( iPrevRate > testRecord.getiRate() )
        {
            testRecord.setiTread(TestRecordInfo.TREAD_DOWN);
        }
    }

    public List<TestRecordInfo> getSimuTestRecord(String strSimuYear,int testMode )
    {
        List<TestRecordInfo> examListData = null;
        List<TestRecordInfo> examListData_sortOut = null;
        if( !createPubDBHandle() ){
            return examListData_sortOut;
        }

        try {
            String strSql = null;
            // Mode 20 reads the classic-exam tables. The mode value itself is selected as the
            // second column, so row[1] stays comparable with the TestRecord branch.
            if ( 20 == testMode ) {
                String strTblName = " Classic_SelExam_M ";
                // Exam-type ID 1 uses the _H table and all others use _M.
                if ( 1 == getExamProTypeID() ){
                    strTblName = " Classic_SelExam_H ";
                }
                strSql = "SELECT " +
                        "name" + "," + testMode +"," +
                        "testRst" + ","+
                        "count(*) as count " +
                        "FROM  "+strTblName;

                if (strSimuYear != null) {
                    // quotes are doubled so the value stays inside the SQL literal
                    strSql += " where "+"name='" + strSimuYear.replace("'", "''") + "'";
                }

                strSql += " group by  "
                        + "name,testRst";
            }else {
                strSql = "SELECT " +
                        "simuYear" + ","+
                        "testType" + "," +
                        "resultFlag" + ","+
                        "count(*) as count " +
                        "FROM TestRecord where testMode=7" + " and testType="+ getExamProTypeID();

                if (strSimuYear != null) {
                    strSql += " and "+"simuYear='" + strSimuYear.replace("'", "''") + "'";
                }

                strSql += " group by  "
                        + "simuYear,testType,resultFlag";
            }
            int i = 0;

            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if (tableResult.nrows <= 0)
                return null;

            // The cache is created lazily from the application context so the service does not
            // keep an Activity alive.
            if (mCache == null) {
                mCache = ACache.get(mDBContext.getApplicationContext());
            }
            int currType = mCache.getCurrExamDBPos();
            String examTypeName = AppInitCfg.getAppName(currType);

            examListData = new ArrayList<TestRecordInfo>();
            int iRightCount =0;
            int iWrongCount =0;
            for (String[] row : tableResult.rows) {
                TestRecordInfo testRecord = null;
                boolean bIsFound = false;
                for (i = 0; i < examListData.size(); i++) {
                    testRecord = examListData.get(i);
                    // A prefix match on the stored label, because after the first row it may
                    // already carry the "_" + app-name suffix added below.
                    if ( testRecord.getSimuYearDate().startsWith(row[0]) &&
                            testRecord.getTestType()  == Integer.valueOf(row[1])   ) {
                        bIsFound = true;
                        break;
                    }
                }

                if (!bIsFound) {
                    testRecord = new TestRecordInfo();
                }

                testRecord.setTestType(Integer.valueOf(row[1]));
                // For exam DB position 12 the plain name is kept; other positions get the app name
                // appended so the label shows which exam it came from.
                if ( 12 == currType)
                    testRecord.setSimuYearDate(row[0]);
                else
                    testRecord.setSimuYearDate(row[0] + "_" + examTypeName);

                // Only flags 2 and 1 are counted. Rows with any other flag still recompute the
                // rate, and if neither count has been set yet that divides by zero.
                if (Integer.valueOf(row[2]) == 2) {
                    testRecord.setiRightCount(Integer.valueOf(row[3]));
                    iRightCount+= testRecord.getiRightCount();
                } else if(Integer.valueOf(row[2]) == 1){
                    testRecord.setiWrongCount(Integer.valueOf(row[3]));
                    iWrongCount+= testRecord.getiWrongCount();
                }

                testRecord.setiRate(testRecord.getiRightCount() * 100 /
                        (testRecord.getiRightCount() + testRecord.getiWrongCount()));
                if (!bIsFound) {
                    examListData.add(testRecord);
                }
            }

            TestRecordInfo testRecord = new TestRecordInfo();
            testRecord.setSimuYearDate("统计汇总");
            testRecord.setiRightCount(iRightCount);
            testRecord.setiWrongCount(iWrongCount);
            // Unlike the daily version, this has no zero guard, so totals with no flag-1 or flag-2
            // counts make this division throw ArithmeticException.
            testRecord.setiRate(iRightCount *100 /(iRightCount+iWrongCount));
            examListData.add(testRecord);
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }

        examListData_sortOut = new ArrayList<TestRecordInfo>();
        // Same ordering as the daily list: groups in reverse, with the totals row appended after
        // them.
        for (int i = examListData.size() - 2; i>=0; i--){
            TestRecordInfo testRec = examListData.get(i);
            examListData_sortOut.add(testRec);
        }

        examListData_sortOut.add(examListData.get(examListData.size()-1));
        return examListData_sortOut;
    }

}
