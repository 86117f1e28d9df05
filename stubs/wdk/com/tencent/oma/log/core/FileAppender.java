// Stand-in for the OMA log library's FileAppender (the maker's): appends log lines to <tag>.log in the
// logger's folder (the app's files folder when none is set), starting the file again once it passes the
// logger's size limit.
package com.tencent.oma.log.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileAppender {
    private final File defaultDir;

    public FileAppender(Context context) {
        defaultDir = context.getFilesDir();
    }

    synchronized void append(Level level, String tag, String msg, Throwable t, String logDir, long maxFileSize) {
        File dir = logDir != null ? new File(logDir) : defaultDir;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, tag + ".log");
        boolean append = maxFileSize <= 0 || file.length() < maxFileSize;
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + ' ' + level + ' ' + msg + (t == null ? "" : " " + t) + '\n';
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // a log line that cannot be written is dropped
        }
    }
}
