package com.norsatra.svod.yilimeng.metrics;

import f.e_2;
import f.p;
import f.y;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Takes a timestamp at several stages of a call; the values are not used.
 */
public class TimingEventListener extends p {

    @Override
    public void callStart(e_2 call) {
        super.callStart(call);
        // The timestamp is discarded, so this override changes nothing beyond what the base
        // listener does.
        long time = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, y protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        long time = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, y protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Runs only when a connection attempt throws; the base listener still receives the
        // exception first.
        long time = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersStart(e_2 call) {
        super.responseHeadersStart(call);
        long time = System.currentTimeMillis();
    }
}
