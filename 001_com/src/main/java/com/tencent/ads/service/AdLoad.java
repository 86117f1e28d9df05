/*
 * Runs one ad request. It builds VideoInfo from the AdRequest, fills an AdResponse that is also
 * attached to the request, and records ids and timings on the request's AdMonitor. It then
 * resolves the ad items according to the ad type. Type 2 loads a pause image and type 5 checks an
 * ivb ad. Types 1 and 3 prepare video items, either directly for an HLS or merged result or
 * through getvMind, and any other type yields null. Errors are thrown as AdException carrying an
 * ErrorCode, while a cancelled load returns null.
 */
package com.tencent.ads.service;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.AidInfo;
import com.tencent.ads.data.CacheHit;
import com.tencent.ads.data.IvbInfo;
import com.tencent.ads.data.VidInfo;
import com.tencent.ads.data.VideoInfo;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.ImageCache;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class AdLoad {

    /**
     * vid
     */
    private String vid;

    /**
     * cid
     */
    private String cid;

    /**
     * 广告类型
     */
    private int type;

    private AdRequestListener requestListener;

    private boolean canceledStatus = false;

    private AdRequest req;

    /**
     * Sentinel stored in the monitor's timings when a step has not finished or has failed. It is
     * replaced by the elapsed milliseconds on success.
     */
    private static final long ERROR_TIME = -1L;

    private AidInfo aidInfo = null;

    private AdMonitor monitor;

    /**
     * Copies vid, cid, type and the monitor from the request once. doRequest still reads other
     * values from req as it goes.
     */
    public AdLoad(AdRequest req) {
        this.req = req;
        this.vid = req.getVid();
        this.cid = req.getCid();
        this.type = req.getAdType();
        this.monitor = req.getAdMonitor();
    }

    public AdResponse doRequest() {
        AdResponse adResponse = null;
        AdItem[] adItemArray = null;
        String aid = null, oaid = null, videoDuration = null, isVip = null, adFlag = null, cspTpId = null;
        ArrayList<IvbInfo> ivbInfoList = null;

        int adaptor = AdConfig.getInstance().getAdaptor();

        monitor.setMovieId(req.getVid());

        // 是否发起过 lview 请求
        req.setLviewRequested(true);
        long startTime;
        long endTime;
        // aid2oid starts at the sentinel and gets the VideoInfo time only on the successful,
        // uncancelled path, so every thrown error leaves -1.
        monitor.setAid2oid(ERROR_TIME);
        startTime = System.currentTimeMillis();

        VideoInfo videoInfo = new VideoInfo(req);

        endTime = System.currentTimeMillis();
        aid = videoInfo.getAid();
        oaid = videoInfo.getOaid();
        videoDuration = videoInfo.getVideoDuration();
        isVip = videoInfo.isVip();
        adFlag = videoInfo.getAdFlag();
        cspTpId = videoInfo.getTpid();
        ivbInfoList = videoInfo.getIvbInfoList();

        // 广告结构
        adResponse = new AdResponse(req, this.vid, this.cid, aid, oaid, this.type);

        // The response is attached to the request before any error check, so it can be read from
        // the request even when an AdException follows.
        req.setAdResponse(adResponse);

        // Before Honeycomb the ivb list is replaced by an empty one, so no break times are
        // reported and the response carries no ivb items.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ivbInfoList = new ArrayList<IvbInfo>();
        }

        adResponse.setIvbInfoList(ivbInfoList);
        // Break times are sent only for type 1 with a listener, enableWI on and a non-empty list.
        // Ivb items at times 30 and 90 give onGetIvbBreaktime([30, 90]).
        if (this.type == 1 && req.getAdListener() != null && AdConfig.getInstance().isEnableWI() && ivbInfoList != null
                && ivbInfoList.size() > 0) {
            List<Integer> breakList = new ArrayList<Integer>();
            for (int i = 0; i < ivbInfoList.size(); i++) {
                breakList.add(ivbInfoList.get(i).getTime());
            }
            SLog.d("getBreakTimeList from adLoad, ivbList: " + ivbInfoList);
            req.getAdListener().onGetIvbBreaktime(breakList);
        }

        // The response first takes the request's tpid. A non-empty tpid from VideoInfo then
        // overrides it on the request, the monitor and the response alike.
        adResponse.setTpid(req.getTpid());
        adResponse.setIsVip(isVip);
        adResponse.setAdFlag(adFlag);
        if (!TextUtils.isEmpty(cspTpId)) {
            req.setTpid(cspTpId);
            monitor.setTpid(cspTpId);
            adResponse.setTpid(cspTpId);
        }
        req.setAid(aid);
        monitor.setAid(aid);

        ErrorCode errorCode = null;
        // Having neither aid nor oaid is an error: isVip chooses 200 for pu 2 or 6, and 201
        // otherwise. The error is thrown only after the ad items are read.
        if (TextUtils.isEmpty(aid) && TextUtils.isEmpty(oaid)) {
            if (isVip()) {
                errorCode = new ErrorCode(200, "User is vip.");
            } else {
                errorCode = new ErrorCode(201, "transform adid from video vid failed.");
            }
        }

        // 视频长度
        int duration = 0;

        // 最小的容许的广告播放时长
        int minVideoDurationForAd = AppAdConfig.getInstance().getMinVideoDurationForAd();
        SLog.d("MinVideoDuration: " + minVideoDurationForAd);
        // A missing or non-numeric duration leaves 0, which skips the minimum-duration check.
        if (AdCoreUtils.isNumeric(videoDuration)) {
            duration = Integer.parseInt(videoDuration);
        }
        adResponse.setVideoDuration(duration);
        monitor.setVideoDuration(duration);

        // For types 1 and 3, a minimum of 60 and a duration of 30 give error 605, unless an
        // aid/oaid error was already chosen.
        if ((this.type == 1 || this.type == 3)) {
            // -99 表示不限制视频的时长
            if (minVideoDurationForAd != -99 && duration > 0 && duration < minVideoDurationForAd) {
                // 如果视频的长度，小于正常视频的最短，表示太短了，不给广告
                if (errorCode == null) {
                    errorCode = new ErrorCode(605, "The duration of current video is shorter than the MinVideoDurationForAd.");
                }
            }
        }

        // vid2aid is recorded only when aid is not "21" and the value is numeric.
        if (!"21".equals(aid)) {
            if (AdCoreUtils.isNumeric(videoInfo.getVid2aid())) {
                monitor.setVid2aid(Long.parseLong(videoInfo.getVid2aid()));
            }
        }

        // 获取广告视频的vid
        adItemArray = videoInfo.getAdItem();

        // 检测oid是否为空
        adResponse.setAdItemArray(adItemArray);

        // A null item array replaces any earlier error with 202. Otherwise an earlier error (200,
        // 201 or 605) is thrown. In both cases the items are already set on the response.
        if (adItemArray == null) {
            // transform oid from adid failed.
            errorCode = new ErrorCode(202, "transform oid from adid failed.");
            throw new AdException(errorCode);
        }

        if (errorCode != null) {
            adResponse.setAdItemArray(adItemArray);
            throw new AdException(errorCode);
        }

        // Cancellation is checked only here, after VideoInfo and the error checks. A cancel made
        // during the type-specific steps below does not stop them.
        if (isCanceled()) {
            adResponse = null;
        } else {
            monitor.setAid2oid(endTime - startTime);
            monitor.setMerge(String.valueOf(videoInfo.getMerged()));

            if (this.type == 2) {
                adResponse = getPauseAd(adResponse, adItemArray);
            } else if (this.type == 5) {
                adResponse = getIvbAd(adResponse, adItemArray);
            } else if (this.type == 1 || this.type == 3) {
                // The HLS or merged case takes its URLs from VideoInfo itself. Otherwise getvMind
                // resolves them with a separate VidInfo request.
                if (!TextUtils.isEmpty(videoInfo.getHlsUrl()) || videoInfo.getMerged() == 1) {
                    // 在合并的时候需要获取oid2url
                    if (AdCoreUtils.isNumeric(videoInfo.getOid2url())) {
                        monitor.setOid2url(Long.parseLong(videoInfo.getOid2url()));
                    } else if (adaptor == 3) {
                        monitor.setOid2url(0L);
                    } else {
                        monitor.setOid2url(ERROR_TIME);
                    }

                    String mFmt = req.getFmt();
                    boolean enableVideoCache = AdConfig.getInstance().isEnableVideoCache();
                    String codeFormatStr = videoInfo.getId();
                    String codeRateStr = videoInfo.getBr();
                    // Format and rate come from VideoInfo, default to 0 when not numeric, and are
                    // shared by every non-cached item.
                    int codeFormat = 0;
                    int codeRate = 0;
                    if (AdCoreUtils.isNumeric(codeFormatStr)) {
                        codeFormat = Integer.parseInt(codeFormatStr);
                    }
                    if (AdCoreUtils.isNumeric(codeRateStr)) {
                        codeRate = Integer.parseInt(codeRateStr);
                    }
                    boolean isStreaming = false;
                    if (!TextUtils.isEmpty(videoInfo.getHlsUrl())) {
                        isStreaming = true;
                    }
                    // One list holding the HLS URL is shared by all streaming items. It holds null
                    // when there is no HLS URL, but then isStreaming is false and each ad's own
                    // URL list is used.
                    ArrayList<String> singleUrlList = new ArrayList<String>();
                    singleUrlList.add(videoInfo.getHlsUrl());
                    boolean isCache;
                    String mVid = null;
                    AdVideoItem mVideoItem = null;
                    for (AdItem ad : adItemArray) {
                        isCache = false;
                        // Null items and items without a vid get no video item and no CacheHit.
                        // Every other item logs one CacheHit, hit or miss.
                        if (ad != null) {
                            mVid = ad.getVid();
                            if (mVid != null) {
                                String cacheFilePath = AdVideoCache.getCacheFileName(mVid, mFmt);
                                mVideoItem = new AdVideoItem(mVid, mFmt);
                                mVideoItem.setDuration(ad.getDuration());
                                // Streaming, a disabled cache or a missing cache file name forces
                                // the direct path. Only otherwise does the item use its cache file
                                // as both the save path and its single URL.
                                if (isStreaming || !enableVideoCache || cacheFilePath == null) {
                                    // 不使用视频缓存
                                    String filePath = AdVideoCache.getVideoFileName(mVid, mFmt);
                                    String fileSize = ad.getCs();
                                    if (AdCoreUtils.isNumeric(fileSize)) {
                                        mVideoItem.setFileSize(Long.parseLong(fileSize));
                                    }
                                    mVideoItem.setSavePath(filePath);
                                    mVideoItem.setUrlList(isStreaming ? singleUrlList : ad.getUrlList());
                                    mVideoItem.setCodeFormat(codeFormat);
                                    mVideoItem.setCodeRate(codeRate);
                                    mVideoItem.setIsCache(false);
                                    mVideoItem.setIsStreaming(isStreaming);
                                    isCache = false;
                                } else {
                                    // 使用视频缓存
                                    mVideoItem.setSavePath(cacheFilePath);
                                    ArrayList<String> urlList = new ArrayList<String>();
                                    urlList.add(cacheFilePath);
                                    mVideoItem.setUrlList(urlList);
                                    mVideoItem.setIsCache(true);
                                    isCache = true;
                                }
                                ad.setAdVideoItem(mVideoItem);
                                CacheHit mCacheHit = new CacheHit(mVid, mFmt, isCache);
                                monitor.getVideoCacheStat().addCacheHit(mCacheHit);
                            }
                        }
                    }
                } else {
                    // 在不合并的时候需要获取vinfo
                    adResponse = getvMind(videoDuration, adResponse, adItemArray);
                }
            } else {
                adResponse = null;
            }
        }
        return adResponse;
    }

    /**
     * Expects every array element to be non-null, unlike doRequest's loop. Items that have a cache
     * file get a cached video item at once; the vids of the rest are collected for one VidInfo
     * request.
     */
    public AdResponse getvMind(String videoDuration, AdResponse adResponse, AdItem[] adItemArray) {
        int len = adItemArray.length;
        List<String> urlList = new ArrayList<String>();
        AdItem adItem = null;
        String vid = null;
        AdVideoItem videoItem = null;
        String mFmt = req.getFmt();
        // Becomes true once any item is served from cache. It decides below whether an empty
        // VidInfo result is an error.
        boolean urlListIsEmpty = false;
        boolean enableVideoCache = AdConfig.getInstance().isEnableVideoCache();
        String saveFile = null;
        boolean isCache = false;
        for (int i = 0; i < len; i++) {
            adItem = adItemArray[i];
            vid = adItem.getVid();
            isCache = false;
            if (vid != null) {
                saveFile = AdVideoCache.getCacheFileName(vid, mFmt);
                if (enableVideoCache && saveFile != null) {
                    isCache = true;
                    videoItem = new AdVideoItem(vid, mFmt);
                    videoItem.setDuration(adItem.getDuration());
                    videoItem.setSavePath(saveFile);
                    ArrayList<String> _urlList = new ArrayList<String>();
                    _urlList.add(saveFile);
                    videoItem.setUrlList(_urlList);
                    videoItem.setIsCache(true);
                    adItem.setAdVideoItem(videoItem);
                    urlListIsEmpty = true;
                } else {
                    urlList.add(vid);
                }
                CacheHit mCacheHit = new CacheHit(vid, mFmt, isCache);
                monitor.getVideoCacheStat().addCacheHit(mCacheHit);
            }
        }

        if (urlList.size() > 0) {
            monitor.setOid2url(ERROR_TIME);

            long startTime = System.currentTimeMillis();
            // Uncached vids are joined with '|', so v1 and v2 give "v1|v2". The time taken by the
            // VidInfo call becomes oid2url.
            String vids = TextUtils.join("|", urlList);

            // 根据页面视频vid转换广告视频的url
            VidInfo mVidInfo = new VidInfo(req, vids);
            long endTime = System.currentTimeMillis();
            List<VidInfo.UrlItem> _urlList = mVidInfo.getUrlItemList();
            String codeFormatStr = null;
            String codeRateStr = null;
            int codeFormat = 0;
            int codeRate = 0;

            // A null or empty result throws 203 only when no item was cached. If some items were
            // cached, the uncached ones get no video item and the response is still returned.
            if (_urlList == null || _urlList.size() == 0) {
                if (!urlListIsEmpty) {
                    throw new AdException(new ErrorCode(203, "transform ad video vid from oid failed."));
                }
            } else {
                monitor.setOid2url(endTime - startTime);

                codeFormatStr = mVidInfo.getCodeFormat();
                codeRateStr = mVidInfo.getCodeRate();
                if (AdCoreUtils.isNumeric(codeFormatStr)) {
                    codeFormat = Integer.parseInt(codeFormatStr);
                }
                if (AdCoreUtils.isNumeric(codeRateStr)) {
                    codeRate = Integer.parseInt(codeRateStr);
                }

                String mVid = null;
                VidInfo.UrlItem mUrlItem = null;
                for (int i = 0; i < len; i++) {
                    adItem = adItemArray[i];
                    mVid = adItem.getVid();
                    // Each ad item takes the first URL item with the same vid. An ad item with a
                    // null vid never matches, because equals(null) is false.
                    for (int j = 0, mLen = _urlList.size(); j < mLen; j++) {
                        mUrlItem = _urlList.get(j);
                        if (mUrlItem.getVid().equals(mVid)) {
                            videoItem = new AdVideoItem(mVid, mFmt);
                            String mFileSize = mUrlItem.getFileSize();
                            if (AdCoreUtils.isNumeric(mFileSize))
                                videoItem.setFileSize(Long.parseLong(mFileSize));
                            String savePath = AdVideoCache.getVideoFileName(mVid, mFmt);
                            videoItem.setSavePath(savePath);
                            videoItem.setUrlList(mUrlItem.getUrlList());
                            videoItem.setCodeFormat(codeFormat);
                            videoItem.setCodeRate(codeRate);
                            videoItem.setDuration(adItem.getDuration());
                            videoItem.setIsCache(false);
                            adItem.setAdVideoItem(videoItem);
                            break;
                        }
                    }
                }
            }
        }
        adResponse.setAdItemArray(adItemArray);
        return adResponse;
    }

    public AdResponse getIvbAd(AdResponse adResponse, AdItem[] adItemArray) {
        AdItem adItem = adItemArray[0];
        // Only the first item is examined. An oid of 1 is handled as no ad: it sends the empty
        // ping, records oid "1" and throws 101.
        if (adItem.getOid() == 1) {
            AdPing.doEmptyPing(adResponse, adItem);
            monitor.addOid("1");
            throw new AdException(new ErrorCode(101, "no ad for this vid."));
        } else {
            monitor.setOid2img(ERROR_TIME);
        }
        return adResponse;
    }

    public AdResponse getPauseAd(AdResponse adResponse, AdItem[] adItemArray) {

        AdItem adItem = adItemArray[0];

        long endTime;
        long startTime;

        // Same oid 1 handling as getIvbAd, again on the first item only.
        if (adItem.getOid() == 1) {
            AdPing.doEmptyPing(adResponse, adItem);
            monitor.addOid("1");
            // no ad for this vid
            throw new AdException(new ErrorCode(101, "no ad for this vid."));
        } else {
            monitor.setOid2img(ERROR_TIME);
        }

        startTime = System.currentTimeMillis();
        ArrayList<String> urls = adItem.getUrlList();
        Bitmap b = null;
        // Only the first URL is tried, with the item's md5 passed to ImageCache.loadImage. A null
        // bitmap, or a null or empty URL list, throws 220 and leaves oid2img at -1.
        if (urls != null && urls.size() > 0) {
            String imageUrl = urls.get(0);
            b = ImageCache.loadImage(imageUrl, adItem.getMd5());
            endTime = System.currentTimeMillis();
            if (b != null) {
                monitor.setOid2img(endTime - startTime);
                adItem.setPauseAdImage(b);
                adResponse.setAdItemArray(adItemArray);
            } else {
                // 图片转换失败
                throw new AdException(new ErrorCode(220, "Convert pause ad image failed."));
            }
        } else {
            // 图片转换失败
            throw new AdException(new ErrorCode(220, "Convert pause ad image failed."));
        }
        return adResponse;
    }

    // 根据pu，判断是否是vip
    private boolean isVip() {
        // Used only to choose between errors 200 and 201 in doRequest.
        boolean _isVip = false;

        if (req != null) {
            if (req.getPu() == 2 || req.getPu() == 6) {
                _isVip = true;
            }
        }
        return _isVip;
    }

    /**
     * 获取AdRequestListener
     */
    public AdRequestListener getAdRequestListener() {
        return this.requestListener;
    }

    /**
     * 设置AdRequestListener
     */
    public void setRequestListener(AdRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * 撤销请求
     */
    public void cancel() {
        // Only sets the flag. A load already past doRequest's single check runs to the end.
        canceledStatus = true;
    }

    /**
     * 是否已经cancel
     */
    public boolean isCanceled() {
        return canceledStatus;
    }

    /**
     * 获取 aidInfo
     */
    public AidInfo getAidInfo() {
        return aidInfo;
    }

    /**
     * 获取视频标识
     */
    public String getVid() {
        return vid;
    }

    /**
     * 获取专辑标识
     */
    public String getCid() {
        return cid;
    }

    /**
     * 获取广告类型
     */
    public int getType() {
        return type;
    }


    /**
     * 获取 AdRequest
     */
    public AdRequest getAdRequest() {
        return req;
    }

}
