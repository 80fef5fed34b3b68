/*
 * Keeps the app's web endpoint addresses as public static strings. A few are complete addresses on
 * the first backend host. Most are built by appending a path, and often an open query parameter,
 * to the CSharpAPi base. Each derived field is computed once, in textual order, when the class is
 * first initialized, so CSharpAPi must stay declared above every field that uses it. Most fields
 * are non-final, but reassigning CSharpAPi at run time leaves every derived field unchanged,
 * because each already holds its own concatenated string.
 */
package com.evlazo.vasperpgps.Data;

public class Url_Holder {
    /**
     * VesionCode is written out in full rather than built from Base_Url, so changing Base_Url does
     * not move it.
     */
    public static String VesionCode = "http://backend.example/sfsNarengiapiV2/version.php";
    /**
     * No field in this class is built from Base_Url. PaymentData, PaymentDataDecrpt and
     * help_center repeat its prefix as literal text.
     */
    public static final String Base_Url = "http://backend.example/sfsNarengiapiV2/";
    /**
     * The trailing slash matters because every derived field appends its path with no leading
     * slash. Without it, the last base segment and the endpoint name would merge into one segment.
     */
    public static String CSharpAPi = "http://school.example/api/v2/api/";
    public static String PaymentData = "http://backend.example/sfsNarengiapiV2/get_Payment_DatV2.php";
    /**
     * The string ends at the open valuedata parameter, so the full request is this prefix followed
     * by the value. Under URL syntax, an & or = inside that value would start a new parameter
     * unless it is encoded.
     */
    public static String PaymentDataDecrpt = "http://backend.example/sfsNarengiapiV2/get_Payment_DCP.php?valuedata=";
    /**
     * WesiteUrl, softwareUrl and studentSoftware are final site addresses on the school host and
     * two of its subdomains. None of them feeds into a concatenation here.
     */
    public static final String WesiteUrl = "http://school.example/";
    public static final String softwareUrl = "http://dcen.school.example/";
    public static final String studentSoftware = "http://dc.school.example/";
    public static String help_center = "http://backend.example/sfsNarengiapiV2/contact.htm";

    /**
     * This is the pattern for every field that ends in "=": the value is appended directly. For
     * employee code 105, the request path ends in Leave_count?employee_code=105.
     */
    public static String EmpLeaveCountNew = CSharpAPi + "Leave_count?employee_code=";//emp ID
    public static String StudentRemarksNew = CSharpAPi + "Std_remarks?RegNo=";//STd regNo
    /**
     * Only FromYear is named in these three strings. No other parameter name is carried here.
     */
    public static String StudentPlusPoints = CSharpAPi + "STD_plus_point?FromYear=";
    public static String StudentMinusPoints = CSharpAPi + "STD_minus_points?FromYear=";
    public static String StudentFine = CSharpAPi + "STD_fine?FromYear=";
    /**
     * There is no "?" here, so anything appended directly would lengthen the endpoint name instead
     * of starting a query.
     */
    public static String LoadEmployeeName = CSharpAPi + "Employe_name";
    /**
     * LoadMonthName and LoadCalender end with a bare "?", so the whole query, names included,
     * comes from whatever is appended. With nothing appended, the query is empty.
     */
    public static String LoadMonthName = CSharpAPi + "Monthname?";
    public static String LoadCalender = CSharpAPi + "Cal?";
    public static String LoadStudentNotice = CSharpAPi + "STD_notice?display=";
    public static String LoadTeacherNotice = CSharpAPi + "emp_Notice?fy=";
    public static String LoadFatherNotice = CSharpAPi + "FatherComm?fromYear=";
    public static String LoadStudentCalender = CSharpAPi + "STD_Calender?FromYear=";
    /**
     * This uses the bare "?" form. LoadStudentCalender1 further down reaches a different endpoint
     * and names its first parameter y.
     */
    public static String LoadStudentCalender2 = CSharpAPi + "stdCal?";
    public static String LoadTeacherCalender = CSharpAPi + "emp_Calender?y=";
    public static String LoadStudentExamPercent = CSharpAPi + "STDExamPer_Nar?s=";
    public static String LOadLatestEvents = CSharpAPi + "Ltst_Events?EventName=";
    public static String LoadEmployePerformenceSheetCommitment_And_Acheivement = CSharpAPi + "Employee_performance_sheet?_empid=";
    public static String LoadStudentFromYear = CSharpAPi + "GetSessionForStudent?sid=";
    public static String LoadTeacherPeriod = CSharpAPi + "EmpTimeTableByDay?empID=";
    public static String LoadStdFeeCollection = CSharpAPi + "stdFeeCollection?regNo=";
    public static String LoadStdFeeCollectionNew = CSharpAPi + "stdFeeCollectionNew?regNo=";

