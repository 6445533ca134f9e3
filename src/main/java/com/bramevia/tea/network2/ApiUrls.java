/*
 * Holds the app's REST endpoint addresses as public static final String constants, with no state
 * or methods. Some constants spell out the full address as a literal, while others append a path
 * to baseUrl. baseUrl is a compile-time constant, so each concatenation is one too: it is folded
 * when compiled and copied into every class that reads it. A change to baseUrl therefore reaches
 * callers only after they are recompiled, and the full-literal constants do not follow it at all.
 * Several names resolve to the same address.
 */
package com.bramevia.tea.network2;

/**
 * @Decription: 网络请求的URL
 */

public final class ApiUrls {

    /**
     * Has no trailing slash, so every appended path starts with "/". It must stay above every
     * constant that appends to it, because naming it before its declaration in an initializer does
     * not compile.
     */
    public static final String baseUrl = "http://www.kindergarten-service.example/app/rest";

    /**
     * This group and the entries down to addMessageUrl are complete literals repeating baseUrl's
     * prefix, so a host change has to be made in each of them as well.
     */
    public final static String babyInfoUrl = "http://www.kindergarten-service.example/app/rest/run_service/getBabyInfo";
    public final static String correctBabyInfoUrl = "http://www.kindergarten-service.example/app/rest/parents_service/correctBabyInfo";
    public final static String updateParentNameUrl = "http://www.kindergarten-service.example/app/rest/parents_service/updateParentName";
    public final static String queryClassNotificationUrl = "http://www.kindergarten-service.example/app/rest/public_service/queryClassNotification";
    public final static String addFeedbackUrl = "http://www.kindergarten-service.example/app/rest/public_service/addFeedback";
    /*安全隐私 教师修改密码*/
    public final static String teacherCorrectPwdUrl = "http://www.kindergarten-service.example/app/rest/teacher_service/correctPwd";
    /*安全隐私  家长修改密码*/
    public final static String parentCorrectPwdUrl = "http://www.kindergarten-service.example/app/rest/parents_service/correctPwd";
    /*幼儿园监控*/
    public final static String queryCameraUrl = "http://www.kindergarten-service.example/app/rest/public_service/queryCamera";
    /*幼儿园介绍*/
    public final static String schoolIntroUrl = "http://www.kindergarten-service.example/app/rest/public_service/querySchoolIntroduction";
    /*个人资料*/
    public final static String personalInfoUrl = "http://www.kindergarten-service.example/app/rest/run_service/getPersonalInfo";


    /*教师资料修改*/
    public final static String correctTeacherInfoUrl = "http://www.kindergarten-service.example/app/rest/teacher_service/correctTInfo";
    /*邮箱和电话是否存在唯一性验证*/
    public final static String queryPhoneOrEmailExistUrl = "http://www.kindergarten-service.example/app/rest/public_service/queryPhoneNumOrEmailIsExist";
    //通知开启与关闭
    public final static String resetSmsMessageUrl="http://www.kindergarten-service.example/app/rest/smsMessage_service/resetSMSMessage";
    /*成长档案*/
    public final static String queryFootPrintUrl = "http://www.kindergarten-service.example/app/rest/public_service/queryFootPrint";
    /**
     * Together with findBabyFootMonthUrl and queryFootPrintUrl, three separate growth-record query
     * paths under public_service.
     */
    public final static String queryFootPrintMonthUrl = "http://www.kindergarten-service.example/app/rest/public_service/queryFootPrintMonth";
    public final static String findBabyFootMonthUrl = "http://www.kindergarten-service.example/app/rest/public_service/findBaybFootMonth";
    /**
     * Deletes a show-time entry; the comment variant, deleteBabyShowTimeCommentUrl, lives under
     * dynamic_service instead.
     */
    public final static String deleteBabyShowTimeUrl = "http://www.kindergarten-service.example/app/rest/public_service/deleteBabyShowTime";
    //站内消息列表-家长
    public final static String findMessageForParentUrl = "http://www.kindergarten-service.example/app/rest/public_service/findMessageForParent";
    //站内消息列表-教师
    public final static String findMessageForTeacherUrl = "http://www.kindergarten-service.example/app/rest/public_service/findMessageForTeacher";
    //查询联系人列表
    public final static String queryContactsUrl = "http://www.kindergarten-service.example/app/rest/public_service/queryContacts";
    //查询对话记录列表
    public final static String searchChatContextUrl = "http://www.kindergarten-service.example/app/rest/public_service/searchChatContext";
    //老师发送消息
    public final static String addMessageTeacherUrl = "http://www.kindergarten-service.example/app/rest/public_service/addMessageTeacher";
    //家长发送消息
    public final static String addMessageUrl = "http://www.kindergarten-service.example/app/rest/public_service/addMessage";

