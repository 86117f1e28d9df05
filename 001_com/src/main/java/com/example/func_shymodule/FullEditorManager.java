/*
 * A lazily created single instance that requests update info for one fixed package, but only when
 * the package database has no stored path for it.
 */
package com.example.func_shymodule;

import android.text.TextUtils;

import com.example.func_shymodule.packagemanage.SHYPackageDBManager;
import com.example.func_shymodule.packagemanage.SHYPackageManager;

public class FullEditorManager {
    private static FullEditorManager instance;
    private final String packageName = "com.tencent.shy.commentSystem";

    public static FullEditorManager getInstance() {
        if (null == instance) {
            instance = new FullEditorManager();
        }
        return instance;
    }

    //检查包更新
    public void checkPackageUpdate() {
        String path = SHYPackageDBManager.shared().getSHYPackagePath(packageName);
        // An empty or null path means no local copy is recorded, so update info is fetched only
        // then; once a path exists this call does nothing.
        if (TextUtils.isEmpty(path)) {
            SHYPackageManager.shared().getPackageUpdateInfo(packageName);
        }

    }

}
