/*
 * Parses the remote-control configuration response into a RomoteCtrlStaticData object that the
 * rest of the module reads. parseStaticData checks the envelope, then hands the "data" object to
 * one section parser per feature in a fixed order. Each section parser has its own try/catch, so a
 * malformed section leaves only its own fields at their defaults and the later sections still run.
 * The preload-resource section also maps each download URL to a local cache file under the app's
 * files directory. JsjjJSCallCenter later downloads to those paths and JsjjJSHelper checks them.
 */
package com.tencent.portfolio.remotecontrol;

import android.text.TextUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.remotecontrol.data.GroupListAdsUnit;
import com.tencent.portfolio.remotecontrol.data.JSJJPreloadInfo;
import com.tencent.portfolio.remotecontrol.data.NewsAdInfo;
import com.tencent.portfolio.remotecontrol.data.PCenterCollection;
import com.tencent.portfolio.remotecontrol.data.PrivatePlacementSelectInfos;
import com.tencent.portfolio.remotecontrol.data.RecommendApp;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Async request whose background parse step turns the raw response text into a
 * RomoteCtrlStaticData via parseStaticData.
 */
public class AsyncRemoteCtrlStaticRequest extends TPAsyncRequest {
    //远程控制数据网路请求
    public AsyncRemoteCtrlStaticRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    /**
     * Returns null when the envelope is rejected: "code" is missing or not "0", "msg" is missing,
     * "data" is not an object, or the text is not JSON at all. When "data" is absent it returns an
     * object carrying only extraMsg. The request argument may be null, and then the exception is
     * not reported. Because the object is always newly built, any list a section parser "clears"
     * starts empty here.
     */
    public static RomoteCtrlStaticData parseStaticData(String dataStr, TPAsyncRequest request) {
        RomoteCtrlStaticData mRomoteCtrlStaticData = new RomoteCtrlStaticData();
        try {
            JSONObject allJsonObject = new JSONObject(dataStr);
            // getString throws when "code" is absent, so a missing code ends in the catch below
            // and yields null, the same as a non-zero code.
            String code = allJsonObject.getString("code");
            if (code == null || (code != null && !code.equals("0")))
                return null;
            // "msg" is required. Like "code", a missing value throws and makes the whole result
            // null.
            mRomoteCtrlStaticData.extraMsg = allJsonObject.getString("msg");
            if (!allJsonObject.has("data"))
                return mRomoteCtrlStaticData;
            // optJSONObject returns null when "data" holds a non-object value. That is treated as
            // a bad response, unlike a missing "data" key.
            JSONObject data = allJsonObject.optJSONObject("data");
            if (data == null)
                return null;
            //推荐应用列表
            parseRecommendApps(mRomoteCtrlStaticData, data);
            //新闻栏目
            parseNews(mRomoteCtrlStaticData, data);
            //收藏限制
            parseNewsLimit(mRomoteCtrlStaticData, data);
            //referer
            parseReferer(mRomoteCtrlStaticData, data);
            //自选股相关文案
            parseWording(mRomoteCtrlStaticData, data);
            //缓存资源
            parsePreloadResources(mRomoteCtrlStaticData, data);
            //理财通相关数据
            parseLicaitong(mRomoteCtrlStaticData, data);
            //采样率
            parseSampleRate(mRomoteCtrlStaticData, data);
            //新闻页广告
            parseNewsAd(mRomoteCtrlStaticData, data);
            //资产管理相关数据
            parseZichanguanli(mRomoteCtrlStaticData, data);
            //精品理财相关数据
            parseJingpinlicai(mRomoteCtrlStaticData, data);
            //基金交易相关内容
            parseJijinjiaoyi(mRomoteCtrlStaticData, data);
            //模拟炒股相关内容
            parseStockCompetition(mRomoteCtrlStaticData, data);
            //新功能上线相关
            parseNewFeature(mRomoteCtrlStaticData, data);
            //数据加密公钥
            parseDataAccessControl(mRomoteCtrlStaticData, data);
            //同步JS文件
            parseScript(mRomoteCtrlStaticData, data);
            //私募精选相关内容
            parseSimujingxuan(mRomoteCtrlStaticData, data);
            //自选股列表分组广告活动
            parseStockListAds(mRomoteCtrlStaticData, data);
            //牛人汇
            parseNiuRenHui(mRomoteCtrlStaticData, data);
            //K线训练营
            parseKLineTrainingCamp(mRomoteCtrlStaticData, data);
        } catch (Exception e) {
            // Only envelope-level failures reach this catch, because each section parser swallows
            // its own exceptions.
            if (null != request)
                request.reportException(e);
            return null;
        }

        return mRomoteCtrlStaticData;
    }

