/*
 * SharedPreferences-backed store, storage type 0, that always reports itself available and
 * writable. The preference file is chosen once per instance: a process whose name differs from the
 * package name gets its own file, separate from the main process's preferences. It keeps the
 * encrypted entity values and is the only store here that overrides the last-request-time hooks.
 * All access is serialized on the instance.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

class Perference extends StorageInterface {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Perference(Context context) {
        super(context);
        initPreference(context);
        // The editor is created once and reused by every write. Each commit writes synchronously.
        editor = preferences.edit();
    }

    private void initPreference(Context context) {
        try {
            String packageName = context.getPackageName();
            String currentProcNane = OmgHelper.getCurrentProcessName(context);
            // For example, process "pkg:remote" of package "pkg" uses the file
            // "pre_omgid_pkg:remote". The main process, or any exception here, falls back to the
            // default preferences.
            if (packageName != null && !packageName.equals(currentProcNane)) {
                String prefenceName = "pre_omgid_" + currentProcNane;
                preferences = context.getSharedPreferences(prefenceName, Context.MODE_PRIVATE);
                return;
            }
        } catch (Exception e) {
            OmgIdLog.error("initPreference error", e);
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected boolean hasWritePermission() {
        return true;
    }

    @Override
    protected String readValue(int type) {
        synchronized (this) {
            OmgIdLog.info("read " + typeLabel(type) + " from sharedPreferences");
            String str = preferences.getString(keyFor(type), null);
            return str;
        }
    }

    @Override
    protected void writeValue(String value) {
        synchronized (this) {
            // The value arrives already encrypted. It is decrypted here only to learn the item
            // type that selects the key; the stored string stays encrypted.
            OmgIdEntity.OmgIdItem entity = OmgIdEntity.OmgIdItem.fromJson(
                    (OmgHelper.decryptFromBase64(value)));
            int type = entity.getType();
            OmgIdLog.info("write " + typeLabel(type) + "  to sharedPreferences");
            editor.putString(keyFor(type), value);
            editor.commit();
        }
    }

    @Override
    protected void writeLastRequestTime(String value) {
        synchronized (this) {
            editor.putString(OMGIDSdk.keyPrefix + "_last_time", value);
            editor.commit();
        }
    }

    @Override
    protected String readLastRequestTime() {
        synchronized (this) {
            // A missing key yields "" rather than null.
            String value = preferences.getString(OMGIDSdk.keyPrefix + "_last_time", "");
            return value;
        }
    }

    @Override
    protected boolean isAvailable() {
        return true;
    }
}
