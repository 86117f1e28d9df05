/*
 * Image callback for the white-skin picture. When a bitmap arrives, it is stored in imgData_w,
 * provided that dataBean and its data are still present. No listener is notified.
 */
package com.tencent.portfolio.searchbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

class SearchHuodongManager$3 implements ImageLoader.ImageLoaderCallback {
    final SearchHuodongManager this$0;

    SearchHuodongManager$3(SearchHuodongManager this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
        if (this.this$0.dataBean != null && this.this$0.dataBean.data != null) {
            this.this$0.dataBean.data.imgData_w = bitmap;
        }
    }
}
