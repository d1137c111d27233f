/*
 * Signs and posts JSON commands for QR cards, orders, refunds, real-name checks, SMS, login, news
 * and configuration, one public method per command. Each method names its cmdType and picks a
 * reader: raw returns the reply text, ack parses it into an Ack, and typed also checks the result
 * code and parses Ack.data into a bean. post stamps cmdType onto the caller's Head, signs the
 * request and sends it over a client shared by every instance. call wraps the outcome in an
 * Observable. Instances are cached per base URL, and a system property can redirect their host.
 */
package com.valteren.whpe.qrcode

import com.google.gson.GsonBuilder
import com.valteren.whpe.qrcode.bean.Base
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody
import com.valteren.whpe.qrcode.bean.request.*
import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Posts Request{head, data, sign} to the base URL, head.cmdType naming the call, and reads the
 * Ack reply. The Observables are cold: the call runs on subscribe, in the subscribing thread.
 */
class QrcodeRequest private constructor(private val baseUrl: String) : Base() {

    /**
     * Only Head goes through the custom adapter; bodies, the Request wrapper and Ack use Gson's
     * default mapping.
     */
    private val gson = GsonBuilder().registerTypeAdapter(Head::class.java, HeadWithoutEmptyStringTypeAdapter()).create()

    fun applyQrCard(head: Head, body: ApplyQrcodeRequestBody): Observable<String> = raw("applyQrCard", head, body)

    fun queryCardInfo(head: Head, body: QrcodeStatusQueryRequestBody): Observable<String> = raw("queryCardInfo", head, body)

    fun cardCareful(head: Head, body: CardCarefulRequestBody): Observable<String> = raw("cardCareful", head, body)

    fun queryCardCareful(head: Head, body: QueryCardCarefulRequestBody): Observable<String> = raw("queryCardCareful", head, body)

    fun consumeDetailQuery(head: Head, body: ConsumeDetailRequestBody): Observable<String> = raw("consumeDetailQuery", head, body)

    fun queryOrder(head: Head, body: OrderQueryRequestBody): Observable<String> = raw("queryOrder", head, body)

    fun unifiedOrder(head: Head, body: UnifiedOrderRequestBody): Observable<String> = raw("unifiedOrder", head, body)

    fun queryNewsList(head: Head, body: QueryNewsListRequestBody): Observable<QueryNewsListAckBody> =
        typed("queryNewsList", head, body, QueryNewsListAckBody::class.java)

    fun queryNewsDetail(head: Head, body: QueryNewsContentRequestBody): Observable<QueryNewsContentAckBody> =
        typed("queryNewsDetail", head, body, QueryNewsContentAckBody::class.java)

    fun realName(head: Head, body: RealNameReqBody): Observable<Ack> = ack("realName", head, body)

    fun checkRealName(head: Head, body: CheckRealNameReqBody): Observable<Ack> = ack("checkRealName", head, body)

    /**
     * The body is typed Any for commands without a dedicated data class, but it must still
     * serialize to a JSON object for post.
     */
    fun getRealNameRecord(head: Head, body: Any): Observable<Ack> = ack("getRealNameRecord", head, body)

    fun applyRefund(head: Head, body: ApplyRefundBody): Observable<Ack> = ack("applyRefund", head, body)

    fun getRefundRecord(head: Head, body: GetRefundRecordBody): Observable<Ack> = ack("getRefundRecord", head, body)

    fun querySms(head: Head, body: QuerySmsRequestBody): Observable<Ack> = ack("querySms", head, body)

    fun login(head: Head, body: LoginRequestBody): Observable<Ack> = ack("login", head, body)

    fun loadQrParamConfig(head: Head, body: Any): Observable<Ack> = ack("loadQrParamConfig", head, body)

    fun queryAdConfig(head: Head, body: Any): Observable<Ack> = ack("queryAdConfig", head, body)