    /**
     * Returns the app-private files path with "/jsjjJS" added and a trailing slash, creating the
     * directory first if it does not exist. Every call may touch the file system.
     */
    private static String getJsjjDirectory() {
        String dir = JarEnv.sApplicationContext.getFilesDir().getPath();
        dir += "/jsjjJS";

        if (!TPFileSysUtil.isDirFileExist(dir))
            TPFileSysUtil.createDir(dir);
        dir += "/";

        return dir;
    }

    /**
     * Builds the local cache path for a preload URL: the directory, then the MD5 of the whole URL,
     * then a suffix chosen from the URL's ending. For example, ".../a.png" gives "<md5>.png.tump"
     * and ".../b.js" gives "<md5>.cache.tump". A URL with a query after its extension falls
     * through to ".cache".
     */
    private static String getCachePathForUrl(String url) {
        String cacheDir = getJsjjDirectory();

        String fileSuffix;
        if (url.endsWith(".gif"))
            fileSuffix = ".gif";
        else if (url.endsWith(".png"))
            fileSuffix = ".png";
        else if (url.endsWith(".jpg"))
            fileSuffix = ".jpg";
        else if (url.endsWith(".jpeg"))
            fileSuffix = ".jpeg";
        else
            fileSuffix = ".cache";
        // ".tump" is added after every suffix, including the ".cache" fallback.
        fileSuffix += ".tump";

        String fileName = TPMD5.md5String(url) + fileSuffix;

        return (cacheDir + fileName);
    }


    /**
     * Runs the shared parser and passes this request so parse exceptions are reported through it.
     */
    @Override
    public Object inThreadParseResponseData(int code, String dataStr) {
        return parseStaticData(dataStr, this);
    }

