/*
 * OkHttp event listener that overrides four stages of a call: call start, connection established,
 * connection failed and response headers starting. Each override first runs the default
 * EventListener behaviour, then reads the wall clock with System.currentTimeMillis().
 */
package com.norsatra.svod.yilimeng.metrics;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Takes a timestamp at several stages of a call; the values are not used.
 */
public class TimingEventListener extends EventListener {

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        long time = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        long time = System.currentTimeMillis();
    }

    /**
     * OkHttp can report a failed attempt for each route it tries, so this may run several times
     * for one call, before either connectEnd or the final failure.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        long time = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        long time = System.currentTimeMillis();
    }
}
