/*
 * Fetches a video's aid details with one HTTP GET made inside the constructor, so a new instance
 * is ready only after the request completes. requestInfo builds the query from the AdRequest,
 * parseData reads fixed paths from the returned XML into fields, and parseIvbInfo turns each ivb
 * node into an IvbInfo. When no document comes back, every field stays null, so callers of the
 * getters must handle null, including getIvbInfoList.
 */
package com.tencent.ads.data;

import com.tencent.ads.network.InternetService;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.XmlParser;
import com.tencent.ads.view.AdRequest;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 类: AidInfo
 * 功能: 广告aid信息
 */
public class AidInfo {

    private static final String AID_XPATH = "/root/aid";
    private static final String OAID_XPATH = "/root/oaid";
    private static final String DURATION_XPATH = "/root/duration";
    private static final String ISVIP_XPATH = "/root/isvip";
    private static final String ADFLAG_XPATH = "/root/adFlag";
    private static final String TPID_XPATH = "/root/tpid";
    /**
     * Selects each ivb node under mult; parseIvbInfo then reads ivb/type and ivb/time relative to
     * each node.
     */
    private static final String IVB_XPATH = "/root/adLoc/mult/ivb[*]";

    private AdRequest req;
    private Document doc;

    private String aidInfoURL;
    private String aid;
    private String oaid;
    private String videoDuration;
    private String isVip;
    private String adFlag;
    private String tpid;
    private ArrayList<IvbInfo> ivbInfoList = null;

    /**
     * req and aidInfoURL must be assigned before parseData, since requestInfo reads both.
     */
    public AidInfo(AdRequest request) {
        req = request;
        aidInfoURL = AdConfig.getInstance().getAdidUrl();

        parseData();
    }

    private void parseData() {
        doc = requestInfo();
        if (doc != null) {
            aid = XmlParser.getNodeTextValue(doc, AID_XPATH);
            oaid = XmlParser.getNodeTextValue(doc, OAID_XPATH);
            videoDuration = XmlParser.getNodeTextValue(doc, DURATION_XPATH);
            isVip = XmlParser.getNodeTextValue(doc, ISVIP_XPATH);
            adFlag = XmlParser.getNodeTextValue(doc, ADFLAG_XPATH);
            tpid = XmlParser.getNodeTextValue(doc, TPID_XPATH);
            ArrayList<Node> nodeList = XmlParser.getNodeList(doc, IVB_XPATH);
            ivbInfoList = parseIvbInfo(nodeList);
        } else {
            SLog.d("AidInfo doc is null");
        }
    }

    /**
     * Skips any node whose type or time is not an integer; a time of "abc" drops that node while
     * the rest are kept, and an empty node list gives an empty list, not null.
     */
    private ArrayList<IvbInfo> parseIvbInfo(ArrayList<Node> nodeList) {
        ArrayList<IvbInfo> ivbBrandingList = new ArrayList<IvbInfo>();

        for (Node node : nodeList) {
            try {
                int type = Integer.parseInt(
                        XmlParser.getNodeTextValue(node, "ivb/type"));
                int time = Integer.parseInt(
                        XmlParser.getNodeTextValue(node, "ivb/time"));
                IvbInfo item = new IvbInfo(type, time);
                ivbBrandingList.add(item);
            } catch (NumberFormatException e) {
                // 跳过无法解析的节点
            }
        }

        return ivbBrandingList;
    }

    /**
     * Puts vid, cid, adtype, from and live in every query, plus either pu or, for the music app,
     * pt=6; the adtype value follows the request's ad type as mapped below.
     */
    private Document requestInfo() {
        String vid = req.getVid();
        String cid = req.getCid();
        int adType = req.getAdType();
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(AdParam.VID, vid);
        dataMap.put(AdParam.CID, cid);
        if (adType == 1) { // 前贴片
            dataMap.put(AdParam.ADTYPE, AdParam.ADTYPE_VALUE);
        } else if (adType == 2) { // 暂停
            dataMap.put(AdParam.ADTYPE, AdParam.ADTYPE_PAUSE_VALUE);
        } else { // 后贴片
            // Any ad type other than 1 or 2, such as 0 or 3, is sent as the postroll value "3".
            dataMap.put(AdParam.ADTYPE, AdParam.ADTYPE_POSTROLL_VALUE);
        }
        dataMap.put(AdParam.FROM, AdParam.FROM_VALUE);
        dataMap.put(AdParam.LIVE, String.valueOf(req.getLive()));
        if (AdSetting.getApp() == AdSetting.APP.MUSIC) {
            dataMap.put("pt", "6");
        } else {
            dataMap.put(AdParam.PU, String.valueOf(req.getPu()));
        }
        AdHttpRequest httpRequest = new AdHttpRequest(aidInfoURL);
        httpRequest.setDataMap(dataMap);
        // Returns whatever httpGetXml yields; parseData treats null as failure and leaves the
        // fields unset.
        return InternetService.httpGetXml(httpRequest);
    }

    public String getAid() {
        return aid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getTpid() {
        return tpid;
    }

    public ArrayList<IvbInfo> getIvbInfoList() {
        return ivbInfoList;
    }

    /**
     * Returns the parsed response kept from the constructor, or null if none arrived.
     */
    public Document getDocument() {
        return doc;
    }
}
