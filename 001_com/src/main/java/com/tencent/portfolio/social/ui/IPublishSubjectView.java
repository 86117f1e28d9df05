/*
 * Callbacks the presenter makes on its screen for editor mode, draft key, subtitle, the animated
 * content view, restored drafts, finishing and loading.
 */
package com.tencent.portfolio.social.ui;

import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

interface IPublishSubjectView {
    void fullEditorEx(JSONObject params);

    boolean isLongEdit();

    String getDraftSaveKey();

    String getSubTitle();

    void onDraftResumeComplete(HashMap result);

    void callFinishWithoutAnim();

    View getContentView();

    void dissmissCommonLoading();
}
