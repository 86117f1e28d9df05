/*
 * File store, storage type 2, that keeps only the type 0 ID in ".omgid/dirs/" at the external
 * storage root. Type 1 reads return "" and type 1 writes are dropped. Like the private store, it
 * writes through a process-prefixed temporary file that is renamed into place. It skips rewriting
 * a file changed today with the same content, and does nothing when external storage is not
 * mounted. Reading and writing are gated by different permissions.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

import java.io.File;

public class SdcardStorage extends StorageInterface {
    private String dirPath = "";
    private String fileNamePrefix = "";

    public SdcardStorage(Context context) {
        super(context);
        dirPath = FileHelper.getSdcardRootPath(context) + ".omgid/dirs/";
        fileNamePrefix = OmgHelper.getCurrentProcessName(context);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected boolean isAvailable() {
        boolean ret = false;
        // From KitKat on, reading needs READ_EXTERNAL_STORAGE; earlier versions pass without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ret = OmgHelper.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    protected String readValue(int type) {
        if (type == 1) {
            return "";
        }
        if (!FileHelper.isExternalStorageAvailable()) {
            return "";
        }
        String path = readOmgId(type);
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        OmgIdLog.info("read " + typeLabel(type) + "  from sdcard");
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
        // The incoming value is encrypted JSON and is decrypted only to read the item type.
        OmgIdEntity.OmgIdItem entity = OmgIdEntity.OmgIdItem.fromJson((OmgHelper
                .decryptFromBase64(value)));
        int type = entity.getType();
        // 其他id不存储到sdcard
        if (type == 1) {
            return;
        }
        String path = readOmgId(type);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        OmgIdLog.info("write " + typeLabel(type) + "  to sdcard");
        String str = keyFor(type);

        synchronized (this) {
            String tmpFileName = fileNamePrefix + str;
            File file = new File(path, str);
            // A write with the same content on the same day returns early. A file last modified on
            // an earlier day is rewritten even when the value is unchanged.
            if (file.exists() && OmgHelper.isSameDay(file.lastModified())) {
                String oldValues = FileHelper.readFile(file.getAbsolutePath());
                OmgIdLog.debug("write private last content : " + oldValues + " new content : " +
                        value);
                if (value.equals(oldValues)) {
                    OmgIdLog.debug("no need write sdcard today");
                    return;
                }
            }
            FileHelper.writeFile(path, tmpFileName, value);
            renameAndDelete(path, tmpFileName, str);
        }
    }

    /**
     * A successful rename leaves nothing to delete. A failed rename leaves the temporary file,
     * which delete then removes.
     */
    private void renameAndDelete(String path, String tmpFileName, String omgFileName) {
        File orgFile = new File(path + File.separator + tmpFileName);
        File newFile = new File(path + File.separator + omgFileName);
        if (orgFile.renameTo(newFile)) {
            OmgIdLog.debug("rename ok");
        }
        if (orgFile.delete()) {
            OmgIdLog.debug("delete ok");
        }
    }

    private String readOmgId(int type) {
        // Returning "" for any type but 0 makes the emptiness checks in readValue and writeValue
        // stop there.
        return type == 0 ? dirPath : "";
    }

    @Override
    protected boolean hasWritePermission() {
        // Unlike isAvailable, writing always requires WRITE_EXTERNAL_STORAGE, whatever the
        // platform version.
        return OmgHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
