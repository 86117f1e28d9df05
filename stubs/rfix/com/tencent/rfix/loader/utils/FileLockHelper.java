// Stand-in for the RFix hot-fix SDK's file lock (com.tencent.rfix.loader.utils.FileLockHelper): an exclusive
// lock on a lock file (made, with its folder, when missing), released by close().
package com.tencent.rfix.loader.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class FileLockHelper implements Closeable {
    private final RandomAccessFile file;
    private final FileLock lock;

    private FileLockHelper(File lockFile) throws IOException {
        File dir = lockFile.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        file = new RandomAccessFile(lockFile, "rw");
        FileLock taken;
        try {
            taken = file.getChannel().lock();
        } catch (IOException e) {
            file.close();
            throw e;
        }
        lock = taken;
    }

    public static FileLockHelper getFileLock(File lockFile) throws IOException {
        return new FileLockHelper(lockFile);
    }

    @Override
    public void close() throws IOException {
        try {
            lock.release();
        } finally {
            file.close();
        }
    }
}
