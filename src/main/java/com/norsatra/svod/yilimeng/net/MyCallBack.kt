/*
 * Adapts Retrofit's Callback into three hooks, onSuccess, onError and onFinish, for responses
 * carrying errcode and errmsg. onResponse treats only HTTP 200 as a reply and routes any other
 * code to onFailure. A 200 body is read in the background and judged by its errcode. Every path
 * ends in exactly one onFinish call.
 */
package com.norsatra.svod.yilimeng.net

import android.util.Log
import com.norsatra.svod.yilimeng.util.launchAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class MyCallBack<T : BaseResponse?> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.code() == 200) {
            // Read the body off the main thread, then dispatch the result
            launchAsync({ getBody(call, response) }, { handleBody(it) })
        } else {
            // The exception message is just the code, for example "404". It contains no cancel
            // text, so onFailure reports it as a network error.
            val throwable = RuntimeException(response.code().toString() + "")
            onFailure(call, throwable)
        }
    }

    private fun getBody(call: Call<T>, response: Response<T>): T? {
        return response.body()
    }

    private fun handleBody(vo: T?) {
        if (vo != null) {
            // Only errcode 0 counts as success. Any other value passes the server's errmsg to
            // onError.
            if (vo.errcode == 0) {
                onSuccess(vo)
                onFinish(true)
            } else {
                val exception = RuntimeException(
                    vo.errmsg
                )
                onError(exception)
                onFinish(false)
            }
        } else {
            val exception = RuntimeException("请求失败")
            onError(exception)
            onFinish(false)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.e("MyCallBack", "请求失败:${t}")
        // A null message, or one mentioning a cancelled call or closed socket, skips onError, so
        // callers see only onFinish(false).
        if (t.message != null &&
            !t.message!!.contains("Canceled") &&
            !t.message!!.contains("Socket closed")) {
            val exception = RuntimeException(
                "网络异常"
            )
            onError(exception)
        }
        onFinish(false)
    }

    abstract fun onError(e: Exception)
    abstract fun onSuccess(t: T)
    abstract fun onFinish(isSuccess: Boolean)
}
