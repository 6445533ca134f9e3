/*
 * Retrofit endpoints for baby knowledge: one returns the category tabs and the other the knowledge
 * list, both sent as POSTs with a JSON body built from the map.
 */
package com.bramevia.tea.network.api;

import com.bramevia.tea.models.KnowledgeListResp;
import com.bramevia.tea.models.TabListResp;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Body;

public interface KnowledgeApi {

    // 获取宝宝知识列表
    @POST("public_service/queryBabyKnowledge")
    Single<KnowledgeListResp> knowledgeList(@Body Map<String, Object> map);

    // 获取知识分类
    @POST("public_service/queryBabyKnowledgeTypes")
    Single<TabListResp> knowledgeTabList(@Body Map<String, Object> map);
}
