/*
 * Declares what the publish editor's presenter offers its screen: tracking whether the draft needs
 * saving, loading and saving drafts, sliding the editor panel in and out, listening for full
 * editor requests, sending responses and draft actions to the web layer, showing toasts and
 * alerts, and reporting toolbar clicks. registerReceiver is paired with unregisterReceiver.
 */
package com.tencent.portfolio.social.ui;

import android.widget.EditText;

import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.ui.editor.FullEditorDraftListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

interface IPublishSubjectPresenter {
    boolean shouldSaveDraft();

    void markDraftDirty();

    void sendFullEditorResponse(String data);

    void restoreDraft(String draftKey, SocialSuperEditText mContent);

    void cancelDraftTask();

    /**
     * Takes the editor text together with the image and icon maps so the whole draft is serialized
     * in one call; the listener hears of success or failure.
     */
    void saveDraft(final FullEditorDraftListener listener, EditText mContent, HashMap<String, Image> mLongEditImageMap,
                    HashMap<String, String> mLinkBaseIconMap, final ArrayList<Image> mImages);

    void showPanel();

    void hidePanel();

    void registerReceiver();

    void unregisterReceiver();

    void showAlertInfo(JSONObject jsonObject);

    void showToast(String msg);

    void showToastOnTopActivity(String msg);

    void reportEmojiClick();

    void reportStockClick();

    void reportTopicClick();

    void reportImageClick();

    void reportAtClick();

    void notifyEditorClosed();

    SHYActivity getEditActivity();

    boolean isDraftRestoring();

    void sendDraftAction(String draftAction, String draftId, String belong);
}
