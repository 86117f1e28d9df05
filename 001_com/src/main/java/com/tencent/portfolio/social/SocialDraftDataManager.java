/*
 * Saves, loads and deletes full-editor drafts as serialized strings, one file per article id in a
 * shared draft directory. File names are the lower-case MD5 of the id, or the raw id when hashing
 * returns null. The class also caches the logged-in user's id and refreshes it when the login
 * state changes.
 */
package com.tencent.portfolio.social;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.File;
import java.util.Locale;

public class SocialDraftDataManager {
    private static SocialDraftDataManager instance = null;
    private String cachedUserId;
    private LoginComponent loginComponent;

    private SocialDraftDataManager() {
        refreshCachedUserId();
        this.loginComponent = ModuleManager.getModule(LoginComponent.class);
    }

    public static SocialDraftDataManager getInstance() {
        if (instance == null) {
            instance = new SocialDraftDataManager();
        }
        return instance;
    }

    /**
     * Sets the cached id to null when the login module is missing or nobody is logged in.
     */
    private void refreshCachedUserId() {
        this.loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (this.loginComponent == null || !this.loginComponent.isLoggedIn()) {
            this.cachedUserId = null;
        } else {
            this.cachedUserId = this.loginComponent.getUserId();
        }
    }

    /**
     * Refreshes only when logged out or when a different user is logged in; if a user is logged in
     * while the cached id is null, it returns without refreshing.
     */
    public void refreshIfUserChanged() {
        this.loginComponent = ModuleManager.getModule(LoginComponent.class);
        boolean isLogin = this.loginComponent.isLoggedIn();
        if (isLogin) {
            if (this.cachedUserId == null || this.cachedUserId.equals(this.loginComponent.getUserId())) {
                return;
            }
        }
        refreshCachedUserId();
    }

    /**
     * Returns null for a null or empty id, and creates the draft directory on first use.
     */
    private String getDraftPath(String articleId) {
        if (articleId == null || articleId.length() == 0) {
            return null;
        }
        String draftDir = TPPathUtil.getFullPath("fulleditordraft", 8577915);
        if (!TPFileSysUtil.isDirFileExist(draftDir)) {
            TPFileSysUtil.createDir(draftDir);
        }
        String namePart = null;
        String md5Text = TPMD5.md5String(articleId);
        if (md5Text != null) {
            namePart = md5Text.toLowerCase(Locale.US);
        }
        if (namePart == null) {
            namePart = articleId;
        }
        return draftDir + File.separator + namePart;
    }

    public boolean saveDraft(String articleId, String htmlText) {
        String draftPath = getDraftPath(articleId);
        return TPFileSysUtil.writeObjectToFile(htmlText, draftPath);
    }

    /**
     * Any read error, including stored content that is not a String, is printed and returns null.
     */
    public String loadDraft(String articleId) {
        String draftPath = getDraftPath(articleId);
        try {
            String content = (String) TPFileSysUtil.readObjectFromFile(draftPath);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteDraft(String articleId) {
        String draftPath = getDraftPath(articleId);
        TPFileSysUtil.deleteFile(draftPath);
    }
}
