package com.tencent.portfolio.social.ui.editor;

/**
 * Callbacks fired when saving the full editor's draft succeeds or fails.
 */
public interface FullEditorDraftListener {
    void onDraftSaved();

    void onDraftSaveFailed();
}
