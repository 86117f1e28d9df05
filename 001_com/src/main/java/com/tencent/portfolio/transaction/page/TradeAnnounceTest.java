/*
 * Fetches trading bulletins through TransactionCallCenter and shows them in a dialog.
 * requestBulletin cancels any earlier bulletin request, then sends a new one with a delegate. On
 * success, the delegate joins each bulletin's date and content into one message. It also picks the
 * trade data attached to the first bulletin that has any, and passes both to
 * showTradeNoticeDialog. Failures are only logged.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.data.BulletinData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TradeAnnouncDialog;

import java.util.ArrayList;

public class TradeAnnounceTest {
    private static TradeAnnouncDialog mTransactionBulletinDialog;

    public static void requestBulletin(final Context context) {
        TransactionCallCenter.shared().cancelGetBulletinRequest();
        PConfiguration.sSharedPreferences.getString("16300_BulletinID", "");
        PConfiguration.sSharedPreferences.getString("GeneralBulletinID", "1");
        // When the callback fires, it uses the Context captured here, so the dialog is built on
        // whatever context was passed in.
        TransactionCallCenter.shared().executeGetBulletin("16300", "", "1", new TransactionCallCenter.GetBulletinDelegate() {
            @Override
            public void onGetBulletinComplete(ArrayList<BulletinData> bulletinDataArrayList, boolean has_more, long nexttime) {
                AccountQsData data = null;
                QLog.d("transaction_tag", "");
                // A null or empty result shows no dialog.
                if (bulletinDataArrayList != null && bulletinDataArrayList.size() != 0) {
                    String msg = "";
                    int length = bulletinDataArrayList.size();
                    boolean hasTrade1 = false;
                    AccountQsData temp0 = null;
                    for (int i = 0; i < length; i++) {
                        BulletinData bulletinData = bulletinDataArrayList.get(i);
                        // A single bulletin gets "date\ncontent" with no trailing newline. With
                        // two, the message becomes "d1\nc1\nd2\nc2\n", each entry ending in a
                        // newline.
                        if (length == 1) {
                            msg = bulletinData.mPubDate + "\n" + bulletinData.mContent;
                        } else {
                            msg = msg + bulletinData.mPubDate + "\n" + bulletinData.mContent + "\n";
                        }
                        if ("qs".equals(bulletinData.mType)) {
                            String qs_last_id = bulletinData.mBulletinID;
                        } else if ("general".equals(bulletinData.mType)) {
                            String ge_last_id = bulletinData.mBulletinID;
                        }
                        // Only the first bulletin with non-null mTrade is used. Its mTrade1 is
                        // taken alongside it, even if that is null.
                        if (!hasTrade1 && bulletinData.mTrade != null) {
                            data = bulletinData.mTrade;
                            hasTrade1 = true;
                            temp0 = bulletinData.mTrade1;
                        }
                    }
                    TradeAnnounceTest.showTradeNoticeDialog(context, msg, data, temp0);
                }
            }

            @Override
            public void onGetBulletinFailed(int mConnectionCode, int mRequestCode, int mUserCode, String mUserMessage) {
                QLog.d("transaction_tag", "connectionError: " + mConnectionCode + " | requestError: " + mRequestCode + " | userError: " + mUserCode + " | userMsg: " + mUserMessage);
            }
        });
    }

    private static void showTradeNoticeDialog(Context context, String notice, AccountQsData qsData, AccountQsData qsData1) {
        // Clearing the field first means a new dialog is created on every call, and any previous
        // reference is dropped.
        mTransactionBulletinDialog = null;
        if (mTransactionBulletinDialog == null) {
            mTransactionBulletinDialog = TradeAnnouncDialog.createDialog(context);
        }
        mTransactionBulletinDialog.setBulletinTitle("公告").setBulletinContent(notice).show();
        // The trade view is filled after show(), using the two data objects picked from the same
        // bulletin.
        mTransactionBulletinDialog.updateTradeView(qsData, qsData1);
    }
}