    public static String LoadStdExamTimeTable = CSharpAPi + "stdExamTimeTable?sid=";
    /**
     * Bare "?" form again: all parameter names must come from the appended text.
     */
    public static String LoadStudentPlusMinusPoints = CSharpAPi + "PlusMinusPoints?";
    public static String LoadstdAttendenceGraph = CSharpAPi + "stdAttendenceGraph?s=";
    public static String LoadClassByTid = CSharpAPi + "ClassByTechID?fromYear=";
    /**
     * The name differs from loadExam further down only by case. Java treats them as two separate
     * fields, and they point at different endpoints.
     */
    public static String LoadExam = CSharpAPi + "loadExamName?fromYear=";
    public static String LoadBookName = CSharpAPi + "ShowBookNew?fromYear=";
    public static String LoadChapterName = CSharpAPi + "BookPrintNew?fromYear=";
    public static String FatherAppointment = CSharpAPi + "FatherAppointment?fromYear=";
    public static String TodayLeave = CSharpAPi + "Emp_TodayLeaveNew?FromYear=";
    public static String DateLeave = CSharpAPi + "leaveByDateNew?date=";
    public static String LeaveReject = CSharpAPi + "Emp_LeaveRejectNew?leaveID=";
    public static String LoadAllCommunication = CSharpAPi + "AllAnounceMent?fromYear=";
    /**
     * TeacherCategory, LoadDepartMent, LoadStream and LoadEmpByCoordinator carry no query part and
     * are complete as written.
     */
    public static String TeacherCategory = CSharpAPi + "TeacherCategory";
    public static String LoadAllEmployeeByCatID = CSharpAPi + "LoadAllEmployeeByCatID?CatID=";
    public static String LoadEmpClassTeacher = CSharpAPi + "LoadEmpClassTeacher?catId=";
    public static String LoadDepartMent = CSharpAPi + "LoadDepartMent";
    public static String LoadStream = CSharpAPi + "LoadStream";
    public static String LoadEmpByCoordinator = CSharpAPi + "LoadEmpByCoordinator";
    public static String LoadTeacherByStream = CSharpAPi + "LoadTeacherByStream?stream=";
    public static String LoadTeacherByDpt = CSharpAPi + "LoadTeacherByDpt?ids=";
    public static String LoadStudentCalender1 = CSharpAPi + "stdCalNer?y=";
    /**
     * None of the insert fields in this group has a query part of its own.
     */
    public static String InsertStuffCommunication = CSharpAPi + "insertCommSmSNewV2"; //v2
    public static String InsertPublicCommunication = CSharpAPi + "bahalpurCommPublic";
    public static String InsertStdCommunication = CSharpAPi + "insertStdCommNewV2";//v2
    public static String InsertClassCommunication = CSharpAPi + "insertClassCommNewV2";//v2
    public static String StdAttn = CSharpAPi + "stdAttendence?sid="; // sid
    /**
     * stdAttendenceFull opens with cls, while StdAttn above opens with sid, even though both are
     * attendance endpoints.
     */
    public static String stdAttendenceFull = CSharpAPi + "std_YearlyAttnNew?cls=";
    public static String stdMonthlyAttm = CSharpAPi + "std_YearlyAttnDetails?month=";//month
    public static String empMonthlyAttm = CSharpAPi + "empAttnMonthWise?month=";//month
    public static String assignmentLoadTeacher = CSharpAPi + "stdAssignmentLoadTeacher?FromYear=";
    public static String stdAssignmentByTeacher = CSharpAPi + "stdAssignmentByTeacher?FromYear=";
    public static String assignmentLoadClass = CSharpAPi + "stdAssignmentByClass?cls=";
    public static String assignmentLoadDate = CSharpAPi + "stdAssignmentByDate?fromdate=";

