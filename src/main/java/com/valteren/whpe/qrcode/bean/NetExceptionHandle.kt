/*
 * Turns a failed network call into an error on an RxJava ObservableEmitter. HTTP, connection,
 * timeout, unknown-host and JSON-parse failures become a NetException with a user-facing message,
 * and any other Throwable is passed on unchanged. The handler holds no state, so one instance can
 * serve many emitters.
 */
package com.valteren.whpe.qrcode.bean

import com.google.gson.JsonParseException
import com.valteren.whpe.qrcode.NetException
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class NetExceptionHandle<T> {
    fun handle(emitter: ObservableEmitter<T>, thr: Throwable) {
        try {
            // A NetException coming in is not passed through but replaced by a new one with the
            // generic "4" message, so its own text is dropped.
            when (thr) {

                is HttpException -> {

                    val code = thr.code()
                    // Listed codes get "--> " + the HTTP reason phrase + ", " + the exception
                    // text; 408 is defined in ErrorCode but not listed, so it falls to the else
                    // branch like any unlisted code.
                    when (code) {

                        ErrorCode.BAD_GATEWAY,
                        ErrorCode.NOT_FOUND,
                        ErrorCode.FORBIDDEN,
                        ErrorCode.GATEWAY_TIMEOUT,
                        ErrorCode.INTERNAL_SERVER_ERROR,
                        ErrorCode.SERVICE_UNAVAILABLE,
                        ErrorCode.BAD_REQUEST,
                        ErrorCode.UNAUTHORIZED -> {
                            emitter.onError(NetException("--> " + thr.message() + ", " + (thr.message ?: "")))
                        }

                        else -> emitter.onError(
                            NetException(
                                thr.message ?: "网络异常，请检查您的网络连接！2"
                            )
                        )

                    }
                }

                is ConnectException,
                is SocketTimeoutException -> emitter.onError(
                    NetException(
                        "网络异常，请检查您的网络连接！3"
                    )
                )

                is JsonParseException ->
                    emitter.onError(
                        NetException(
                            ""
                        )
                    )

                is NetException,
                is UnknownHostException ->
                    emitter.onError(
                        NetException(
                            "网络异常，请检查您的网络连接！4"
                        )
                    )

                else -> emitter.onError(thr)
            }
        } catch (e: Exception) {
            // Any exception thrown while mapping or emitting is logged, and one generic
            // NetException is emitted in its place.
            e.printStackTrace()
            emitter.onError(NetException("网络异常，请检查您的网络连接！5"))
        }

    }
}
