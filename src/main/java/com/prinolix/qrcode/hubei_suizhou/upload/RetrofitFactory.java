/*
 * Builds a new Retrofit instance on each call, aimed at the base URL returned by
 * QrcodeRequest.serverUrl, with Gson converting JSON and a new OkHttp client per call.
 */
package com.prinolix.qrcode.hubei_suizhou.upload;

import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    // 工厂方法模式：对象创建方法
    public static Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(QrcodeRequest.Companion.serverUrl("https://api.example/AppServer/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().cache(null)
                        .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                Log.w("MyRetrofitFactory", "LogInterceptor--: " + message);
                            }
                        }).setLevel(HttpLoggingInterceptor.Level.BODY))
                        .build()
                )
                .build();
    }
}
