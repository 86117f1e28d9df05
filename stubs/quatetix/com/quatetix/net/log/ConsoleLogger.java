// Stand-in for the crypto SDK's network logger (com.quatetix SDK class missing from the tree): one
// java.util.logging logger for the device connections, which the crypto layer may replace with its own.
package com.quatetix.net.log;

import java.util.logging.Logger;

public class ConsoleLogger {

    private static volatile Logger logger = Logger.getLogger("SWNet");

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }
}
