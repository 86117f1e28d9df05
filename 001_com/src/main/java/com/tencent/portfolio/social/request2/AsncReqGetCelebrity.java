/*
 * Parses the celebrity-list response on the request thread into a list of UserCelebraryInfo
 * categories. Category ids and titles come from the cat_list object. Entries from the user_list
 * array become UserCelebrity items, and the whole batch is attached to the one category whose id
 * matches the first entry's cat_id. A nonzero code, a missing data object or any parse exception
 * returns null, and a nonzero code is also stored in mRequestData.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.UserCelebraryInfo;
import com.tencent.portfolio.social.data.UserCelebrity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名人榜信息请求specific class
 *
 */
public class AsncReqGetCelebrity extends TPAsyncRequest{
    public AsncReqGetCelebrity(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqCode, String response) {
        QLog.d("diana_socail", "responseData:"+response);
        ArrayList celebrityCatList = new ArrayList();
        try{
            JSONObject rootJson = new JSONObject(response);
            int errCode = rootJson.optInt("code");
            // A missing code field reads as 0 through optInt and counts as success.
            if( errCode!=0 ){
                mRequestData.userDefErrorCode = errCode;
                return null;
            }

            JSONObject dataObj = rootJson.optJSONObject("data");
            // Null signals failure to the caller, as does the catch below.
            if( dataObj==null ) return null;

            // Without cat_list the result list stays empty, so any users parsed below have no
            // category to join.
            if( dataObj.has("cat_list") ){
                //表头
                JSONObject catList = dataObj.optJSONObject("cat_list");
                Iterator idList = catList.keys();
                while( idList.hasNext() ){
                    String id = idList.next().toString();
                    UserCelebraryInfo celeInfo = new UserCelebraryInfo();
                    // Each cat_list key is a category id mapped to its title, and each category
                    // starts with an empty celebrities list.
                    celeInfo.catId = id;
                    celeInfo.catName = catList.optString(id);
                    celebrityCatList.add(celeInfo);
                }
            }

            if( dataObj.has("user_list") ){
                //用户
                ArrayList userList = new ArrayList();

                JSONArray tmpUserList = dataObj.optJSONArray("user_list");
                if( tmpUserList != null ){
                    int cnt = tmpUserList.length();
                    for( int i=0;i<cnt;i++ ){
                        JSONObject item = tmpUserList.optJSONObject(i);
                        UserCelebrity celebrity = new UserCelebrity();
                        // Null array entries are skipped, so userList can be shorter than cnt.
                        if( item != null ) {
                            celebrity.mUserData.mUserID = item.optString("openid");
                            celebrity.mUserData.mUserName = item.optString("nickname");
                            celebrity.mUserData.mUserImageLink = item.optString("headimgurl");
                            celebrity.mUserData.mUserDesc = item.optString("title");
                            celebrity.mCatID = item.optString("cat_id");
                            celebrity.mCatType = item.optString("cat_type");
                            celebrity.mInfluence = item.optString("influence");
                            // Only the value 1 counts as followed; a missing field reads as 0.
                            celebrity.mIsFollowed = item.optInt("is_followed")==1;
                            userList.add(celebrity);
                        }
                    }
                }

                //把用户分配到表头里
                if( userList.size()>0 && userList.get(0)!=null ){
                    // The first entry's cat_id alone picks the target category for every parsed
                    // user. For example, if entry 0 has cat_id "3", all users go to category "3".
                    // Because optString gives an empty string rather than null, a missing cat_id
                    // matches no category, and then the users are dropped.
                    String catid = ((UserCelebrity)userList.get(0)).mCatID;
                    if( catid != null ){
                        int cnt = celebrityCatList.size();
                        for( int i=0;i<cnt;i++ ){
                            if( celebrityCatList.get(i)!=null ){
                                if( catid.equals(((UserCelebraryInfo)celebrityCatList.get(i)).catId) ){
                                    ((UserCelebraryInfo)celebrityCatList.get(i)).celebrities.addAll(userList);

                                    // Stopping at the first match means only one category receives
                                    // the batch.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }catch( Exception e ){
            // On a parse error null is returned so the caller sees a failure.
            QLog.d("diana_socail", "parse error:" + e);
            return null;
        }
        return celebrityCatList;
    }

}
