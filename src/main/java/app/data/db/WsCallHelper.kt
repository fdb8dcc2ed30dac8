/*
 * Runs an asynchronous, header-authenticated HTTP GET and reports the outcome through an
 * ItemCallback. A ws/wss scheme is first rewritten to http/https. OkHttp then runs the call on its
 * own thread, so the callback fires off the caller's thread. A 2xx response passes its status and
 * body text, another status passes a fixed message, and a network failure passes 202 with the
 * exception.
 */
package app.data.db

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import garrato.newringtones.sonneries.utility.AppConstants

class WsCallHelper {

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    }

    fun wsCallByGet(url: String, callback: ItemCallback) {
        var url = url

        println("wsCallByGet $url")

        // Each call builds its own client, so calls share no connection pool.
        val client = OkHttpClient()

        // HttpUrl only accepts http and https schemes
        if (url.lowercase(Locale.getDefault()).startsWith("ws:")) {
            url = "http:" + url.substring(3)
        } else if (url.lowercase(Locale.getDefault()).startsWith("wss:")) {
            url = "https:" + url.substring(4)
        }

        // A malformed URL throws here, before any request is made or callback runs.
        val urlo: HttpUrl = url.toHttpUrl()
        val key = AppConstants.authHeaderName
        val value = AppConstants.authHeaderValue

        val request = Request.Builder()
            .url(urlo)
            .addHeader(key, value)
            .build()
        Log.d("Test", "mylog ws_link headers: ${request.headers.names()}")
        val call: Call = client.newCall(request)

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()

                println("onFailure ${e}")
                callback.onItemEvent(202, e)
            }

            override fun onResponse(call: Call, response: Response) {
                println("onResponse ${response}")
                if (response.code in 200..299) {
                    val body = response.body!!

                    // Reading the body fully as a String also closes it.
                    val result = body.string()
                    println("Response Data: $result")
                    callback.onItemEvent(response.code, result)
                } else {
                    callback.onItemEvent(response.code, "Server not found")
                    response.close()
                }
            }
        })
    }

}
