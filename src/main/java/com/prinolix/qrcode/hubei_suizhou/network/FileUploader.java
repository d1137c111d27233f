/*
 * Uploads image files as one multipart request through Retrofit. uploadFiles builds a text
 * fileName part, a sign derived from that name and one "file" part per file, then enqueues the
 * call so the network work runs off the main thread. Both Retrofit callbacks switch to the
 * activity's UI thread before calling UploadCallback, and each upload ends in exactly one of its
 * two methods.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;

import com.prinolix.qrcode.hubei_suizhou.upload.RetrofitFactory;
import com.prinolix.qrcode.hubei_suizhou.upload.UploadService;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传文件（multipart）。成功时把应答的data（pathList：文件名 -> 服务器路径）交给回调，回调都在UI线程
 */
public class FileUploader {
    private final Activity activity;
    private final UploadCallback callback;

    public FileUploader(Activity activity, UploadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void uploadFiles(String fileName, List<File> files) {
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("fileName", RequestBody.create(text, fileName));
        // The sign is computed from the same fileName string sent beside it, so the two must stay
        // identical.
        params.put("sign", RequestBody.create(text, new Request().generateFileNameSign(fileName)));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        RetrofitFactory.createRetrofit().create(UploadService.class).uploadFiles(params, parts).enqueue(new Callback<Ack>() {
            @Override
            public void onResponse(Call<Ack> call, Response<Ack> response) {
                Ack ack = response.body();
                activity.runOnUiThread(() -> {
                    if (ack != null && ack.isSuccess()) {
                        callback.onUploadSuccess(ack.getData().toString());
                    } else {
                        // A non-2xx HTTP reply leaves body() null, so the HTTP status message is
                        // reported instead of respMsg.
                        callback.onUploadFailure(ack != null ? ack.getRespMsg() : response.message());
                    }
                });
            }

            @Override
            public void onFailure(Call<Ack> call, Throwable t) {
                // A null exception message becomes an empty string, so this path never hands null
                // to the callback.
                activity.runOnUiThread(() -> callback.onUploadFailure(t.getMessage() == null ? "" : t.getMessage()));
            }
        });
    }

    public interface UploadCallback {
        void onUploadSuccess(String json);

        void onUploadFailure(String message);
    }
}
