/*
 * Launch task with an empty run, plus a package-private helper, copyAssetToFile, that
 * MethodMappingLoader uses to place a bundled asset under a given name in a target directory. The
 * helper creates the directory if needed and streams the asset into a temporary file beside the
 * target in 8192-byte chunks. It closes both streams and then renames the temporary file to the
 * requested name. On an IOException it returns null.
 */
package com.tencent.portfolio.appinit.application;

import android.content.Context;

import com.tencent.foundation.utility.TPIoUtil;
import com.tencent.portfolio.module.launchtask.task.MainTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @brief Matrix 模块 初始化
 */
public class InitMatrixTask extends MainTask {

    @Override
    public void run() {
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }


    /**
     * 从assets 内文件复制到 path 目录下，先写临时文件再重命名
     *
     * @param renameTo 文件名字
     * @return 临时文件，失败时为 null
     */
    static File copyAssetToFile(Context context, String fileName, String path, String renameTo) {
        String newFileName = path + File.separator + renameTo;
        // The temporary name is "temp" plus the millisecond clock, so with path "/d" and a clock
        // reading of 123 the copy first lands at "/d/temp123" before the rename.
        String copysuccess = path + File.separator + "temp" + System.currentTimeMillis();

        InputStream open = null;
        OutputStream fileOutputStream = null;
        try {
            open = context.getAssets().open(fileName);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            // If read or write throws, both streams are closed and the temp file is removed below.
            fileOutputStream = new FileOutputStream(copysuccess);
            int byteCount = 0;
            byte[] buffer = new byte[8192];
            while ((byteCount = open.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteCount);
                fileOutputStream.flush();
            }
            fileOutputStream.close();
            open.close();

            File f = new File(copysuccess);
            f.renameTo(new File(newFileName));
            // The returned File still holds the temporary path given to its constructor, not
            // newFileName.
            return f;

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(" 拷贝 失败" + e);
            TPIoUtil.closeSafely(fileOutputStream);
            TPIoUtil.closeSafely(open);
            new File(copysuccess).delete();
        }
        return null;
    }

}