    /** The reply text as it came, whatever its respCode. */
    private fun raw(cmdType: String, head: Head, body: Any) = call(cmdType, head, body) { it }

    /** The whole Ack, whatever its respCode. */
    private fun ack(cmdType: String, head: Head, body: Any) = call(cmdType, head, body) { gson.fromJson(it, Ack::class.java) }

    /** Ack.data as a bean on "01"; any other code is an error carrying respMsg. */
    private fun <T : Any> typed(cmdType: String, head: Head, body: Any, type: Class<T>) = call(cmdType, head, body) {
        val ack = gson.fromJson(it, Ack::class.java)
        if (!ack.isSuccess()) throw NetException(ack.respMsg)
        // Gson maps ack.data onto the requested bean class, for example QueryNewsListAckBody for
        // queryNewsList.
        gson.fromJson(ack.data, type)
    }

    private fun <T : Any> call(cmdType: String, head: Head, body: Any, read: (String) -> T): Observable<T> =
        Observable.create { emitter ->
            val value = try {
                read(post(cmdType, head, body))
            } catch (e: NetException) {
                // A refusal from the server keeps its message (the handler would replace it).
                emitter.onError(e)
                return@create
            } catch (e: Throwable) {
                // Other failures, such as I/O errors, HttpException from post or JSON parse
                // errors, go to NetExceptionHandle together with the emitter, which decides what
                // the subscriber receives.
                NetExceptionHandle<T>().handle(emitter, e)
                return@create
            }
            // Only a successful read reaches this point, so each subscription gets either one
            // value followed by completion, or one error.
            emitter.onNext(value)
            emitter.onComplete()
        }

    private fun post(cmdType: String, head: Head, body: Any): String {
        // The Head is changed in place, so one Head object passed to two calls carries the cmdType
        // of the later call.
        head.cmdType = cmdType
        val request = Request()
        request.head = head
        // The body becomes a JSON tree; a body that does not serialize to an object makes
        // asJsonObject throw, and call hands that to NetExceptionHandle.
        request.data = gson.toJsonTree(body).asJsonObject
        // Signing happens after head and data are filled in; priKey comes from Base.
        request.sign = request.generateSign(priKey)
        val httpRequest = okhttp3.Request.Builder().url(serverUrl(baseUrl))
            .post(RequestBody.create(JSON, gson.toJson(request))).build()
        // use closes the response on every path, including the throw below.
        client.newCall(httpRequest).execute().use { response ->
            if (!response.isSuccessful) throw HttpException(Response.error<Any>(response.body()!!, response))
            return response.body()!!.string()
        }
    }

    companion object {
        private val JSON = MediaType.parse("application/json; charset=utf-8")
        /**
         * One OkHttpClient with default settings is shared by all instances.
         */
        private val client = OkHttpClient()
        private val instances = HashMap<String, QrcodeRequest>()

        /**
         * Synchronized, so two threads asking for the same baseUrl get one instance, which stays
         * cached for as long as the class is loaded.
         */
        @Synchronized
        fun getInstance(baseUrl: String): QrcodeRequest = instances.getOrPut(baseUrl) { QrcodeRequest(baseUrl) }

        /**
         * The system property qrcode.server (e.g. http://127.0.0.1:8090/), when set, replaces the
         * scheme, host and port of baseUrl; the path stays.
         */
        fun serverUrl(baseUrl: String): String {
            // No property, or a property that HttpUrl cannot parse, leaves baseUrl unchanged.
            val server = HttpUrl.parse(System.getProperty("qrcode.server") ?: return baseUrl) ?: return baseUrl
            // HttpUrl.get throws on an invalid baseUrl; during post that failure reaches
            // NetExceptionHandle. server.port() falls back to the scheme's default, so a property
            // with scheme http and no port gives port 80. The path and query of baseUrl are kept.
            return HttpUrl.get(baseUrl).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port())
                .build().toString()
        }
    }
}
