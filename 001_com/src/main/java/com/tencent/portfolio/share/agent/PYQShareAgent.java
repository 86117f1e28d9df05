/*
 * Shares content to WeChat through its open SDK by building a WXMediaMessage whose media object
 * depends on mShareUiType. performShare first tries to fetch the logo with Glide so its bytes can
 * become a thumbnail. In every case it then calls sendInBackground, which builds and sends the
 * message inside an AsyncTask. sendMessage shows a failure toast through mainHandler when the
 * message or its media object is missing; otherwise it sends a request tagged with a timestamped
 * transaction id. shareWithCallback does nothing.
 */
package com.tencent.portfolio.share.agent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.ScreenShotShareModuleUtils;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareUtils;
import com.tencent.portfolio.share.data.ShareParams;

import java.io.File;

public class PYQShareAgent implements IShareAgent {
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates this agent. sendMessage uses it for the toast because it is called from
     * doInBackground on a worker thread.
     */
    private Handler mainHandler = new Handler();

    @Override
    public boolean isAppInstalled(Context context) {
        return ShareUtils.checkWeChatAvailable(context);
    }

    @Override
    public boolean canShare(Context context, ShareParams shareParams) {
        return true;
    }

    @Override
    public boolean performShare(final Context context, final ShareParams shareParams) {
        // The logo is fetched only when params exist, a logo URL is set and the context passes
        // TPActivityCheck. Otherwise the share goes out at once with whatever mLogoBytes already
        // holds. In both cases true is returned before anything is sent.
        if (!(shareParams == null || TextUtils.isEmpty(shareParams.mLogoUrl) || TPActivityCheck.isActivityInvalid(context))) {
            Glide.with(context).asBitmap().load(shareParams.mLogoUrl).into(new SimpleTarget<Bitmap>() {
                // Glide starts a failed load again when the page comes back, so only the first
                // answer sends.
                private boolean answered;

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (answered) {
                        return;
                    }
                    answered = true;
                    // The logo is stored in the params as PNG bytes, so buildMessage can scale it
                    // into the thumbnail.
                    shareParams.mLogoBytes = PYQShareAgent.this.bitmapToBytes(bitmap);
                    PYQShareAgent.this.sendInBackground(context, shareParams);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (answered) {
                        return;
                    }
                    answered = true;
                    // A failed logo load still sends the share, only without a new thumbnail.
                    PYQShareAgent.this.sendInBackground(context, shareParams);
                }
            });
            return true;
        }
        sendInBackground(context, shareParams);
        return true;
    }

    private void sendInBackground(final Context context, final ShareParams shareParams) {
        // Building and sending happen in doInBackground, off the calling thread. The result is
        // ignored and onPostExecute is empty, so no outcome reaches the caller.
        new AsyncTask<String, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(String... args) {
                PYQShareAgent agent = PYQShareAgent.this;
                agent.sendMessage(context, agent.buildMessage(context, shareParams));
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }
        }.execute("");
    }

    /**
     * Returns null when a chosen image file does not exist, and can return a message with no media
     * object when the path checks fail; sendMessage treats both as failure.
     */
    private WXMediaMessage buildMessage(Context context, ShareParams shareParams) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = shareParams.mTitle;
        message.description = shareParams.mSummary;
        // Type 0 sends plain text and type 1 a screenshot from path 0. Type 2 and any unknown type
        // send a web page, and type 3 an app extend object carrying mUrl. Type 4 sends a web page,
        // or the image at path 1 when mShareToChange is PYQ.
        int i = shareParams.mShareUiType;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            // Fallback for any type above 4 or below 0: a web page link, with the
                            // scaled logo as thumbnail when bytes exist.
                            WXWebpageObject webpageObject = new WXWebpageObject();
                            webpageObject.webpageUrl = shareParams.mUrl;
                            message = new WXMediaMessage();
                            message.title = shareParams.mTitle;
                            message.description = shareParams.mSummary;
                            message.mediaObject = webpageObject;
                            if (shareParams.mLogoBytes != null) {
                                message.thumbData = scaleThumbnail(shareParams.mLogoBytes);
                            }
                        } else if (!"PYQ".equals(shareParams.mShareToChange)) {
                            WXWebpageObject changedWebpageObject = new WXWebpageObject();
                            changedWebpageObject.webpageUrl = shareParams.mUrl;
                            message = new WXMediaMessage();
                            message.title = shareParams.mTitle;
                            message.description = shareParams.mSummary;
                            message.mediaObject = changedWebpageObject;
                            if (shareParams.mLogoBytes != null) {
                                message.thumbData = scaleThumbnail(shareParams.mLogoBytes);
                            }
                        } else {
                            // The image at index 1 needs at least two paths and a non-empty second
                            // one. If these checks fail, mediaObject stays unset and sendMessage
                            // shows the failure toast.
                            WXImageObject imageObject = new WXImageObject();
                            String[] imgFilePaths = shareParams.mImgFilePaths;
                            if (!(imgFilePaths == null || imgFilePaths.length <= 1 || TextUtils.isEmpty(imgFilePaths[1]))) {
                                File file = new File(shareParams.mImgFilePaths[1]);
                                if (!file.exists()) {
                                    return null;
                                }
                                if (isNougatOrLater()) {
                                    Uri uri = FileProvider7.getUriForFile(context, file);
                                    context.grantUriPermission("com.tencent.mm", uri, 1);
                                    imageObject.setImagePath(uri.toString());
                                } else {
                                    imageObject.setImagePath(file.getAbsolutePath());
                                }
                                message.mediaObject = imageObject;
                                // fillThumbnail receives the plain file path even when the image
                                // itself is passed as a content Uri.
                                ScreenShotShareModuleUtils.getInstance().fillThumbnail(message, file.getAbsolutePath());
                            }
                        }
                    } else {
                        // Type 3 puts mUrl into extInfo rather than into a web page URL.
                        WXAppExtendObject appExtendObject = new WXAppExtendObject();
                        appExtendObject.extInfo = shareParams.mUrl;
                        message = new WXMediaMessage();
                        message.title = shareParams.mTitle;
                        message.description = shareParams.mSummary;
                        message.mediaObject = appExtendObject;
                        if (shareParams.mLogoBytes != null) {
                            message.thumbData = scaleThumbnail(shareParams.mLogoBytes);
                        }
                    }
                } else {
                    WXWebpageObject linkWebpageObject = new WXWebpageObject();
                    linkWebpageObject.webpageUrl = shareParams.mUrl;
                    message = new WXMediaMessage();
                    message.title = shareParams.mTitle;
                    message.description = shareParams.mSummary;
                    message.mediaObject = linkWebpageObject;
                    if (shareParams.mLogoBytes != null) {
                        message.thumbData = scaleThumbnail(shareParams.mLogoBytes);
                    }
                }
            } else {
                WXImageObject screenshotObject = new WXImageObject();
                String[] screenshotPaths = shareParams.mImgFilePaths;
                // Type 1 reads index 0. An absent or empty path leaves mediaObject unset, while a
                // path to a missing file returns null; both end in the failure toast.
                if (screenshotPaths != null && screenshotPaths.length > 0 && !TextUtils.isEmpty(screenshotPaths[0])) {
                    File screenshotFile = new File(shareParams.mImgFilePaths[0]);
                    if (!screenshotFile.exists()) {
                        return null;
                    }
                    if (isNougatOrLater()) {
                        // From Android 7 on, WeChat must receive a content Uri with read permission
                        Uri uri = FileProvider7.getUriForFile(context, screenshotFile);
                        context.grantUriPermission("com.tencent.mm", uri, 1);
                        screenshotObject.setImagePath(uri.toString());
                    } else {
                        screenshotObject.setImagePath(screenshotFile.getAbsolutePath());
                    }
                    message.mediaObject = screenshotObject;
                    ScreenShotShareModuleUtils.getInstance().fillThumbnail(message, screenshotFile.getAbsolutePath());
                }
            }
        } else {
            WXTextObject textObject = new WXTextObject();
            // The comment is appended after a newline only when it is non-empty, e.g. summary A
            // and comment B give A, a newline, then B.
            if (!TextUtils.isEmpty(shareParams.mComment)) {
                textObject.text = shareParams.mSummary + "\n" + shareParams.mComment;
            } else {
                textObject.text = shareParams.mSummary;
            }
            message.mediaObject = textObject;
        }
        return message;
    }

    public void sendMessage(final Context context, WXMediaMessage message) {
        // Both null cases come from buildMessage. The toast is posted to mainHandler because this
        // method runs on the AsyncTask worker thread.
        if (message == null || message.mediaObject == null) {
            this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, "数据不足，分享失败", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the wx_transaction string with the current millisecond time
        // appended, so successive requests get different ids.
        req.transaction = appendTimestamp(context.getString(R.string.wx_transaction));
        req.scene = 1;
        req.message = message;
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID").sendReq(req);
    }

    private String appendTimestamp(String str) {
        // A null prefix gives the bare millisecond count; otherwise prefix tx at time 1000 gives
        // tx1000.
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();
    }

    private byte[] bitmapToBytes(Bitmap bitmap) {
        return ShareBitmapUtils.bitmapToPngBytes(ShareBitmapUtils.drawOnColorBackground(-1, bitmap), true);
    }

    private byte[] scaleThumbnail(byte[] bytes) {
        // Scales to exactly 120 by 120 without keeping the aspect ratio, so a 240 by 120 logo is
        // squeezed to half its width. The source is recycled only when createScaledBitmap returned
        // a new bitmap, because it can return the source itself when the size already matches.
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, 120, 120, true);
        if (decodedBitmap != scaledBitmap) {
            decodedBitmap.recycle();
        }
        return ShareBitmapUtils.bitmapToPngBytes(scaledBitmap, true);
    }

    /**
     * True on API 24 (Nougat) and later, where images are passed as FileProvider content Uris
     * instead of file paths.
     */
    public boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    @Override
    public void shareWithCallback(ShareParams shareParams, IShareListener shareListener) {
    }
}
