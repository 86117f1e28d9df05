/*
 * Turns a message-record reply into a MsgRecordData. Each entry of data.msglist becomes a
 * MsgRecordItem holding stock, price, action, time, avatar and market fields. When the entry has
 * one, its latest post is attached as a GroupStockSubject with images, and data.total is copied as
 * the message count. inThreadParseResponseData feeds a new holder through parseResponseText and
 * parseMsgListJson and returns it only when the resulting code is 0. Otherwise the code goes to
 * mRequestData.userDefErrorCode and null is returned.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.share.data.GroupStockSubject;
import com.tencent.portfolio.groups.share.data.MsgRecordData;
import com.tencent.portfolio.groups.share.data.MsgRecordItem;
import com.tencent.portfolio.social.data.Image;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetMsgList extends TPAsyncRequest {
    public AsyncReqGetMsgList(TPAsyncRequestCallback inCallBack) {
        super(inCallBack);
    }

    @Override
    public Object inThreadParseResponseData(int requestType, String result) {
        QLog.d("cui_Req", result);
        MsgRecordData msglist = new MsgRecordData();
        int errCode = parseResponseText(result, msglist);
        if (errCode != 0) {
            mRequestData.userDefErrorCode = errCode;
            msglist = null;
        }
        return msglist;
    }

    private int parseResponseText(String responseText, MsgRecordData msglist) {
        if (null == responseText) {
            QLog.d("cui_ReqGet result NULL");
            // MIN_VALUE signals a null reply. parseMsgListJson reports MIN_VALUE + 1 instead for a
            // missing holder or empty text.
            return Integer.MIN_VALUE;
        }

        return parseMsgListJson(responseText, msglist);
    }

    private int parseMsgListJson(String responseText, MsgRecordData msglist) {
        int errCode = Integer.MIN_VALUE + 1;
        if (null == msglist) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
            return errCode;
        }

        if (null != responseText && responseText.length() > 0) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(
                        responseText);
                // With the code read, later exceptions leave errCode at the server value. A code-0
                // reply that fails partway through therefore still returns the holder with the
                // messages added so far and without mMsgCount.
                errCode = jsonObject.getInt("code");
                if (errCode == 0) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (null != jsonData) {
                        // A missing "msglist" key throws here. That skips the count below and
                        // returns an empty holder with code 0.
                        JSONArray dataJsonArray = jsonData.getJSONArray("msglist");
                        if (dataJsonArray != null) {
                            int dataCount = dataJsonArray.length();
                            for (int i = 0; i < dataCount; i++) {
                                JSONObject dataJsonObject = dataJsonArray
                                        .optJSONObject(i);
                                // Every field is read with optString, so a missing key gives an
                                // empty string and numeric values are kept as their text.
                                String recordId = dataJsonObject.optString("id");
                                String stockNAME = dataJsonObject.optString("codename");
                                String stockCODE = dataJsonObject.optString("symbol");
                                String holdPrice = dataJsonObject.optString("price");
                                String operation = dataJsonObject.optString("act");
                                String optratimeInmill = dataJsonObject.optString("c_time");
                                String headImgUrl = dataJsonObject.optString("headimgurl");
                                String marketCode = dataJsonObject.optString("market");
                                MsgRecordItem item = new MsgRecordItem();
                                item.mRecordID = recordId;
                                item.mStockName = stockNAME;
                                item.mStockCode = stockCODE;
                                item.mPrice = holdPrice;
                                item.mAct = operation;
                                item.mCTime = optratimeInmill;
                                item.mHeadImgUrl = headImgUrl;
                                item.mMarket = marketCode;

                                //帖子信息
                                JSONObject subjectJson = dataJsonObject.optJSONObject("lastestTcComment");
                                // Only the post's uin, creation time, id and content are copied.
                                // Unlike AsyncReqGetGroupStockSubjectList, nick name and user
                                // image are not set here.
                                if (subjectJson != null) {
                                    GroupStockSubject subject = new GroupStockSubject();
                                    subject.mUin = subjectJson.optString("uin");
                                    subject.mSubjectCreateTime = subjectJson.optString("created_at");
                                    subject.mSubjectID = subjectJson.optString("subject_id");
                                    subject.mSubjectContent = subjectJson.optString("content");

                                    JSONArray contentManageJasonList = subjectJson.optJSONArray("image_list");
                                    if (contentManageJasonList != null) {
                                        ArrayList<Image> imageList = new ArrayList<>();
                                        int imgListCount = contentManageJasonList.length();
                                        for (int j = 0; j < imgListCount; ++j) {
                                            Image subjectImg = new Image();
                                            subjectImg.subjectId = subject.mSubjectID;
                                            // As in the subject-list parse, a missing "origin" or
                                            // "origin_prop" throws and ends parsing of every later
                                            // message.
                                            subjectImg.imgURL = ((JSONObject) contentManageJasonList.get(j)).getString("origin");
                                            subjectImg.order = String.valueOf(j + 1);
                                            String origin_prop = ((JSONObject) contentManageJasonList.get(j)).getString("origin_prop");
                                            String[] temp = origin_prop.split("_");
                                            // An origin_prop of "a_320_200" gives width 320 and
                                            // height 200. A split that does not yield exactly
                                            // three parts leaves the sizes unset.
                                            if (temp.length == 3) {
                                                subjectImg.imgHeight = Integer.parseInt(temp[2]);
                                                subjectImg.imgWidth = Integer.parseInt(temp[1]);
                                            }

                                            imageList.add(subjectImg);
                                        }
                                        subject.mImageList = imageList;
                                    }

                                    // Set only when the message carries a lastestTcComment object,
                                    // so mStockLastSubject stays unset for messages without one.
                                    item.mStockLastSubject = subject;
                                }

                                // The list is created lazily, so a reply with an empty msglist
                                // leaves mMsgs null rather than empty, and callers must handle
                                // both.
                                if (msglist.mMsgs == null) {
                                    msglist.mMsgs = new ArrayList<>();
                                }
                                msglist.mMsgs.add(item);

                            }
                        }
                        // Kept as a string; optString gives an empty string when "total" is
                        // absent.
                        msglist.mMsgCount=jsonData.optString("total");

                    }
                }

            } catch (Exception e) {
                QLog.e("cui_ReqParse Json object error.", e);
                this.reportException(e);
            }
        }

        return errCode;
    }
}
