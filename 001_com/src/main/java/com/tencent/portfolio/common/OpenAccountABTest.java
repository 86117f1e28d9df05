/*
 * Carries an open-account origin tag between screens: wrapperTestParam writes it into an Intent
 * under the "from" extra, markOpenAccountFrom reads it back and keeps it in one static field, and
 * getFrom returns whatever was marked last.
 */
package com.tencent.portfolio.common;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.utility.QLog;

public class OpenAccountABTest {

    private static final String TAG = OpenAccountABTest.class.getSimpleName();
    /**
     * Shared process-wide and overwritten by every mark call; it stays null until the first one.
     */
    private static String mFrom = null;

    public enum OpenAccountChannelID {
        STOCK_DETAILS_TRADE("Oxf67p00p4002"),
        TRADE_TRADE("Oxf67p00p4004"),
        SEARCH_OPENACCOUNT("Oxf67p00p4005"),
        NEWS_DETAILS_OPENACCOUNT("Oxf67p00p4006"),
        NEWS_LIST_OPENACCOUNT("Oxf67p00p4007"),
        PERSONAL_CENTER_OPENACCOUNT("Oxf67p00p4008");

        private String channelID;

        OpenAccountChannelID(String channelID) {
            this.channelID = channelID;
        }

        public String getChannelID() {
            return this.channelID;
        }
    }

    public static void wrapperTestParam(Intent intent, String from) {
        intent.putExtra("from", from);
    }

    public static String getFrom() {
        return mFrom;
    }

    public static void markOpenAccountFrom(Intent intent) {

        // A null intent, or one with no extras, leaves the stored tag untouched; extras without a
        // "from" entry store null.
        if ((intent != null) && (intent.getExtras() != null)) {
            Bundle bundle = intent.getExtras();
            String from = bundle.getString("from");
            markOpenAccountFrom(from);
        }
    }

    public static void markOpenAccountFrom(String from) {
        mFrom = from;
        QLog.dd(TAG, "markOpenAccountFrom: " + from);
    }
}
