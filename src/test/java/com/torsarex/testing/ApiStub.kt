// Test support for the API stand-in (stubs/server): one stand-in server per JVM on a free
// 127.0.0.1 port, the app's host settings pointed at it, its data reset on every start().
package com.torsarex.testing

import com.google.gson.JsonParser
import com.torsarex.common.logic.network.Api
import com.torsarex.stub.ApiServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shared by the Robolectric tests: start() points the app at one server for the whole process and
 * wipes its data, and the other helpers query the server's _stub paths.
 */
object ApiStub {
    /** Robolectric keeps one classloader per SDK, so the server's URL lives in a JVM-wide property. */
    private const val URL_PROPERTY = "yqn.stub.url"
    /** Host setting of CallFactoryProxy: the upload host and the JPush host go to the stand-in too. */
    private const val HEADER_HOST_PROPERTY = "yqn.header.host"

    fun start() {
        // Locking on System's class object serialises the check and the start across classloaders,
        // so two test classes cannot start two servers; later calls reuse the URL from the
        // property.
        val url = synchronized(System::class.java) {
            System.getProperty(URL_PROPERTY)
                ?: ApiServer.start(0).baseUrl().also { System.setProperty(URL_PROPERTY, it) }
        }
        // Api.BASE_URL is set on every start, since each Robolectric classloader has its own copy
        // of Api.
        Api.BASE_URL = url
        System.setProperty(HEADER_HOST_PROPERTY, url)
        // The reset runs on every start, so each test begins from the seed data even though the
        // server outlives it.
        call("POST", "_stub/reset")
    }

    /** The last SMS code the stand-in sent to this phone, or null. */
    fun smsCode(phone: String): String? {
        val data = call("GET", "_stub/sms/$phone").get("data")
        // A missing data field and a JSON-null one both mean no code was sent.
        return if (data == null || data.isJsonNull) null else data.asString
    }

    /** The only way to mark an order paid. */
    fun markOrderPaid(orderNo: String) {
        val answer = call("POST", "_stub/paid/$orderNo")
        // Fails with the server's message unless the answer carries the success code.
        check(answer.get("code").asInt == Api.API_SUCCESS) { answer.get("msg").asString }
    }

    /**
     * Throws when start() has not yet run in this JVM.
     */
    fun url(): String = System.getProperty(URL_PROPERTY) ?: error("ApiStub.start() was not called")

    private fun call(method: String, path: String) = (URL(url() + path).openConnection() as HttpURLConnection).run {
        requestMethod = method
        // For POST, opening and closing the output stream sends the request with an empty body.
        if (method == "POST") {
            doOutput = true
            outputStream.close()
        }
        try {
            // Every _stub answer is parsed as a JSON object.
            inputStream.use { JsonParser.parseString(it.readBytes().toString(Charsets.UTF_8)).asJsonObject }
        } finally {
            // The connection is closed even when reading or parsing throws.
            disconnect()
        }
    }
}
