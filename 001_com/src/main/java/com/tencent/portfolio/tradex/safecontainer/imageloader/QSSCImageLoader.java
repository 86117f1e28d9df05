/*
 * Loads an image into an ImageView from a url through one static entry point that forwards to
 * trade. A private QSSCThreadTask subclass holds the view, the url, a Handler and its own Message
 * for the background and post-execute steps.
 */
package com.tencent.portfolio.tradex.safecontainer.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import yaq.trade;

public class QSSCImageLoader {
    public static void loadImage(ImageView imageView, String url) {
        trade.getVresult(179, 1, imageView, url);
    }

    private static class ImageLoaderTask
    extends QSSCThreadTask {
        private final String mUrl;
        private final Handler mHandler;
        private final Message msg;
        private final ImageView mImageView;

        public ImageLoaderTask(ImageView imageView, String url, Handler handler) {
            this.mUrl = url;
            this.mHandler = handler;
            this.mImageView = imageView;
            // A new Message is built for each task, so no two tasks share one.
            this.msg = new Message();
        }

        protected Bitmap doInBackground(String ... params) {
            return (Bitmap) trade.getobjresult(184, 0, this, params);
        }

        /**
         * The Object[] and Object overloads are the ones that override the raw QSSCThreadTask
         * base. The String and Bitmap overloads sit beside them, and each overload forwards to
         * trade under its own id.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return (Object) trade.getobjresult(185, 0, this, params);
        }

        protected void onPostExecute(Bitmap bitmap) {
            trade.getVresult(186, 0, this, bitmap);
        }

        @Override
        protected void onPostExecute(Object result) {
            trade.getVresult(187, 0, this, result);
        }
    }
}
