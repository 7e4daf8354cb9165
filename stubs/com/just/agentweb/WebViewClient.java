package com.just.agentweb;

/** Stands in for AgentWeb's WebViewClient (com.just.agentweb): the base of the app's WebViewClient. */
public class WebViewClient extends android.webkit.WebViewClient {
}
