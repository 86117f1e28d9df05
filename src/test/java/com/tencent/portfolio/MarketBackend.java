package com.tencent.portfolio;

import com.tencent.foundation.connection.TPHostDelegate;

import java.io.IOException;
import java.util.Hashtable;

import marketserver.MarketServer;

/**
 * The stand-in market server (stubs/market-server) on a loopback port, and the app's own host rule
 * that points its backend (https://gw.market.example) at it. Bound after the application has started:
 * the start's initHttpDNSTask binds the remote host table, which clears the rules.
 */
public final class MarketBackend {

    private MarketBackend() {
    }

    /** Starts the server with its data file and binds the rule; the caller stops the server. */
    public static MarketServer start() throws IOException {
        MarketServer server = MarketServer.start(MarketServer.DATA);
        Hashtable<String, String> rules = new Hashtable<>();
        rules.put("https://gw.market.example", server.url());
        TPHostDelegate.bindHostRules(rules);
        return server;
    }
}
