/*
 * Formats each log record as one line: formatting time, thread id, level, source class and method,
 * and message. The thrown exception's stack trace, if any, follows on later lines. CryptoLogger
 * uses it for both its console and file handlers.
 */
package com.quatetix.devicev4.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFormatter extends Formatter {
    /**
     * Read once from the system property, so every line ends with the platform's line separator.
     */
    private static String lineSeparator = System.getProperty("line.separator");

    private SimpleDateFormat formatter;

    public LogFormatter() {
        this.formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    }

    @Override
    public synchronized String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        Date df = new Date();
        sb.append(this.formatter.format(df));
        sb.append(" ");

        sb.append("[Thread-" + record.getThreadID() + "]");
        sb.append(" ");
        sb.append(record.getLevel().getName());
        sb.append(" ");
        sb.append("[");
        // A null class name prints as "null", and the method part is then left out.
        String cname = record.getSourceClassName();
        sb.append(cname);
        if(cname != null)
        {
            sb.append('.');
            sb.append(record.getSourceMethodName());
            sb.append("()");
        }
        sb.append("]");
        sb.append(" - ");

        // The raw message is used, so parameter placeholders are not substituted.
        sb.append(record.getMessage());
        sb.append(lineSeparator);
        if (record.getThrown() != null) {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                record.getThrown().printStackTrace(pw);
                pw.close();
                sb.append(sw.toString());
            } catch (Exception ex) {
            }
        }
        return sb.toString();
    }

}
