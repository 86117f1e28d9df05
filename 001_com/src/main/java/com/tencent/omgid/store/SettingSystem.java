/*
 * Store, storage type 1, that keeps both ID types in the system-wide settings table, keyed by
 * keyFor(type). It is usable only below Android M (API 23): from M on, isAvailable is false. Below
 * M, writes also require the WRITE_SETTINGS permission.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

public class SettingSystem extends StorageInterface {

    public SettingSystem(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected boolean hasWritePermission() {
        boolean ret = false;
        try {
            // From M on this returns false without checking. An exception during the check also
            // gives false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ret = OmgHelper.hasPermission(context, "android.permission" +
                        ".WRITE_SETTINGS");
            }
        } catch (Exception e) {
            OmgIdLog.error("setting check permission", e);
        }
        return ret;
    }

    @Override
    protected String readValue(int type) {
        synchronized (this) {
            OmgIdLog.info("read " + typeLabel(type) + "  from Settings.System");
            String value = Settings.System.getString(context.getContentResolver(), keyFor(type));
            return value;
        }
    }

    @Override
    protected void writeValue(String value) {

        synchronized (this) {

            // The encrypted value is decrypted only to pick the key for its item type; the
            // encrypted form is what gets stored.
            OmgIdEntity.OmgIdItem entity = OmgIdEntity.OmgIdItem.fromJson((OmgHelper
                    .decryptFromBase64(value)));
            int type = entity.getType();
            OmgIdLog.info("write " + typeLabel(type) + " to Settings.System");
            Settings.System.putString(context.getContentResolver(), keyFor(type), value);
        }
    }


    @Override
    protected boolean isAvailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
