/*
 * Configures one shared java.util.logging logger from a Config. Handlers from earlier runs are
 * removed, and the log file path is resolved against the config file's directory or an environment
 * variable. The configured level is then applied, and a console handler plus a size-rotating file
 * handler are attached. Until initLogger runs, the static block keeps the logger at SEVERE.
 */
package com.quatetix.devicev4.log;

import com.quatetix.devicev4.crypto_hsm.config.Config;
import com.quatetix.devicev4.crypto_hsm.config.ConfigConst;
import com.quatetix.devicev4.crypto_hsm.config.ConfigException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.io.File;

public class CryptoLogger {
    public final static Logger logger = Logger.getLogger("SWSDSCrypto");
    static {
        logger.setLevel(Level.SEVERE);
    }

    public static void initLogger(Config config) throws ConfigException {
        Handler oldhandler;
        // Handlers left by an earlier call are removed so repeated calls do not duplicate output.
        // File handlers are closed first to release their open file.
        for (Handler handler : logger.getHandlers()) {
            oldhandler = handler;
            if (handler instanceof FileHandler)
                oldhandler.close();
            logger.removeHandler(handler);
        }
        // Stops records from also reaching the parent (root) logger's handlers.
        logger.setUseParentHandlers(false);

        String logpath = config.getLogFile();
        String configFilePath = config.getConfigFilePath();
        // With no config file path there is no directory to resolve against. A non-empty log path
        // is then used exactly as given, even if it is relative.
        if (configFilePath == null) {
            if (logpath == null || logpath.length() == 0)
                throw new ConfigException("The log file should be FullPath.");
        } else {
            // For example, config "/etc/app/swsds.ini" and log path "logs/a.log" give
            // "/etc/app/logs/a.log". A null path first becomes that directory plus
            // DEFAULT_LOG_PATH.
            if (logpath == null)
                logpath = getParentPath(configFilePath) + ConfigConst.DEFAULT_LOG_PATH;
            if (!isFullPath(logpath)) {
                // Any relative path containing "$" is handed to getEnvPath as the ${VAR}rest form.
                if (logpath.contains("$")) {
                    logpath = getEnvPath(logpath, configFilePath);
                } else {
                    logpath = getParentPath(configFilePath) + logpath;
                }
            }
        }
        config.setLogInfo(logpath);

        int level = config.getLevel();
        int maxSize = config.getMaxSize();
        int count = config.getCount();
        Level loglevel = toLevel(level);
        logger.setLevel(loglevel);

        ConsoleHandler consoleHandler = new ConsoleHandler();
        consoleHandler.setLevel(loglevel);
        consoleHandler.setFormatter(new LogFormatter());
        logger.addHandler(consoleHandler);

        // At level OFF the console handler is still added but no file or directory is created.
        if (loglevel != Level.OFF) {
            File logFile = new File(logpath);
            File path = logFile.getParentFile();
            if (path != null && (path.isFile() || !path.exists()))
                path.mkdirs();
            FileHandler fileHandler;
            try {
                // maxSize is in megabytes and becomes the per-file byte limit, so 10 gives
                // 10485760. count files rotate, and existing content is appended to.
                fileHandler = new FileHandler(logpath, maxSize * 1024 * 1024,
                        count, true);
            } catch (Exception e) {
                // When the file handler cannot be built, the error reaches only the console. The
                // fine messages below are then skipped.
                logger.log(Level.SEVERE, "FileHandler error.", e);
                return;
            }
            fileHandler.setLevel(loglevel);
            fileHandler.setFormatter(new LogFormatter());
            logger.addHandler(fileHandler);
        }

        logger.fine("Configfile(swsds.ini) path = " + configFilePath);
        logger.fine("[ErrorLog] : log = " + logpath);
        logger.fine("[ErrorLog] : level = " + loglevel);
    }

    /**
     * Values 0 to 6 go from OFF to ALL; anything else, negatives included, also yields ALL.
     */
    public static Level toLevel(int level) {
        switch (level) {
            case 0:
                return Level.OFF;
            case 1:
                return Level.SEVERE;
            case 2:
                return Level.WARNING;
            case 3:
                return Level.INFO;
            case 4:
                return Level.CONFIG;
            case 5:
                return Level.FINE;
            case 6:
                return Level.ALL;
            default:
        }
        return Level.ALL;
    }

    /**
     * A path is absolute if it starts with "/" or has ":\" at index 1. So "C:\logs\a.log" is true,
     * while "logs\a.log" and "ab:\x" are false.
     */
    public static boolean isFullPath(String logpath) {
        if (logpath.startsWith("/"))
            return true;
        if (!logpath.contains(":\\"))
            return false;
        if (logpath.indexOf(":\\") == 1)
            return true;
        return false;
    }

    // Resolves a path of the form ${VAR}rest; falls back to the config file's directory when VAR is unset.
    public static String getEnvPath(String logpath, String configFilePath) {
        // "${LOG_HOME}/a.log" splits into "${LOG_HOME" and "/a.log", and substring(2) drops "${".
        // Without text after "}", the rest is taken as empty.
        String[] envs = logpath.split("}");
        String rest = envs.length > 1 ? envs[1] : "";
        // The piece before "}" must start with the two characters being dropped; whatever follows
        // them is the variable name.
        String path = System.getenv(envs[0].substring(2));
        if (path == null) {
            path = getParentPath(configFilePath) + rest;
        } else {
            path = path + rest;
        }
        return path;
    }

    /**
     * Returns the file's directory with a trailing separator: "/etc/app/swsds.ini" gives
     * "/etc/app/". A bare "swsds.ini" has no parent and gives "." plus File.separator.
     */
    public static String getParentPath(String configFilePath) {
        File file = new File(configFilePath);
        String parentpath = file.getParent();
        if (parentpath == null) {
            parentpath = ".";
        }
        if (!(parentpath.endsWith("/") || parentpath.endsWith("\\")))
            parentpath += File.separator;

        return parentpath;
    }
}
