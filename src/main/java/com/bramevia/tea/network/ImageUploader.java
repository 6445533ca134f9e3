/*
 * Uploads one image file as a multipart form to the fileUpload endpoint through UploadApi and
 * returns the reply as a Single that sends nothing until subscribed.
 */
package com.bramevia.tea.network;

import com.bramevia.tea.models.StringResp;

import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploader {

    public static Single<StringResp> uploadImage(File imageFile, long gardenId,
                                                                     long classId, long babyId, String phone) {
        // The request metadata travels as a single JSON string in the jsonArgs text part,
        // serialized with the shared Gson instance, not as separate form fields.
        Map<String, Object> map = new HashMap<>();
        map.put("interfaceType", "uploadAvatar");
        map.put("uploadAvatar", 1);
        map.put("fileType", 1);
        map.put("gardenId", gardenId);
        map.put("classId", classId);
        map.put("babyId", babyId);
        map.put("phone", phone);
        map.put("fileName", imageFile.getName());

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("jsonArgs", null,
                        RequestBody.create(MediaType.parse("text/plain"), GsonProvider.gson().toJson(map)))
                .addFormDataPart("fileData",
                        imageFile.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), imageFile))
                .build();

        return RetrofitClient.uploadApi()
                .uploadFile(requestBody);
    }
}
