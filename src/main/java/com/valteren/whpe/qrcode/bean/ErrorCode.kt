/*
 * HTTP status codes that NetExceptionHandle matches to pick the message its NetException carries.
 */
package com.valteren.whpe.qrcode.bean

object ErrorCode {
    val BAD_REQUEST = 400 //请求失败，例如参数错误

    val UNAUTHORIZED = 401 //未经验证的用户

    val FORBIDDEN = 403 //禁止访问，服务器拒绝请求

    val NOT_FOUND = 404 //找不到资源

    val REQUEST_TIMEOUT = 408 //请求超时

    val INTERNAL_SERVER_ERROR = 500 //服务器错误

    val BAD_GATEWAY = 502

    val SERVICE_UNAVAILABLE = 503

    val GATEWAY_TIMEOUT = 504
}
