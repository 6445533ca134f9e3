package com.bramevia.tea.network.api;

import com.bramevia.tea.models.StringResp;

import io.reactivex.ai;

import okhttp3.MultipartBody;

import retrofit2.b.o;
import retrofit2.http.Body;

/**
 * Bodies are prebuilt multipart requests, like the one ImageUploader.uploadImage sends to
 * fileUpload.
 */
public interface UploadApi {

    // 文件上传
    @o("public_service/fileUpload")
    ai<StringResp> uploadFile(@Body MultipartBody body);

    // 文件上传（全部）
    @o("public_service/fileUploadAll")
    ai<StringResp> uploadFiles(@Body MultipartBody body);

}