    /**
     * checkToken, deleteToken and insertMobileID take no query. fcmCheck opens msg, so the
     * appended message text needs encoding wherever it contains spaces or reserved characters.
     */
    public static String checkToken = CSharpAPi + "checkToken";
    public static String deleteToken = CSharpAPi + "deleteFCM";
    public static String insertMobileID = CSharpAPi + "insertMobileID";
    public static String fcmCheck = CSharpAPi + "fcmCheck?msg=";
    public static String getFromyearToyear = CSharpAPi + "getFromYearToYear?regNo=";


    /**
     * loadSectionByClass opens with fromYear, and loadStdByClsSec opens with cls. Each string
     * names only its first parameter.
     */
    public static String loadSectionByClass = CSharpAPi + "loadSectionByClass?fromYear=";
    public static String loadStdByClsSec = CSharpAPi + "loadStdByClsSec?cls=";
    public static String sendCounsilling = CSharpAPi + "empSTDCounselling";

    //Requisition
    public static String sendRequisition = CSharpAPi + "sendRequisitionNew";
    /**
     * loadRequisition and loadRequisitionTeacher both open with FromYear. getSession takes no
     * query.
     */
    public static String loadRequisition = CSharpAPi + "loadRequisition?FromYear=";
    public static String loadRequisitionTeacher = CSharpAPi + "loadRequisitionTeacher?FromYear=";
    public static String getSession = CSharpAPi + "GetSession";
    public static String getCounselling = CSharpAPi + "CounsellingView?tid=";

    public static String getChapterTestSubject = CSharpAPi + "chapterTestSubjectByClass?cls="; //cls
    /**
     * getChapterTestSubjectByTeacher and getChapterTestmarksByTeachers both open with tid, unlike
     * the class-based fields beside them.
     */
    public static String getChapterTestSubjectByTeacher = CSharpAPi + "loadTeacherSubjectChapterTest?tid=";
    public static String getChapterTestmarks = CSharpAPi + "chapterTestMarks?subID="; //SubiD
    public static String getChapterTestmarksByTeachers = CSharpAPi + "LoadChapterMarksByTeacher?tid=";
    public static String getChapterTestmarksByClassSec = CSharpAPi + "ChapterTestMarkByClassSec?cls=";
    public static String getChapterTestTeacher = CSharpAPi + "chapterTestTeacherName?fromYear=";
    public static String getBookNameCT = CSharpAPi + "loadBookNameChapterTest?tid=";

    /**
     * These three open with different first parameters: FromYear, TechID and Class.
     */
    public static String loadSectionByClassAndTid = CSharpAPi + "loadSectionByTid?FromYear=";
    public static String loadSubjectByClassAndTid = CSharpAPi + "loadSubjectByTid?TechID=";
    public static String loadBookByClassAndTid = CSharpAPi + "loadBookByTid?Class=";
    /**
     * forwardRequisation has no query part. teacherCategoryByTid opens with tid.
     */
    public static String forwardRequisation = CSharpAPi + "forwardRequisationNew";
    public static String teacherCategoryByTid = CSharpAPi + "teacherCategoryByTid?tid=";

