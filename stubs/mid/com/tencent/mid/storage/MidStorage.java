// Stand-in for the MID SDK's storage (com.tencent.mid.storage.MidStorage): the mid entity and its backup
// kept as JSON in SharedPreferences.
package com.tencent.mid.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mid.api.MidEntity;
import com.tencent.mid.api.MidPreferences;

public class MidStorage {
    private static MidStorage instance;
    private final Context context;
    private final SharedPreferences prefs;

    private MidStorage(Context ctx) {
        context = ctx.getApplicationContext();
        prefs = context.getSharedPreferences("mid_storage", Context.MODE_PRIVATE);
    }

    public static synchronized MidStorage getInstance(Context ctx) {
        if (instance == null) {
            instance = new MidStorage(ctx);
        }
        return instance;
    }

    public String getMid() {
        MidEntity e = load();
        return e != null && e.isValid() ? e.getMid() : null;
    }

    public MidEntity load() {
        String s = prefs.getString("entity", null);
        return s == null ? null : MidEntity.fromJson(s);
    }

    public MidEntity getBackupEntity() {
        String s = prefs.getString("backup", null);
        return s == null ? null : MidEntity.fromJson(s);
    }

    /** Saves the entity unless a newer valid one is stored, or always when force is set. */
    public void save(MidEntity e, boolean force) {
        if (e == null || (!force && e.compareTo(load()) < 0)) {
            return;
        }
        prefs.edit().putString("entity", e.toString()).apply();
        MidPreferences.getInstance(context).setMid(e.getMid());
    }

    public void saveBackup(MidEntity e, boolean force) {
        if (e == null || (!force && e.compareTo(getBackupEntity()) < 0)) {
            return;
        }
        prefs.edit().putString("backup", e.toString()).apply();
    }
}
