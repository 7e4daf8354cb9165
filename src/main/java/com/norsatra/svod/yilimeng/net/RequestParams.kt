package com.norsatra.svod.yilimeng.net

/**
 * The form fields a request sends, put(key, value) by the caller; the service sends them as the
 * request's form body.
 */
class RequestParams : HashMap<String, Any>()
