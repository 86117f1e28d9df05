/*
 * Request callback for SearchHuodongManager.requestHuodongData. On success with a
 * SearchHuodongDataBean, it replaces the manager's dataBean, starts both image loads, then
 * notifies listeners once. A failure leaves the previous data untouched and notifies nobody.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest.TPAsyncCommonRequestCallback;

class SearchHuodongManager$1 implements TPAsyncCommonRequest.TPAsyncCommonRequestCallback {
    final SearchHuodongManager this$0;

    SearchHuodongManager$1(SearchHuodongManager this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct struct) {
        if (object != null && (object instanceof SearchHuodongDataBean)) {
            this.this$0.dataBean = (SearchHuodongDataBean) object;
            // Bitmaps that arrive later through the image callbacks are stored without a second
            // notification, so listeners may first see a null bitmap from getBitmapForSkin.
            this.this$0.loadBlackImage();
            this.this$0.loadWhiteImage();
            this.this$0.notifyListeners();
        }
    }

    @Override
    public void commonRequestFail(int requestCount, int errCode, String errorInfo, TPAsyncRequest.AsyncRequestStruct struct) {

    }
}
