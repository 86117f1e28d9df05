/*
 * Parses the response that lists a stock group's discussion subjects into a GroupStockSubjectInfo.
 * inThreadParseResponseData creates the holder and parseSubjectResponse screens out a null string.
 * parseSubjectJson then reads the server code, appends one GroupStockSubject with its images for
 * each entry of data.data, and stores more_flag. Any nonzero result is copied into
 * userDefErrorCode and the holder is dropped, so callers get either a filled holder or null.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.GroupStockSubject;
import com.tencent.portfolio.mygroups.data.GroupStockSubjectInfo;
import com.tencent.portfolio.social.data.Image;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetGroupStockSubjectList extends TPAsyncRequest {

    public AsyncReqGetGroupStockSubjectList(TPAsyncRequestCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);

        // 初始化返回
        GroupStockSubjectInfo data = new GroupStockSubjectInfo();

        // 调用解析
        int errorCode = parseSubjectResponse(strJson, data);
        if (errorCode != 0) {
            mRequestData.userDefErrorCode = errorCode;
            // Subjects appended before a failure are discarded with the holder, so a partial list
            // never reaches the caller.
            data = null;
        }

        return data;
    }

    /**
     * 解析组合讯息列表
     *
     * @param strJson      返回数据
     * @param information 数据列表
     * @return 错误码
     */
    public int parseSubjectResponse(String strJson, GroupStockSubjectInfo information) {
        // Integer.MIN_VALUE marks a null response. parseSubjectJson uses MIN_VALUE + 1 for a parse
        // failure, so the two causes can be told apart in userDefErrorCode.
        int errorCode = Integer.MIN_VALUE;
        if (strJson == null) {
            QLog.d("cui_ReqGet result NULL");
        } else {
            errorCode = parseSubjectJson(strJson, information);
        }
        return errorCode;
    }

    private int parseSubjectJson(String json, GroupStockSubjectInfo information) {
        // Stays MIN_VALUE + 1 when the holder is null, when the string is empty or when any step
        // throws; otherwise it takes the server's code.
        int errorCode = Integer.MIN_VALUE + 1;
        if (information == null) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
        } else {
            if (json != null && json.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws if "code" is absent or not numeric, which lands in the catch.
                    // A nonzero code is returned as it is, and nothing else is read.
                    errorCode = jsonObject.getInt("code");
                    if (0 == errorCode) {
                        // getJSONObject and getJSONArray throw instead of returning null when the
                        // key is missing, so a response without data.data fails as a parse error.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null) {
                            // 得到组合的讯息列表
                            JSONArray tmpGroups = dataObject.getJSONArray("data");
                            if (tmpGroups != null) {
                                int size = tmpGroups.length();
                                JSONObject jObject;
                                GroupStockSubject groupStockSubject;
                                for (int i = 0; i < size; i++) {
                                    // A non-object entry gives null here, and the next optString
                                    // call throws, which ends the parse with the error code.
                                    jObject = tmpGroups.optJSONObject(i);
                                    groupStockSubject = new GroupStockSubject();

                                    // 初始化对象
                                    groupStockSubject.mSubjectID = jObject.optString("subject_id");
                                    groupStockSubject.mSubjectContent = jObject.optString("content");
                                    groupStockSubject.mSubjectCreateTime = jObject.optString("created_at");
                                    groupStockSubject.mUin = jObject.optString("uin");
                                    groupStockSubject.mUserName = jObject.optString("nick_name");
                                    groupStockSubject.mUserImageLink = jObject.optString("user_image");
                                    // The image list is optional; without it, mImageList keeps
                                    // whatever value GroupStockSubject starts with.
                                    JSONArray imageList = jObject.optJSONArray("image_list");
                                    if (null != imageList) {
                                        ArrayList<Image> imgs = new ArrayList<Image>();
                                        int nLen = imageList.length();
                                        for (int j = 0; j < nLen; j++) {
                                            Image sImage = new Image();
                                            sImage.subjectId = groupStockSubject.mSubjectID;
                                            // getString throws when "origin" is missing, which
                                            // ends parsing of all remaining subjects; the catch
                                            // then returns the parse-error code.
                                            sImage.imgURL = ((JSONObject) imageList.get(j)).getString("origin");
                                            // order is one-based by position, so the first image
                                            // gets "1".
                                            sImage.order = String.valueOf(j + 1);

                                            String viewCfg = ((JSONObject) imageList.get(j)).getString("origin_prop");
                                            // origin_prop is split on underscores and used only
                                            // when it has exactly three parts. For "p_640_480",
                                            // width is 640 from part 1 and height is 480 from part
                                            // 2. Other shapes leave both sizes at their defaults,
                                            // and a non-numeric part throws and fails the whole
                                            // parse.
                                            String[] infoArr = viewCfg.split("_");
                                            if (infoArr.length == 3) {
                                                sImage.imgHeight = Integer.parseInt(infoArr[2]);
                                                sImage.imgWidth = Integer.parseInt(infoArr[1]);
                                            }

                                            imgs.add(sImage);
                                        }
                                        groupStockSubject.mImageList = imgs;
                                    }

                                    information.mGroupStockSubjectList.add(groupStockSubject);
                                }
                            }

                            // 标识是否还有更多数据
                            information.mMoreFlag = dataObject.optInt("more_flag");
                        }
                    }
                } catch (Exception e) {
                    errorCode = Integer.MIN_VALUE + 1;
                    QLog.e("cui_ReqParse Json object error.", e);
                    this.reportException(e);
                }
            }
        }
        return errorCode;
    }
}
