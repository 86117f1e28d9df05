// Stand-in for the crypto SDK's network logger (com.quatetix SDK class missing from the tree): one
// java.util.logging logger for the device connections.
package com.quatetix.net.log;

import java.util.logging.Logger;

public class ConsoleLogger {

    private static final Logger LOGGER = Logger.getLogger("SWNet");

    public static Logger getLogger() {
        return LOGGER;
    }
}
