/*
 * Checks the question bank that db() from AppTest hands out: the defaults of a fresh install,
 * counts read from the seeded tables, and how wrong-question records are read back and redone.
 * Each test adds rows with raw SQL through ExecuteSql, reads them back through ProblemService
 * queries, and checks single rows with ExistsRecord.
 */
package com.ralnebex.db;

import com.ralnebex.AppTest;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TypeListInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProblemServiceTest extends AppTest {

	@Test
	public void freshInstallBuildsTheBankAndItsDefaultRows() {
		ProblemService ps = db();
		// The version code, the permission flag and the user level checked here are the values the
		// bank holds before any user action.
		assertEquals(486, ps.getVersionCodeFromRunningTbl());
		assertFalse(ps.isUserPermissYes());
		ST_UserCtrlInfo user = new ST_UserCtrlInfo();
		ps.getUserPrivate(user);
		assertEquals(ST_UserCtrlInfo.USER_LEVEL_VIP0, user.getVip_level());

		// The exam type is set first because the type, year and undo queries below are expected to
		// return the counts of type 4.
		ps.setExamProTypeID(4);
		assertEquals(4, ps.getExamProTypeID());
		TypeListInfo root = new TypeListInfo();
		// The root row gets id -1; with it and condition 1001 the query is expected to return
		// three rows.
		root.setId(-1);
		assertEquals(3, ps.getTypeListWithCond(root, 1001).size());
		assertEquals(4, ps.getSimuProbsByYear(4, "2017上半年").size());
		assertFalse(ps.getAllUndoProbsIndex_Brief(false).isEmpty());
		assertFalse(ps.getQuestions_Master(ps.getAllUndoIdx_MQ(false), true).isEmpty());
		assertFalse(ps.getClassicForm_TypeList().isEmpty());

		ExamType_Info pm = new ExamType_Info();
		pm.setId(8);
		// getQAProbCntInfoByType_FromTypeTbl fills the counts into the object it is given instead
		// of returning them; type 8 has 6 questions, all of them still undone on a fresh bank.
		ps.getQAProbCntInfoByType_FromTypeTbl(pm);
		assertEquals(6, pm.getProbCount());
		assertEquals(6, pm.getProbCount_undo());
	}

	/** Redoing wrong questions (mode 5) deletes each question's wrong record of its own mode. */
	@Test
	public void redoOfWrongQuestionsKeepsEachQuestionsMode() {
		ProblemService ps = db();
		ps.setExamProTypeID(4);
		// Two wrong rows (resultFlag 1) with different test modes, 1 and 7, and different years,
		// so the redo in mode 5 can be checked against each row's own mode.
		ps.ExecuteSql("insert into TestRecord (datetime, examID, examType, sel_answer, resultFlag, testMode, simuYear, testType, dayCntUpdFlag)"
				+ " values ('2026-01-01', 1, 3, 0, 1, 1, '2017上半年', 4, 0), ('2026-01-01', 6, 11, 0, 1, 7, '2017下半年', 4, 0)");
		TestModeInfoPar wrong = new TestModeInfoPar();
		wrong.setTestMode(5);
		wrong.setExamID_List(new ArrayList<Integer>());
		List<ChoiceExamInfo> redo = ps.getAllWrongProbs(wrong);
		assertEquals(2, redo.size());
		for (ChoiceExamInfo item : redo) {
			// Every redone item is marked with result 2, so AddTestRecord in mode 5 replaces the
			// wrong records; no resultFlag 1 row may remain, and question 6 must keep mode 7.
			item.setFlag_result(2);
		}
		ps.AddTestRecord(redo, 5);
		assertFalse(ps.ExistsRecord("select * from TestRecord where resultFlag=1"));
		assertTrue(ps.ExistsRecord("select * from TestRecord where examID=6 and testMode=7 and resultFlag=2"));
	}

	/** A wrong question with no stored answer shows none, whatever the row before it held. */
	@Test
	public void questionWithoutAnswerDoesNotTakeThePreviousOne() {
		ProblemService ps = db();
		ps.setExamProTypeID(4);
		// Question 1 stores answer 3 and question 2 stores NULL, so reading them in order shows
		// whether the NULL gives 0 or picks up the 3 from the row before it.
		ps.ExecuteSql("update SelectExam set yourAnswer=3 where id=1");
		ps.ExecuteSql("update SelectExam set yourAnswer=NULL where id=2");
		ps.ExecuteSql("insert into TestRecord (datetime, examID, examType, sel_answer, resultFlag, testMode, simuYear, testType, dayCntUpdFlag)"
				+ " values ('2026-01-01', 1, 3, 2, 1, 1, '2017上半年', 4, 0), ('2026-01-01', 2, 6, 0, 1, 1, '2017上半年', 4, 0)");
		TestModeInfoPar wrong = new TestModeInfoPar();
		wrong.setTestMode(5);
		wrong.setExamID_List(new ArrayList<Integer>());
		List<ChoiceExamInfo> list = ps.getAllWrongProbs(wrong);
		assertEquals(2, list.size());
		assertEquals(3, list.get(0).getYour_answer());
		assertEquals(0, list.get(1).getYour_answer());
	}
}