    // 学校api
    //查询活动列表
    public final static String findActivityIosAndroidUrl = baseUrl + "/public_service/findActivityIosAndroid";
    //教师查询所属班级
    public final static String teacherAllClassUrl = baseUrl + "/teacher_service/getTeacherAllClass";
    //儿童食谱
    public final static String addOrUpdateBabyFoodUrl = baseUrl + "/public_service/addOrupdateBabyFood";

    //开发服务器地址
    public static final String devHostUrl="http://192.168.3.199:8085";
    /*出账单 自动生成订单*/
    public static final String billBuildToOrderUrl=baseUrl+ "/order_service/billBuildToOrder";
    /*根据编号查询订单*/
    public static final String findOrderByNoUrl=baseUrl+"/order_service/findOrderByNo";
  /*阅读*/
    //添加已阅读人
    public static final String addReadStudentsUrl =baseUrl+"/cource_content_service/addReadStuents" ;
    //阅读页面显示数据
    public  static final String courseContentListUrl =baseUrl+"/cource_content_service/cource_content_list" ;
    //收听 统计次数
    public static final String addPlayRecordUrl =baseUrl+"/cource_content_service/add_play_record" ;
    //删除宝宝秀评论
    public static final String deleteBabyShowTimeCommentUrl = baseUrl + "/dynamic_service/deleteBabyShowtimecomment";
    //摄像机
    public static final String queryCameraIsUseUrl = baseUrl+"/camera_service/queryCameraIsUse";
    //家长资料修改
    public static final String correctParentInfoUrl=baseUrl+"/parents_service/correctPInfo";
    //修改课程安排
    public static final String editCourseScheduleUrl = baseUrl + "/public_service/editCourseSchedule";
    //发布校园风采
    public static final String publishOrUpdateSchoolNewsUrl = baseUrl + "/public_service/publishOrUpdateSchoolNews";
    //发布班级动态
    public static final String publishOrUpdateClassNotificationUrl = baseUrl + "/public_service/publishOrUpdateClassNotification";
    //发布家庭作业
    public static final String addOrUpdateHomeWorkUrl = baseUrl + "/public_service/addOrUpdateHomeWork";
    //发布班级活动
    public static final String publishOrUpdateClassActivityUrl = baseUrl + "/public_service/publishOrUpdateClassActivity";
    //发布班级热相
    public static final String addClassAlumUrl = baseUrl + "/public_service/addClassAlum";
    //通讯录
    public static final String queryContactsForTeacherByTeacherUrl = baseUrl + "/public_service/queryContactsForTeacherByTeacher";
    /**
     * Pairs with the ByTeacher variant above; the two differ only in their final path segment, and
     * queryContactsUrl is a third contacts path.
     */
    public static final String queryContactsForTeacherByParentUrl = baseUrl + "/public_service/queryContactsForTeacherByParent";
    //更新消息状态
    public static final String updateMessageStateUrl=baseUrl+"/public_service/updateStateOfMessage";
    //取消点赞
    public static final String abortLikeUrl = baseUrl + "/public_service/abortLike";
    //签到记录查询
    public static final String checkinRecordUrl = baseUrl + "/public_service/queryCheckinRecord";
    /**
     * A different path from the plain queryCheckinRecord one.
     */
    public static final String checkinRecordByTeacherUrl = baseUrl + "/public_service/queryCheckinRecordByTeacher";
    /**
     * Same value as checkinRecordUrl, so the two names reach the same path; updateMessageStateUrl
     * and messageStateUpdateUrl are likewise identical.
     */
    public static final String checkinRecordQueryUrl = baseUrl + "/public_service/queryCheckinRecord";
    //保存教师渠道信息
    public static final String saveTeacherChannelInfoUrl = baseUrl + "/teacher_service/saveTeacherChannelInfo";

    /**
     * System messages live under mobileterminal_service, apart from the findMessageFor* paths
     * under public_service.
     */
    public static final String findSysMessageForTeacherUrl = baseUrl + "/mobileterminal_service/findSysMessageForTeacher";
    /**
     * Parent counterpart of the teacher path above; only the final segment differs.
     */
    public static final String findSysMessageForParentUrl = baseUrl + "/mobileterminal_service/findSysMessageForParent";
    //app更新
    public final static String checkAppUpdateUrl = baseUrl + "/system_service/checkAppUpdate";
    //消息状态更新
    public final static String messageStateUpdateUrl =baseUrl + "/public_service/updateStateOfMessage";
    //删除班级热相
    public final static String deleteClassAlumUrl = baseUrl + "/public_service/deleteClassAlum";
    //删除成长档案
    public final static String deleteFootPrintUrl = baseUrl + "/public_service/deleteFootPrint";
    //搜索幼儿园广告列表
    public final static String searchBannerUrl = baseUrl + "/kingdergarten_service/searchBanner";
    //根据身份秘钥查找未缴费账单
    public final static String findStudentUnpaidBillUrl = baseUrl + "/bill_service/findStudentUnpaidBill";
    //消息详情
    public final static String messageDetailUrl = baseUrl + "/message_service/messageDetail";
    //查询已完成订单
    public final static String findPaidOrderPageUrl = baseUrl + "/order_service/findPaidOrderPage";
    //根据订单id查询
    public final static String findOrderByIdUrl = baseUrl + "/order_service/findOrderById";
    //订单支付成功
    public final static String paidOrderSuccessUrl = baseUrl + "/order_service/paidOrderSucces";

