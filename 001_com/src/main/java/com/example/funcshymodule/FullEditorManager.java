/*
 * Makes sure the comment-system package exists on the device. ensureCommentSystemPackage looks up
 * the package's stored path and, when no path is recorded, asks the package manager for update
 * info for that package. A shared instance, created lazily, holds the fixed package name set in
 * the constructor.
 */
package com.example.funcshymodule;

import android.text.TextUtils;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.packagemanage.SHYPackageManager;

public class FullEditorManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FullEditorManager instance;

    public FullEditorManager() {
        commentSystemPackageName = "com.tencent.shy.commentSystem";
    }

    public static FullEditorManager getInstance() {
        if (instance == null) {
            instance = new FullEditorManager();
        }
        return instance;
    }

    private final String commentSystemPackageName;

    //检测CommentSystem节点是否存在
    public void ensureCommentSystemPackage() {
        String commentSystemPackagePath = SHYPackageDBManager.shared().getSHYPackagePath(commentSystemPackageName);
        // A null or empty path means the database has no local copy, so fetching update info is
        // the only step taken here.
        if (TextUtils.isEmpty(commentSystemPackagePath)) {
            //包不存在
            SHYPackageManager.shared().getPackageUpdateInfo(commentSystemPackageName);
        }
    }
}
