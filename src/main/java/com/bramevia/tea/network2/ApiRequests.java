/*
 * Builds JSON request bodies for the app's REST endpoints and runs each request on its own
 * background thread, handing the result to a ResultCallback on the main thread. Most public
 * methods fill a JSONObject with the server's field names, then pass it as a string to sendRequest
 * with a flag that picks GET, POST or a file upload. sendRequest swaps in the configured host and
 * forwards to dispatchRequest, which calls HttpHelper, posts the ApiResult through mainHandler
 * and, if a callback was given, checks the reply for an expired login and calls logout. State
 * shared across calls is limited to mainHandler and the static imageUrls list, which postStatePics
 * sets and dispatchRequest reads. Several methods choose field names or endpoints by whether
 * AppFlavor reports the teacher or the parent build.
 */
package com.bramevia.tea.network2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.activity.LoginActivity;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.utils.Md5Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    /**
     * Bound to the main looper when the class loads, so every callback posted through it runs on
     * the UI thread even though each request finishes on a worker thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    // Files queued for the multi-file upload request
    private static ArrayList<String> imageUrls;

    /**
     * If the put fails, the exception is only printed and the request is still sent. Here that has
     * no effect on what the server sees, as the next note explains.
     */
    public static final void registSendCode(String mobile, ResultCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("moblie", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Flag 1 is a GET, and dispatchRequest's GET branch sends only the URL, so the number
        // reaches the server through the query string and the JSON body goes nowhere.
        sendRequest(1, "http://api.kindergarten.example/app/rest/user/code?moblie=" + mobile, request.toString(), null, callback);
    }

    /**
     * Also a GET with no body: both values travel only in the query string, appended as they are
     * passed.
     */
    public static final void registCheckCode(String mobile, String code, ResultCallback callback) {
        sendRequest(1, "http://api.kindergarten.example/app/rest/user/valid/code?moblie=" + mobile +
                "&code=" + code, null, null, callback);
    }

    /**
     * Asks whether the number is already in use; a GET with the value in the query string and a
     * null body.
     */
    public static final void registCheckPhone(String mobile, ResultCallback callback) {
        sendRequest(1, "http://api.kindergarten.example/app/rest/user/valid/moblie?moblie=" + mobile, null,
                null, callback);
    }

    /**
     * The password is MD5-hashed as UTF-8 before sending, so the server never gets the plain text.
     * A failure while hashing or putting is caught by the broad Exception, printed, and the POST
     * still goes out with whatever fields were added before it.
     */
    public static final void register(String userName, String password, String code, ResultCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("phone", userName);
            request.put("password", Md5Utils.encryptToHexString(password, "UTF-8"));
            request.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/user/register", request.toString(), null, callback);
    }

    /**
     * The page size is fixed at 10 and pageIndex is sent as pageNum; for example pageIndex 2 asks
     * for items 11 to 20 if the server counts pages from 1. kind is sent as roleType and gardenId
     * as schoolId.
     */
    public static final void getSchoolNews(int roleId, int kind, int gardenId, int pageIndex, ResultCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("roleId", roleId);
            request.put("roleType", kind);
            request.put("schoolId", gardenId);
            request.put("pageNum", pageIndex);
            request.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/querySchoolNews", request.toString(), null, callback);
    }

    /**
     * One POST whose body holds only the teacher id, sent as teacherId.
     */
    public static final void getAllClass(int teaId, ResultCallback callback){
        JSONObject params = new JSONObject();
        try {
            params.put("teacherId", teaId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/teacher_service/getTeacherAllClass", params.toString(), null, callback);
    }

    /**
     * The password is sent as the MD5 hex of its UTF-8 bytes, matching register and postChPw, and
     * email is always an empty string, so login is by phone only.
     */
    public static final void login(String user, String password, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", user);
            String pwdMd5 = Md5Utils.encryptToHexString(password, "UTF-8");
            params.put("password", pwdMd5);
            params.put("email", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/teacher_service/loginMobileTerminal", params.toString(), null, callback);
    }

    /**
     * The caller builds the body; jsonParams is sent unchanged, so it must already be a JSON
     * string the endpoint accepts.
     */
    public static final void getBanner(String jsonParams, ResultCallback callback) {

        sendRequest(3, "http://api.kindergarten.example/app/rest/kingdergarten_service/searchBanner", jsonParams, null, callback);
    }

    /**
     * Same endpoint as getBanner, but with a fixed body asking for page 1 with 10 entries.
     */
    public static final void queryBanner(ResultCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", 1);
            params.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/kingdergarten_service/searchBanner", params.toString(), null, callback);
    }

    /**
     * querySelf is forwarded unchanged; the page size is fixed at 10 and pageIndex becomes
     * pageNum.
     */
    public static final void getBabyState(int classId, int kind, int pageIndex, int roleId, int querySelf,
                                          ResultCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("classId", classId);
            request.put("roleType", kind);
            request.put("pageNum", pageIndex);
            request.put("roleId", roleId);
            request.put("querySelf", querySelf);
            request.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryBabyShowTime", request.toString(), null, callback);
    }

    /**
     * userId goes out as roleId and kind as roleType.
     */
    public static final void getCamerList(int userId, int kind, int gardenId, int classId, int pageIndex, ResultCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("roleId", userId);
            request.put("roleType", kind);
            request.put("gardenId", gardenId);
            // In the teacher build the class is always sent as -1 and the classId argument is
            // ignored; in the parent build the given classId is sent.
            request.put("classId", AppFlavor.isTeacherApk() ? -1 : classId);
            request.put("pageNum", pageIndex);
            request.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryCamera", request.toString(), null, callback);
    }

    /**
     * Only the phone number is sent, as phoneNum, to the endpoint that starts the SMS reset.
     */
    public static final void getIdentify(String phone, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNum", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/smsMessage_service/requestToResetSMSMessage", params.toString(), null, callback);
    }

    /**
     * newPassword is sent exactly as passed. postSmsRest posts to the same endpoint but MD5-hashes
     * the password first and sends no roleType, so the caller decides which form the server gets.
     */
    public static final void resetPassword(String phoneNum, String verifyCode, String newPassword, String roleType, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNum", phoneNum);
            params.put("verifyCode", verifyCode);
            params.put("newPassword", newPassword);
            params.put("roleType", roleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/smsMessage_service/resetSMSMessage", params.toString(), null, callback);
    }

    /**
     * Second step of the SMS reset: phone, the received code as verifyCode, and the new password
     * MD5-hashed as UTF-8 under newPassword.
     */
    public static final void postSmsRest(String phone, String identify ,String password, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("phoneNum", phone);
            request.put("verifyCode", identify);
            String pwdMd5 = Md5Utils.encryptToHexString(password, "UTF-8");
            request.put("newPassword", pwdMd5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/smsMessage_service/resetSMSMessage", request.toString(), null, callback);
    }

    /**
     * typeOrFoot and isShareToOther land under different keys depending on module, and the
     * description, imageUrls string, classId and babyId are added in both cases. The imageUrls
     * parameter hides the static field of the same name, so this method never touches the upload
     * list.
     */
    public static final void postStateAndGrow(int kind, int roleId, int typeOrFoot, String description, String imageUrls,
                                              int classId, int babyId, int module, int isShareToOther, ResultCallback callback){

        JSONObject request = new JSONObject();

        try {
            request.put("roleType", kind);
            request.put("roleId", roleId);
            // module 3 posts a footprint, anything else a baby show time entry
            if(module == 3) {
                request.put("footPrintType", typeOrFoot);
                request.put("isShareToBabyShowTime", isShareToOther);
                request.put("id", 0);
                request.put("type", 1);
            }else {
                request.put("showTimeType", typeOrFoot);
                request.put("isShareToFootPrint", isShareToOther);
            }
            request.put("description", description);
            request.put("imageUrls", imageUrls);
            request.put("classId", classId);
            request.put("babyId", babyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same module test picks the endpoint, so it must stay in step with the field choice
        // above: module 3 goes to the footprint add-or-edit endpoint, any other value to the baby
        // show time endpoint.
        if(module == 3) {
            sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/addOrEditFootPrint", request.toString(), null, callback);
        }else {
            sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/addBabyShowTime", request.toString(), null, callback);
        }
    }

    /**
     * Flag 6 is the single-file upload. viewUrl is not put into the JSON; sendRequest passes it as
     * its own argument, and dispatchRequest hands it to HttpHelper.doPostEntitySingle alongside
     * the body.
     */
    public static final void postStatePic(int kind, int roleId, int fileType, int gardenId, int clsId, int babyId,
                                          String identify, String fileName, String viewUrl, String phone, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("roleType", kind);
            request.put("roleId", roleId);
            request.put("fileType", fileType);
            request.put("gardenId", gardenId);
            request.put("classId", clsId);
            request.put("babyId", babyId);
            request.put("interfaceType", identify);
            request.put("fileName", fileName);
            request.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(6, "http://api.kindergarten.example/app/rest/public_service/fileUpload", request.toString(), viewUrl, callback);
    }

    /**
     * Stores viewUrl in the static imageUrls field, where dispatchRequest picks it up for the
     * multi-file upload. The same metadata fields as postStatePic are sent, and fileType decides
     * how the files go out.
     */
    public static final void postStatePics(int kind, int roleId, int fileType, int gardenId, int clsId, int babyId,
                                          String identify, String fileName, ArrayList<String> viewUrl, String phone, ResultCallback callback){
        JSONObject request = new JSONObject();
        // The second assignment replaces the new empty list at once, so the field ends up
        // referring to the caller's own list.
        imageUrls = new ArrayList<String>();
        imageUrls = viewUrl;

        try {
            request.put("roleType", kind);
            request.put("roleId", roleId);
            request.put("fileType", fileType);
            request.put("gardenId", gardenId);
            request.put("classId", clsId);
            request.put("babyId", babyId);
            request.put("interfaceType", identify);
            request.put("fileName", fileName);
            request.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // fileType 1 sends every path in one multi-file request (flag 5). fileType 2 sends only
        // the first path through the single-file endpoint, so it needs at least one entry or
        // get(0) throws on the calling thread. For any other value nothing is sent and the
        // callback is never called.
        if(fileType == 1) {
            sendRequest(5, "http://api.kindergarten.example/app/rest/public_service/fileUploadAll", request.toString(), null, callback);
        }else if(fileType == 2){

            try {
                // Overwrites the fileType 2 put earlier, so the single-file endpoint receives
                // fileType 3; for example a call with fileType 2 and paths [a, b] uploads only a,
                // with fileType 3 in the body.
                request.put("fileType", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendRequest(6, "http://api.kindergarten.example/app/rest/public_service/fileUpload", request.toString(), imageUrls.get(0), callback);
        }

    }

    /**
     * The same endpoint handles both a like and a comment; type is forwarded unchanged along with
     * the responder's id and type.
     */
    public static final void postLikeOrComment(String content, int id, int responseUserType, int roleType,
                                               int type, int responseUserId, int roleId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("content", content);
            request.put("id", id);
            request.put("responseUserType", responseUserType);
            request.put("roleType", roleType);
            request.put("type", type);
            request.put("responseUserId", responseUserId);
            request.put("roleId", roleId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/likeOrComment", request.toString(), null, callback);
    }

    /**
     * Arguments map by position, not by name: the first is sent as id, the second as roleType and
     * the third as roleId.
     */
    public static final void postCancelLike(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("id", kind);
            request.put("roleType", content);
            request.put("roleId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/abortLike", request.toString(), null, callback);
    }

    /**
     * By position: kind becomes classId, content becomes roleType and id becomes roleId.
     */
    public static final void postQueryCourse(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", kind);
            request.put("roleType", content);
            request.put("roleId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryCourseSchedule", request.toString(), null, callback);
    }

    /**
     * kind carries the schedule text as courseScheduleContent, content is classId, id is roleType
     * and foodId is roleId; type is always 3.
     */
    public static final void postCourse(String kind, int content, int id, int foodId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("courseScheduleContent", kind);
            request.put("classId", content);
            request.put("roleType", id);
            request.put("roleId", foodId);
            request.put("type", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/editCourseSchedule", request.toString(), null, callback);
    }

    /**
     * date is a string passed through unchanged; kind is classId, content roleType and id roleId.
     */
    public static final void postQueryFood(int kind, int content, String date, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", kind);
            request.put("roleType", content);
            request.put("roleId", id);
            request.put("date", date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryBabyFood", request.toString(), null, callback);
    }

    /**
     * By position: standby4 is content, kind classId, content roleType, id roleId, standby3
     * imageUrls, standby type, standby2 id, day date and foodId school_id.
     */
    public static final void postFood(String standby4, int kind, int content, int id
            , String standby3, int standby, int standby2, String day, int foodId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("content", standby4);
            request.put("classId", kind);
            request.put("roleType", content);
            request.put("roleId", id);
            request.put("imageUrls", standby3);
            request.put("type", standby);
            request.put("id", standby2);
            request.put("date", day);
            request.put("school_id", foodId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/addOrupdateBabyFood", request.toString(), null, callback);
    }

    /**
     * id is sent as the page number and foodId as roleId; the page size is fixed at 20, larger
     * than the 10 used by most list queries here.
     */
    public static final void queyHomeWork(int kind, int content, int id, int foodId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", kind);
            request.put("roleType", content);
            request.put("pageNum", id);
            request.put("roleId", foodId);
            request.put("pageSize", 20);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryHomeWork", request.toString(), null, callback);
    }

    /**
     * The body always carries type 1 and id -1, whatever type is passed; the type argument only
     * decides whether classId is sent and which endpoint gets the body.
     */
    public static final void postNHN(int type, String title, int classId, int roleType, int roleId,
                                     String imageUrls, String description, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("title", title);
            // school news (type 1) is not bound to a class
            if (type != 1) {
                request.put("classId", classId);
            }
            request.put("roleType", roleType);
            request.put("roleId", roleId);
            request.put("type", 1);
            request.put("id", -1);
            request.put("imageUrls", imageUrls);
            request.put("description", description);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 2 goes to homework, 1 to school news and 3 to class notifications; any other value
        // builds the body but sends nothing, so the callback is never called.
        if (type == 2) {
            sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/addOrUpdateHomeWork", request.toString(), null, callback);
        } else if (type == 1) {
            sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/publishOrUpdateSchoolNews", request.toString(),
                    null, callback);
        } else if (type == 3) {
            sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/publishOrUpdateClassNotification",
                    request.toString(), null, callback);
        }
    }

    /**
     * By position: standby is content, kind classId, content roleType, id roleId, standby3
     * imageUrls, time1 and time2 the start and end dates, contact contactName and phone
     * contactPhoneNum; type 1 and id -1 are fixed.
     */
    public static final void postExer(String standby, int kind, int content, int id
            , String time1, String time2, String title, String contact, int participateNum, String phone, String standby3, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("content", standby);
            request.put("classId", kind);
            request.put("roleType", content);
            request.put("roleId", id);
            request.put("type", 1);
            request.put("id", -1);
            request.put("imageUrls", standby3);
            request.put("startDate", time1);
            request.put("endDate", time2);
            request.put("title", title);
            request.put("contactName", contact);
            request.put("participate_num", participateNum);
            request.put("contactPhoneNum", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/publishOrUpdateClassActivity", request.toString(), null, callback);
    }

    /**
     * imageUrls is a single string sent unchanged; type is always 3.
     */
    public static final void postAlum(int classId, int roleType, int roleId, String imageUrls, String title, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("imageUrls", imageUrls);
            request.put("classId", classId);
            request.put("roleType", roleType);
            request.put("roleId", roleId);
            request.put("title", title);
            request.put("type", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/addClassAlum", request.toString(), null, callback);
    }

    /**
     * id becomes pageNum and the last argument, pageIndex, becomes pageSize, so the caller picks
     * the page size here.
     */
    public static final void queryClassActivity(int kind, int content, int id, int foodId, int pageIndex, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", kind);
            request.put("roleType", content);
            request.put("pageNum", id);
            request.put("roleId", foodId);
            request.put("pageSize", pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryClassActivity", request.toString(), null, callback);
    }

    /**
     * content is the page number; no page size is sent, so the server's default applies.
     */
    public static final void queryBabyKnowledge(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("roleType", kind);
            request.put("pageNum", content);
            request.put("roleId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryBabyKnowledge", request.toString(), null, callback);
    }

    /**
     * Deletes one footprint entry: kind is its id, content roleType and id roleId.
     */
    public static final void deleteGrow(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("id", kind);
            request.put("roleType", content);
            request.put("roleId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/deleteFootPrint", request.toString(), null, callback);
    }

    /**
     * id is the page number and foodId roleId; the page size is fixed at 10.
     */
    public static final void queryClassAlum(int kind, int content, int id, int foodId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", kind);
            request.put("roleType", content);
            request.put("pageNum", id);
            request.put("roleId", foodId);
            request.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryClassAlum", request.toString(), null, callback);
    }

    /**
     * kind is roleType, content schoolId and id roleId.
     */
    public static final void querySchoolIntroduction(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("roleType", kind);
            request.put("schoolId", content);
            request.put("roleId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/querySchoolIntroduction", request.toString(), null, callback);
    }

    /**
     * kind is the activity id, content babyId, id roleType and foodId roleId.
     */
    public static final void queryParticipateClassActivity(int kind, int content, int id, int foodId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("id", kind);
            request.put("babyId", content);
            request.put("roleType", id);
            request.put("roleId", foodId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/participateClassActivity", request.toString(), null, callback);
    }

    /**
     * Same body layout as queryParticipateClassActivity; only the endpoint differs.
     */
    public static final void validateStudentActivity(int kind, int content, int id, int foodId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("id", kind);
            request.put("babyId", content);
            request.put("roleType", id);
            request.put("roleId", foodId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/validateStudentActivity", request.toString(), null, callback);
    }

    /**
     * The body holds only babyId.
     */
    public static final void queryBabyInfo(int kind, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("babyId", kind);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/run_service/getBabyInfo", request.toString(), null, callback);
    }

    /**
     * Keys here are snake_case, unlike most other requests. By position: kind is baby_id, standby
     * name, standby2 gender, time birthday, id class_id, foodId weight, schoolId height and
     * imageUrl avatar.
     */
    public static final void modifyBabyInfo(int kind, String standby, String standby2, String time, int id
            , int foodId, int schoolId, String imageUrl, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("baby_id", kind);
            request.put("name", standby);
            request.put("gender", standby2);
            request.put("birthday", time);
            request.put("class_id", id);
            request.put("weight", foodId);
            request.put("height", schoolId);
            request.put("avatar", imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/parents_service/correctBabyInfo", request.toString(), null, callback);
    }

    /**
     * kind is the parent id and standby the new name.
     */
    public static final void modifyBabyRelation(int kind, String standby, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("parentId", kind);
            request.put("name", standby);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/parents_service/updateParentName", request.toString(), null, callback);
    }

    /**
     * id is the page number and foodId roleId; the page size is fixed at 10.
     */
    public static final void queyClassNotice(int kind, int content, int id, int foodId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", kind);
            request.put("roleType", content);
            request.put("pageNum", id);
            request.put("roleId", foodId);
            request.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryClassNotification", request.toString(), null, callback);
    }

    /**
     * standby is the feedback text; kind is roleType and content roleId.
     */
    public static final void postFeedBack(String standby, int kind, int content, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("roleType", kind);
            request.put("roleId", content);
            request.put("content", standby);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/addFeedback", request.toString(), null, callback);
    }

    /**
     * Old and new passwords are each MD5-hashed as UTF-8 before sending; standby is the phone. The
     * endpoint is the teacher or parent one, chosen by the build flavor.
     */
    public static final void postChPw(String standby, String standby2, String standby3, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("phone", standby);
            String pwdMd5 = Md5Utils.encryptToHexString(standby2, "UTF-8");
            request.put("oldPassword", pwdMd5);
            String pwdMd52 = Md5Utils.encryptToHexString(standby3, "UTF-8");
            request.put("newPassword", pwdMd52);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = AppFlavor.isTeacherApk() ? "http://api.kindergarten.example/app/rest/teacher_service/correctPwd"
                : "http://api.kindergarten.example/app/rest/parents_service/correctPwd";
        sendRequest(3, url, request.toString(), null, callback);
    }

    /**
     * For the same arguments this builds the same body and hits the same endpoint as
     * querySchoolIntroduction: kind is roleType, content schoolId and id roleId.
     */
    public static final void postSchInfo(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("roleType", kind);
            request.put("roleId", id);
            request.put("schoolId", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/querySchoolIntroduction", request.toString(), null, callback);
    }

    /**
     * Same body and endpoint as postSchInfo for the same arguments.
     */
    public static final void postParentInfo(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("roleType", kind);
            request.put("roleId", id);
            request.put("schoolId", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/querySchoolIntroduction", request.toString(), null, callback);
    }

    /**
     * Goes to the teacher endpoint. standby5 is sent as both description and wishes, standby2 is
     * name, standby phone and standby3 avatar, and email is always empty.
     */
    public static final void modifyPrentInfo(String standby, String standby2, String standby3, String standby5, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("name", standby2);
            request.put("phone", standby);
            request.put("description", standby5);
            request.put("wishes", standby5);
            request.put("email", "");
            request.put("avatar", standby3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/teacher_service/correctTInfo", request.toString(), null, callback);
    }

    /**
     * Parent version of the profile edit: standby5 is sent as signature, and app_push and
     * wechat_push are always true, so each save turns both on.
     */
    public static final void modifyPrentInfoForParent(String standby, String standby2, String standby3, String standby5, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("name", standby2);
            request.put("phone", standby);
            request.put("signature", standby5);
            request.put("email", "");
            request.put("app_push", true);
            request.put("wechat_push", true);
            request.put("avatar", standby3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/parents_service/correctPInfo", request.toString(), null, callback);
    }

    /**
     * By position: roleId is babyId, userId roleType, kind pageNum, schoolId roleId and pageIndex
     * pageSize.
     */
    public static final void queryFootPrint(int roleId, int userId, int kind, int schoolId, int pageIndex, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("babyId", roleId);
            request.put("roleType", userId);
            request.put("pageNum", kind);
            request.put("roleId", schoolId);
            request.put("pageSize", pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryFootPrint", request.toString(), null, callback);
    }

    /**
     * This overload sends only babyId, to the month-level footprint endpoint.
     */
    public static final void queryFootPrint(int kind, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("babyId", kind);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryFootPrintMonth", request.toString(), null, callback);
    }

    /**
     * ruleType is babyId, newsId the date string and userId the page number; the page size is
     * fixed at 10.
     */
    public static final void queryFootPrint(int ruleType, String newsId, int userId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("babyId", ruleType);
            request.put("date", newsId);
            request.put("pageSize", 10);
            request.put("pageNum", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/findBaybFootMonth", request.toString(), null, callback);
    }

    /**
     * Deletes one baby show time entry: kind is its id, content roleType and id roleId.
     */
    public static final void deleteState(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("id", kind);
            request.put("roleType", content);
            request.put("roleId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/deleteBabyShowTime", request.toString(), null, callback);
    }

    /**
     * Always asks for page 1 with 50 entries. In a build that is neither teacher nor parent, no id
     * field is added and the parent endpoint is used.
     */
    public static final void queryTeacherMsg(int userId, ResultCallback callback) {
        JSONObject request = new JSONObject();

        try {
            request.put("pageNum", 1);
            request.put("pageSize", 50);

            if(AppFlavor.isTeacherApk()) {
                request.put("teacherId", userId);
            } else if (AppFlavor.isParentApk()) {
                request.put("parentId", userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = AppFlavor.isTeacherApk() ? "http://api.kindergarten.example/app/rest/public_service/findMessageForTeacher"
                : "http://api.kindergarten.example/app/rest/public_service/findMessageForParent";
        sendRequest(3, url, request.toString(), null, callback);
    }

    /**
     * Each argument is sent under its own name; contactType is forwarded unchanged.
     */
    public static final void queryMailMsg(int classId, int contactType, int roleType, int schoolId, int roleId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", classId);
            request.put("roleType", roleType);
            request.put("contactType", contactType);
            request.put("roleId", roleId);
            request.put("schoolId", schoolId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryContacts", request.toString(), null, callback);
    }

    /**
     * Pages through the chat between one teacher and one parent; both ids and the paging values
     * are sent as given.
     */
    public static final void queryChatContext(int teacherId, int parentId, int pageNum, int pageSize, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("pageNum", pageNum);
            request.put("pageSize", pageSize);
            request.put("teacherId", teacherId);
            request.put("parentId", parentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/searchChatContext", request.toString(), null, callback);
    }

    /**
     * content is content_type, standby the text and standby2 audio. The teacher build sends
     * standby3 as teacherId and classId as parentId; the parent build sends classId as teacherId
     * and no parentId. Each build posts to its own endpoint.
     */
    public static final void upLoadVoice(String standby, int kind, int content, int id, String standby2,
                                         int standby3, int classId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("content", standby);
            request.put("roleType", kind);
            request.put("content_type", content);
            request.put("roleId", id);
            request.put("audio", standby2);

            if(AppFlavor.isTeacherApk()) {
                request.put("teacherId", standby3);
                request.put("parentId", classId);
            }else {
                request.put("teacherId", classId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = AppFlavor.isTeacherApk() ? "http://api.kindergarten.example/app/rest/public_service/addMessageTeacher"
                : "http://api.kindergarten.example/app/rest/public_service/addMessage";
        sendRequest(3, url, request.toString(), null, callback);
    }

    /**
     * kind is sent as teacherId or parentId by build; content is the page number and id the page
     * size.
     */
    public static final void postMsg(int kind, int content, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            if(AppFlavor.isTeacherApk()){
                request.put("teacherId", kind);
            }else {
                request.put("parentId", kind);
            }
            request.put("pageNum", content);
            request.put("pageSize", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = AppFlavor.isTeacherApk() ? "http://api.kindergarten.example/app/rest/mobileterminal_service/findSysMessageForTeacher"
                : "http://api.kindergarten.example/app/rest/mobileterminal_service/findSysMessageForParent";
        sendRequest(3, url, request.toString(), null, callback);
    }

    /**
     * kind is teacherId and id roleType; postParConcat sends the same body to a different
     * endpoint.
     */
    public static final void postTeaConcat(int kind, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("teacherId", kind);
            request.put("roleType", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryContactsForTeacherByTeacher", request.toString(), null, callback);
    }

    /**
     * The body holds only activityId.
     */
    public static final void postClassExer(int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("activityId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/findActivityIosAndroid", request.toString(), null, callback);
    }

    /**
     * Same body as postTeaConcat: kind as teacherId and id as roleType.
     */
    public static final void postParConcat(int kind, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("teacherId", kind);
            request.put("roleType", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryContactsForTeacherByParent", request.toString(), null, callback);
    }

    /**
     * The teacher build always sends all four fields. The parent build sends an empty string for
     * teacherId when id is 0 and leaves roleType out when isRead is 0; for example parent build,
     * kind 7, id 0, isRead 0 gives {"parentId":7,"teacherId":"","type":2}.
     */
    public static final void postChangeMsgRW(int kind, int id, int isRead, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            if (AppFlavor.isTeacherApk()) {
                request.put("teacherId", kind);
                request.put("parentId", id);
                request.put("roleType", isRead);
                request.put("type", 2);
            } else {
                request.put("parentId", kind);

                if(id == 0){
                    request.put("teacherId", "");
                } else {
                    request.put("teacherId", id);
                }

                request.put("type", 2);
                if (isRead != 0) {
                    request.put("roleType", isRead);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/updateStateOfMessage", request.toString(), null, callback);
    }

    /**
     * Sends babyId -1 with the given class, role and date string; the overload below takes an
     * explicit babyId for the same endpoint.
     */
    public static final void postBabyKqForParent(int roleId, int classId, int roleType, String time, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", classId);
            request.put("roleType", roleType);
            request.put("roleId", roleId);
            request.put("babyId", -1);
            request.put("date", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryCheckinRecord", request.toString(), null, callback);
    }

    /**
     * Same endpoint and fields as the overload above, with the caller's babyId in place of -1.
     */
    public static final void postBabyKqForParent(int roleId, int classId, int roleType, int babyId, String time, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("classId", classId);
            request.put("roleType", roleType);
            request.put("roleId", roleId);
            request.put("babyId", babyId);
            request.put("date", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryCheckinRecord", request.toString(), null, callback);
    }

    /**
     * kind is the date string and id babyId.
     */
    public static final void postBabyIdKq(String kind, int id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("babyId", id);
            request.put("date", kind);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryCheckinRecordByTeacher", request.toString(), null, callback);
    }

    /**
     * kind is the date string, content roleType, id classId and foodId babyId.
     */
    public static final void postBabyIdKqForParent(String kind, int content, int id, int foodId, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("roleType", content);
            request.put("classId", id);
            request.put("babyId", foodId);
            request.put("date", kind);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryCheckinRecordByTeacher", request.toString(), null, callback);
    }

    /**
     * kind is sent as teacherId or parentId by build, id as devicetype and content as channelid;
     * the URL is also picked by build.
     */
    public static final void postPushInfo(int kind, int id, String content, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            if(AppFlavor.isTeacherApk()){
                request.put("teacherId", kind);
            }else {
                request.put("parentId", kind);
            }
            request.put("devicetype", id);
            request.put("channelid", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = AppFlavor.isTeacherApk() ? "http://api.kindergarten.example/app/rest/teacher_service/saveTeacherChannelInfo"
                : "http://api.kindergarten.example/app/rest/mobileterminal_service/findSysMessageForParent";
        sendRequest(3, url, request.toString(), null, callback);
    }

    /**
     * kind is phoneNum and id email; both go to one existence check.
     */
    public static final void postCheckPhoneExist(String kind, String id, ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("phoneNum", kind);
            request.put("email", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/queryPhoneNumOrEmailIsExist", request.toString(), null, callback);
    }

    /**
     * type is 1 in the parent build and 2 otherwise, so a build that is neither is treated like
     * the teacher one.
     */
    public static final void postCheckAppVersion(ResultCallback callback){
        JSONObject request = new JSONObject();

        try {
            request.put("type", AppFlavor.isParentApk() ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/system_service/checkAppUpdate", request.toString(), null, callback);
    }

    /**
     * The key names swap with the build: the teacher build sends parentId "" and the id as
     * teacherId, the parent build sends teacherId "" and the id as parentId. It shares its
     * endpoint with postChangeMsgRW.
     */
    public static void postUpdateMessage(int teacherId, int type, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(AppFlavor.isTeacherApk() ? "parentId" : "teacherId", "");
            params.put(AppFlavor.isTeacherApk() ? "teacherId" : "parentId", teacherId);
            params.put("type", type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/updateStateOfMessage", params.toString(), null, callback);
    }

    /**
     * The body holds only the album entry id.
     */
    public static void postDeleteAlum(int id, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/public_service/deleteClassAlum", params.toString(), null, callback);
    }

    /**
     * roleId is sent as roleType and userId as studentId.
     */
    public static void queryPayInfo(int roleId, int userId, ResultCallback callbcak) {
        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleId);
            params.put("studentId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/bill_service/findStudentUnpaidBill", params.toString(), null, callbcak);
    }

    /**
     * roleId is roleType and userId messageId.
     */
    public static void queryPayNoticeDetail(int roleId, int userId, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleId);
            params.put("messageId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/message_service/messageDetail", params.toString(), null, callback);
    }

    /**
     * roleId is roleType and userId studentId; num and pageSize page through paid orders.
     */
    public static void queryHistoryList(int roleId, int num, int pageSize, int userId, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleId);
            params.put("studentId", userId);
            params.put("pageNum", num);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/order_service/findPaidOrderPage", params.toString(), null, callback);
    }

    /**
     * roleId is roleType and userId orderId.
     */
    public static void queryOrderDetail(int roleId, int userId, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleId);
            params.put("orderId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/order_service/findOrderById", params.toString(), null, callback);
    }

    /**
     * orderId is sent as orderNum and paysOrderId as paysOrderNum, with paysMethod unchanged.
     */
    public static void setPayOrderStatus(int roleId, String orderId, String paysOrderId, int paysMethod, ResultCallback callbcak) {
        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleId);
            params.put("orderNum", orderId);
            params.put("paysOrderNum", paysOrderId);
            params.put("paysMethod", paysMethod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/order_service/paidOrderSucces", params.toString(), null, callbcak);
    }

    /**
     * billId is sent as a string, payType as paysMethod and id as paysUserId.
     */
    public static void payOrderAction(int roleId, String billId, int payType, int id, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleId);
            params.put("billId", billId);
            params.put("paysMethod", payType);
            params.put("paysUserId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/order_service/billBuildToOrder", params.toString(), null, callback);
    }

    /**
     * orderId is sent as orderNo.
     */
    public static void queryWXOrderInfo(int roleId, String orderId, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleId);
            params.put("orderNo", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/order_service/findOrderByNo", params.toString(), null, callback);
    }

    /**
     * All three values are strings: courseId is courceid, userId stuid and roleId roleType.
     */
    public static void addReadStudent(String roleId, String userId, String courseId, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("courceid", courseId);
            params.put("stuid", userId);
            params.put("roleType", roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/cource_content_service/addReadStuents", params.toString(), null, callback);
    }

    /**
     * roleId is sent as classId and period as type; roleType is passed through unchanged.
     */
    public static void queryZaoWanCourse(int pageSize, int pageNum, int roleId, int period, int roleType, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("pageSize", pageSize);
            params.put("pageNum", pageNum);
            params.put("classId", roleId);
            params.put("type", period);
            params.put("roleType", roleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/cource_content_service/cource_content_list", params.toString(), null, callback);
    }

    /**
     * courseId is courceid, userId stuid, roleId roleType, paySeconds playLength and period
     * playType; the times are passed as strings.
     */
    public static void addPlayRecord(String courseId, int roleId, String userId, String paySeconds, String startTime, String endTime, int period, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("courceid", courseId);
            params.put("stuid", userId);
            params.put("roleType", roleId);
            params.put("playLength", paySeconds);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("playType", period);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/cource_content_service/add_play_record", params.toString(), null, callback);
    }

    /**
     * By position: roleId is the comment id, userId roleType and babyId roleId.
     */
    public static void deleteBabyShowtimecomment(int roleId, int userId, int babyId, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", roleId);
            params.put("roleType", userId);
            params.put("roleId", babyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/dynamic_service/deleteBabyShowtimecomment", params.toString(), null, callback);
    }

    /**
     * The camera id is a string, sent as cameraId.
     */
    public static final void getCamerIsUsed(String id, ResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("cameraId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(3, "http://api.kindergarten.example/app/rest/camera_service/queryCameraIsUse", params.toString(), null, callback);
    }

    /**
     * Every public request goes through here, and always with checkErrorcode true. Flags used from
     * this class are 1, 3, 5 and 6.
     */
    private static final void sendRequest(int flag, String url, String jsonParams, String viewUrl, ResultCallback callback) {
        // The system property kindergarten.server (e.g. http://127.0.0.1:8080) replaces the server's host.
        url = url.replace("http://api.kindergarten.example", System.getProperty("kindergarten.server", "http://api.kindergarten.example"));
        // The callback parameter is still a strong reference here, so get() returns the same
        // object, and the worker thread's anonymous class then holds it strongly until the request
        // ends.
        WeakReference<ResultCallback> resultCallbackRef = new WeakReference<>(callback);
        dispatchRequest(flag, url, jsonParams, viewUrl, true, resultCallbackRef.get());
    }

    // flag: 1 GET, 2 DELETE, 3 POST, 4 PUT, 5 multi-file upload, 6 single-file upload
    private static final void dispatchRequest(int flag, String url, String jsonParams, String viewUrl,
                                              boolean checkErrorcode, ResultCallback callback) {
        // The static list is read on the calling thread before the worker starts, so a later
        // postStatePics that replaces the field does not change which list this thread uploads.
        // Only the flag 5 branch uses it.
        final ArrayList<String> files = imageUrls;
        // A new thread is started per request, since network calls must not run on Android's main
        // thread; there is no pooling or cancelling, so requests may finish in any order.
        new Thread() {
            @Override
            public void run() {
                ApiResult result = null;
                // Flag 1 is GET, 2 DELETE, 3 POST, 4 PUT, 5 multi-file upload and 6 single-file
                // upload; GET and DELETE send no body.
                switch (flag) {
                    case 3:
                        result = HttpHelper.doPost(url, jsonParams);
                        break;
                    case 1:
                        result = HttpHelper.doGet(url);
                        break;
                    case 4:
                        result = HttpHelper.doPut(url, jsonParams);
                        break;
                    case 2:
                        result = HttpHelper.doDelete(url);
                        break;
                    case 5:
                        result = HttpHelper.doPostEntity(url, jsonParams, files);
                        break;
                    case 6:
                        result = HttpHelper.doPostEntitySingle(url, jsonParams, viewUrl);
                        break;
                    default:
                        break;

                }
                // A result that is not ApiResult.SUCCESS is logged and handed to handleErrorcode,
                // but it is still delivered to the callback below.
                if (result.resultCode != ApiResult.SUCCESS) {
                    Log.e("----------", "handleErrorcode: " + checkErrorcode + " data: " + result.data);
                    handleErrorcode(checkErrorcode, result.data);
                }

                // With a null callback nothing is posted, and the login timeout check is skipped
                // too, as it lives inside this block.
                if (null != callback) {
                    // result is assigned in several switch branches, so it is not effectively
                    // final; the anonymous Runnable needs this final copy.
                    final ApiResult resultCopy = result;
                    // The callback is queued before the timeout check runs, so the caller still
                    // gets the failing result even when logout follows.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(resultCopy);
                        }
                    });
                    // A timed-out session sends the user back to the login screen
                    Object data = result.data;
                    // data is turned back into text and parsed; text that is not JSON, or a reply
                    // without resultCode or resultDesc, raises a JSONException that is only
                    // printed.
                    if (null != data) {
                        try {
                            JSONObject obj = new JSONObject(data.toString());
                            // Only a reply whose resultCode ResultUtils.isSuccess rejects goes on
                            // to the description check.
                            if (!ResultUtils.isSuccess(obj.getString("resultCode"))) {
                                // The match is exact on the fixed text, so any change in the
                                // server's wording stops the redirect to login.
                                if (TextUtils.equals(obj.getString("resultDesc"), "\u767b\u5f55\u8d85\u65f6,\u8bf7\u91cd\u65b0\u767b\u5f55")) {
                                    logout();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Runs only when checkErrorcode is true and data is non-null. data is cast to String before
     * parsing, so it must be the raw response text. A parse failure or a missing errorCode is
     * printed and swallowed.
     */
    private static void handleErrorcode(boolean checkErrorcode, Object data) {
        if (checkErrorcode && null != data) {
            try {
                JSONObject obj = new JSONObject((String) data);
                obj.getString("errorCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from the worker thread; it clears the saved account first, so the login screen opens
     * with no stored account.
     */
    private static void logout() {
        // Clear the stored account
        AccountManager.deleteAccount();

        ClientApplication application = ClientApplication.getInstance();
        Intent intent = new Intent(application, LoginActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and together with
        // CLEAR_TASK it removes the current task, so Back cannot return to screens that needed the
        // login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
    }
}
