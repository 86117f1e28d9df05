/*
 * Process-wide holder of one promoted activity entry for the search box. requestHuodongData
 * fetches the entry asynchronously, and SearchHuodongManager$1 stores the response, starts its
 * image loads and notifies listeners. The getters then read from dataBean. They return null until
 * the data has both image URLs, and after invalidate() is called. Only the listener set is guarded
 * by listenerLock.
 */
package com.tencent.portfolio.searchbox;

import android.graphics.Bitmap;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.common.utils.TPReqLoginStruct;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.HashSet;
import java.util.Set;

public class SearchHuodongManager {
    private static SearchHuodongManager instance = null;

    /**
     * Package-visible so that the request and image callbacks can replace it and fill in its
     * bitmaps.
     */
    SearchHuodongDataBean dataBean = null;
    /**
     * Once true it stays true, because no method of this class clears it. A later successful
     * request therefore does not make the getters return data again.
     */
    private boolean invalidated = false;

    private TPAsyncCommonRequest request = null;

    /**
     * Created on the first addChangeListener call. While it is null, the remove and notify paths
     * treat it as having no listeners.
     */
    private Set<SearchHuodongManager$SearchHuodongChangeListenter> listeners;
    private final Object listenerLock = new Object();

    private SearchHuodongManager() {
    }

    public static SearchHuodongManager getInstance() {
        if (instance == null) {
            instance = new SearchHuodongManager();
        }
        return instance;
    }

    public boolean requestHuodongData() {
        // Cancels the previous request before starting a new one, so at most one request object is
        // held at a time.
        if (request != null) {
            request.cancelRequest();
            request = null;
        }

        String url = "http://203.0.113.10/api.example/appstock/app/activity/get";
        if (PConfiguration.__env_use_release_server_urls) {
            url = "http://api.example/appstock/app/activity/get";
        }
        TPReqLoginStruct loginStruct = new TPReqLoginStruct(url);

        request = new TPAsyncCommonRequest();
        // Returns what requestData reports about starting the request. The data itself arrives
        // later in SearchHuodongManager$1.
        return request.requestData(loginStruct, SearchHuodongDataBean.class, new SearchHuodongManager$1(this));
    }

    public void invalidate() {
        this.invalidated = true;
        notifyListeners();
    }

    public Bitmap getBitmapForSkin() {
        Bitmap skinbitmap = null;
        if (isDataValid()) {
            String skinStyle = SkinConfig.getSkinState(TPJarEnv.appContext);
            // The black and panda skins both use the black image, the white skin uses the white
            // image, and any other skin state returns null. For example, panda yields imgData_b,
            // which is itself null until its image has loaded.
            if ("skin_state_black".equals(skinStyle) || "skin_state_panda".equals(skinStyle)) {
                skinbitmap = dataBean.data.imgData_b;
            } else if ("skin_state_white".equals(skinStyle)) {
                skinbitmap = dataBean.data.imgData_w;
            }
        }
        return skinbitmap;
    }

    public String getTitle() {
        if (!isDataValid()) {
            return null;
        }
        return dataBean.data.title;
    }

    public String getUrl() {
        if (!isDataValid()) {
            return null;
        }
        return dataBean.data.url;
    }

    public String getId() {
        if (!isDataValid()) {
            return null;
        }
        return dataBean.data.id;
    }

    public String getTopicId() {
        if (!isDataValid()) {
            return null;
        }
        return dataBean.data.topicid;
    }

    private boolean isDataValid() {
        // Validity needs both image URLs but not the bitmaps, so getTitle can return text while
        // getBitmapForSkin still returns null.
        if (invalidated || dataBean == null || dataBean.data == null
                || dataBean.data.img_b == null || dataBean.data.img_w == null) {
            return false;
        }
        return true;
    }

    private String getBlackImageUrl() {
        if (dataBean == null || dataBean.data == null || dataBean.data.img_b == null) {
            return null;
        }
        return dataBean.data.img_b;
    }

    private String getWhiteImageUrl() {
        if (dataBean == null || dataBean.data == null || dataBean.data.img_w == null) {
            return null;
        }
        return dataBean.data.img_w;
    }

    final void loadBlackImage() {
        Bitmap imgData = null;
        String url = getBlackImageUrl();
        // A null URL skips loading, and the assignment below then clears imgData_b.
        if (url != null) {

            // The bitmap returned here, possibly null, is stored immediately. A bitmap delivered
            // later through SearchHuodongManager$2 overwrites imgData_b.
            imgData = ImageLoader.loadImage(url, null, new SearchHuodongManager$2(this), false);
        }
        if (dataBean != null && dataBean.data != null) {
            dataBean.data.imgData_b = imgData;
        }
    }

    final void loadWhiteImage() {
        Bitmap imgData = null;
        String url = getWhiteImageUrl();
        if (url != null) {

            imgData = ImageLoader.loadImage(url, null, new SearchHuodongManager$3(this), false);
        }
        if (dataBean != null && dataBean.data != null) {
            dataBean.data.imgData_w = imgData;
        }
    }

    public void addChangeListener(SearchHuodongManager$SearchHuodongChangeListenter listener) {
        if (listener == null) {
            return;
        }
        synchronized (this.listenerLock) {
            if (this.listeners == null) {
                this.listeners = new HashSet();
            }
            this.listeners.add(listener);
        }
    }

    public void removeChangeListener(SearchHuodongManager$SearchHuodongChangeListenter listener) {
        if (listener == null) {
            return;
        }
        synchronized (this.listenerLock) {
            if (this.listeners == null) {
                return;
            }
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }
    }

    final void notifyListeners() {
        Set<SearchHuodongManager$SearchHuodongChangeListenter> newListeners;
        synchronized (this.listenerLock) {
            if (this.listeners == null || 1 > this.listeners.size()) {
                return;
            }
            // Copying under the lock and calling outside it lets a listener add or remove
            // listeners inside onChanged without a ConcurrentModificationException. It also means
            // listenerLock is not held during callbacks.
            newListeners = new HashSet(this.listeners);
        }

        for (SearchHuodongManager$SearchHuodongChangeListenter listener : newListeners) {
            if (listener != null) {
                listener.onChanged();
            }
        }
    }
}
