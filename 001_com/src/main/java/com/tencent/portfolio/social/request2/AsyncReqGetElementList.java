/*
 * Parses a feed reply into an ElementsInfo. It holds paging and comment counts, Elements built by
 * ParseUtil from rss_list with subjects taken from subject_dict, comment previews attached to
 * those subjects, an optional topic-circle header and an optional recommended subject placed into
 * the list. The steps run in a set order because the previews and the recommendation both need the
 * parsed element list. The final pass fills stock names for every element, an inserted one
 * included, through SmartDBDataModel. A nonzero code, a missing data object or an exception
 * outside the inner try blocks yields null.
 */
package com.tencent.portfolio.social.request2;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.RssListTopicInfo;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.TopicCircleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetElementList extends TPAsyncRequest {
    /**
     * When true, the recommend block of the reply is ignored; the one-argument constructor leaves
     * it false.
     */
    private boolean noRecommend;

    public AsyncReqGetElementList(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
        noRecommend = false;
    }

    public AsyncReqGetElementList(TPAsyncRequestCallback delegateCallback, boolean noRecommend) {
        super(delegateCallback);
        this.noRecommend = noRecommend;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        QLog.d("social_request", "responseData" + responseData + " " +
                "| dataSourceType:" + dataSourceType);
        ElementsInfo elementsInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // A nonzero code is stored together with its msg in mRequestData, and null is
            // returned.
            if (jsonObject.getInt("code") != 0) {
                mRequestData.userDefErrorCode = jsonObject.getInt("code");
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return elementsInfo;
            }
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj == null) {
                return elementsInfo;
            }
            elementsInfo = new ElementsInfo();
            // Failures reading more_flag or comment_count are swallowed here, so the counts keep
            // their defaults and parsing continues.
            try {
                if (dataObj.has("more_flag")) {
                    elementsInfo.moreFlag = dataObj.optInt("more_flag");
                }
                if (dataObj.has("comment_count")) {
                    elementsInfo.commentCount = dataObj.optLong("comment_count");
                }
            } catch (Exception e) {
            }

            HashMap<String, Subject> subjectDict = null;
            //处理subject_dict字典
            if (dataObj.has("subject_dict")) {
                // subjectDict stays null when the key is absent, and it is handed to
                // ParseUtil.parseElements either way.
                subjectDict = ParseUtil.parseSubjectMap(dataObj.optJSONObject("subject_dict"));
            }

            //处理elements
            if (dataObj.has("rss_list")) {
                // If "rss_list" is absent, elements stays null, and the recommendation step below
                // is skipped.
                elementsInfo.elements = ParseUtil.parseElements(subjectDict, dataObj.optJSONArray("rss_list"));
            }

            //处理suject_comment_dict 字典
            if (dataObj.has("subject_comment_dict")) {
                // This block runs after rss_list is parsed because findSubject searches
                // elementsInfo.elements; a subject ID with no matching element is ignored.
                JSONObject subjectCommentDictJson = dataObj.optJSONObject("subject_comment_dict");
                if (subjectCommentDictJson != null) {
                    Iterator<String> keysIterator = subjectCommentDictJson.keys();
                    while (keysIterator.hasNext()) {
                        String subjectID = keysIterator.next();
                        JSONObject subjectCommentJson = subjectCommentDictJson.optJSONObject(subjectID);
                        if (subjectCommentJson != null) {
                            if (subjectCommentJson.has("list")) {
                                JSONArray listJson = subjectCommentJson.optJSONArray("list");
                                // The count comes from "cnt" as a string, empty when missing, and
                                // is stored on the subject next to the parsed list.
                                String commentNum = subjectCommentJson.optString("cnt");
                                Subject subject = findSubject(elementsInfo, subjectID);
                                if (subject != null) {
                                    subject.mCommentEntry = ParseUtil.parseSubjectComments(listJson);
                                    subject.mCommentNum = commentNum;
                                }
                            }
                        }
                    }
                }
            }

            // 处理主题圈信息
            if (dataObj.has("topic_info")) {
                // getJSONObject here is outside the inner try, so a topic_info that is not an
                // object makes the whole result null.
                JSONObject topicJson = dataObj.getJSONObject("topic_info");
                RssListTopicInfo topicInfo = new RssListTopicInfo();
                // Every field is required by getString, and hot and count must parse as integers.
                // If any read fails, the error is logged and rssTopicInfo stays null, which lets
                // the topic fallback below run.
                try {
                    TopicCircleItem topicItem = new TopicCircleItem();
                    topicItem.topicId = topicJson.getString("topic_id");
                    topicItem.topicName = topicJson.getString("topic");
                    topicItem.description = topicJson.getString("topic_description");
                    topicItem.hot = Integer.parseInt(topicJson.getString("hot"));
                    topicItem.imgUrl = topicJson.getString("imgurl");
                    topicItem.listImgUrl = topicJson.getString("list_imgurl");
                    topicItem.timelineImgUrl = topicJson.getString("timeline_imgurl");
                    topicItem.timelineSmallImgUrl = topicJson.getString("timeline_small_imgurl");
                    topicItem.count = Integer.parseInt(topicJson.getString("count"));
                    topicInfo.topicCircleItem = topicItem;
                    // position defaults to 5 when absent.
                    topicInfo.index = topicJson.optInt("position", 5);
                    if (topicJson.has("subject")) {
                        JSONObject subjectJson = topicJson.getJSONObject("subject");
                        // An empty subject object leaves topicInfo.subject null.
                        if (subjectJson.length() > 0) {
                            topicInfo.subject = new Subject();
                            ParseUtil.parseSubject(subjectJson, topicInfo.subject);
                        }
                    }
                    elementsInfo.rssTopicInfo = topicInfo;
                } catch (Exception e) {
                    QLog.de("social_request", e.getMessage());
                }
            }

            // 处理投顾推荐
            if (!noRecommend) {
                // getJSONObject throws if recommend is not an object, which discards the whole
                // result.
                if (dataObj.has("recommend")) {
                    JSONObject recommendJson = dataObj.getJSONObject("recommend");
                    // The recommendation needs a parsed element list; without rss_list it is
                    // dropped.
                    if (recommendJson.has("subject") && elementsInfo.elements != null) {
                        JSONObject subjectJson = recommendJson.getJSONObject("subject");
                        Subject subject = new Subject();
                        ParseUtil.parseSubject(subjectJson, subject);
                        Element element = new Element(subject, null);
                        element.position = recommendJson.optInt("position", 8);
                        // position counts from 1. With the default 8 and a list of 10 elements,
                        // the subject goes to index 7 and becomes the eighth item. With only 5
                        // elements the test 5 >= 8 fails, and it is appended at index 5.
                        if (elementsInfo.elements.size() >= element.position) {
                            elementsInfo.elements.add(element.position - 1, element);
                        } else {
                            elementsInfo.elements.add(element);
                        }
                    }
                }
            }

            // 处理只有话题信息的情况
            if (elementsInfo.rssTopicInfo == null) {
                if (dataObj.has("topic")) {
                    elementsInfo.rssTopicInfo = new RssListTopicInfo();
                    elementsInfo.rssTopicInfo.topicCircleItem = new TopicCircleItem();
                    //topic为话题名称
                    elementsInfo.rssTopicInfo.topicCircleItem.topicName = dataObj.optString("topic");
                    elementsInfo.rssTopicInfo.topicCircleItem.topicId = dataObj.optString("topic_id");
                    elementsInfo.rssTopicInfo.topicCircleItem.description = dataObj.optString("description");
                    elementsInfo.rssTopicInfo.topicCircleItem.count = dataObj.optInt("count");
                    elementsInfo.rssTopicInfo.topicCircleItem.imgUrl = dataObj.optString("imgurl");
                    elementsInfo.rssTopicInfo.topicCircleItem.hot = dataObj.optInt("hot");
                }
            }

            //查找元素的股票代码名称
            if (elementsInfo.elements != null) {
                // Elements whose getStockCode returns null are left out of the query list, and the
                // rest are looked up in a single call.
                int len = elementsInfo.elements.size();
                String stockCode = null;
                ArrayList<BaseStockData> stockCodeDatas = null;

                stockCodeDatas = new ArrayList<BaseStockData>();
                for (int i = 0; i < len; i++) {
                    stockCode = elementsInfo.elements.get(i).getStockCode();
                    if (stockCode != null) {
                        stockCodeDatas.add(new BaseStockData(null, stockCode, null));
                    }
                }

                // Names are read back from stockCodeDatas after this call and matched by comparing
                // each element's code with mStockCode.toString(4); each match calls setStockName,
                // so the last matching entry wins.
                SmartDBDataModel.shared().queryStockNameInDB(stockCodeDatas);
                for (Element element : elementsInfo.elements) {
                    stockCode = element.getStockCode();
                    if (stockCode != null && stockCode.length() > 0) {
                        for (BaseStockData stockCodeData : stockCodeDatas) {
                            if (stockCode.equals(stockCodeData.mStockCode.toString(4))) {
                                element.setStockName(stockCodeData.mStockName);
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            reportException(e);
            elementsInfo = null;
        }

        return elementsInfo;

    }

    /**
     * 根据主题ID找到该Subject对象
     */
    private Subject findSubject(ElementsInfo elementsInfo, String subjectID) {
        // Returns the subject of the first element whose mSubjectID equals subjectID. It returns
        // null when the info, its list or the ID is missing, or when nothing matches; elements
        // without a subject are skipped.
        Subject subject = null;
        if (elementsInfo == null
                || elementsInfo.elements == null || TextUtils.isEmpty(subjectID)) {
            return subject;
        }

        int size = elementsInfo.elements.size();
        for (int i = 0; i < size; i++) {
            Element element = elementsInfo.elements.get(i);
            if (element.subject != null) {
                if (subjectID.equals(element.subject.mSubjectID)) {
                    subject = element.subject;
                    break;
                }
            }
        }
        return subject;
    }
}
