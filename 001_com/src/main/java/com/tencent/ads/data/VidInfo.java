package com.tencent.ads.data;

import com.tencent.ads.view.AdRequest;
import com.tencent.tads.main.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Play addresses of ad videos ("|"-joined vids) from the video-info service. The service is not
 * reached from this build (stand-in): it answers no video, and the load reports that.
 */
public class VidInfo {

    public static class UrlItem {
        private String vid;
        private String fileSize;
        private ArrayList<String> urlList;

        public String getVid() {
            return vid;
        }

        public String getFileSize() {
            return fileSize;
        }

        public ArrayList<String> getUrlList() {
            return urlList;
        }
    }

    private final List<UrlItem> urlItemList = new ArrayList<UrlItem>();

    public VidInfo(AdRequest request, String vids) {
        SLog.d("VidInfo", "no video-info service, vids: " + vids + ", fmt: " + request.getFmt());
    }

    public List<UrlItem> getUrlItemList() {
        return urlItemList;
    }

    public String getCodeFormat() {
        return null;
    }

    public String getCodeRate() {
        return null;
    }
}