    public static String loadForwarderRequisition = CSharpAPi + "loadForwarderRequisition?FromYear=";


    /**
     * loadModule opens with tid, and loadForm opens with menuID.
     */
    public static String loadModule = CSharpAPi + "loadModule?tid=";
    public static String loadForm = CSharpAPi + "loadForm?menuID=";

    //Support
    public static String insertSupport = CSharpAPi + "saveSupport";
    /**
     * insertSupport and insertSupportReply have no query. The load fields below open with tid or
     * id, and ticketReOpen and updateSeen open with ticketID.
     */
    public static String insertSupportReply = CSharpAPi + "saveSupportReply";
    public static String loadSupport = CSharpAPi + "loadSupportV2?tid=";
    public static String loadSupportByID = CSharpAPi + "loadSupportByID?id=";
    public static String loadSupportReplies = CSharpAPi + "loadSupportReplyV2?tid=";
    public static String ticketReOpen = CSharpAPi + "ticketReOpen?ticketID=";
    public static String ticketForDashboard = CSharpAPi + "LoadSupportForDashboard?tid=";
    public static String updateSeen = CSharpAPi + "updateSeen?ticketID=";






    /**
     * requisationReply has no query. The three load fields open with req or ReqID.
     */
    public static String requisationReply = CSharpAPi + "ReplyRequisationNew";
    public static String getLoadRequisitionNewReply = CSharpAPi + "LoadRequisationNewForReply?req=";
    public static String getLoadForwarderRequisitionNewReply = CSharpAPi + "LoadForwardedRequisationNewForReply?req=";
    public static String LoadRequisationNewReply = CSharpAPi + "LoadReplyRequisationNew?ReqID=";//LoadReplyRequisationNew






