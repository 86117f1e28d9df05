/*
 * Loads action entries from an XML file named by the caller into a map keyed by lowercased
 * actionId, and answers lookups by that key. loadConfig clears the map, opens the file through
 * RouterUtil, and parseActionConfig reads each action element, URL-decoding most text fields as
 * UTF-8. A single repeated actionId empties the whole map. Its public methods are synchronized on
 * the instance, so a lookup waits until any running load has finished.
 */
package com.sd.router.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.rendatix.router.monitor.TraceAdapter;
import com.sd.router.tool.RouterUtil;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionConfigMapBean {

    // actionMap的Map，key为ActionConfigBean 的 actionId
    private Map<String, ActionConfigBean> actionMap = new HashMap<>();
    //监控埋点服务
    private TraceAdapter traceAdapter = null;

    public synchronized int getSize() {
        return actionMap.size();
    }

    /**
     * 存在actionmap中的action配置信息，依据actionId获取ActionConfigBean
     */
    public synchronized ActionConfigBean getActionConfig(String key) {
        // Exact, case-sensitive match; stored keys are lowercase, so callers must lowercase first.
        // Returns null for an unknown id.
        return actionMap.get(key);
    }

    /**
     * 加载xml行为配置
     *
     * @param actionFile 配置文件名
     */
    public synchronized void loadConfig(Context context, String actionFile) {
        if (actionMap == null) {
            actionMap = new HashMap<>();
        }
        // The map is cleared before anything else, so a null context, a file that cannot be
        // opened, or a parse failure never leaves entries from an earlier load.
        actionMap.clear();
        if (context == null) {
            return;
        }

        InputStream inputStream = RouterUtil.openStream(context, actionFile);
        // With no stream there is nothing to parse or close, and this case is not reported.
        if (inputStream == null) {
            return;
        } else {
            // false covers a duplicate id, a missing action list and a parse exception; in the
            // duplicate and exception cases the failure is reported twice, once inside the parser
            // and once here.
            if (!parseActionConfig(context, inputStream)) {
                //解析Action异常
                Properties properties = new Properties();
                properties.put("error", "parseActionConf");
                reportEvent(context, "dps_load_actioninfo", properties);
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                //关闭失败
                Properties properties = new Properties();
                properties.put("error", "getActionConfMap :" + Log.getStackTraceString(e));
                reportEvent(context, "dps_load_actioninfo", properties);
            }
        }
    }

    /**
     * 解析XML Action配置
     *
     * @return 解析成功 返回TRUE 失败 返回FALSE
     */
    private boolean parseActionConfig(Context context, InputStream inputStream) {
        try {
            // Parses the whole stream into a DOM; malformed XML throws and lands in the catch
            // below.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
            Element documentEle = doc.getDocumentElement();
            // Matches action elements at any depth below the root, in document order.
            NodeList actionList = documentEle.getElementsByTagName("action");
            if (actionList == null) {
                return false;
            }

            for (int actionCount = 0; actionCount < actionList.getLength(); actionCount++) {
                // Each tag lookup on this element also searches nested descendants, so a tag
                // inside a nested element counts toward the exactly-one checks below.
                Element actionElement = (Element) actionList.item(actionCount);
                ActionConfigBean actionBean = new ActionConfigBean();
                // 解析ActionId
                NodeList actionIds = actionElement.getElementsByTagName("actionId");
                // A tag that is missing or appears more than once both give the empty value; an
                // empty tag gives its empty text.
                if (actionIds != null && actionIds.getLength() == 1) {
                    //用UTF-8解码，并转成小写
                    actionBean.setActionId(URLDecoder.decode(actionIds.item(0).getTextContent(), "UTF-8").toLowerCase());
                } else {
                    actionBean.setActionId("");
                }
                // 解析PageId
                NodeList pageIds = actionElement.getElementsByTagName("pageId");
                if (pageIds != null && pageIds.getLength() == 1) {
                    // pageId gets the same decoding and lowercasing as actionId, so Main%20Page
                    // becomes "main page" and matches the lowercased keys of the page map.
                    actionBean.setPageId(URLDecoder.decode(pageIds.item(0).getTextContent(), "UTF-8").toLowerCase());
                } else {
                    actionBean.setPageId("");
                }
                // 解析launchMode
                NodeList launchModes = actionElement.getElementsByTagName("launchMode");
                // Without exactly one launchMode tag, the field keeps its default of 0, so a
                // caller's launch mode may apply.
                if (launchModes != null && launchModes.getLength() == 1) {
                    //转化成int
                    actionBean.setLaunchMode(RouterUtil.toInt(launchModes.item(0).getTextContent()));
                }
                // 解析info 为URL解码
                NodeList infos = actionElement.getElementsByTagName("info");
                if (infos != null && infos.getLength() == 1) {
                    // info is URL-decoded but not lowercased, which keeps JSON keys and values as
                    // written; %7B%7D becomes {}.
                    actionBean.setInfo(URLDecoder.decode(infos.item(0).getTextContent(), "UTF-8"));
                } else {
                    actionBean.setInfo("");
                }
                // 解析packageName
                NodeList packageNames = actionElement.getElementsByTagName("packageName");
                if (packageNames != null && packageNames.getLength() == 1) {
                    actionBean.setPackageName(URLDecoder.decode(packageNames.item(0).getTextContent(), "UTF-8"));
                } else {
                    actionBean.setPackageName("");
                }
                // 解析actionType
                NodeList actionTypes = actionElement.getElementsByTagName("actionType");
                if (actionTypes != null && actionTypes.getLength() == 1) {
                    //用UTF-8解码
                    actionBean.setActionType(URLDecoder.decode(actionTypes.item(0).getTextContent(), "UTF-8"));
                } else {
                    actionBean.setActionType("");
                }
                // 解析desc
                NodeList descs = actionElement.getElementsByTagName("desc");
                if (descs != null && descs.getLength() == 1) {
                    actionBean.setDesc(URLDecoder.decode(descs.item(0).getTextContent(), "UTF-8"));
                } else {
                    actionBean.setDesc("");
                }
                // 解析enterAnim
                NodeList enterAnims = actionElement.getElementsByTagName("enterAnim");
                if (enterAnims != null && enterAnims.getLength() == 1) {
                    // Animation ids are parsed by RouterUtil.toInt; a missing or repeated tag
                    // gives 0, which lets bundle or caller animations apply.
                    actionBean.setEnterAnim(RouterUtil.toInt(enterAnims.item(0).getTextContent()));
                } else {
                    actionBean.setEnterAnim(0);
                }

                // 解析exitAnim
                NodeList exitAnims = actionElement.getElementsByTagName("exitAnim");
                if (exitAnims != null && exitAnims.getLength() == 1) {
                    actionBean.setExitAnim(RouterUtil.toInt(exitAnims.item(0).getTextContent()));
                } else {
                    actionBean.setExitAnim(0);
                }

                if (actionMap == null) {
                    return false;
                }
                // Actions whose id ended up empty, including those with a missing or repeated
                // actionId tag, are dropped without a report.
                if (TextUtils.isEmpty(actionBean.getActionId())) {
                    //空的action不缓存
                    continue;
                }
                if (actionMap.containsKey(actionBean.getActionId())) {
                    // One duplicate discards every entry already read, so ids a, b, a leave the
                    // map empty; RouterFactory then sees size 0 and every action lookup fails.
                    actionMap.clear();
                    //本地配置的action有错误--重复的Action，则清空全部配置
                    Properties properties = new Properties();
                    properties.put("error", "ActionId:" + actionBean.getActionId() + "重复了");
                    reportEvent(context, "dps_load_actioninfo", properties);
                    return false;
                } else {
                    //放置Action信息到actionMap 中
                    actionMap.put(actionBean.getActionId(), actionBean);
                }
            }
            // Reached only when each action was either stored or skipped for an empty id.
            return true;
        } catch (Exception e) {
            // Malformed XML or a bad percent escape in a decoded field ends the loop here; entries
            // stored before the failure stay in the map.
            Properties properties = new Properties();
            properties.put("error", "parseActionConf :" + Log.getStackTraceString(e));
            reportEvent(context, "dps_load_actioninfo", properties);
        }
        return false;
    }

    private void reportEvent(Context context, String eventName, Properties properties) {
        // Forwards to traceAdapter only when it is non-null; unlike RouterFactory's reportEvent,
        // nothing is logged.
        if (this.traceAdapter != null) {
            this.traceAdapter.trace(context, eventName, properties);
        }
    }
}
