package com.just.agentweb;

/** Stands in for AgentWeb's WebChromeClient (com.just.agentweb): the base of the app's WebChromeClient. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
