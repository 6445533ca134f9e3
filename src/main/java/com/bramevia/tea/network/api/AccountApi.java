package com.bramevia.tea.network.api;

import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.models.InviteResp;
import com.bramevia.tea.models.ParentRegiserResp;
import com.bramevia.tea.models.RegionListResp;
import com.bramevia.tea.models.SchoolBusLocationResp;

import io.reactivex.ai;

import java.util.Map;

import retrofit2.b.o;
import retrofit2.http.Body;

/**
 * Paths are relative to the RetrofitClient base URL, so they must not begin with "/". Most calls
 * send a caller-built Map as the body, and its key names are not checked here. findProvinceAll
 * sends no body. Only the BaseResp-typed results can pass through RetrofitClient.handleResult,
 * which is what turns a server-side failure into a NetworkException.
 */
public interface AccountApi {

    // 家长登录
    @o("parents_service/login")
    ai<Account> parentLogin(@Body Map<String, Object> map);

    // 获取省份集合
    @o("system_service/findProvinceAll")
    ai<RegionListResp> findProvinceAll();

    // 根据省，获取市集合
    @o("system_service/findCityByProvince")
    ai<RegionListResp> findCityByProvince(@Body Map<String, Object> params);

    // 根据市，获取区县集合
    @o("system_service/findTownByCity")
    ai<RegionListResp> findTownByCity(@Body Map<String, Object> params);

    // 根据区县获取幼儿园集合
    @o("system_service/findKindergartenByTown")
    ai<RegionListResp> findKindergartenByTown(@Body Map<String, Object> params);

    // 根据幼儿园获取班级集合
    @o("system_service/findClassByKindergarten")
    ai<RegionListResp> findClassByKindergarten(@Body Map<String, Object> params);

    // 注册接口
    @o("parents_service/register")
    ai<ParentRegiserResp> registerParent(@Body Map<String, Object> map);

    // 编辑学生信息
    @o("parents_service/editStudentInfo")
    ai<ParentRegiserResp> editStudentInfo(@Body Map<String, Object> map);

    // 完善信息
    @o("parents_service/editInfo")
    ai<ParentRegiserResp> editInfo(@Body Map<String, Object> map);

    // 邀请注册
    @o("parents_service/inviteRegister")
    ai<InviteResp> invite(@Body Map<String, Object> map);

    // 校车地理位置
    @o("kingdergarten_service/findSchoolBusLocation")
    ai<SchoolBusLocationResp> findSchoolBusLocation(@Body Map<String, Object> map);

    // 绑定卡号
    @o("parents_service/bindCard")
    ai<BaseResp> bindCard(@Body Map<String, Object> map);

    // 校验卡号
    @o("parents_service/checkCard")
    ai<BaseResp> checkCard(@Body Map<String, Object> map);

    // 老师登录
    @o("teacher_service/loginMobileTerminal")
    ai<Account> teacherLogin(@Body Map<String, Object> map);

    // 消息提醒
    @o("public_service/remindAlarm")
    ai<BaseResp> remindAlarm(@Body Map<String, Object> map);

    // 请求重置短信消息
    @o("smsMessage_service/requestToResetSMSMessage")
    ai<BaseResp> requestToResetSMSMessage(@Body Map<String, Object> map);

}
