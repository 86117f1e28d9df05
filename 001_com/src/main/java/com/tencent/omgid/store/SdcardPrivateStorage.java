/*
 * File store, storage type 3, that keeps each ID as a file in ".omgid/dirs/" under the
 * app-specific external files directory. It holds both item types, each in a file named by
 * keyFor(type). A write goes to a temporary file prefixed with the current process name, which is
 * then renamed onto the real name. A write is skipped when the file was already modified today and
 * holds identical content. Reads and writes both do nothing unless external storage is mounted.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

import java.io.File;

public class SdcardPrivateStorage extends StorageInterface {
    private String privateDirPath = "";
    private String externalDirPath = "";
    private String fileNamePrefix = "";

    public SdcardPrivateStorage(Context context) {
        super(context);
        // Both directory fields resolve to the same path, so readOmgId gives the same directory
        // for either type.
        privateDirPath = FileHelper.getExternalFilesRootPath(context) + ".omgid/dirs/";
        externalDirPath = FileHelper.getExternalFilesRootPath(context) + ".omgid/dirs/";
        fileNamePrefix = OmgHelper.getCurrentProcessName(context);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    protected boolean isAvailable() {
        boolean ret = false;
        // From KitKat (API 19) on, the app-specific external directory needs no storage
        // permission; older versions require WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ret = true;
        } else {
            ret = OmgHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return ret;
    }

    @Override
    protected String readValue(int type) {
        if (!FileHelper.isExternalStorageAvailable()) {
            return "";
        }
        String path = readOmgId(type);
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        OmgIdLog.info("read " + typeLabel(type) + "  from sdcard private");
        String str = keyFor(type);

        synchronized (this) {
            String value = FileHelper.readFile(path + str);
            return value;
        }
    }

    @Override
    protected void writeValue(String value) {

        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (!FileHelper.isExternalStorageAvailable()) {
            return;
        }
        // The stored string is encrypted JSON. It is decrypted here only to find the item type,
        // and with it the directory and file name.
        OmgIdEntity.OmgIdItem entity = OmgIdEntity.OmgIdItem.fromJson((OmgHelper
                .decryptFromBase64(value)));
        int type = entity.getType();
        String path = readOmgId(type);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        OmgIdLog.info("write " + typeLabel(type) + "  to sdcard private");
        String str = keyFor(type);

        synchronized (this) {
            // Prefixing with the process name gives each process its own temporary file in the
            // shared directory.
            String tmpFileName = fileNamePrefix + str;
            File file = new File(path, str);
            // Example: a file last modified earlier today that holds exactly the new value causes
            // an early return, so repeated writes on one day do not touch the disk. A file from
            // yesterday is rewritten even when its content is equal.
            if (file.exists() && OmgHelper.isSameDay(file.lastModified())) {
                String oldValues = FileHelper.readFile(file.getAbsolutePath());
                OmgIdLog.debug("write private last content : " + oldValues + " new content : " +
                        value);
                if (value.equals(oldValues)) {
                    OmgIdLog.debug("no need write sdcard private today");
                    return;
                }
            }
            FileHelper.writeFile(path, tmpFileName, value);
            renameAndDelete(path, tmpFileName, str);
        }

    }

    /**
     * After a successful rename the temporary file no longer exists, so delete returns false. If
     * the rename failed, delete removes the leftover temporary file and the old file stays as it
     * was.
     */
    private void renameAndDelete(String path, String tmpFileName, String omfFileName) {
        File orgFile = new File(path + File.separator + tmpFileName);
        File newFile = new File(path + File.separator + omfFileName);
        if (orgFile.renameTo(newFile)) {
            OmgIdLog.debug("private rename ok");
        }
        if (orgFile.delete()) {
            OmgIdLog.debug("private delete ok");
        }
    }

    /**
     * Any type other than 0 maps to externalDirPath.
     */
    private String readOmgId(int type) {
        return type == 0 ? privateDirPath : externalDirPath;
    }

    @Override
    protected boolean hasWritePermission() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ret = true;
        } else {
            ret = OmgHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return ret;
    }
}
