/*
 * Builds WeChat messages from ShareParams and sends them to a chat session through the WeChat open
 * SDK. performShare is the entry point. When a logo URL is given and the context is still valid,
 * it first loads the logo with Glide and stores its PNG bytes in params.mLogoBytes. Then, on a
 * background thread, buildMessage picks a media object from mShareUiType and sendMessage hands the
 * request to the SDK. The params object is shared state between these steps, since buildMessage
 * reads the logo bytes that the load just wrote. Missing data is turned into a null message or
 * media object, which sendMessage reports with a toast on the handler's thread. canShare always
 * returns true and shareWithCallback does nothing.
 */
package com.tencent.portfolio.share.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.tencent.domain.DomainManager;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.ScreenShotShareModuleUtils;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareUtils;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.utils.ValueUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinShareAgent implements IShareAgent {
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates this agent,
     * so the toast in sendMessage runs on that thread.
     */
    private Handler uiHandler = new Handler();

    @Override
    public boolean isAppInstalled(Context context) {
        // Installation is decided by ShareUtils.checkWeChatAvailable alone.
        return ShareUtils.checkWeChatAvailable(context);
    }

    @Override
    public boolean performShare(final Context context, final ShareParams params) {
        // When a logo URL is set, the logo is loaded and a message with the thumbnail is sent. The
        // task below sends one right away only when there is no logo to load.
        if (params != null && !TextUtils.isEmpty(params.mLogoUrl) && !TPActivityCheck.isActivityInvalid(context)) {
            // Glide ties the load to the context's lifecycle, which is why an invalid activity
            // skips this branch and sends right away without a logo.
            Glide.with(context)
                    .asBitmap()
                    .load(params.mLogoUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        // Glide starts a failed load again when the page comes back, so only the
                        // first answer sends.
                        private boolean answered;

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (answered) {
                                return;
                            }
                            answered = true;
                            // 转换为bytes, 并压缩
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value has no effect; buildMessage
                            // later scales these bytes down to a 120x120 thumbnail for the page,
                            // file, app and mini program types.
                            resource.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                            params.mLogoBytes = bytes.toByteArray();
                            // Building and sending run off the main thread because they read files
                            // and decode and scale bitmaps; handleResult is empty, so the result
                            // goes nowhere.
                            new AsyncTask<String, Integer, Boolean>() {
                                @Override
                                protected Boolean doInBackground(String... paths) {
                                    sendMessage(context, buildMessage(context, params));
                                    return true;
                                }

                                @Override
                                protected void onPostExecute(Boolean result) {
                                    handleResult(result);
                                }

                                protected void handleResult(final Boolean isSuccess) {
                                }
                            }.execute("");
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (answered) {
                                return;
                            }
                            answered = true;
                            // A failed load still sends the message, with mLogoBytes left as it
                            // was, so there is no thumbnail unless bytes were already set.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    sendMessage(context, buildMessage(context, params));
                                }
                            });
                        }
                    });
            // True is returned as soon as the load starts; the outcome of the send is not reported
            // to the caller.
            return true;
        }
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... paths) {
                // Null params send nothing, yet the method still returns true.
                if (params != null) {
                    sendMessage(context, buildMessage(context, params));
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                handleResult(result);
            }

            protected void handleResult(final Boolean isSuccess) {
            }
        }.execute("");
        return true;
    }

    @Override
    public boolean canShare(Context context, ShareParams params) {
        return true;
    }

    @Override
    public void shareWithCallback(ShareParams params, IShareListener shareListener) {

    }

    /**
     * Returns null when a required image file does not exist. The page, app, mini program and
     * default types replace the first message with one wrapping their object, so they set title
     * and description again.
     */
    private WXMediaMessage buildMessage(Context context, ShareParams params) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = params.mTitle;
        msg.description = params.mSummary;
        WXTextObject textObj;
        switch (params.mShareUiType) {
            case 0:
                // The text joins summary and comment with a newline, e.g. "A" and "B" give "A\nB";
                // an empty comment leaves the summary alone.
                textObj = new WXTextObject();
                if (!TextUtils.isEmpty(params.mComment)) {
                    textObj.text = params.mSummary + "\n" + params.mComment;
                } else {
                    textObj.text = params.mSummary;
                }
                msg.mediaObject = textObj;
                break;
            case 1:
                WXImageObject imgObj = new WXImageObject();
                // With no usable path the media object stays null, and sendMessage shows the toast
                // instead of sending.
                if (params.mImgFilePaths != null && params.mImgFilePaths.length > 0 && !TextUtils.isEmpty(params.mImgFilePaths[0])) {
                    File file = new File(params.mImgFilePaths[0]);
                    // 文件不存在，直接返回
                    if (!file.exists()) {
                        return null;
                    }
                    imgObj.setImagePath(file.getAbsolutePath());

                    // From API 24 on, WeChat is given read access to a content URI for the file,
                    // and that URI replaces the plain path set above.
                    if (isNougatOrLater()) {
                        //FileProvider
                        Uri shareFileUri = FileProvider7.getUriForFile(context, file);
                        context.grantUriPermission("com.tencent.mm", shareFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imgObj.setImagePath(shareFileUri.toString());
                    } else {
                        imgObj.setImagePath(file.getAbsolutePath());
                    }

                    msg.mediaObject = imgObj;
                    // The thumbnail comes from the same image file, read by its absolute path.
                    ScreenShotShareModuleUtils.getInstance().fillThumbnail(msg, file.getAbsolutePath());
                }
                break;
            case 2:
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = params.mUrl;
                msg = new WXMediaMessage(webpage);
                msg.title = params.mTitle;
                msg.description = params.mSummary;
                if (params.mLogoBytes != null) {
                    msg.thumbData = ShareBitmapUtils.createWeixinThumb(params.mLogoBytes, 120, 120);
                }
                break;
            case 6:
                WXFileObject fileObject = new WXFileObject();
                // Without an image path the file object is sent with no path set.
                if (params.mImgFilePaths != null && params.mImgFilePaths.length > 0 && !TextUtils.isEmpty(params.mImgFilePaths[0])) {
                    fileObject.filePath = params.mImgFilePaths[0];
                }
                msg.mediaObject = fileObject;
                if (params.mLogoBytes != null) {
                    msg.thumbData = ShareBitmapUtils.createWeixinThumb(params.mLogoBytes, 120, 120);
                }
                break;
            case 3:
                WXAppExtendObject appdata = new WXAppExtendObject();
                // The app extend object carries the share URL as its extInfo.
                appdata.extInfo = params.mUrl;
                msg = new WXMediaMessage(appdata);
                msg.title = params.mTitle;
                msg.description = params.mSummary;
                if (params.mLogoBytes != null) {
                    msg.thumbData = ShareBitmapUtils.createWeixinThumb(params.mLogoBytes, 120, 120);
                }
                break;
            case 4:
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = params.mUrl;
                if (TextUtils.isEmpty(params.mMiniAppUserName)) {
                    // A fixed mini program user name is used when the params give none.
                    miniProgramObj.userName = "gh_000000000000";
                } else {
                    miniProgramObj.userName = params.mMiniAppUserName;
                }
                if (TextUtils.isEmpty(params.mMiniAppType)) {
                    // Mini program type follows the current domain environment
                    int environment = DomainManager.INSTANCE.getCurrentEnvironment();
                    // Environments 0 and any unknown value give type 0, environment 1 gives type
                    // 2, and environments 2 and 3 give type 1.
                    switch (environment) {
                        case 0:
                            miniProgramObj.miniprogramType = 0;
                            break;
                        case 1:
                            miniProgramObj.miniprogramType = 2;
                            break;
                        case 2:
                            miniProgramObj.miniprogramType = 1;
                            break;
                        case 3:
                            miniProgramObj.miniprogramType = 1;
                            break;
                        default:
                            miniProgramObj.miniprogramType = 0;
                            break;
                    }
                } else {
                    // An explicit type string takes precedence over the environment and is parsed
                    // to an int.
                    miniProgramObj.miniprogramType = ValueUtils.parseInt(params.mMiniAppType);
                }
                // The mini program title comes only from the extended JSON, never from mTitle; bad
                // JSON leaves the title empty and the path unset.
                String title = "";
                if (!TextUtils.isEmpty(params.mExtendParams)) {
                    try {
                        JSONObject jsonObject = new JSONObject(params.mExtendParams);
                        if (jsonObject.has("title")) {
                            title = jsonObject.getString("title");
                        }
                        if (jsonObject.has("path")) {
                            miniProgramObj.path = jsonObject.getString("path");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                msg = new WXMediaMessage(miniProgramObj);
                msg.title = title;
                msg.description = params.mSummary;
                if (params.mLogoBytes != null) {
                    msg.thumbData = ShareBitmapUtils.createWeixinThumb(params.mLogoBytes, 120, 120);
                }
                // An image file, when given, replaces the logo thumbnail set just above.
                if (params.mImgFilePaths != null && params.mImgFilePaths.length > 0 && !TextUtils.isEmpty(params.mImgFilePaths[0])) {
                    File miniProgramFile = new File(params.mImgFilePaths[0]);
                    // 文件不存在，直接返回
                    if (!miniProgramFile.exists()) {
                        return null;
                    }
                    Bitmap bitmapThumb = ShareBitmapUtils.loadBitmap(params.mImgFilePaths[0]);
                    byte[] bytes = TPImgUtil.bitmapToPNGBytes(bitmapThumb);
                    // The cap is 1024 * 128 = 131072 bytes; a larger PNG is compressed again to
                    // fit that size.
                    if (bytes.length > 1024 * 128) {
                        bytes = TPImgUtil.compressImageByte(bitmapThumb, 1024 * 128);
                    }
                    msg.thumbData = bytes;
                }
                break;
            default:
                // Unknown UI types are sent as a web page, built the same way as type 2.
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = params.mUrl;
                msg = new WXMediaMessage(webpageObject);
                msg.title = params.mTitle;
                msg.description = params.mSummary;
                if (params.mLogoBytes != null) {
                    msg.thumbData = ShareBitmapUtils.createWeixinThumb(params.mLogoBytes, 120, 120);
                }
                break;
        }

        return msg;
    }

    public void sendMessage(final Context context, WXMediaMessage msg) {
        // performShare calls this from a background thread, so the toast is posted to uiHandler
        // instead of being shown here.
        if (msg == null || msg.mediaObject == null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "数据不足，分享失败", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the app's resource string followed by the current time in
        // milliseconds.
        req.transaction = makeTransaction(context.getString(com.tencent.portfolio.share.R.string.wx_transaction));
        // The scene is a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    private String makeTransaction(String type) {
        // E.g. type "t" at 12345 ms gives "t12345"; a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public boolean isNougatOrLater() {
        // Nougat is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
