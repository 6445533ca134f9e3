/*
 * Both endpoints take a prebuilt MultipartBody that is sent as it is and reply with a StringResp.
 * ImageUploader builds the body for the single-file fileUpload.
 */
package com.bramevia.tea.network.api;

import com.bramevia.tea.models.StringResp;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.POST;
import retrofit2.http.Body;

public interface UploadApi {

    // 文件上传
    @POST("public_service/fileUpload")
    Single<StringResp> uploadFile(@Body MultipartBody body);

    // 文件上传（全部）
    @POST("public_service/fileUploadAll")
    Single<StringResp> uploadFiles(@Body MultipartBody body);

}
