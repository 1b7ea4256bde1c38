/*
 * Carries one question row through plain getters and setters with no logic. Values are stored as
 * given, with no range or null checks, so an unset number reads 0, an unset string null and an
 * unset flag false. The options a to d, answer, answer_info, examInfo and examInfo2 are Strings.
 * Ids, counters, modes and results are ints, and score is a float. NiftyImageViewBuilder passes
 * info_type and the whole object to BitmapWorkerTask to find a question picture.
 */
package com.ralnebex.model;

/**
 * One question row (choice question, or a case question's master or part), as the exam screens read it.
 */
public class ChoiceExamInfo {
	private int id;
	private int bianhao;
	private int bianhao2;
	private int src_bianhao;
	private int typeExam;
	private int verCode;
	private int isBlobFlag;
	private int isCollect_flag;
	private int flag_result;
	private int simu_result;
	private int test_result;
	private int sel_answer;
	private int your_answer;
	private int read_Flag;
	private int readCnt;
	private int testCnt;
	private int testMode;
	private int master_id;
	private int person_num;
	/**
	 * NiftyImageViewBuilder.withExamInfoImageView reads this value as the lookup mode it hands to
	 * BitmapWorkerTask.
	 */
	private int info_type;
	private int type1ID;
	private int type2ID;
	private int type3ID;
	private int disable;
	/**
	 * The options are four separate fields, and nothing here requires all four to be filled.
	 */
	private String a;
	private String b;
	private String c;
	private String d;
	private String answer;
	private String answer_info;
	private String examInfo;
	private String examInfo2;
	/**
	 * imgFileName and imgAnswerFileName are stored as plain names; this class never checks that
	 * either file exists.
	 */
	private String imgFileName;
	private String imgAnswerFileName;
	private String myBeizhuInfo;
	private String year;
	private String src_year;
	/**
	 * type, type1 and type2 are String labels, separate from the int fields type1ID to type3ID,
	 * and this class does not keep the two sets in step.
	 */
	private String type;
	private String type1;
	private String type2;
	private String typeName;
	/**
	 * The score is a float, while the result fields above are ints.
	 */
	private float score;
	private boolean ansInfoCli_Flag;
	private boolean bIsAddTestRecordFlag;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getBianhao() {
		return bianhao;
	}
	public void setBianhao(int bianhao) {
		this.bianhao = bianhao;
	}
	public int getBianhao2() {
		return bianhao2;
	}
	public void setBianhao2(int bianhao2) {
		this.bianhao2 = bianhao2;
	}
	public int getSrc_bianhao() {
		return src_bianhao;
	}
	public void setSrc_bianhao(int src_bianhao) {
		this.src_bianhao = src_bianhao;
	}
	public int getTypeExam() {
		return typeExam;
	}
	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}
	public int getVerCode() {
		return verCode;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	public int getIsBlobFlag() {
		return isBlobFlag;
	}
	public void setIsBlobFlag(int isBlobFlag) {
		this.isBlobFlag = isBlobFlag;
	}
	public int getIsCollect_flag() {
		return isCollect_flag;
	}
	public void setIsCollect_flag(int isCollect_flag) {
		this.isCollect_flag = isCollect_flag;
	}
	public int getFlag_result() {
		return flag_result;
	}
	public void setFlag_result(int flag_result) {
		this.flag_result = flag_result;
	}
	public int getSimu_result() {
		return simu_result;
	}
	public void setSimu_result(int simu_result) {
		this.simu_result = simu_result;
	}
	public int getTest_result() {
		return test_result;
	}
	public void setTest_result(int test_result) {
		this.test_result = test_result;
	}
	public int getSel_answer() {
		return sel_answer;
	}
	public void setSel_answer(int sel_answer) {
		this.sel_answer = sel_answer;
	}
	public int getYour_answer() {
		return your_answer;
	}
	public void setYour_answer(int your_answer) {
		this.your_answer = your_answer;
	}
	public int getRead_Flag() {
		return read_Flag;
	}
	public void setRead_Flag(int read_Flag) {
		this.read_Flag = read_Flag;
	}
	public int getReadCnt() {
		return readCnt;
	}
	public void setReadCnt(int readCnt) {
		this.readCnt = readCnt;
	}
	public int getTestCnt() {
		return testCnt;
	}
	public void setTestCnt(int testCnt) {
		this.testCnt = testCnt;
	}
	public int getTestMode() {
		return testMode;
	}
	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}
	public int getMaster_id() {
		return master_id;
	}
	public void setMaster_id(int master_id) {
		this.master_id = master_id;
	}
	public int getPerson_num() {
		return person_num;
	}
	public void setPerson_num(int person_num) {
		this.person_num = person_num;
	}
	public int getInfo_type() {
		return info_type;
	}
	public void setInfo_type(int info_type) {
		this.info_type = info_type;
	}
	public int getType1ID() {
		return type1ID;
	}
	public void setType1ID(int type1ID) {
		this.type1ID = type1ID;
	}
	public int getType2ID() {
		return type2ID;
	}
	public void setType2ID(int type2ID) {
		this.type2ID = type2ID;
	}
	public int getType3ID() {
		return type3ID;
	}
	public void setType3ID(int type3ID) {
		this.type3ID = type3ID;
	}
	public int getDisable() {
		return disable;
	}
	public String getA() {
		return a;
	}
	public void setA(String a) {
		this.a = a;
	}
	public String getB() {
		return b;
	}
	public void setB(String b) {
		this.b = b;
	}
	public String getC() {
		return c;
	}
	public void setC(String c) {
		this.c = c;
	}
	public String getD() {
		return d;
	}
	public void setD(String d) {
		this.d = d;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getAnswer_info() {
		return answer_info;
	}
	public void setAnswer_info(String answer_info) {
		this.answer_info = answer_info;
	}
	public String getExamInfo() {
		return examInfo;
	}
	public void setExamInfo(String examInfo) {
		this.examInfo = examInfo;
	}
	public String getExamInfo2() {
		return examInfo2;
	}
	public void setExamInfo2(String examInfo2) {
		this.examInfo2 = examInfo2;
	}
	public String getImgFileName() {
		return imgFileName;
	}
	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}
	public String getImgAnswerFileName() {
		return imgAnswerFileName;
	}
	public void setImgAnswerFileName(String imgAnswerFileName) {
		this.imgAnswerFileName = imgAnswerFileName;
	}
	public String getMyBeizhuInfo() {
		return myBeizhuInfo;
	}
	public void setMyBeizhuInfo(String myBeizhuInfo) {
		this.myBeizhuInfo = myBeizhuInfo;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getSrc_year() {
		return src_year;
	}
	public void setSrc_year(String src_year) {
		this.src_year = src_year;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType1() {
		return type1;
	}
	public void setType1(String type1) {
		this.type1 = type1;
	}
	public String getType2() {
		return type2;
	}
	public void setType2(String type2) {
		this.type2 = type2;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public boolean isAnsInfoCli_Flag() {
		return ansInfoCli_Flag;
	}
	public void setAnsInfoCli_Flag(boolean ansInfoCli_Flag) {
		this.ansInfoCli_Flag = ansInfoCli_Flag;
	}
	/**
	 * The accessors keep the field's b prefix, so tools that derive property names from accessors
	 * see the name bIsAddTestRecordFlag.
	 */
	public boolean isbIsAddTestRecordFlag() {
		return bIsAddTestRecordFlag;
	}
	public void setbIsAddTestRecordFlag(boolean bIsAddTestRecordFlag) {
		this.bIsAddTestRecordFlag = bIsAddTestRecordFlag;
	}
}
