/*
 * Keeps the latest activity entry fetched from a server endpoint, loads its two skin-specific
 * images through Glide, and tells registered listeners whenever any of this changes.
 * requestHuodong replaces the stored data on each successful response, starts both image loads and
 * notifies at once; each bitmap that arrives notifies again. Every public getter goes through
 * isDataValid, so before data with both image URLs has arrived, or after dismiss, they return null
 * (or an empty report info). The listener set is guarded by a lock, while the data fields and the
 * dismissed flag are read and written without one.
 */
package com.tencent.portfolio.huodong;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.HashSet;
import java.util.Set;

public class SearchHuodongManager {

    private static SearchHuodongManager instance;

    private Set<SearchHuodongChangeListenter> listeners;
    private final Object lock = new Object();

    private SearchHuodongDataBean huodongData = null;
    /**
     * Set by dismiss and never cleared here, so once set every getter reports no data.
     */
    private boolean dismissed = false;

    private SearchHuodongManager() {}

    public static SearchHuodongManager getInstance() {
        if (instance == null) {
            instance = new SearchHuodongManager();
        }
        return instance;
    }

    /**
     * Holds the most recent request so the next requestHuodong can cancel it before issuing
     * another.
     */
    private TPAsyncCommonRequest request = null;

    /**
     * 请求搜索点
     */
    public boolean requestHuodong() {

        if (request != null) {
            request.cancelRequest();
            request = null;
        }

        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/activity/get";

        TPReqLoginStruct reqStruct = new TPReqLoginStruct(url);

        request = new TPAsyncCommonRequest();

        // Returns whether requestData accepted the request; the response arrives later through the
        // callback.
        boolean ok = request.requestData(reqStruct, SearchHuodongDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                handleHuodongData((SearchHuodongDataBean)object, requestStruct);
            }

            // On failure nothing changes, so data from an earlier successful response stays in
            // use.
            @Override
            public void commonRequestFail(int type, int errorCode, String errorMessage, TPAsyncRequest.AsyncRequestStruct request) {

            }

            // Listeners are told about the change right after the loads start, before the bitmaps
            // arrive, so getImage may still return null at that point; each bitmap that arrives
            // tells them again.
            public void handleHuodongData(SearchHuodongDataBean dataBean, TPAsyncRequest.AsyncRequestStruct request) {

                // A null response is ignored and the previous data kept.
                if (dataBean == null) {
                    return;
                }

                huodongData = dataBean;

                // 加载黑色图片
                loadBlackImage();

                // 加载白色图片
                loadWhiteImage();

                notifyListeners();
            }
        });

        return ok;
    }

    // 强制关闭
    public void dismiss() {
        // Permanent for this instance; listeners are notified so they re-read the getters, which
        // now all report no data.
        dismissed = true;

        notifyListeners();
    }

    // 图片
    public Bitmap getImage() {
        if (!isDataValid()) {
            return null;
        }

        String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        // Black and panda skins both show the black-variant bitmap, white shows the white one, and
        // any other skin state gets null; the bitmap is also null until its load completes.
        if ("skin_state_black".equals(skinState) || "skin_state_panda".equals(skinState)) {

            return huodongData.data.imgData_b;

        } else if ("skin_state_white".equals(skinState)) {

            return huodongData.data.imgData_w;

        } else {
            return null;
        }
    }

    // 标题
    public String getTitle() {
        if (!isDataValid()) {
            return null;
        }

        return huodongData.data.title;
    }

    // 跳转链接
    public String getUrl() {
        if (!isDataValid()) {
            return null;
        }

        return huodongData.data.url;
    }

    // activity id
    public String getId() {
        if (!isDataValid()) {
            return null;
        }

        return huodongData.data.id;
    }

    // topic id
    public String getTopicId() {
        if (!isDataValid()) {
            return null;
        }

        return huodongData.data.topicid;
    }

    // target path
    public String getTargetPath() {
        if (!isDataValid()) {
            return null;
        }

        return huodongData.data.targetpath;
    }

    // report info
    public String getReportInfo() {
        if (!isDataValid()) {
            // Unlike the other getters, this one returns an empty string rather than null when
            // there is no valid data.
            return "";
        }

        return huodongData.data.report_info;
    }

    // report channel
    public String getReportChannel() {
        if (!isDataValid()) {
            return null;
        }

        return huodongData.data.report_channel;
    }


    private boolean isDataValid() {
        if (dismissed) {
            return false;
        }

        if (huodongData == null) {
            return false;
        }

        if (huodongData.data == null) {
            return false;
        }

        // Both image URLs are required, so an entry missing either one is treated as no entry at
        // all, even for getTitle or getUrl.
        if (huodongData.data.img_b == null) {
            return false;
        }

        if (huodongData.data.img_w == null) {
            return false;
        }

        return true;
    }

    /**
     * Walks the null checks to img_b, returning null at the first missing link; getWhiteImageUrl
     * does the same for img_w.
     */
    private String getBlackImageUrl() {
        if (huodongData == null) {
            return null;
        }

        if (huodongData.data == null) {
            return null;
        }

        if (huodongData.data.img_b == null) {
            return null;
        }

        return huodongData.data.img_b;
    }

    private String getWhiteImageUrl() {
        if (huodongData == null) {
            return null;
        }

        if (huodongData.data == null) {
            return null;
        }

        if (huodongData.data.img_w == null) {
            return null;
        }

        return huodongData.data.img_w;
    }

    private void loadBlackImage() {

        // This runs before the load is started, so the field stays null until onResourceReady.
        if (huodongData != null && huodongData.data != null) {
            huodongData.data.imgData_b = null;
        }

        String url = getBlackImageUrl();
        // Without a URL or an application context no load starts, so imgData_b stays null and
        // getImage returns null for black and panda skins.
        if (url != null && PConfigurationCore.sApplicationContext != null) {
            // Loading with the application context ties the request to the application's lifetime
            // rather than to a screen's.
            Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // Stores the bitmap in the current data and notifies, so views can pick it up
                    // through getImage.
                    if (huodongData != null && huodongData.data != null) {
                        huodongData.data.imgData_b = bitmap;
                        notifyListeners();
                    }
                }
            });
        }

    }

    private void loadWhiteImage() {

        // Clears any bitmap left from earlier data before the white load starts, as loadBlackImage
        // does.
        if (huodongData != null && huodongData.data != null) {
            huodongData.data.imgData_w = null;
        }

        String url = getWhiteImageUrl();
        if (url != null && PConfigurationCore.sApplicationContext != null) {
            Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (huodongData != null && huodongData.data != null) {
                        huodongData.data.imgData_w = bitmap;
                        notifyListeners();
                    }
                }
            });
        }

    }

    /**
     * onChanged fires after new data is stored, after each image arrives and after dismiss, on
     * whichever thread triggered the change.
     */
    public interface SearchHuodongChangeListenter {
        void onChanged();
    }

    public void addListener(SearchHuodongChangeListenter listenter) {

        // Null listeners are ignored; the set is created on first add and, being a HashSet, keeps
        // one entry per listener however often it is added.
        if (listenter == null) {
            return;
        }

        synchronized (lock) {

            if (listeners == null) {
                listeners = new HashSet<>();
            }

            listeners.add(listenter);
        }
    }

    public void removeListener(SearchHuodongChangeListenter listenter) {
        // A null or unregistered listener leaves the set unchanged.
        if (listenter == null) {
            return;
        }

        synchronized (lock) {

            if (listeners != null) {
                if (listeners.contains(listenter)) {
                    listeners.remove(listenter);
                }
            }

        }
    }

    private void notifyListeners() {
        Set<SearchHuodongChangeListenter> listeners_copy = null;

        synchronized (lock) {

            if (listeners != null && listeners.size() >= 1) {
                // Listeners are copied under the lock and called outside it, so a callback may add
                // or remove listeners without altering the set being iterated or holding the lock
                // for other threads.
                listeners_copy = new HashSet<>(listeners);
            }

        }

        if (listeners_copy == null) {
            return;
        }

        for (SearchHuodongChangeListenter listenter : listeners_copy) {
            if (listenter != null) {
                listenter.onChanged();
            }
        }
    }
}
