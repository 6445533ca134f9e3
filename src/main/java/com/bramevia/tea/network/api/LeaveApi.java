/*
 * Retrofit endpoints for leave: list the user's leaves, fetch the leave parameters, and submit one
 * with addLeave, whose plain BaseResp reply suits RetrofitClient.handleResult.
 */
package com.bramevia.tea.network.api;

import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.models.LeaveInfo;
import com.bramevia.tea.models.MyLeaveListResp;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Body;

public interface LeaveApi {
    // 获取我的请假列表
    @POST("public_service/findMyLeave")
    Single<MyLeaveListResp> findMyLeave(@Body Map<String, Object> map);

    // 获取请假参数
    @POST("public_service/queryLeaveParams")
    Single<LeaveInfo> leaveParams(@Body Map<String, Object> map);

    // 提交请假
    @POST("public_service/addLeave")
    Single<BaseResp> addLeave(@Body Map<String, Object> map);
}
