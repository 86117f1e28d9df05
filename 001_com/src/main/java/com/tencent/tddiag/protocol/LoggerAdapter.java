/*
 * Contract a logging backend implements: write diagnostic lines, return log files for a time
 * window, flush, set a level; getPubKey defaults to null.
 */
package com.tencent.tddiag.protocol;

import java.io.File;
import java.util.List;

/**
 * 统一日志接口
 */

public interface LoggerAdapter {

    void printDiagnoseLog(String tag, String msg, Throwable throwable);

    List<File> getLogFiles(long startLogTime, long endLogTime);

    void flushLog();

    void setColorLevel(@LogLevel int logLevel);

    default String getPubKey(){
        return null;
    }
}
