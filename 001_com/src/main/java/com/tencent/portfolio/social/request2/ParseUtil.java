/*
 * Static helpers that turn social JSON replies into Subject, Comment, Element, user and
 * comment-entry objects, keeping no state between calls. parseElements is the central path: a
 * subject map, built first by parseSubjectMap through parseSubject and parseImages, resolves each
 * feed element. Subject elements reuse and update map entries, and comment elements take their
 * root subject from the same map. parseFriendElements and parseSubjectComments read flatter arrays
 * with other field names and skip any entry that throws JSONException.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.SubjectCommentEntry;
import com.tencent.portfolio.social.data.UserMedal;
import com.tencent.portfolio.utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {

    /**
     * Collapses each run of two or more line breaks, including blank lines holding only
     * whitespace, into one \r\n, so "a\n\n  \nb" becomes "a\r\nb"; a single line break is left
     * alone. Null becomes the empty string.
     */
    private static String normalizeNewlines(String input) {
        if (input == null) return "";
        input = input.replaceAll("(\r?\n(\\s*\r?\n)+)", "\r\n");
        return input;
    }

    private static String orEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Builds subjects keyed by the object's keys; a null input gives null and an empty object
     * gives an empty map.
     */
    public static HashMap<String, Subject> parseSubjectMap(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        HashMap<String, Subject> subjects = new HashMap<>();
        Iterator<String> subjectIDs = json.keys();
        while (subjectIDs.hasNext()) {
            String subjectID = subjectIDs.next();
            // getString yields the value as text, so an embedded object comes back as its JSON
            // string and is parsed again. A value that is not object text still gets an entry: a
            // bare Subject with status -1 and only its id.
            String subjectJsonStr = json.getString(subjectID);
            JSONObject subjectJson;
            try {
                subjectJson = new JSONObject(subjectJsonStr);
            } catch (JSONException jError) {
                Subject subject = new Subject();
                subject.mSubjectID = subjectID;
                subject.mStatus = -1;
                subjects.put(subjectID, subject);
                continue;
            }
            Subject subject = new Subject();
            subject.mSubjectID = subjectID;
            // parseSubject later overwrites mSubjectID with the entry's own subject_id, empty if
            // absent, so the stored id can differ from the map key; only the images are built
            // while the key is still set.
            parseSubject(subjectJson, subject);
            subjects.put(subjectID, subject);
        }
        return subjects;
    }

    /**
     * Fills the given subject in place; a null subject is ignored. User data is always replaced
     * with a fresh SocialUserData. Optional fields such as user_type, topic_id, like_id, like_num
     * and comment_num are written only when present, so earlier values survive otherwise.
     */
    public static void parseSubject(JSONObject json, Subject subject) throws JSONException {
        if (subject == null) {
            return;
        }
        subject.mUserData = new SocialUserData();
        subject.mUserData.mUserID = json.optString("user_id");
        subject.mUserData.mUserName = json.optString("user_name");
        subject.mUserData.mUserImageLink = json.optString("user_image");
        if (json.has("user_type")) {
            subject.mUserData.mUserType = json.optInt("user_type");
        }

        if (json.has("user_desc")) {
            subject.mUserData.mUserDesc = json.optString("user_desc");
        }

        if (json.has("topic_id")) {
            subject.mSubjectTopicId = json.optString("topic_id");
        }
        subject.mSubjectTitle = orEmpty(json.optString("title"));
        subject.mSubjectContent = orEmpty(ParseUtil.normalizeNewlines(json.optString("content")));
        subject.mSubjectStockCode = json.optString("stock_id");
        subject.mSubjectAttitude = orEmpty(json.optString("attitude"));
        subject.mSubjectLink = json.optString("link");
        subject.mSubjectImage = json.optString("image");
        subject.mSubjectType = json.optString("type");
        // Type 12 keeps news_id whole. Other types expect three underscore-separated parts:
        // "1_2_abc" gives news type 1, origin 2 and id "abc". Any other part count leaves the news
        // fields untouched, and a non-numeric first or second part throws NumberFormatException
        // out of this method.
        if ("12".equals(subject.mSubjectType)) {
            subject.mSubjectNewsID = json.optString("news_id");
        } else {
            String newsIDAll = json.optString("news_id");
            String[] newsIDs = newsIDAll.split("_");
            if (newsIDs.length == 3) {
                subject.mSubjectNewsID = newsIDs[2];
                subject.mSubjectNewsOrigin = Integer.parseInt(newsIDs[1]);
                subject.mSubjectNewsType = Integer.parseInt(newsIDs[0]);
            }
        }
        subject.mSubjectNewsAbstract = orEmpty(json.optString("sub_content"));
        // Runs before subject_id is read below, so each image's subjectId is the id the subject
        // held on entry.
        ParseUtil.parseImages(json, subject);
        subject.mSubjectCreateTime = ValueUtils.parseDateTime(json.optString("created_at"));
        subject.mSubjectID = json.optString("subject_id");
        if (json.has("like_id")) {
            subject.mLikeId = json.optString("like_id");
        }
        if (json.has("like_num")) {
            subject.mLikeNum = json.optLong("like_num");
        }
        if (json.has("comment_num")) {
            subject.mCommentNum = json.optString("comment_num");
        }
        subject.mIsTop = json.optBoolean("is_top");
        subject.mAccessNum = json.optLong("access_num");
        // The medal list is created on the first medal only, so it stays null when there are none,
        // and medals are appended to any list already there.
        JSONArray usrMedalJsonAry = json.optJSONArray("user_medal");
        if (usrMedalJsonAry != null) {
            int usrMedalCount = usrMedalJsonAry.length();
            for (int m = 0; m < usrMedalCount; m++) {
                JSONObject medalObject = (JSONObject) usrMedalJsonAry.get(m);
                if (medalObject == null) {
                    continue;
                }
                UserMedal cellMedal = new UserMedal();
                cellMedal.mUserMedalID = medalObject.optString("medal_id");
                cellMedal.mUserMedalLink = medalObject.optString("medal_url");
                cellMedal.mUserMedalName = medalObject.optString("medal_name");
                cellMedal.mUserMedalCondition = medalObject.optString("medal_condition");
                cellMedal.mUserMedalOwnTime = medalObject.optString("own_time");
                if (subject.mUserMedalList == null) {
                    subject.mUserMedalList = new ArrayList<>();
                }
                subject.mUserMedalList.add(cellMedal);
            }
        }
    }


    /**
     * Builds mImageList only when image_list is present, replacing any earlier list. Each entry
     * needs origin and origin_prop, or the JSONException leaves this method.
     */
    private static void parseImages(JSONObject json, Subject subject) throws JSONException {
        JSONArray imagesJson = json.optJSONArray("image_list");
        if (imagesJson != null) {
            ArrayList<Image> ary = new ArrayList<>();
            int length = imagesJson.length();
            for (int i = 0; i < length; i++) {
                Image cellImg = new Image();
                cellImg.subjectId = subject.mSubjectID;
                cellImg.imgURL = ((JSONObject) imagesJson.get(i)).getString("origin");
                // Size variants swap the last character of the origin URL for a size, so
                // ".../pic/0" becomes ".../pic/148" and ".../pic/300".
                cellImg.imgURL148 = cellImg.imgURL.substring(0, cellImg.imgURL.length() - 1) + "148";
                cellImg.imgURL300 = cellImg.imgURL.substring(0, cellImg.imgURL.length() - 1) + "300";
                // order is 1-based: the first image gets "1".
                cellImg.order = String.valueOf(i + 1);
                String origin_prop = ((JSONObject) imagesJson.get(i)).getString("origin_prop");
                // origin_prop is read as "width,height": "640,480" gives width 640 and height 480.
                // Another part count, or a non-number, leaves both sizes as they were.
                String[] ori_props = origin_prop.split(",");
                if (ori_props.length == 2) {
                    try {
                        cellImg.imgHeight = Integer.parseInt(ori_props[1]);
                        cellImg.imgWidth = Integer.parseInt(ori_props[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ary.add(cellImg);
            }
            subject.mImageList = ary;
        }
    }

    /**
     * 解析Elements
     */
    public static ArrayList<Element> parseElements(HashMap<String, Subject> subjectMap, JSONArray elementsJson) throws JSONException {
        // A null array gives null, whereas the other list parsers give empty lists. Each element
        // becomes type 1 (a subject from subjectMap) or type 2 (a comment). Null entries, and
        // subject elements whose id is missing or not in the map, are dropped, so the result can
        // be shorter than the input.
        if (elementsJson == null) {
            return null;
        }
        ArrayList<Element> elements;
        int length = elementsJson.length();
        elements = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject cellElementJsonTmp = elementsJson.optJSONObject(i);
            if (cellElementJsonTmp == null) {
                continue;
            }
            // comment_id must be present on every element: getString throws when it is missing,
            // which ends the whole parse. An empty value marks a subject element.
            String comment_id = cellElementJsonTmp.getString("comment_id");
            boolean isSubject;
            String bindingSubjectID;
            if (comment_id == null || "".equals(comment_id)) {
                isSubject = true;
            } else {
                isSubject = false;
            }
            if (isSubject) {
                bindingSubjectID = null;
                if (cellElementJsonTmp.has("subject_id")) {
                    bindingSubjectID = cellElementJsonTmp.getString("subject_id");
                }
                if (bindingSubjectID == null || "".equals(bindingSubjectID)) {
                    continue; // 解析到了subject却找不到对应的subjectID
                }
                if (subjectMap == null) {
                    continue; // subjectMap为空下不能解析subject
                }
                if (!subjectMap.containsKey(bindingSubjectID)) {
                    continue;
                }
                // The map's Subject object is changed in place and put into the element, so a
                // subject listed twice yields two elements sharing one object that carries the
                // later element's values.
                Subject cellSubjectTmp = subjectMap.get(bindingSubjectID);
                // Hot is reset each time, then set when hot is the string "1" or hot_tag is 1;
                // either one suffices.
                cellSubjectTmp.mIsHot = false;
                if (cellElementJsonTmp.has("hot")) {
                    String hot = cellElementJsonTmp.getString("hot");
                    if (hot != null && hot.equals("1")) {
                        cellSubjectTmp.mIsHot = true;
                    }
                }
                if (cellElementJsonTmp.has("hot_tag")) {
                    if (cellElementJsonTmp.getInt("hot_tag") == 1) {
                        cellSubjectTmp.mIsHot = true;
                    }
                }
                if (cellElementJsonTmp.has("like_id")) {
                    cellSubjectTmp.mLikeId = cellElementJsonTmp.getString("like_id");
                }
                if (cellElementJsonTmp.has("like_num")) {
                    cellSubjectTmp.mLikeNum = cellElementJsonTmp.getLong("like_num");
                }
                if (cellElementJsonTmp.has("like_users")) {
                    cellSubjectTmp.mLikeUser = parseUserList(cellElementJsonTmp.getJSONArray("like_users"));
                }
                if (cellElementJsonTmp.has("comment_cnt")) {
                    cellSubjectTmp.mCommentNum = cellElementJsonTmp.getString("comment_cnt");
                }
                if (cellElementJsonTmp.has("top_tag")) {
                    cellSubjectTmp.mTopTag = cellElementJsonTmp.optInt("top_tag", 0);
                }

                if (cellElementJsonTmp.has("url")) {
                    cellSubjectTmp.mUrl = cellElementJsonTmp.getString("url");
                }

                if (cellElementJsonTmp.has("url_title")) {
                    cellSubjectTmp.mUrlTitle = cellElementJsonTmp.getString("url_title");
                }

                Element objTmp = new Element(cellSubjectTmp, null);
                objTmp.setType(1);
                elements.add(objTmp);
            } else { // 解析comment
                // Comment elements are kept even when their root subject is not in the map.
                Comment cellCommentTmp = parseComment(subjectMap, cellElementJsonTmp, comment_id);
                Element objTmp = new Element(null, cellCommentTmp);
                objTmp.setType(2);
                elements.add(objTmp);
            }
        }
        return elements;
    }

    /**
     * 解析评论
     */
    private static Comment parseComment(HashMap<String, Subject> subjectMap, JSONObject json, String commentID) throws JSONException {
        // Optional fields such as topic_id, to_user, user_type, user_desc, the like fields and hot
        // are set only when present; hot counts only as the string "1", with no hot_tag check as
        // subjects have.
        Comment comment = new Comment();
        comment.mParentCommentId = json.optString("parent_id");
        String parent_subject_id = json.optString("root_id");
        comment.mReplyStockCode = json.optString("stock_id");
        comment.mCommentAttitude = json.optString("attitude");
        comment.mCommentContent = json.optString("content");

        comment.mCreateTime = ValueUtils.parseDateTime(json.optString("created_at"));
        comment.mCommentID = json.optString("comment_id");
        if (json.has("topic_id")) {
            comment.mReplyTopicId = json.optString("topic_id");
        }
        comment.mFromUserData.mUserID = json.optString("user_id");

        if (json.has("to_user")) {
            comment.mToUserID = json.optString("to_user");
        }
        comment.mFromUserData.mUserName = json.optString("user_name");
        comment.mFromUserData.mUserImageLink = json.optString("user_image");

        if (json.has("user_type")) {
            comment.mFromUserData.mUserType = json.optInt("user_type");
        }

        if (json.has("user_desc")) {
            comment.mFromUserData.mUserDesc = json.optString("user_desc");
        }
        if (json.has("like_id")) {
            comment.mLikeId = json.optString("like_id");
        }
        if (json.has("like_num")) {
            comment.mLikeNum = json.optLong("like_num");
        }
        if (json.has("like_users")) {
            comment.mLikeUser = parseUserList(json.getJSONArray("like_users"));
        }
        if (json.has("hot")) {
            String hot = json.optString("hot");
            if (hot != null && hot.equals("1")) {
                comment.mIsHot = true;
            }
        }
        // root_id selects the parent subject. When it is found, the comment gets a new Subject
        // filled by clone from that entry rather than a reference to the map's own object.
        if (subjectMap != null && parent_subject_id != null && subjectMap.containsKey(parent_subject_id)) {
            Subject subject = subjectMap.get(parent_subject_id);
            if (subject != null) {
                comment.mRootSubject = new Subject();
                comment.mRootSubject.clone(subject);
            }
        }

        return comment;
    }

    /**
     * 解析likeUsers
     */
    public static ArrayList<SocialUserData> parseUserList(JSONArray likeUsersJsonAry) {
        // Always returns a list, empty for a null or empty array; an entry that throws
        // JSONException is printed and skipped, and the rest are kept.
        ArrayList<SocialUserData> ary = new ArrayList<>();
        if (likeUsersJsonAry != null && likeUsersJsonAry.length() > 0) {
            for (int j = 0; j < likeUsersJsonAry.length(); j++) {
                try {
                    JSONObject userJson = (JSONObject) likeUsersJsonAry.get(j);
                    SocialUserData userTmp = new SocialUserData();
                    userTmp.mUserID = userJson.optString("user_id");
                    userTmp.mUserName = userJson.optString("user_name");
                    userTmp.mUserImageLink = userJson.optString("user_image");
                    ary.add(userTmp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ary;
    }

    /**
     * Reads a flat array of friend posts, with user fields named openid, nickname and headimgurl,
     * into type 1 elements. Null or empty input gives an empty list, and any entry that throws
     * JSONException is skipped. Unlike parseSubject, it does no newline cleanup and reads no
     * user_desc, news id parts or medals.
     */
    public static ArrayList<Element> parseFriendElements(JSONArray elementsJson) {
        ArrayList<Element> obj = new ArrayList<>();
        if (elementsJson == null || elementsJson.length() <= 0) {
            return obj;
        }

        for (int i = 0; i < elementsJson.length(); i++) {
            try {
                JSONObject cellElementsJson = elementsJson.getJSONObject(i);
                Subject subjectTmp = new Subject();

                subjectTmp.mUserData.mUserID = cellElementsJson.optString("openid");
                subjectTmp.mUserData.mUserName = cellElementsJson.optString("nickname");
                subjectTmp.mUserData.mUserImageLink = cellElementsJson.optString("headimgurl");
                // Followed only when is_followed is exactly 1.
                subjectTmp.mUserData.mFollowed = cellElementsJson.optInt("is_followed") == 1;
                subjectTmp.mUserData.mUserType = cellElementsJson.optInt("user_type");

                subjectTmp.mSubjectCreateTime = ValueUtils.parseDateTime(cellElementsJson.optString("created_at"));
                subjectTmp.mSubjectID = cellElementsJson.optString("subject_id");
                subjectTmp.mSubjectStockCode = cellElementsJson.optString("stock_id");
                subjectTmp.mSubjectType = cellElementsJson.optString("type");
                subjectTmp.mSubjectContent = cellElementsJson.optString("content");
                subjectTmp.mSubjectNewsAbstract = cellElementsJson.optString("sub_content");
                subjectTmp.mSubjectTitle = cellElementsJson.optString("title");
                subjectTmp.mCommentNum = cellElementsJson.optString("comment_num");
                subjectTmp.mLikeNum = cellElementsJson.optLong("like_num");
                subjectTmp.mLikeId = cellElementsJson.optString("like_id");

                parseImages(cellElementsJson, subjectTmp);

                Element cellElementTmp = new Element(subjectTmp, null);
                cellElementTmp.setType(1);
                obj.add(cellElementTmp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * 解析话题评论
     *
     * @param subjectCommentsAry 评论内容
     * @return ary SubjectCommentEntry
     */
    public static ArrayList<SubjectCommentEntry> parseSubjectComments(JSONArray subjectCommentsAry) {
        // Always returns a list; an entry that throws JSONException is printed and skipped. Each
        // entry keeps only the comment id, user id, user name and content.
        ArrayList<SubjectCommentEntry> ary = new ArrayList<>();
        if (subjectCommentsAry == null || subjectCommentsAry.length() == 0) {
            return ary;
        }
        for (int m = 0; m < subjectCommentsAry.length(); m++) {
            try {
                JSONObject cellCommentJson = (JSONObject) subjectCommentsAry.get(m);
                SubjectCommentEntry subjectComment = new SubjectCommentEntry();
                ParseUtil.parseCommentEntry(subjectComment, cellCommentJson);
                ary.add(subjectComment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ary;
    }

    /**
     * 解析单条话题评论
     *
     * @param comment     SubjectCommentEntry
     * @param commentJson 评论内容
     */
    private static void parseCommentEntry(SubjectCommentEntry comment, JSONObject commentJson) {
        // optString turns missing keys into empty strings, so no field here is left null.
        comment.mCommentId = commentJson.optString("comment_id");
        comment.mUserId = commentJson.optString("user_id");
        comment.mUserName = commentJson.optString("user_name");
        comment.mContent = commentJson.optString("content");
    }

}
