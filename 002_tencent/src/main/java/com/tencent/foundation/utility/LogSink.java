package com.tencent.foundation.utility;

/**
 * Where LogWriter's lines end up (LogWriter holds one; nothing is handed to it yet).
 */
public interface LogSink {
}
