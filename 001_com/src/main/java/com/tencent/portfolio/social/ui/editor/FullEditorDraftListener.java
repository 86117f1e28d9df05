package com.tencent.portfolio.social.ui.editor;

/**
 * Callbacks fired when the full editor's draft is cleared or saved.
 */
public interface FullEditorDraftListener {
    void onDraftClear();

    void onDraftSave();
}