    /**
     * Replaces recommendApps with the entries from data.recommend.apps. Each entry must have name,
     * imgsrc2, tag and target. A missing key throws into the catch, which stops the loop, so the
     * list keeps only the entries parsed before the bad one.
     */
    private static void parseRecommendApps(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        try {
            if (data.has("recommend")) {
                // If "recommend" is not an object, this is null and the next line throws into the
                // catch, leaving recommendApps unchanged.
                JSONObject reCommend = data.optJSONObject("recommend");
                JSONArray appsJsonArray = reCommend.optJSONArray("apps");
                if (appsJsonArray != null) {
                    int count = appsJsonArray.length();
                    // The list is reset only when an "apps" array is present. Without one, the
                    // previous list is kept.
                    if (mRomoteCtrlStaticData.recommendApps == null) {
                        mRomoteCtrlStaticData.recommendApps = new ArrayList<>();
                    } else {
                        mRomoteCtrlStaticData.recommendApps.clear();
                    }
                    for (int i = 0; i < count; ++i) {
                        JSONObject obj = appsJsonArray.optJSONObject(i);
                        if (obj != null) {
                            RecommendApp app = new RecommendApp();
                            app.appName = obj.getString("name");
                            app.imgSrc = obj.getString("imgsrc2");
                            app.tag = obj.getString("tag");
                            app.target = obj.getString("target");
                            mRomoteCtrlStaticData.recommendApps.add(app);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the news column settings from data.news.newslist: the "alllist" string, constant
     * column names and the "newsmd5" value. The select-list entries are collected into a local
     * list only.
     */
    private static void parseNews(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        try {
            if (data.has("news")) {
                JSONObject onews = data.optJSONObject("news");
                if (onews == null)
                    return;
                JSONObject newslistObj = onews.optJSONObject("newslist");
                ArrayList<String> selectList = new ArrayList<>();
                if (newslistObj != null) {
                    JSONArray selectArr = newslistObj.optJSONArray("selectlist");
                    if (selectArr != null) {
                        int count = selectArr.length();
                        for (int i = 0; i < count; ++i) {
                            String name = selectArr.getString(i);
                            if (name != null) {
                                selectList.add(name);
                            }
                        }
                    }
                    // "alllist" is required. If it is missing, getString throws, so constlist and
                    // newsmd5 are skipped while earlier fields stay as they were.
                    mRomoteCtrlStaticData.newsColumns = newslistObj.getString("alllist");
                    JSONArray constArray = newslistObj.optJSONArray("constlist");
                    if (constArray != null) {
                        for (int i = 0, size = constArray.length(); i < size; ++i) {
                            // optString yields an empty string for null or missing elements, and
                            // the isEmpty check below drops those.
                            String colName = constArray.optString(i);
                            if (!TextUtils.isEmpty(colName)) {
                                // newsConstColumns is appended to, not cleared, so it must already
                                // be non-null on the data object.
                                mRomoteCtrlStaticData.newsConstColumns.add(colName);
                            }
                        }
                    }
                    // Falls back to an empty string when "newsmd5" is absent.
                    mRomoteCtrlStaticData.newsMd5 = newslistObj.optString("newsmd5");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets mCollectNewLimit only when data.newsLimit.limit exists. getInt also accepts numeric
     * strings, and a non-numeric value throws into the catch, leaving the previous value.
     */
    private static void parseNewsLimit(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        try {
            if (data.has("newsLimit")) {
                JSONObject newsLimit = data.optJSONObject("newsLimit");
                if (newsLimit != null && newsLimit.has("limit"))
                    mRomoteCtrlStaticData.mCollectNewLimit = newsLimit.getInt("limit");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies data.referer.referer into mReferToken when both levels are present.
     */
    private static void parseReferer(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        try {
            if (data.has("referer")) {
                JSONObject referer = data.optJSONObject("referer");
                if (referer != null && referer.has("referer"))
                    mRomoteCtrlStaticData.mReferToken = referer.getString("referer");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies data.wording.word into mMyStocksWordings when both levels are present.
     */
    private static void parseWording(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //自选股相关文案
        try {
            if (data.has("wording")) {
                JSONObject wording = data.optJSONObject("wording");
                if (wording != null && wording.has("word"))
                    mRomoteCtrlStaticData.mMyStocksWordings = wording.getString("word");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds mJSJJPreloads from data.preloadResources. Each entry records the download URL, its
     * derived local cache path and the expected MD5 that the downloader and JsjjJSHelper compare
     * against.
     */
    private static void parsePreloadResources(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //缓存资源
        try {
            if (data.has("preloadResources")) {
                JSONArray preloadResourcesArray = data.optJSONArray("preloadResources");

                // These download-progress fields are reset whenever the key is present, even if
                // the value turns out not to be an array.
                mRomoteCtrlStaticData.mJsjjJSAllLocalReady = false;
                mRomoteCtrlStaticData.mJsjjJSDownloadPos = 0;

                if (null == preloadResourcesArray) return;

                if (preloadResourcesArray != null) {
                    int count = preloadResourcesArray.length();
                    if (mRomoteCtrlStaticData.mJSJJPreloads == null) {
                        mRomoteCtrlStaticData.mJSJJPreloads = new ArrayList<>();
                    } else {
                        mRomoteCtrlStaticData.mJSJJPreloads.clear();
                    }
                    for (int i = 0; i < count; ++i) {
                        JSONObject obj = preloadResourcesArray.optJSONObject(i);
                        if (obj != null) {
                            JSJJPreloadInfo obj_preloadInfo = new JSJJPreloadInfo();

                            // "uri" and "md5" are both required. A missing one throws into the
                            // catch and stops the loop, keeping the entries added so far.
                            obj_preloadInfo.mDownLoadUrl = obj.getString("uri");
                            // Deriving the path also creates the cache directory if needed.
                            obj_preloadInfo.mDownLoadFileName = getCachePathForUrl(obj_preloadInfo.mDownLoadUrl);
                            obj_preloadInfo.mMD5 = obj.getString("md5");

                            mRomoteCtrlStaticData.mJSJJPreloads.add(obj_preloadInfo);
                        }
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies data.licaitong.switch into mSwitch. optString never returns null, so a missing
     * "switch" stores an empty string.
     */
    private static void parseLicaitong(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //理财通相关数据
        try {
            if (data.has("licaitong")) {
                JSONObject wording = data.optJSONObject("licaitong");
                if (wording != null) {
                    String switchCol = wording.optString("switch");
                    if (switchCol != null)
                        mRomoteCtrlStaticData.mSwitch = switchCol;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores "sample_rate" as a string. optString converts a numeric value to its text form, and
     * an explicit null becomes an empty string.
     */
    private static void parseSampleRate(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //采样率
        try {
            if (data.has("sample_rate")) {
                String sampleRate = data.optString("sample_rate");
                if (sampleRate != null)
                    mRomoteCtrlStaticData.mSampleRate = sampleRate;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends one NewsAdInfo per object in data.news_ad.foucs to mNewsAdList without clearing it
     * first. Missing fields become empty strings.
     */
    private static void parseNewsAd(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //新闻页广告
        try {
            if (data.has("news_ad")) {
                // If "news_ad" is not an object, optJSONObject returns null and the chained call
                // throws into the catch.
                JSONArray array = data.optJSONObject("news_ad").optJSONArray("foucs");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            NewsAdInfo info = new NewsAdInfo();
                            info.mTitle = obj.optString("title");
                            info.mImgUrl = obj.optString("img");
                            info.mAdUrl = obj.optString("url");
                            info.mNavTitle = obj.optString("nav_title");
                            info.starttime = obj.optString("starttime");
                            info.endtime = obj.optString("endtime");
                            mRomoteCtrlStaticData.mNewsAdList.add(info);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies data.zichanguanli.tips into the existing mAssetManageInfo, which must already be
     * non-null. A missing "tips" stores an empty string.
     */
    private static void parseZichanguanli(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //资产管理数据
        try {
            if (data.has("zichanguanli")) {
                JSONObject assetManage = data.optJSONObject("zichanguanli");
                if (assetManage != null) {
                    mRomoteCtrlStaticData.mAssetManageInfo.mAssetManageTips = assetManage.optString("tips");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies data.jingpinlicai.url into mJplcURL, or an empty string when "url" is absent.
     */
    private static void parseJingpinlicai(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //精品理财相关数据
        try {
            if (data.has("jingpinlicai")) {
                JSONObject jplc = data.optJSONObject("jingpinlicai");
                if (jplc != null) {
                    mRomoteCtrlStaticData.mJplcURL = jplc.optString("url");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies data.jijinjiaoyi.url into mJjjyURL, or an empty string when "url" is absent.
     */
    private static void parseJijinjiaoyi(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //基金交易相关内容
        try {
            if (data.has("jijinjiaoyi")) {
                JSONObject jjjy = data.optJSONObject("jijinjiaoyi");
                if (jjjy != null) {
                    mRomoteCtrlStaticData.mJjjyURL = jjjy.optString("url");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the pre-existing mStockCompetitionInfos from data.stockcompetition. The share fields
     * are set only when a "shareInfo" object is present, while the name is set whenever the outer
     * object exists.
     */
    private static void parseStockCompetition(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //模拟炒股相关内容
        try {
            if (data.has("stockcompetition")) {
                JSONObject stockCompetition = data.optJSONObject("stockcompetition");
                if (stockCompetition != null) {
                    mRomoteCtrlStaticData.mStockCompetitionInfos.mName = stockCompetition.optString("name");
                    JSONObject shareInfo = stockCompetition.optJSONObject("shareInfo");
                    if (shareInfo != null) {
                        mRomoteCtrlStaticData.mStockCompetitionInfos.mShareTitle = shareInfo.optString("title");
                        mRomoteCtrlStaticData.mStockCompetitionInfos.mShareUrl = shareInfo.optString("shareUrl");
                        mRomoteCtrlStaticData.mStockCompetitionInfos.mShareDesc = shareInfo.optString("description");
                        mRomoteCtrlStaticData.mStockCompetitionInfos.mShareImg = shareInfo.optString("smallImage");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * For each of four sub-objects of data.newfeature, copies "date" and "tips" into the matching
     * new-feature holder inside mAssetManageInfo. The sub-objects are independent, so any subset
     * may appear and absent ones leave their holder untouched.
     */
    private static void parseNewFeature(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //新功能上线提示
        try {
            if (data.has("newfeature")) {
                JSONObject assetManage = data.optJSONObject("newfeature");
                if (assetManage != null) {
                    //沪深交易
                    if (assetManage.has("hushenjiaoyi")) {
                        JSONObject hsjy = assetManage.optJSONObject("hushenjiaoyi");
                        if (hsjy != null) {
                            mRomoteCtrlStaticData.mAssetManageInfo.mHsTradeNewFeature.mNewFeatureDate = hsjy.optString("date");
                            mRomoteCtrlStaticData.mAssetManageInfo.mHsTradeNewFeature.mNewFeatureTips = hsjy.optString("tips");
                        }
                    }
                    //精品理财
                    if (assetManage.has("jingpinlicai")) {
                        JSONObject jplc = assetManage.optJSONObject("jingpinlicai");
                        if (jplc != null) {
                            mRomoteCtrlStaticData.mAssetManageInfo.mJinpinlicaiNewFeature.mNewFeatureDate = jplc.optString("date");
                            mRomoteCtrlStaticData.mAssetManageInfo.mJinpinlicaiNewFeature.mNewFeatureTips = jplc.optString("tips");
                        }
                    }
                    //港股交易
                    if (assetManage.has("ganggujiaoyi")) {
                        JSONObject ggjy = assetManage.optJSONObject("ganggujiaoyi");
                        if (ggjy != null) {
                            mRomoteCtrlStaticData.mAssetManageInfo.mHkTradeNewFeature.mNewFeatureDate = ggjy.optString("date");
                            mRomoteCtrlStaticData.mAssetManageInfo.mHkTradeNewFeature.mNewFeatureTips = ggjy.optString("tips");
                        }
                    }
                    //美股交易
                    if (assetManage.has("meigujiaoyi")) {
                        JSONObject mgjy = assetManage.optJSONObject("meigujiaoyi");
                        if (mgjy != null) {
                            mRomoteCtrlStaticData.mAssetManageInfo.mUsTradeNewFeature.mNewFeatureDate = mgjy.optString("date");
                            mRomoteCtrlStaticData.mAssetManageInfo.mUsTradeNewFeature.mNewFeatureTips = mgjy.optString("tips");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the "data" and "cert" strings of data.dataAccessControl into mPublicKeysInfo, which
     * must already exist. Missing fields become empty strings.
     */
    private static void parseDataAccessControl(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //数据加密公钥
        try {
            if (data.has("dataAccessControl")) {
                JSONObject publicKeys = data.optJSONObject("dataAccessControl");
                if (publicKeys != null) {
                    mRomoteCtrlStaticData.mPublicKeysInfo.mPublicKeysContent = publicKeys.optString("data");
                    mRomoteCtrlStaticData.mPublicKeysInfo.mPublicKeysCert = publicKeys.optString("cert");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * "version" is required and read first. If it is missing or non-numeric, the catch runs before
     * url and secret are set, so all three keep their previous values.
     */
    private static void parseScript(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //同步JS文件
        try {
            if (data.has("script")) {
                JSONObject jsFileInfo = data.optJSONObject("script");
                if (jsFileInfo != null) {
                    mRomoteCtrlStaticData.mScriptVersion = jsFileInfo.getInt("version");
                    mRomoteCtrlStaticData.mScriptFileUrl = jsFileInfo.optString("url");
                    mRomoteCtrlStaticData.mScriptFileSecret = jsFileInfo.optString("secret");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the holder lazily and fills its name and URL from data.simujingxuan. Missing fields
     * become empty strings.
     */
    private static void parseSimujingxuan(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //私募精选相关内容
        try {
            if (data.has("simujingxuan")) {
                JSONObject stockCompetition = data.optJSONObject("simujingxuan");
                if (stockCompetition != null) {
                    if (mRomoteCtrlStaticData.mPrivatePlacementSelectInfos == null)
                        mRomoteCtrlStaticData.mPrivatePlacementSelectInfos = new PrivatePlacementSelectInfos();
                    mRomoteCtrlStaticData.mPrivatePlacementSelectInfos.mName = stockCompetition.optString("name");
                    mRomoteCtrlStaticData.mPrivatePlacementSelectInfos.mShareUrl = stockCompetition.optString("url");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
	 * 解析自选股列表推广数据
	 */
    private static void parseStockListAds(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        // Replaces mGroupAdsList with one unit per element of data.stockListAds and starts an
        // image-cache fetch for each unit's image as it goes. Every listed field is required.
        // getJSONObject and getString/getInt throw on a missing or wrong-typed value, which stops
        // the loop and keeps the units added before the bad one.
        try {
            if (data.has("stockListAds")) {
                JSONArray jsonArray = data.optJSONArray("stockListAds");
                if (jsonArray != null) {
                    mRomoteCtrlStaticData.mGroupAdsList.clear();
                    int count = jsonArray.length();
                    for (int i = 0; i < count; ++i) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object != null) {
                            GroupListAdsUnit unit = new GroupListAdsUnit();
                            //活动ID
                            unit.mId = object.getString("id");
                            //活动开始时间
                            unit.mBeginTime = object.getString("date_begin");
                            //活动结束时间
                            unit.mEndTime = object.getString("date_end");
                            //活动打开设置
                            unit.mOpenLimit = object.getInt("openLimit");
                            //活动关闭设置
                            unit.mCloseLimit = object.getInt("closeLimit");
                            //推广图片地址
                            unit.mAdImageUrl = object.getString("imgsrc");
                            //预加载推广图片
                            TPImageCache.shared().asyncGetImageByUrl(unit.mAdImageUrl, true, (TPImageCache.ImageCacheDelegate) null);
                            //web页面的标题
                            unit.mHtmlTitle = object.getString("html_title");
                            //是否可以点击
                            unit.mClickable = object.getInt("isclick")==0?false:true;
                            //点击后展示的web页面URL
                            unit.mContentLinkUrl = object.getString("link_html");
                            // A unit is added only after all its fields parsed, so the list never
                            // holds a half-filled unit.
                            mRomoteCtrlStaticData.mGroupAdsList.add(unit);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lazily creates mGeniusCol and fills it from data.niuRenHui. A "switch" of 1 shows the entry
     * and any other integer hides it. The display name is a fixed string, not taken from the
     * response.
     */
    private static void parseNiuRenHui(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //牛人汇
        try {
            if (data.has("niuRenHui")) {
                JSONObject niuRenHui = data.optJSONObject("niuRenHui");
                if (niuRenHui != null) {
                    if (mRomoteCtrlStaticData.mGeniusCol == null) {
                        mRomoteCtrlStaticData.mGeniusCol = new PCenterCollection();
                    }
                    // A missing "switch" throws here after the holder was created, so the holder
                    // may exist with its url and name unset.
                    int imageId = niuRenHui.getInt("switch");
                    mRomoteCtrlStaticData.mGeniusCol.mIsShow = (imageId == 1) ? true : false;
                    mRomoteCtrlStaticData.mGeniusCol.mUrl = niuRenHui.optString("url");
                    mRomoteCtrlStaticData.mGeniusCol.mName = "牛人汇";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as the genius-column parser, applied to data.kLineTrainingCamp and stored in
     * mKLineTrainingCamp with its own fixed display name.
     */
    private static void parseKLineTrainingCamp(RomoteCtrlStaticData mRomoteCtrlStaticData, JSONObject data) {
        //K线训练营
        try {
            if (data.has("kLineTrainingCamp")) {
                JSONObject niuRenHui = data.optJSONObject("kLineTrainingCamp");
                if (niuRenHui != null) {
                    if (mRomoteCtrlStaticData.mKLineTrainingCamp == null) {
                        mRomoteCtrlStaticData.mKLineTrainingCamp = new PCenterCollection();
                    }
                    int imageId = niuRenHui.getInt("switch");
                    mRomoteCtrlStaticData.mKLineTrainingCamp.mIsShow = (imageId == 1) ? true : false;
                    mRomoteCtrlStaticData.mKLineTrainingCamp.mUrl = niuRenHui.optString("url");
                    mRomoteCtrlStaticData.mKLineTrainingCamp.mName = "K线训练营";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
