/*
 * Turns a subject-list reply into a GroupStockSubjectInfo. Each entry of data.data becomes a
 * GroupStockSubject with its author fields and optional images, and data.more_flag is copied
 * across. inThreadParseResponseData hands a fresh holder to parseResponseText, which screens a
 * null reply and defers to parseSubjectJson. Any non-zero returned code is stored in
 * mRequestData.userDefErrorCode and the holder is dropped, so callers get either a filled holder
 * or null.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.share.data.GroupStockSubject;
import com.tencent.portfolio.groups.share.data.GroupStockSubjectInfo;
import com.tencent.portfolio.social.data.Image;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetGroupStockSubjectList extends TPAsyncRequest {
    public AsyncReqGetGroupStockSubjectList(TPAsyncRequestCallback inCallBack) {
        super(inCallBack);
    }

    @Override
    public Object inThreadParseResponseData(int requestType, String result) {
        QLog.d("cui_Req", result);
        GroupStockSubjectInfo subjectList = new GroupStockSubjectInfo();
        int errCode = parseResponseText(result, subjectList);
        if (errCode != 0) {
            mRequestData.userDefErrorCode = errCode;
            subjectList = null;
        }
        return subjectList;
    }

    private int parseResponseText(String responseText, GroupStockSubjectInfo subjectList) {
        if (null == responseText) {
            QLog.d("cui_ReqGet result NULL");
            // MIN_VALUE marks a null reply. It is kept apart from MIN_VALUE + 1, which
            // parseSubjectJson uses for a missing holder or empty text.
            return Integer.MIN_VALUE;
        }

        return parseSubjectJson(responseText, subjectList);
    }

    private int parseSubjectJson(String responseText, GroupStockSubjectInfo subjectList) {
        // Starts at the sentinel and is only replaced by the server code, so empty text returns
        // MIN_VALUE + 1 and the caller nulls its result.
        int errCode = Integer.MIN_VALUE + 1;
        if (null == subjectList) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
            return errCode;
        }

        if (null != responseText && responseText.length() > 0) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(
                        responseText);
                // Once the code is read, a later exception leaves errCode at the server value.
                // With code 0 the caller still gets the subjects parsed so far, and a missing
                // "data" object or array yields an empty list with no error.
                errCode = jsonObject.getInt("code");
                if (errCode == 0) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (null != jsonData) {
                        JSONArray dataJsonArray = jsonData.getJSONArray("data");
                        if (dataJsonArray != null) {
                            int dataCount = dataJsonArray.length();
                            for (int i = 0; i < dataCount; i++) {
                                JSONObject dataJsonObject = dataJsonArray
                                        .optJSONObject(i);
                                GroupStockSubject gsSubject = new GroupStockSubject();
                                gsSubject.mSubjectID = dataJsonObject.optString("subject_id");
                                gsSubject.mSubjectContent = dataJsonObject.optString("content");
                                gsSubject.mSubjectCreateTime = dataJsonObject.optString("created_at");
                                gsSubject.mUin = dataJsonObject.optString("uin");
                                gsSubject.mUserName = dataJsonObject.optString("nick_name");
                                gsSubject.mUserImageLink = dataJsonObject.optString("user_image");
                                JSONArray imageListArr = dataJsonObject.optJSONArray("image_list");
                                if (imageListArr != null) {
                                    ArrayList<Image> imageList = new ArrayList<>();
                                    int imgListCount = imageListArr.length();
                                    for (int j = 0; j < imgListCount; ++j) {
                                        Image subjectImg = new Image();
                                        subjectImg.subjectId = gsSubject.mSubjectID;
                                        // getString throws when "origin" or "origin_prop" is
                                        // absent, which aborts the rest of the parse, not just
                                        // this image.
                                        subjectImg.imgURL = ((JSONObject) imageListArr.get(j)).getString("origin");
                                        // Order is the 1-based array position as text, so the
                                        // first image gets "1".
                                        subjectImg.order = String.valueOf(j + 1);
                                        String origin_prop = ((JSONObject) imageListArr.get(j)).getString("origin_prop");
                                        String[] temp = origin_prop.split("_");
                                        // For example "a_640_480" splits into three parts, giving
                                        // width 640 and height 480. Any other part count leaves
                                        // both sizes unset, and a non-numeric part throws
                                        // NumberFormatException into the catch.
                                        if (temp.length == 3) {
                                            subjectImg.imgHeight = Integer.parseInt(temp[2]);
                                            subjectImg.imgWidth = Integer.parseInt(temp[1]);
                                        }

                                        imageList.add(subjectImg);
                                    }
                                    gsSubject.mImageList = imageList;
                                }
                                subjectList.mGroupStockSubjectList.add(gsSubject);

                            }
                        }

                        // Read after the loop, so it is set only when every entry parsed. optInt
                        // gives 0 when the key is missing.
                        subjectList.mMoreFlag = jsonData.optInt("more_flag");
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
