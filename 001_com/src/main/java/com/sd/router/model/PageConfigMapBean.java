/*
 * Loads page entries from an XML file into a map keyed by lowercased pageId, the key that action
 * configs point to through their own pageId. loadConfig clears the map, opens the file through
 * RouterUtil, and lets parsePageConfig read each page element into a PageConfigBean. When pageIds
 * repeat, the first entry is kept and later ones are ignored, whereas the action map empties
 * itself on a duplicate. Its public methods are synchronized on the instance.
 */
package com.sd.router.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.rendatix.router.monitor.TraceAdapter;
import com.sd.router.tool.RouterUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PageConfigMapBean {
    // pageMap的Map，key为PageConfigBean 的 PageId
    private Map<String, PageConfigBean> pageMap = new HashMap<>();
    //监控埋点服务
    private TraceAdapter traceAdapter = null;

    public synchronized int getSize() {
        return pageMap.size();
    }

    /**
     * 存在pagemap中的page配置信息，依据pageId获取PageConfigBean
     *
     * @param key
     */
    public synchronized PageConfigBean getPageConfig(String key) {
        // Case-sensitive lookup; RouterFactory passes the action's pageId, which the action loader
        // has already lowercased.
        return pageMap.get(key);
    }

    /**
     * 加载xml页面配置
     *
     * @param pageFile 配置文件名
     */
    public synchronized void loadConfig(Context context, String pageFile) {
        if (pageMap == null) {
            pageMap = new HashMap<>();
        }
        // The map is cleared first, so a failed or skipped load never leaves entries from an
        // earlier load.
        pageMap.clear();

        if (context == null) {
            return;
        }

        InputStream inputStream = RouterUtil.openStream(context, pageFile);
        if (inputStream == null) {
            return;
        } else {
            // A parse failure is only logged here; the parser reports exceptions itself, and
            // RouterFactory.loadConfigs reports an empty result.
            if (!parsePageConfig(context, inputStream)) {
                //页面配置解析出错
                Log.e("PageConfigBean", "parsePageConf err");
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                //关闭失败
                Properties properties = new Properties();
                properties.put("error", "getPageConfMap :" + Log.getStackTraceString(e));
                reportEvent(context, "dps_load_pageinfo", properties);
            }
        }
    }

    /**
     * 解析XML page配置
     */
    private boolean parsePageConfig(Context context, InputStream inputStream) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
            Element documentEle = doc.getDocumentElement();
            // Matches all page elements at any depth below the root, in document order.
            NodeList pageList = documentEle.getElementsByTagName("page");

            if (pageList == null) {
                return false;
            }
            for (int pageCount = 0; pageCount < pageList.getLength(); pageCount++) {
                Element pageElement = (Element) pageList.item(pageCount);
                PageConfigBean pageBean = new PageConfigBean();
                // 解析pageId
                NodeList pageIds = pageElement.getElementsByTagName("pageId");
                // A page with no pageId tag, or an empty one, is skipped.
                if (pageIds != null && pageIds.getLength() > 0 && pageIds.item(0).getFirstChild() != null) {
                    // Unlike the other tags, extra pageId tags are tolerated and the first one
                    // wins; its first child's text is lowercased but neither trimmed nor
                    // URL-decoded.
                    pageBean.setPageId(pageIds.item(0).getFirstChild().getNodeValue().toLowerCase());
                } else {
                    continue;
                }
                // 解析路径
                NodeList pagePaths = pageElement.getElementsByTagName("pagePath");
                // 解析是否为h5
                NodeList isH5s = pageElement.getElementsByTagName("isH5");
                // 解析是否需要登录
                NodeList netLogins = pageElement.getElementsByTagName("needLogin");
                // 解析描述
                NodeList pageDescs = pageElement.getElementsByTagName("desc");
                // pagePath needs exactly one tag with content; otherwise, or when the text value
                // is null, it becomes "". The path is trimmed of surrounding whitespace.
                if (pagePaths != null && pagePaths.getLength() == 1 && pagePaths.item(0).getFirstChild() != null) {
                    String path = pagePaths.item(0).getFirstChild().getNodeValue();
                    if (path != null) {
                        pageBean.setPagePath(path.trim());
                    } else {
                        pageBean.setPagePath("");
                    }

                } else {
                    pageBean.setPagePath("");
                }

                if (isH5s != null && isH5s.getLength() == 1 && isH5s.item(0).getFirstChild() != null) {
                    String isH5 = isH5s.item(0).getFirstChild().getNodeValue();
                    // Only the exact text "1" sets the flag; "true" or " 1" leave it false.
                    if (isH5.equals("1")) {
                        pageBean.setH5(true);
                    }
                }

                if (netLogins != null && netLogins.getLength() == 1 && netLogins.item(0).getFirstChild() != null) {
                    String netLogin = netLogins.item(0).getFirstChild().getNodeValue();
                    if (netLogin.equals("1")) {
                        pageBean.setNeedLogin(true);
                    }
                }

                // desc is trimmed and, unlike in the action loader, not URL-decoded.
                if (pageDescs != null && pageDescs.getLength() == 1 && pageDescs.item(0).getFirstChild() != null) {
                    String desc = pageDescs.item(0).getFirstChild().getNodeValue().trim();
                    pageBean.setDesc(desc);
                }

                // The first page wins: a later page with the same pageId is dropped silently, so
                // ids p, q, p keep the first p.
                if (TextUtils.isEmpty(pageBean.getPageId()) || pageMap.containsKey(pageBean.getPageId())) {
                    continue;
                } else {
                    // 放置pageId信息到pageMap 中
                    pageMap.put(pageBean.getPageId(), pageBean);
                }
            }
            return true;
        } catch (Exception e) {
            // Malformed XML ends the loop here and is reported; pages stored before the failure
            // stay in the map.
            Properties properties = new Properties();
            properties.put("error", "parsePageConf" + Log.getStackTraceString(e));
            reportEvent(context, "dps_load_pageinfo", properties);
        }
        return false;
    }

    private void reportEvent(Context context, String eventName, Properties properties) {
        if (this.traceAdapter != null) {
            this.traceAdapter.trace(context, eventName, properties);
        }
    }
}