    /**
     * LoadNotifications spells its parameter fromyear in lower case. SaveNotificationAsSeen takes
     * no query.
     */
    public static String LoadNotifications = CSharpAPi + "viewAllNotificationSave?fromyear=";
    public static String SaveNotificationAsSeen = CSharpAPi + "saveNotificationSave";
    /**
     * This field and employeeAllMonthAttn end in "/", so the ID goes in as a path segment and not
     * as a query value. For ID 105, the request path ends in getTeacherAttnByID/105.
     */
    public static String employeeThisMonthAttn = CSharpAPi + "getTeacherAttnByID/";
    public static String employeeAllMonthAttn = CSharpAPi + "geFullYearTeacherAttnByID/";
    public static String applyLeaveNew = CSharpAPi + "ApplyLeave?leaveFromDate=";
    public static String loadMonths = CSharpAPi + "LoadAllMonth?Date=";
    public static String AppintmentNew = CSharpAPi + "AppintmentNew?who=";
    /**
     * narExam and its three detail variants all open with sid. Only the endpoint names differ.
     */
    public static String narExam = CSharpAPi + "narExam?sid=";
    public static String narExamDetails = CSharpAPi + "narExamDetails?sid=";
    public static String narExamDetailsForHalf = CSharpAPi + "narExamDetailsForHalf?sid=";
    public static String narExamDetailsForHalfScolastic = CSharpAPi + "narExamDetailsForHalfCoScolastic?sid=";
    public static String employeeAttendance = CSharpAPi + "emp_AttnDetails?empID=";
    public static String taskEmployee = CSharpAPi + "taskTeacher?FromYear=";
    /**
     * taskEmployeeAdd opens FromYear, while insertTask and replyTask below carry no query at all.
     */
    public static String taskEmployeeAdd = CSharpAPi + "insertTaskTeacher?FromYear=";
    public static String forwardTask = CSharpAPi + "forwardTask?taskid=";
    public static String taskAllByTid = CSharpAPi + "allTaskByTeacher?FromYear=";
    public static String insertTask = CSharpAPi + "insertTask";
    public static String replyTask = CSharpAPi + "insertTaskReply";
    public static String loadAllTaskByStatus = CSharpAPi + "allTask?FromYear=";
    public static String loadAllTaskByStatusForTid = CSharpAPi + "allTaskByTid?FromYear=";
    /**
     * loadReply opens with position, and changeStatus opens with taskid.
     */
    public static String loadReply = CSharpAPi + "loadReply?position=";
    public static String changeStatus = CSharpAPi + "updateStatus?taskid=";
    public static String loadTaskByID = CSharpAPi + "loadTaskByID?taskid=";
    public static String loadTaskByIDFromTid = CSharpAPi + "allTaskByTidByTid?FromYear=";
    public static String loadForwardedTask = CSharpAPi + "loadForwardedTask?FromYear=";
    public static String updateTaskSeen = CSharpAPi + "updateTaskSeen?taskID=";
    public static String loadPrincipalName = CSharpAPi + "loadPrincipalName";
    public static String studentDetails = CSharpAPi + "loadStudentByRegNo?FromYear=";
    /**
     * addStudent opens parentRegNo. childStudent and parentStudent open parentSid and childSid,
     * which are the two sides of the same link.
     */
    public static String addStudent = CSharpAPi + "addStudent?parentRegNo=";
    public static String childStudent = CSharpAPi + "loadChildStudent?parentSid=";
    public static String parentStudent = CSharpAPi + "loadParentStudent?childSid=";
    public static String insertRequest = CSharpAPi + "stdRemarksInsert";
    public static String forwardRequest = CSharpAPi + "stdRemarksForward";
    /**
     * changeRequestStatus ends in "/", so its value is appended as a path segment, as with the
     * attendance-by-ID fields.
     */
    public static String changeRequestStatus = CSharpAPi + "updateRequestStatus/";
    public static String loadRequest = CSharpAPi + "getStudentRequest?fromYear=";
    public static String loadForwardedRequest = CSharpAPi + "getStudentForwardedRequest?fromYear=";
    public static String getTimeAppointment = CSharpAPi + "getTimeAppointment?date=";
    /**
     * getExamTypeDetails reaches the same narExamDetails endpoint as narExamDetails above, but it
     * names examID instead of sid as the first parameter.
     */
    public static String getExamTypeDetails = CSharpAPi + "narExamDetails?examID=";
    public static String getBackOfficeStaff = CSharpAPi + "getBackOfficeStaff?empID=";
    public static String loadExam = CSharpAPi + "loadExam?fromyear=";
    /**
     * sendOTP and changePasswordDotNet both open with userName. The user name is appended directly
     * after the "=".
     */
    public static String sendOTP = CSharpAPi + "sendOTPForPasswordChange?userName=";
    public static String changePasswordDotNet = CSharpAPi + "changePassword?userName=";

    /**
     * EmployeeLogin and StudentLogin carry no query part.
     */
    public static String EmployeeLogin = CSharpAPi + "employeeLogin";
    public static String StudentLogin = CSharpAPi + "stdLogin";
    /**
     * Both birthday strings already hold a complete fixed query. Anything appended would extend
     * the password value: appending 1 would give password=01.
     */
    public static String GetTeacherBirthDayList = CSharpAPi + "loadEmployeeBD?regNo=0&password=0";
    public static String GetStudentBirthDayList = CSharpAPi + "loadStudentBD?regNo=0&password=0";

