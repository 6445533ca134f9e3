/*
 * Declares the Retrofit endpoints for login, registration, region and kindergarten lookup, card
 * binding, reminders and SMS reset. Each method is a POST relative to the base URL set in
 * RetrofitClient. A map argument is serialized into the JSON request body by the Gson converter,
 * and the returned Single makes the call only when subscribed. Replies of type BaseResp can be
 * checked with RetrofitClient.handleResult.
 */
package com.bramevia.tea.network.api;

import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.models.InviteResp;
import com.bramevia.tea.models.ParentRegiserResp;
import com.bramevia.tea.models.RegionListResp;
import com.bramevia.tea.models.SchoolBusLocationResp;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * The region calls form a cascade: findProvinceAll takes no body and sends an empty POST, and each
 * later lookup is keyed by the level above it, from city down to class. parentLogin and
 * teacherLogin call different services but both yield an Account.
 */
public interface AccountApi {

    // 家长登录
    @POST("parents_service/login")
    Single<Account> parentLogin(@Body Map<String, Object> map);

    // 获取省份集合
    @POST("system_service/findProvinceAll")
    Single<RegionListResp> findProvinceAll();

    // 根据省，获取市集合
    @POST("system_service/findCityByProvince")
    Single<RegionListResp> findCityByProvince(@Body Map<String, Object> params);

    // 根据市，获取区县集合
    @POST("system_service/findTownByCity")
    Single<RegionListResp> findTownByCity(@Body Map<String, Object> params);

    // 根据区县获取幼儿园集合
    @POST("system_service/findKindergartenByTown")
    Single<RegionListResp> findKindergartenByTown(@Body Map<String, Object> params);

    // 根据幼儿园获取班级集合
    @POST("system_service/findClassByKindergarten")
    Single<RegionListResp> findClassByKindergarten(@Body Map<String, Object> params);

    // 注册接口
    @POST("parents_service/register")
    Single<ParentRegiserResp> registerParent(@Body Map<String, Object> map);

    // 编辑学生信息
    @POST("parents_service/editStudentInfo")
    Single<ParentRegiserResp> editStudentInfo(@Body Map<String, Object> map);

    // 完善信息
    @POST("parents_service/editInfo")
    Single<ParentRegiserResp> editInfo(@Body Map<String, Object> map);

    // 邀请注册
    @POST("parents_service/inviteRegister")
    Single<InviteResp> invite(@Body Map<String, Object> map);

    // 校车地理位置
    @POST("kingdergarten_service/findSchoolBusLocation")
    Single<SchoolBusLocationResp> findSchoolBusLocation(@Body Map<String, Object> map);

    // 绑定卡号
    @POST("parents_service/bindCard")
    Single<BaseResp> bindCard(@Body Map<String, Object> map);

    // 校验卡号
    @POST("parents_service/checkCard")
    Single<BaseResp> checkCard(@Body Map<String, Object> map);

    // 老师登录
    @POST("teacher_service/loginMobileTerminal")
    Single<Account> teacherLogin(@Body Map<String, Object> map);

    // 消息提醒
    @POST("public_service/remindAlarm")
    Single<BaseResp> remindAlarm(@Body Map<String, Object> map);

    // 请求重置短信消息
    @POST("smsMessage_service/requestToResetSMSMessage")
    Single<BaseResp> requestToResetSMSMessage(@Body Map<String, Object> map);

}
