/*
 * Keeps a process-wide, bounded log of recent request URLs and their responses as formatted
 * strings. shared() returns one instance, created when the nested holder class is first used.
 * addRequestData appends entries and drops the oldest once three are stored. getAllRequestData
 * joins the entries between begin and end marker lines, and clearData empties the list.
 */
package com.tencent.foundation.utility;

import java.util.ArrayList;
import java.util.List;

public class TPRecordRequestDataCache {
    private List<String> mRequestList = new ArrayList<String>();

    private int maxNum = 3;

    TPRecordRequestDataCache() {
    }

    public static TPRecordRequestDataCache shared() {
        return StockDetailPushManagerHolder.instance;
    }

    public void addRequestData(String requestUrl, String requestResponse) {
        // A null URL records nothing, while a null response is still recorded, with the text
        // "null" in its place.
        if (null == requestUrl) {
            return;
        } else {
            // The oldest entry is removed before the new one is added, so the list never goes past
            // maxNum: with three stored, index 0 goes and the new entry becomes the third.
            if (mRequestList.size() >= maxNum) {
                mRequestList.remove(0);
            }
            if (null != requestResponse) {
                mRequestList.add("requestUrl: " + requestUrl + " \nrequestResponse: " + requestResponse);
            } else {
                mRequestList.add("requestUrl: " + requestUrl + " \nrequestResponse: " + "null");
            }
        }
    }

    /**
     * Entries come out oldest first, one per line; with an empty list only the two marker lines
     * are returned.
     */
    public String getAllRequestData() {
        StringBuilder sbf = new StringBuilder(4096);
        sbf.append("\n========= BGN Request Info ========\n");
        for (int i = 0; i < mRequestList.size(); i++) {
            sbf.append(mRequestList.get(i));
            sbf.append("\n");
        }
        sbf.append("========= END Request Info ========");
        return sbf.toString();
    }

    public void clearData() {
        mRequestList.clear();
    }

    static class StockDetailPushManagerHolder {
        static TPRecordRequestDataCache instance = new TPRecordRequestDataCache();

        private StockDetailPushManagerHolder() {
        }
    }
}
