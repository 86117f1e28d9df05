/*
 * Fetches and parses the ad configuration for one AdRequest. The constructor builds the request
 * parameters, then parseData gets an XML Document: from a test file on external storage when debug
 * logging is on, otherwise from an HTTP GET to the configured URL. The Document is turned into an
 * AdItem array plus location-level and merge fields. All work happens once, inside the
 * constructor; the getters only return what was stored, and every field stays at its default when
 * no Document was obtained.
 */
package com.tencent.ads.data;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.ads.network.InternetService;
import com.tencent.ads.service.AdPing;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.utility.XmlParser;
import com.tencent.ads.view.AdRequest;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class VideoInfo {

    /**
     * Compared against each item's display_code; a match marks the item as a blurred-background
     * ad.
     */
    private static final String BLUR_BG = "blur_background";
    /**
     * display_code that marks a rich-media item, which is kept only if AdConfig reports rich-media
     * support.
     */
    private static final String RICH_MEDIA = "RichMediaFront";
    /**
     * Replaced in the constructor before parseData runs, because requestInfo reads it to build the
     * HTTP request.
     */
    private String videoInfoURL = "";
    private AdRequest req = null;
    private Document doc = null;
    private AdItem[] adItemArray = null;
    private String isVip;
    private String vid2aid;
    private String oid2url;
    private String aid;
    private String oaid;
    private String videoDuration;
    private String adFlag;
    private String tpid;
    /**
     * Stays 0 unless /root/adGetv/merged holds numeric text.
     */
    private int merged;
    private String id;
    private String br;
    private String hlsUrl;
    /**
     * Null until parseAidInfo runs, so it stays null when no Document was obtained.
     */
    private ArrayList<IvbInfo> ivbInfoList = null;

    /**
     * Construction includes the local lookup or network request and the full parse, so a caller
     * has the parsed results as soon as this returns.
     */
    public VideoInfo(AdRequest req) {
        this.req = req;
        adItemArray = null;
        // Must be set before parseData, since the network path reads it.
        videoInfoURL = AdConfig.getInstance().getOidUrl();
        Map<String, String> map = AdPing.getLViewMap(req, true);
        parseData(map);
    }

    /**
     * The map's "ad_type" entry names the local test file; the whole map becomes the HTTP request
     * data.
     */
    private void parseData(Map<String, String> map) {

        if (SLog.isDebug()) {
            doc = requestLocalInfo(map.get("ad_type"), req.getVid());
        }
        
        // Reached when debug is off, or when no matching test file exists or it failed to parse.
        if (doc == null) {
            doc = requestInfo(map);
        }
        
        // adItemArray stays null, not empty, when neither source produced a Document.
        if(doc != null) {
            adItemArray = parseAdItem(doc);
        } else {
            SLog.d("VideoInfo doc is null");
        }
    }

    /**
     * Looks up <external storage>/tad/<package name>/test/. For type "X" and vid "v1" it tries
     * X_v1.xml first, then X.xml, and returns null if neither exists or anything throws.
     */
    private Document requestLocalInfo(String type, String vid) {
        Document doc = null;
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // the test file lives on shared storage, so never resolve external entities
        docBuilderFactory.setExpandEntityReferences(false);
        // A parser that does not support one of these features throws, and the exception is
        // swallowed so parsing continues with only the earlier setting.
        try {
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder docBuilder;
        try {
            docBuilder = docBuilderFactory.newDocumentBuilder();
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "tad"
                    + File.separator + AdCoreUtils.CONTEXT.getApplicationContext().getPackageName()
                    + File.separator + "test" + File.separator;
            File folder = new File(path);
            // Creates the test folder when absent; the mkdirs result is not checked, and a missing
            // file still just yields null.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // If the map has no "ad_type", string concatenation yields the literal "null" in the
            // file name.
            File file = new File(path + type + "_" + vid + ".xml");// 优先判断表+视频_id的配置
            if (!file.exists()) {
                file = new File(path + type + ".xml");
            }

            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                // The finally block closes the stream even when parse throws; the exception then
                // reaches the outer catch.
                try {
                    doc = docBuilder.parse(in);
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return doc;
    }

    /**
     * Reads single-value fields under /root/adLoc into instance fields and replaces ivbInfoList.
     */
    private void parseAidInfo(Document doc) {
        videoDuration = XmlParser.getNodeTextValue(doc, "/root/adLoc/duration");
        isVip = XmlParser.getNodeTextValue(doc, "/root/adLoc/isvip");
        adFlag = XmlParser.getNodeTextValue(doc, "/root/adLoc/adFlag");
        aid = XmlParser.getNodeTextValue(doc, "/root/adLoc/aid");
        oaid = XmlParser.getNodeTextValue(doc, "/root/adLoc/oaid");
        vid2aid = XmlParser.getNodeTextValue(doc, "/root/adLoc/vid2aid");
        tpid = XmlParser.getNodeTextValue(doc, "/root/adLoc/tpid");

        //解析ivb信息
        String ivbSerial = "/root/adLoc/mult/ivb[*]";
        ArrayList<Node> list = XmlParser.getNodeList(doc, ivbSerial);
        ivbInfoList = parseIvbInfo(list);
    }

    private ArrayList<IvbInfo> parseIvbInfo(ArrayList<Node> list) {
        ArrayList<IvbInfo> ivbInfos = new ArrayList<IvbInfo>();
        // An entry whose type or time is null or not an integer makes parseInt throw
        // NumberFormatException and is skipped, so the list keeps only complete pairs and may be
        // empty.
        for (Node node : list) {
            try {
                int type = Integer.parseInt(XmlParser.getNodeTextValue(node, "ivb/type"));
                int time = Integer.parseInt(XmlParser.getNodeTextValue(node, "ivb/time"));
                IvbInfo ivbInfo = new IvbInfo(type, time);
                ivbInfos.add(ivbInfo);
            } catch (NumberFormatException e) {}
        }
        return ivbInfos;
    }

    /**
     * Reads the /root/adGetv fields; merged is assigned only when its text is numeric, otherwise
     * it keeps its earlier value.
     */
    private void parseVmindInfo(Document doc) {
        String merged = XmlParser.getNodeTextValue(doc, "/root/adGetv/merged");
        if (AdCoreUtils.isNumeric(merged)) {
            this.merged = Integer.parseInt(merged);
        }
        oid2url = XmlParser.getNodeTextValue(doc, "/root/adGetv/oid2url");
        hlsUrl = XmlParser.getNodeTextValue(doc, "/root/adGetv/m3u8");
        br = XmlParser.getNodeTextValue(doc, "/root/adGetv/br");
        id = XmlParser.getNodeTextValue(doc, "/root/adGetv/id");
    }

    /**
     * Walks every /root/adList/item node in document order, filling an AdItem for each one that is
     * kept, then parses the location and merge fields from the same Document.
     */
    private AdItem[] parseAdItem(Document doc) {
        AdItem adItem;
        String item_root = "/root/adList/item[*]";
        ArrayList<Node> nodeList = XmlParser.getNodeList(doc, item_root);
        ArrayList<AdItem> adItemList = new ArrayList<AdItem>();

        // 1-based position among kept items. It is incremented only after an add, so skipped items
        // take no number. Example: items A, an unsupported rich-media item, then B give A=1 and
        // B=2.
        int lcount = 1;

        for (Node node : nodeList) {
            adItem = new AdItem();
            String oid = XmlParser.getNodeTextValue(node, "item/order_id");
            String displayCode = XmlParser.getNodeTextValue(node, "item/display_code");
            String imageId = XmlParser.getNodeTextValue(node, "item/image/vid");
            String duration = XmlParser.getNodeTextValue(node, "item/duration");
            String clickUrl = XmlParser.getNodeTextValue(node, "item/link");
            String type = XmlParser.getNodeTextValue(node, "item/type");
            String reportUrl = XmlParser.getNodeTextValue(node, "item/reportUrl");
            String reportTime = XmlParser.getNodeTextValue(node, "item/ReportTime");
            String width = XmlParser.getNodeTextValue(node, "item/image/width");
            String height = XmlParser.getNodeTextValue(node, "item/image/height");
            String md5 = XmlParser.getNodeTextValue(node, "item/image/md5");
            String cs = XmlParser.getNodeTextValue(node, "item/image/cs");
            String noClick = XmlParser.getNodeTextValue(node, "item/no_click");
            String controlParams = XmlParser.getNodeTextValue(node, "item/params");
            ArrayList<String> imageUrls = XmlParser.getNodeTextValueList(node, "item/image/url[*]");

            // These defaults stop the parseInt and parseLong calls below from failing on missing
            // or non-numeric text. Numeric fields fall back to 0 and oid falls back to 1.
            if (!AdCoreUtils.isNumeric(reportTime)) {
                reportTime = "0";
            }

            if (!AdCoreUtils.isNumeric(duration)) {
                duration = "0";
            }

            if (!AdCoreUtils.isNumeric(width)) {
                width = "0";
            }

            if (!AdCoreUtils.isNumeric(height)) {
                height = "0";
            }

            if (!AdCoreUtils.isNumeric(oid)) {
                oid = "1";
            }
            
            // Null becomes an empty string so setNoClick never receives null.
            if(noClick == null) {
                noClick = "";
            }

            // Each helper returns an empty array, never null, when the item has no matching report
            // entries.
            ReportItem[] otherReports = parseReportUrlOther(node);
            ReportItem[] sdkReports = parseReportUrlSdk(node);

            ReportClickItem[] reportClickItems = parseReportClickUrl(node);

            // reportTime is numeric here because of the default above.
            ReportItem reportItem = new ReportItem(reportUrl, Integer.parseInt(reportTime));

            adItem.setOid(Long.parseLong(oid));
            adItem.setVid(imageId);
            adItem.setType(type);
            adItem.setCs(cs);
            adItem.setDuration(Integer.parseInt(duration));
            adItem.setClickUrl(clickUrl);
            adItem.setReportItem(reportItem);
            adItem.setReportUrlOther(otherReports);
            adItem.setReportSdkItem(sdkReports);
            adItem.setReportClickItems(reportClickItems);
            adItem.setWidth(Integer.parseInt(width));
            adItem.setHeight(Integer.parseInt(height));
            adItem.setMd5(md5);

            adItem.setNoClick(noClick);
            adItem.setControlParams(controlParams);
            adItem.setUrlList(imageUrls);


            adItem.setLcount(lcount);

            // Blur and rich-media checks run independently on the same display_code.
            if (BLUR_BG.equals(displayCode)) {
                adItem.setBlurBgAd(true);
            }

            if (RICH_MEDIA.equals(displayCode)) {
                if (AdConfig.getInstance().isSupportRichMedia()) {
                    adItem.setRichMediaAd(true);
                } else {
                    // The skipped item is dropped before handleControlParams, the add and the
                    // lcount increment.
                    continue;
                }
            }

            // Runs after the display-code flags and may add download, click and rich-media
            // settings from the item's params.
            handleControlParams(adItem, controlParams);

            adItemList.add(adItem);

            lcount++;
        }

        // These run whenever a Document exists, even when it has zero items, so the location and
        // merge fields are filled either way.
        parseAidInfo(doc);
        parseVmindInfo(doc);

        SLog.d("VideoInfo", "adItemArray: " + adItemList);
        // An empty item list yields an empty array, not null.
        AdItem[] adItemArray = adItemList.toArray(new AdItem[adItemList.size()]);
        return adItemArray;
    }

    /**
     * Keeps an entry only when its url is non-null and its reporttime is numeric. Others are
     * dropped silently, so the array may be shorter than the node list.
     */
    private ReportItem[] parseReportUrlOther(Node node) {
        String reportItem_root = "item/reportUrlOther/reportitem[*]";
        ArrayList<Node> reportNodes = XmlParser.getNodeList(node, reportItem_root);
        ArrayList<ReportItem> reportItems = new ArrayList<ReportItem>();
        for (Node reportNode : reportNodes) {
            String url = XmlParser.getNodeTextValue(reportNode, "reportItem/url");
            String time = XmlParser.getNodeTextValue(reportNode, "reportItem/reporttime");
            if (url != null && time != null && AdCoreUtils.isNumeric(time)) {
                reportItems.add(new ReportItem(url, Integer.parseInt(time)));
            }
        }
        return reportItems.toArray(new ReportItem[reportItems.size()]);
    }

    /**
     * Same filtering as parseReportUrlOther, applied to the reportUrlSDK entries.
     */
    private ReportItem[] parseReportUrlSdk(Node node) {
        String reportItem_root = "item/reportUrlSDK/reportitem[*]";
        ArrayList<Node> reportNodes = XmlParser.getNodeList(node, reportItem_root);
        ArrayList<ReportItem> reportItems = new ArrayList<ReportItem>();
        for (Node reportNode : reportNodes) {
            String url = XmlParser.getNodeTextValue(reportNode, "reportItem/url");
            String time = XmlParser.getNodeTextValue(reportNode, "reportItem/reporttime");
            if (url != null && time != null && AdCoreUtils.isNumeric(time)) {
                reportItems.add(new ReportItem(url, Integer.parseInt(time)));
            }
        }
        return reportItems.toArray(new ReportItem[reportItems.size()]);
    }

    /**
     * Keeps an entry only when url is present and both reporttype and clicktype are numeric.
     */
    private ReportClickItem[] parseReportClickUrl(Node node) {
        String reportItem_root = "item/clickReportUrlOther/reportitem[*]";
        ArrayList<Node> reportNodes = XmlParser.getNodeList(node, reportItem_root);
        ArrayList<ReportClickItem> reportItems = new ArrayList<ReportClickItem>();
        for (Node reportNode : reportNodes) {
            String url = XmlParser.getNodeTextValue(reportNode, "reportItem/url");
            String reporttype = XmlParser.getNodeTextValue(reportNode, "reportItem/reporttype");
            String clicktype = XmlParser.getNodeTextValue(reportNode, "reportItem/clicktype");
            if (url != null && reporttype != null && AdCoreUtils.isNumeric(reporttype)
                    && AdCoreUtils.isNumeric(clicktype)) {
                ReportClickItem clickItem = new ReportClickItem();
                clickItem.setClickType(Integer.parseInt(clicktype));
                clickItem.setReportType(Integer.parseInt(reporttype));
                clickItem.setUrl(url);
                reportItems.add(clickItem);
            }
        }
        return reportItems.toArray(new ReportClickItem[reportItems.size()]);
    }

    /**
     * controlParams is read as a link-style query string. Its "richdata" value is URL-decoded as
     * UTF-8 and parsed as JSON, and that JSON's "plugins" value is parsed again as a JSON object.
     * Example: richdata decoding to {"plugins":"{\"trueview\":\"y\"}"} sets trueview, because that
     * flag is compared case-insensitively.
     */
    private void handleControlParams(AdItem adItem, String controlParams) {
        if (adItem == null || TextUtils.isEmpty(controlParams)) {
            return;
        }

        String richData = AdCoreUtils.getValueFromLink(controlParams, "richdata");
        if (TextUtils.isEmpty(richData)) {
            return;
        }

        try {
            String decodeRichData = URLDecoder.decode(richData, "utf-8");
            SLog.v("richData: " + decodeRichData);
            JSONObject jsonObject = new JSONObject(decodeRichData);
            // optString returns an empty string when "plugins" is absent, and that case ends
            // processing. A nested object also works, since optString returns its JSON text.
            String pluginsJSONString = jsonObject.optString("plugins");
            if (!TextUtils.isEmpty(pluginsJSONString)) {
                JSONObject pluginsJSONObject = new JSONObject(pluginsJSONString);

                if (pluginsJSONObject.has("open_url_type")) {
                    adItem.setOpenUrlType(pluginsJSONObject.getString("open_url_type"));
                }

                if (pluginsJSONObject.has("click_text_desc")) {
                    adItem.setClickTextDesc(pluginsJSONObject.getString("click_text_desc"));
                }

                // Exact "Y" only; unlike trueview below, lower-case "y" does not set this flag.
                if (pluginsJSONObject.has("fullscreen_click")
                        && "Y".equals(pluginsJSONObject.getString("fullscreen_click"))) {
                    adItem.setFullScreenClickable(true);
                }

                if (pluginsJSONObject.has("trueview")
                        && "Y".equalsIgnoreCase(pluginsJSONObject.getString("trueview"))) {
                    adItem.setTrueview(true);
                }

                // The DownloadItem is attached before its fields are filled. Later setters still
                // reach the attached object, because it is the same instance.
                if (pluginsJSONObject.has("isdownload")
                        && "1".equals(pluginsJSONObject.getString("isdownload"))) {
                    adItem.setIsDownload(true);

                    DownloadItem downloadItem = new DownloadItem();
                    adItem.setDownloadItem(downloadItem);

                    if (pluginsJSONObject.has("pname")) {
                        downloadItem.setPname(pluginsJSONObject.getString("pname"));
                    }

                    if (pluginsJSONObject.has("versioncode")) {
                        String versioncode = pluginsJSONObject.getString("versioncode");
                        // A non-numeric versioncode leaves the DownloadItem's version code unset
                        // rather than failing the item.
                        if (AdCoreUtils.isNumeric(versioncode)) {
                            downloadItem.setVersionCode(Integer.parseInt(versioncode));
                        }
                    }

                    if (pluginsJSONObject.has("channelid")) {
                        downloadItem.setChannelId(pluginsJSONObject.getString("channelid"));
                    }

                    if (pluginsJSONObject.has("autodownload")
                            && "1".equals(pluginsJSONObject.getString("autodownload"))) {
                        downloadItem.setAutoDownload(true);
                    }

                    if (pluginsJSONObject.has("autoinstall")
                            && "1".equals(pluginsJSONObject.getString("autoinstall"))) {
                        downloadItem.setAutoInstall(true);
                    }
                }

                if (pluginsJSONObject.has("richMediaUrl")) {
                    adItem.setRichMediaUrl(pluginsJSONObject.getString("richMediaUrl"));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The request is sent with encrypted data and a retry parameter. Whatever httpGetXml returns,
     * including null, is handed back to parseData.
     */
    private Document requestInfo(Map<String, String> map) {

        AdHttpRequest request = new AdHttpRequest(videoInfoURL);
        request.setNeedEncryptData(true);
        request.setNeedRetryParam(true);
        request.setDataMap(map);
        return InternetService.httpGetXml(request);
    }

    /**
     * Returns the local test Document or the network Document, whichever was used, or null if
     * neither was obtained.
     */
    public Document getDocument() {
        return doc;
    }

    /**
     * Null when no Document was obtained; otherwise an array that may be empty.
     */
    public AdItem[] getAdItem() {
        return adItemArray;
    }

    public AdRequest getReq() {
        return req;
    }

    public String getAid() {
        return aid;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Returns the raw isvip text, not a boolean.
     */
    public String isVip() {
        return isVip;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVid2aid() {
        return vid2aid;
    }

    public String getOid2url() {
        return oid2url;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getBr() {
        return br;
    }

    public String getId() {
        return id;
    }

    /**
     * 0 when the merged value was absent or non-numeric.
     */
    public int getMerged() {
        return merged;
    }

    public String getTpid() {
        return tpid;
    }

    public ArrayList<IvbInfo> getIvbInfoList() {
        return ivbInfoList;
    }
}
