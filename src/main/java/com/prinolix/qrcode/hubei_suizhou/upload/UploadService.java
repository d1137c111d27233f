/*
 * Retrofit interface for a multipart POST that sends named text parts from the map together with a
 * list of file parts, returning the server's Ack as a Call.
 */
package com.prinolix.qrcode.hubei_suizhou.upload;

import com.valteren.whpe.qrcode.bean.ack.Ack;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface UploadService {
    @Multipart
    @POST("com/prinolix/fileUpload")
    Call<Ack> uploadFiles(@PartMap() Map<String, RequestBody> params,
                          @Part() List<MultipartBody.Part> parts);
}
