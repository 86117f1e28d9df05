/*
 * Parses the message-record response into a MsgRecordData that holds one MsgRecordItem for each
 * entry of data.msglist, plus the total count. Each item carries stock, price, action, time and
 * avatar strings. When present, it also carries its latest comment as a GroupStockSubject with
 * images. inThreadParseResponseData runs parseMsgResponse and then parseMsgJson on a fresh holder,
 * and returns null with userDefErrorCode set for any nonzero result.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.GroupStockSubject;
import com.tencent.portfolio.mygroups.data.MsgRecordData;
import com.tencent.portfolio.mygroups.data.MsgRecordItem;
import com.tencent.portfolio.social.data.Image;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetMsgList extends TPAsyncRequest {

    public AsyncReqGetMsgList(TPAsyncRequestCallback taskCallback) {
        super(taskCallback);
    }


    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);

        // 初始化返回
        MsgRecordData data = new MsgRecordData();

        // 调用解析
        int errorCode = parseMsgResponse(strJson, data);
        if (errorCode != 0) {
            mRequestData.userDefErrorCode = errorCode;
            data = null;
        }

        return data;
    }

    /**
     * 解析消息记录列表
     *
     * @param strJson      返回数据
     * @param information 数据列表
     * @return 错误码
     */
    public int parseMsgResponse(String strJson, MsgRecordData information) {
        // Integer.MIN_VALUE marks a null response; parseMsgJson uses MIN_VALUE + 1 for its own
        // failures.
        int errorCode = Integer.MIN_VALUE;
        if (strJson == null) {
            QLog.d("cui_ReqGet result NULL");
        } else {
            errorCode = parseMsgJson(strJson, information);
        }
        return errorCode;
    }

    private int parseMsgJson(String json, MsgRecordData information) {
        // MIN_VALUE + 1 survives for a null holder, an empty string, or a string the JSON
        // constructor rejects. Once the code has been read, it replaces this value.
        int errorCode = Integer.MIN_VALUE + 1;
        if (information == null) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
        } else {
            if (json != null && json.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A nonzero server code is returned untouched, and the rest of the body is not
                    // read.
                    errorCode = jsonObject.getInt("code");
                    if (0 == errorCode) {
                        // getJSONObject and getJSONArray throw when data or data.msglist is
                        // missing, so that failure goes to the catch rather than to these null
                        // checks.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // total is read as text after the loop; optString gives an empty string
                        // when it is absent.
                        if (dataObject != null) {
                            // 得到消息记录列表
                            JSONArray tmpGroups = dataObject.getJSONArray("msglist");
                            if (tmpGroups != null) {
                                int size = tmpGroups.length();
                                JSONObject jObject;
                                String id, codeName, symbol, price, act, cTime, headImgurl, market;
                                for (int i = 0; i < size; i++) {
                                    // A non-object entry gives null here, and the optString calls
                                    // below then throw into the outer catch.
                                    jObject = tmpGroups.optJSONObject(i);
                                    id = jObject.optString("id");
                                    codeName = jObject.optString("codename");
                                    symbol = jObject.optString("symbol");
                                    price = jObject.optString("price");
                                    act = jObject.optString("act");
                                    cTime = jObject.optString("c_time");
                                    headImgurl = jObject.optString("headimgurl");
                                    market = jObject.optString("market");

                                    MsgRecordItem item = new MsgRecordItem();
                                    item.mRecordID = id;
                                    // The server's codename becomes the stock name, and symbol
                                    // becomes the stock code.
                                    item.mStockName = codeName;
                                    item.mStockCode = symbol;
                                    item.mPrice = price;
                                    item.mAct = act;
                                    item.mCTime = cTime;
                                    item.mHeadImgUrl = headImgurl;
                                    item.mMarket = market;

                                    // The latest comment is optional; without it,
                                    // mStockLastSubject keeps the value MsgRecordItem starts with.
                                    JSONObject topicObject = jObject.optJSONObject("lastestTcComment");
                                    if (topicObject != null) {
                                        GroupStockSubject groupStockSubject = new GroupStockSubject();

                                        // 初始化对象
                                        groupStockSubject.mUin = topicObject.optString("uin");
                                        groupStockSubject.mSubjectCreateTime = topicObject.optString("created_at");
                                        groupStockSubject.mSubjectID = topicObject.optString("subject_id");
                                        groupStockSubject.mSubjectContent = topicObject.optString("content");
                                        JSONArray imageList = topicObject.optJSONArray("image_list");
                                        if (null != imageList) {
                                            ArrayList<Image> imgs = new ArrayList<Image>();
                                            int nLen = imageList.length();
                                            for (int j = 0; j < nLen; j++) {
                                                Image sImage = new Image();
                                                // Each image carries the ID of the comment it
                                                // belongs to.
                                                sImage.subjectId = groupStockSubject.mSubjectID;
                                                try {
                                                // An entry lacking "origin" or "origin_prop", or with
                                                // a non-numeric size part, is skipped and parsing
                                                // goes on.
                                                sImage.imgURL = ((JSONObject) imageList.get(j)).getString("origin");
                                                // order follows the position in image_list, not the
                                                // count of kept images: if the second of three
                                                // entries is skipped, the kept ones are numbered "1"
                                                // and "3".
                                                sImage.order = String.valueOf(j + 1);

                                                String viewCfg = ((JSONObject) imageList.get(j)).getString("origin_prop");
                                                // Sizes are read only from a three-part value. For
                                                // example, "p_640_480" gives width 640 and height
                                                // 480. Any other number of parts leaves both sizes
                                                // at the Image defaults.
                                                String[] infoArr = viewCfg.split("_");
                                                if (infoArr.length == 3) {
                                                    sImage.imgHeight = Integer.parseInt(infoArr[2]);
                                                    sImage.imgWidth = Integer.parseInt(infoArr[1]);
                                                }

                                                } catch (Exception imgEx) {
                                                    QLog.e("cui_ReqParse image entry error.", imgEx);
                                                    // continue skips the add below, so a bad entry is
                                                    // dropped even if its URL was already read.
                                                    continue;
                                                }
                                                imgs.add(sImage);
                                            }
                                            groupStockSubject.mImageList = imgs;
                                        }

                                        item.mStockLastSubject = groupStockSubject;
                                    }

                                    // The list is created on the first item, so an empty msglist
                                    // leaves mMsgs as MsgRecordData initialised it.
                                    if (information.mMsgs == null) {
                                        information.mMsgs = new ArrayList<MsgRecordItem>();
                                    }
                                    information.mMsgs.add(item);
                                }
                            }

                            // 消息数量
                            information.mMsgCount = dataObject.optString("total");
                        }
                    }
                } catch (Exception e) {
                    // errorCode is not reset here; it keeps the value it held when the exception
                    // was thrown.
                    QLog.e("cui_ReqParse Json object error.", e);
                    this.reportException(e);
                }
            }
        }
        return errorCode;
    }
}
