package com.norsatra.svod.yilimeng.net

/**
 * The part every answer of the server carries: errcode 0 means success, any other code comes
 * with errmsg, which MyCallBack hands to onError. The netdata beans extend it with their data.
 */
open class BaseResponse {
    var errcode: Int = 0
    /**
     * Stays "" when the answer has no errmsg, and becomes null when it sends null.
     */
    var errmsg: String? = ""
}