    /**
     * countAttendance, getStudentAttendance, getEmployeeAttendance and getEmployeeDetails carry no
     * query part.
     */
    public static String countAttendance = CSharpAPi + "getAttendanceCount";
    public static String getStudentAttendance = CSharpAPi + "getAttendanceStudent";
    public static String getEmployeeAttendance = CSharpAPi + "getAttendanceStaff";
    /**
     * StudentTimeTable and EmpTimeTable both open with date. getLibraryData opens with fromYear.
     */
    public static String StudentTimeTable = CSharpAPi + "getStudentTimeTable?date=";
    public static String getLibraryData = CSharpAPi + "getLibraryData?fromYear=";
    public static String EmpTimeTable = CSharpAPi + "getTeacherTimeTable?date=";
    public static String getEmployeeDetails = CSharpAPi + "getEmployeeDetails";
    public static String studentDetailsNew = CSharpAPi + "getStudentDetails?regno=";
    public static String loadLeaveType = CSharpAPi + "loadLeaveType?empID=";
    public static String EmpSalary = CSharpAPi + "loadSalary?employee_code=";
    /**
     * FrGetStudentData and FrGetEmployeeData open with query, so appended search text with spaces
     * or reserved characters needs encoding.
     */
    public static String FrGetStudentData = CSharpAPi + "searchStudentData?query=";
    public static String FrGetEmployeeData = CSharpAPi + "searchEmployeeData?query=";
    public static String loadClassSection = CSharpAPi + "loadClassSectionV?fromYear=";
    public static String loadLeaveDetails = CSharpAPi + "loadLeaveDetails?status=";
    public static String sendAssignment = CSharpAPi + "sendAssignment";

    //transport
    public static String checkSignUp = CSharpAPi + "checkSignUp?regno=";
    public static String passwordEntry = CSharpAPi + "enterPassword?regno=";
    public static String checkTransport = CSharpAPi + "checkTransport?sid=";
    public static String loadRoute = CSharpAPi + "getRoute";
    public static String getStation = CSharpAPi + "getStation?routeid=";
    public static String getFeeByPoint = CSharpAPi + "getFeeByPoint?route_detail_id=";

    //oe
    public static String getStudentGuestLogin = CSharpAPi + "getStudentGuestLogin?id=";
    public static String getInstruction = CSharpAPi + "getInstruction_Sel?school=";
    public static String getExamQuestionType = CSharpAPi + "getQuestionType_Sel?setID=";
    public static String getOnlineExams = CSharpAPi + "getOnlineExams_Sel?fromYear=";
    public static String getExamTime = CSharpAPi + "getExamTime_Sel?sid=";
    public static String getQuestionAnswers = CSharpAPi + "getQuestionAnswers_Sel?fromYear=";
    public static String updateTime = CSharpAPi + "updateTime_Sel?sid=";
    public static String saveAllFinal = CSharpAPi + "saveAllFinal_Sel?sid=";
    public static String updateExamStarted = CSharpAPi + "updateExamStarted_Sel?sid=";
    public static String subMitAnswer = CSharpAPi + "subMitAnswer_Sel";

    /**
     * The parameter names _sid and _regNo begin with an underscore, and the appended value follows
     * that exact name.
     */
    public static String checkReAdmission = CSharpAPi + "check_reAdmissionPayment_GPS?_sid=";
    public static String getRcpNo = CSharpAPi + "getRcpNo_GPS?_regNo=";
    public static String saveReAdmissionPayment = CSharpAPi + "saveReAdmissionPayment_GPS";
    public static String loadExam_Pasighat = CSharpAPi + "pasighatExam?cls=";
    /**
     * getVersion carries its full fixed query and needs nothing appended.
     */
    public static String getVersion = CSharpAPi + "getVersion?school=gps";
    /**
     * test is read when paymentPayNoClick and paymentSuccess are initialized, so it must stay
     * declared above them, since Java rejects a forward reference by simple name in a static
     * initializer. Assigning test later does not change either field.
     */
    public static String test = "";
    public static String paymentPayNoClick = CSharpAPi + "paymentPayNoClick" + test;
    /**
     * loadPaymentEmail has no test suffix, unlike the two payment fields around it.
     */
    public static String loadPaymentEmail = CSharpAPi + "loadPaymentEmail";

    /**
     * Like paymentPayNoClick, this field is fixed once the class is initialized, with test
     * appended after the endpoint name.
     */
    public static String paymentSuccess = CSharpAPi + "paymentSuccesMonthly" + test;
}
