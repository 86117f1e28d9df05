/*
 * Keeps the shared QQ login state in one lazily created instance, which loads it from a file when
 * it is built. Construction calls loadUserInfo. That method deletes the portfolioUserInfoFileName
 * file if it exists, then reads the user info from the share file; a null result means logged out.
 * isLoggedIn, getQQUin and getCookie read only the in-memory info, while saveUserInfo and
 * clearUserInfo change memory and disk together. Listeners sit in a list and hear of state changes
 * only when notifyStateChanged is called.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.os.Environment;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.publicService.Login.Interface.ShareQQLogin;

import java.util.ArrayList;
import java.util.List;

public class ShareQQLoginImp {
    private static ShareQQLoginImp instance = null;
    private final String shareUserInfoFileName = "share_qq_loginuserinfo.d";
    private final String portfolioUserInfoFileName = "portfolio_userinfo.d";
    /**
     * Duplicates are allowed, so a listener added twice is notified twice and needs two removals.
     */
    private List<ShareQQLogin.ShareQQLoginStateListener> stateListeners = new ArrayList<>(16);
    private QQUserInfo userInfo;

    public static ShareQQLoginImp getInstance() {
        if (instance == null) {
            instance = new ShareQQLoginImp();
        }
        return instance;
    }

    private ShareQQLoginImp() {
        // The file is read only here; every later query is answered from memory.
        userInfo = loadUserInfo();
        if (userInfo != null) {
            QLog.dd("diana_login", "readShareQQUserInfo() " + userInfo.mQQUin);
        } else {
            QLog.dd("diana_login", "readShareQQUserInfo() null");
        }
    }

    public synchronized boolean isLoggedIn() {
        return userInfo != null;
    }

    public synchronized String getQQUin() {
        // Returns null when logged out.
        return userInfo != null ? userInfo.mQQUin : null;
    }

    public synchronized String getCookie() {
        return userInfo != null ? userInfo.mQQCookie : null;
    }

    public synchronized boolean addStateListener(ShareQQLogin.ShareQQLoginStateListener listener) {
        if (listener != null && stateListeners.add(listener)) {
            return true;
        }
        return false;
    }

    public synchronized boolean removeStateListener(ShareQQLogin.ShareQQLoginStateListener listener) {
        if (listener != null && stateListeners.remove(listener)) {
            return true;
        }
        return false;
    }

    public synchronized void notifyStateChanged(int state) {
        // Iterates a copy so a listener can add or remove listeners inside its callback without a
        // ConcurrentModificationException; such changes take effect from the next notification.
        for (ShareQQLogin.ShareQQLoginStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onLoginStatusChanged(state);
        }
    }

    synchronized void clearUserInfo() {
        userInfo = null;
        // Memory is cleared before the file is removed, so queries report logged out from this
        // point on.
        String filePathWrite = TPPathUtil.getFullPath(shareUserInfoFileName, 8577914);
        TPFileSysUtil.removeFileAtPath(filePathWrite);
    }

    synchronized void saveUserInfo(QQUserInfo info) {
        // info must be non-null, because its uin is read for the log before anything else.
        QLog.dd("diana_login", "saveShareQQUserInfo() " + info.mQQUin);
        String path = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
        // Creates the files directory first so the object write has a place to go.
        if (!TPFileSysUtil.isDirFileExist(path)) {
            TPFileSysUtil.createDir(path);
        }
        userInfo = info;
        String filePath = path + "/" + shareUserInfoFileName;
        TPFileSysUtil.writeObjectToFile(userInfo, filePath);
    }

    private synchronized QQUserInfo loadUserInfo() {
        QQUserInfo info = null;
        String oldfilePathRead = TPPathUtil.getFullPath(portfolioUserInfoFileName, 8577914);
        boolean oldFileExist = TPFileSysUtil.isDirFileExist(oldfilePathRead);

        if (oldFileExist) {
            // This file is only deleted here, never read.
            TPFileSysUtil.removeFileAtPath(oldfilePathRead);
        }

        if (info == null) {
            String filePathRead = TPPathUtil.getFullPath(shareUserInfoFileName, 8577914);
            info = (QQUserInfo) TPFileSysUtil.readObjectFromFile(filePathRead);
        }
        return info;
    }
}