        /**
         * Same value as searchBannerUrl.
         */
        public static final String kindergartenBannerUrl=baseUrl+"/kingdergarten_service/searchBanner";   /*获取广告列表*/
    /**
     * This line and the next three sit under /user rather than a *_service segment: request a
     * code, check a code, check a mobile number, register.
     */
    public static final String userCodeUrl=baseUrl+"/user/code";   /*验证码*/
    public static final String validCodeUrl=baseUrl+"/user/valid/code";   /*验证验证码*/
    public static final String validMobileUrl=baseUrl+"/user/valid/moblie";   /*手机号是否可用*/
    public static final String registerUrl=baseUrl+"/user/register";                    /*注册*/
    /**
     * Teacher login goes through teacher_service.
     */
    public static final String teacherLoginUrl=baseUrl+"/teacher_service/loginMobileTerminal";                    /*教师登录*/
    public static final String queryBabyShowTimeUrl=baseUrl+"/public_service/queryBabyShowTime";                    /*宝宝秀列表*/
    public static final String querySchoolNewsUrl=baseUrl+"/public_service/querySchoolNews";                    /*校园风采列表*/
    /**
     * Separate path from resetSmsUrl, which follows it.
     */
    public final static String requestToResetSmsUrl = baseUrl + "/smsMessage_service/requestToResetSMSMessage";
    /**
     * Resolves to the same address as the full literal resetSmsMessageUrl.
     */
    public final static String resetSmsUrl = baseUrl + "/smsMessage_service/resetSMSMessage";
    /**
     * Together with addOrEditFootPrintUrl below, these are the add/edit paths matching
     * queryBabyShowTimeUrl and queryFootPrintUrl.
     */
    public static final String addBabyShowTimeUrl=baseUrl+"/public_service/addBabyShowTime";                    /*编辑宝宝秀*/
    public static final String addOrEditFootPrintUrl=baseUrl+"/public_service/addOrEditFootPrint";                    /*编辑成长档案*/
    /**
     * Single-file upload; fileUploadAllUrl is the multi-file path.
     */
    public static final String fileUploadUrl=baseUrl+"/public_service/fileUpload";                    /*上传单个文件*/
    public static final String fileUploadAllUrl=baseUrl+"/public_service/fileUploadAll";                    /*上传多个文件*/
    /**
     * One path serves both likes and comments; abortLikeUrl undoes a like.
     */
    public static final String likeOrCommentUrl=baseUrl+"/public_service/likeOrComment";                    /*点赞和评论*/
    /**
     * Query paths from here on pair with the publish or edit paths declared earlier, such as
     * editCourseScheduleUrl and addOrUpdateHomeWorkUrl.
     */
    public static final String queryCourseScheduleUrl=baseUrl+"/public_service/queryCourseSchedule";                    /*查询课程安排*/
    public static final String queryBabyFoodUrl=baseUrl+"/public_service/queryBabyFood";                    /*查询儿童食谱*/
    public static final String queryHomeWorkUrl=baseUrl+"/public_service/queryHomeWork";                    /*查询家庭作业*/
    public static final String queryClassActivityUrl=baseUrl+"/public_service/queryClassActivity";                    /*查询班级活动*/
    public static final String queryBabyKnowledgeUrl=baseUrl+"/public_service/queryBabyKnowledge";                    /*查询育儿知识*/
    /**
     * Read side of addClassAlumUrl and deleteClassAlumUrl.
     */
    public static final String queryClassAlumUrl=baseUrl+"/public_service/queryClassAlum";                    /*热相*/
    /**
     * Same value as the full literal schoolIntroUrl.
     */
    public static final String schoolIntroductionUrl=baseUrl+"/public_service/querySchoolIntroduction";                    /*幼儿园介绍*/
    /**
     * Pairs with validateStudentActivityUrl below, which checks for an existing entry.
     */
    public static final String participateClassActivityUrl=baseUrl+"/public_service/participateClassActivity";                    /*参加活动*/
    /**
     * Last entry; all constants end here, and the class has no other members.
     */
    public static final String validateStudentActivityUrl=baseUrl+"/public_service/validateStudentActivity";                    /*是否参加活动*/
}
