/*
 * Parses the reply for a user's profile page into one UserCareStockData: score, user identity,
 * follow relations and counts, live room, medal list, the stocks the user holds views on, and
 * block and remark flags. TPAsyncRequest calls inThreadParseResponseData with the raw response
 * text. A zero "code" builds the result, while any other code is stored in
 * mRequestData.userDefErrorCode and yields null. Any exception during parsing goes to
 * reportException and also yields null, so the method returns either a filled object or null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.CareStockData;
import com.tencent.portfolio.social.data.HomePageMedalInfo;
import com.tencent.portfolio.social.data.UserCareStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetSightByUser extends TPAsyncRequest {
    public AsyncReqGetSightByUser(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        // Logs the whole raw response under the "social_request" tag before any parsing.
        QLog.d("social_request", "responseData:" + data);

        UserCareStockData userCareStockData = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getInt throws when "code" is missing or cannot be read as an int, which sends
            // control to the catch block and a null result.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                userCareStockData = new UserCareStockData();
                // optJSONObject gives null when "data" is absent or not an object; the has call
                // below then throws, and the catch turns that into a null result.
                JSONObject dataObject = jsonObject.optJSONObject("data");
                //用户评分
                if (dataObject.has("score")) {
                    // Each field is written only when its key is present, so absent keys leave
                    // whatever value UserCareStockData starts with.
                    userCareStockData.mScore = dataObject.optString("score");
                }
                // 用户信息
                if (dataObject.has("user_id")) {
                    userCareStockData.mUserData.mUserID = dataObject.optString("user_id");
                }
                if (dataObject.has("user_name")) {
                    userCareStockData.mUserData.mUserName = dataObject.optString("user_name");
                }
                if (dataObject.has("user_image")) {
                    userCareStockData.mUserData.mUserImageLink = dataObject.optString("user_image");
                }
                if (dataObject.has("user_type")) {
                    userCareStockData.mUserData.mUserType = dataObject.optInt("user_type");
                }
                if (dataObject.has("user_desc")) {
                    userCareStockData.mUserData.mUserDesc = dataObject.optString("user_desc");
                }

                if (dataObject.has("is_followed")) {
                    // Only the number 1 counts as true. The value 0, any other number, or a value
                    // optInt cannot read (optInt then gives 0) all give false.
                    userCareStockData.mIsFollowed = dataObject.optInt("is_followed") == 1;
                }
                if (dataObject.has("is_fans")) {
                    userCareStockData.mIsFans = dataObject.optInt("is_fans") == 1;
                }
                // 用户关注数和粉丝数
                if (dataObject.has("follow_num")) {
                    userCareStockData.mFollowNum = dataObject.optString("follow_num");
                }
                if (dataObject.has("fans_num")) {
                    userCareStockData.mFansNum = dataObject.optString("fans_num");
                }
                // 用户直播间的信息
                if (dataObject.has("live_info")) {
                    // The "live_info" value is kept as text in mLiveRoomId and not parsed further.
                    userCareStockData.mLiveRoomId = dataObject.optString("live_info");
                }
                // 用户勋章信息
                if (dataObject.has("medal_info")) {
                    JSONArray medalInfoAry = dataObject.optJSONArray("medal_info");
                    if (medalInfoAry != null) {
                        // The list is replaced only when "medal_info" is an array. An empty array
                        // yields an empty list, while a missing key or a non-array value leaves
                        // mMedalList untouched.
                        userCareStockData.mMedalList = new ArrayList<HomePageMedalInfo>();
                        for (int i = 0; i < medalInfoAry.length(); i++) {
                            // optJSONObject gives null for an element that is not an object; the
                            // has call then throws, and the whole response parses to null instead
                            // of skipping that medal.
                            JSONObject medalInfoObj = medalInfoAry.optJSONObject(i);
                            HomePageMedalInfo medalInfo = new HomePageMedalInfo();
                            // 勋章id
                            if (medalInfoObj.has("medal_id")) {
                                medalInfo.mMedalId = medalInfoObj.optString("medal_id");
                            }
                            // 勋章url
                            if (medalInfoObj.has("medal_url")) {
                                medalInfo.mMedalUrl = medalInfoObj.optString("medal_url");
                            }
                            // 勋章名字
                            if (medalInfoObj.has("medal_name")) {
                                medalInfo.mMedalName = medalInfoObj.optString("medal_name");
                            }
                            // 勋章描述
                            if (medalInfoObj.has("medal_condition")) {
                                medalInfo.mMedalCondition = medalInfoObj.optString("medal_condition");
                            }
                            // 勋章获取时间
                            if (medalInfoObj.has("own_time")) {
                                medalInfo.mOwnDate = medalInfoObj.optString("own_time");
                            }
                            // Medals keep the server's array order, and a medal with none of the
                            // five keys is still added with its default fields.
                            userCareStockData.mMedalList.add(medalInfo);
                        }
                    }
                }
                // 用户关注的股票信息
                if (dataObject.has("stock_list")) {
                    JSONArray stockListAry = dataObject.optJSONArray("stock_list");
                    if (stockListAry != null) {
                        int len = stockListAry.length();
                        // Follows the same pattern as the medal list: any array, even an empty
                        // one, replaces mCareStockDataList, with one CareStockData per element in
                        // order.
                        userCareStockData.mCareStockDataList = new ArrayList<CareStockData>();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = stockListAry.optJSONObject(i);
                            CareStockData tmpCareStockData = new CareStockData();
                            if (obj.has("stock_id")) {
                                tmpCareStockData.mStockId = obj.optString("stock_id");
                            }
                            if (obj.has("stock_name")) {
                                tmpCareStockData.mStockName = obj.optString("stock_name");
                            }
                            if (obj.has("attitude")) {
                                tmpCareStockData.mAttitude = obj.optString("attitude");
                            }
                            if (obj.has("stock_price_1")) {
                                // Both price keys are kept as strings and are not converted to
                                // numbers here.
                                tmpCareStockData.mStockPrice = obj.optString("stock_price_1");
                            }
                            if (obj.has("stock_price_1_fq")) {
                                tmpCareStockData.mStockPriceFQ = obj.optString("stock_price_1_fq");
                            }
                            if (obj.has("rise")) {
                                tmpCareStockData.mRise = obj.optString("rise");
                            }
                            userCareStockData.mCareStockDataList.add(tmpCareStockData);
                        }
                    }
                }
                // 是否拉黑用户
                if (dataObject.has("is_blackList")) {
                    // Unlike is_followed and is_fans, the block flag is stored as the raw int from
                    // optInt, so callers compare the number themselves.
                    userCareStockData.mBlackList = dataObject.optInt("is_blackList");
                }
                if (dataObject.has("talk_remark")) {
                    userCareStockData.mTalkRemark = dataObject.optInt("talk_remark");
                }

            } else {
                // Stores the server's non-zero code on the request data so it can be inspected
                // after the null return.
                mRequestData.userDefErrorCode = code;
                return null;
            }

        } catch (Exception e) {
            this.reportException(e);
            // Drops any partly filled object, so a failure returns null and not half-parsed data.
            userCareStockData = null;
        }
        return userCareStockData;
    }
}
