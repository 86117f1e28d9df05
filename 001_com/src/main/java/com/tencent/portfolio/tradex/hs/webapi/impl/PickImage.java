/*
 * Serves a web page's request for an image. invoke checks the options and sends mode "2" to the
 * ID-card OCR flow with the page host. Any other mode first obtains camera and/or image-read
 * permission, then pickImage starts a camera or gallery activity under a request code chosen from
 * type, from and persp, and sends a broadcast. The result comes back through onActivityResult into
 * pickImageResult, which either hands code 8 results to TradeTaskManage or loads the chosen file
 * and replies with base64 bytes in JSON. The static DOMAIN is written by every invoke and read
 * later by the result callback, so the host of the latest invoke is used.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.hs.openaccount.TPTradeCameraActivity;
import com.tencent.portfolio.tradex.hs.openaccount.TPTradeHeadShotActivity;
import com.tencent.portfolio.tradex.hs.util.TradeFileUtil;
import com.tencent.portfolio.tradex.hs.util.TradeIDCardPermissionUtil;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.hs.util.TradeUtil;
import com.tencent.portfolio.tradex.hs.view.TradeTaskManage;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.utils.TPJarEnv;

import java.io.File;

import org.json.JSONObject;

public class PickImage extends WebApi {
    private static final String TAG = PickImage.class.getSimpleName();
    /**
     * Static, so it is shared by every PickImage instance; pickImageResult reads it for the
     * quality value and the size-report URLs long after invoke stored it.
     */
    private static String DOMAIN = "";

    public static final String OCR_PARAMS_ID_SIDE_BACK = "back";
    public static final String OCR_PARAMS_CODE_SHANG_TANG = "2";
    public static final String OCR_PARAMS_IN_WAY_ALBUM = "album";

    public static final String TO_H5_PARAMS_FONT_IMAGE_URI = "imageUriFront";
    public static final String TO_H5_PARAMS_BACK_IMAGE_URI = "imageUriBack";
    public static final String TO_H5_PARAMS_OCR_FRONT_JSON_CODE = "ocr_code_json_obj";
    public static final String TO_H5_PARAMS_OCR_BACK_JSON_CODE = "ocr_back_json_obj";
    public static final String TO_H5_PARAMS_OCR_BACK_CODE = "ocr_back_code";
    public static final String TO_H5_PARAMS_CURRENT_IS_BACK = "isCurrentBack";

    public PickImage(Context context) {
        this(context, "pickImage");
    }

    public PickImage(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject hostParams, WebApiCallback callback) {
        // Stored before the options check, so even a call rejected for missing options replaces
        // the host used by a pending result.
        DOMAIN = hostParams.optString("__host__");
        JSONObject options = funcParams.optJSONObject("options");
        if (null == options) {
            callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(), "参数调用错误"));
            return;
        }
        String from = options.optString("from");
        String persp = options.optString("persp");
        String mode = options.optString("mode");
        // 表示上唐上传
        if (OCR_PARAMS_CODE_SHANG_TANG.equals(mode)) {
            // Mode "2" needs the host because it is handed to the OCR flow. On the non-empty path
            // this method calls no callback itself.
            if (TextUtils.isEmpty(DOMAIN)) {
                QLog.e("host为空，请求异常");
                TPToast.shortTimeShow(mContext, "请求host为空，请稍后再试");
                callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(), "请求host为空，请稍后再试"));
                return;
            }
            // The persp flag is true only for exactly "back". from is matched case-insensitively,
            // so "Album" also selects the album input.
            TradeIDCardPermissionUtil.getInstance().requestCameraAndOpen(mContext, OCR_PARAMS_ID_SIDE_BACK.equals(persp), OCR_PARAMS_IN_WAY_ALBUM.equalsIgnoreCase(from), DOMAIN);
            return;
        }
        // 从相册进行：读照片权限
        if (OCR_PARAMS_IN_WAY_ALBUM.equalsIgnoreCase(from)) {
            // The album path asks only for image-read permission. Any other from value, including
            // empty, asks for CAMERA first and then still passes through pickImageAuth, so both
            // permissions are held before pickImage runs.
            pickImageAuth(funcParams, callback);
        } else {//其他方式：使用Camera权限
            TradePermissionUtils.requestPermission(
                    Manifest.permission.CAMERA,
                    new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            // On grant, pickImageAuth is posted to the thread service instead of
                            // being called inside the listener.
                            TPThreadService.getInst().post(new Runnable() {//交给线程服务执行
                                @Override
                                public void run() {
                                    pickImageAuth(funcParams, callback);
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            // Camera denial is answered by the shared TradeUtil helper, and the
                            // image-read request never starts.
                            TradeUtil.notifyCameraPermissionDenied(mContext, getEvent(), callback);
                        }
                    });
        }
    }

    /**
     * Gate before pickImage. A denial is replied through onSuccess with a fail payload and the
     * same tip is toasted, so the page is always answered on that path.
     */
    private void pickImageAuth(final JSONObject funcParams, final WebApiCallback callback) {
        TradePermissionUtils.requestPermission(
            Manifest.permission.READ_MEDIA_IMAGES,
            new CheckRequestPermissionListener() {
                @Override
                public void onPermissionOk(Permission permission) {
                    pickImage(mContext, funcParams, callback);
                }

                @Override
                public void onPermissionDenied(Permission permission) {
                    callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(), TradePermissionUtils.getStorageDenyTips(Manifest.permission.READ_MEDIA_IMAGES)));
                    TPToast.shortTimeShow(mContext, TradePermissionUtils.getStorageDenyTips(Manifest.permission.READ_MEDIA_IMAGES));
                }
            });
    }

    /**
     * Maps the request to a request code that later drives pickImageResult: id plus front gives 1
     * and id plus back gives 2 (camera or album), pic with camera gives 3, pic with album gives 4,
     * headshot gives 6 and image gives 7. A combination that matches no branch starts nothing and
     * sends no callback. The broadcast is still sent.
     */
    private void pickImage(Context context, JSONObject funcParams, WebApiCallback callback) {
        try {
            String type=funcParams.optString("type");
            JSONObject options = funcParams.optJSONObject("options");
            // Null options returns without any callback, although invoke has already rejected that
            // case.
            if (options==null){
                return;
            }
            String from=options.optString("from");
            String level=options.optString("level");
            // Broadcast that carries the type and level extras. It is sent after the branches
            // whatever activity was or wasn't started.
            Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_PICKIMG_ACTION");

            if(!TextUtils.isEmpty(type) && type.equals("id"))//上传身份证
            {
                //广播参数：图片类型和级别
                intent.putExtra("bd_key_pickimg_img_type", type);
                String persp=options.optString("persp");
                intent.putExtra("bd_key_pickimg_img_level",level);

                if(!TextUtils.isEmpty(from))//拍照方式
                {
                    //拍照
                    if(from.equals("camera"))
                    {
                        Intent intent1;
                        intent1 = new Intent(context, TPTradeCameraActivity.class);
                        // persp comes from optString, so a missing value is empty. Neither branch
                        // matches and no camera screen opens.
                        if(persp.equals("front"))//正面
                        {
                            // is_id_positive tells the camera activity which side is shot; request
                            // code 1 or 2 carries the side back to pickImageResult.
                            intent1.putExtra("is_id_positive", true);
                            ((Activity)context).startActivityForResult(intent1, 1);
                        }
                        else if(persp.equals("back"))//反面
                        {
                            intent1.putExtra("is_id_positive", false);
                            ((Activity)context).startActivityForResult(intent1, 2);
                        }
                    }
                    //相册
                    else if(from.equals("album"))
                    {
                        Intent intent2= new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent2.setType("image/*");//相片类型
                        if(persp.equals("front"))//正面
                        {
                            ((Activity)context).startActivityForResult(intent2, 1);
                        }
                        else if(persp.equals("back"))//反面
                        {
                            ((Activity)context).startActivityForResult(intent2, 2);
                        }
                    }
                }
            }
            //上传非身份证图片（如签名)
            else if(!TextUtils.isEmpty(type) && type.equals("pic"))
            {
                // This branch sets only the level extra; the broadcast has no type here.
                intent.putExtra("bd_key_pickimg_img_level",level);
                if(!TextUtils.isEmpty(from))//拍照方式
                {
                    //拍照
                    if(from.equals("camera"))
                    {
                        Intent intent1= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ((Activity)context).startActivityForResult(intent1, 3);
                    }
                    //相册
                    else if(from.equals("album"))
                    {
                        Intent intent2= new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent2.setType("image/*");
                        ((Activity)context).startActivityForResult(intent2, 4);
                    }
                }
            } else if (!TextUtils.isEmpty(type) && ("headshot".equals(type) || "image".equals(type))){
                //上传头像或通用图片
                int code;
                // headshot gets code 6 and image gets code 7. The same code is used for the camera
                // and the album route, so pickImageResult cannot tell them apart.
                if ("headshot".equals(type)) {
                    code=6;
                } else {
                    code=7;
                }
                intent.putExtra("bd_key_pickimg_img_type",type);
                intent.putExtra("bd_key_pickimg_img_level",level);
                if(!TextUtils.isEmpty(from))//拍照方式
                {
                    //拍照
                    if(from.equals("camera"))
                    {
                        Intent intent1;
                        intent1 = new Intent(context, TPTradeHeadShotActivity.class);
                        // The code is also sent as an extra, so the headshot activity knows which
                        // of 6 or 7 it serves.
                        intent1.putExtra("requestCode", code);
                        ((Activity)context).startActivityForResult(intent1, code);
                    }
                    //相册
                    else if(from.equals("album"))
                    {
                        Intent intent2= new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent2.setType("image/*");
                        ((Activity)context).startActivityForResult(intent2, code);
                    }
                }
            }

            //发送广播
            context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        } catch (Exception e) {
            // Catches any failure while starting activities, for example a ClassCastException when
            // mContext is not an Activity. It reports code 10110 and answers through onFail.
            e.printStackTrace();
            String code = "10110";
            String msg = "系统相册选择异常";
            TradeMonitor.reportEventWithParams("trade_id_card_demote_key",
                    TradeWebApiCallBackManager.INSTANCE.buildReportMap(code,msg));
            callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(),code,msg));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebApiCallback callback) {
        // RESULT_OK with null data, and any result code other than OK or CANCELED, ends here with
        // no callback.
        super.onActivityResult(requestCode, resultCode, data, callback);
        //成功
        if(resultCode == Activity.RESULT_OK) {
            if(data != null)
            {
                pickImageResult(data, requestCode, callback);
            }
        }
        //取消
        else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel without data means the user backed out. A cancel with data carries err_code
            // and err_msg set by the launched activity, which are reported and returned as a fail.
            if (data == null) {
                callback.onFail(getEvent(), WebApiResponse.buildCancel(getEvent(), "用户主动取消上传"));
            } else {
                TradeMonitor.reportEventWithParams("trade_id_card_demote_key",
                        TradeWebApiCallBackManager.INSTANCE.buildReportMap(data));
                callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), data.getStringExtra("err_code"),data.getStringExtra("err_msg")));
            }
        }
    }

    public String getPicturePath(Uri localUri) {
        // Casts mContext to Activity, so this needs an Activity context.
        return ImageUtils.getImageAbsolutePath((Activity)mContext, localUri);
    }

    private void pickImageResult(Intent data, int requestCode, WebApiCallback callback) {
        // Defaults for the sized load. The switch key is the constant "3", so the case "3" branch
        // is taken. Codes 1 and 2 get Integer.MAX_VALUE bounds and no size limit. Every other
        // code, 8 included, gets 500 wide by 793 high.
        int width = 300;
        int height = 476;

        /**
         * 压缩力度在这里配置
         */
        switch ("3") {
            case "0":
                width = 300;
                height = 476;
                break;
            case "1":
                width = 400;
                height = 635;
                break;
            case "2":
                width = 500;
                height = 793;
                break;
            case "3":
            case "4":
                if(requestCode == 1 || requestCode ==2) {
                    width = Integer.MAX_VALUE;
                    height = Integer.MAX_VALUE;
                }else {
                    width = 500;
                    height = 793;
                }
                break;
            default:
                break;
        }

        // 身份证正反面图片结果
        if (requestCode == 8) {
            // Code 8 returns both ID sides at once as URI strings, plus the OCR JSON for each side
            // and a flag saying which side is current.
            Uri fontUri = Uri.parse(data.getStringExtra(TO_H5_PARAMS_FONT_IMAGE_URI));
            Uri backUri = Uri.parse(data.getStringExtra(TO_H5_PARAMS_BACK_IMAGE_URI));
            boolean currentBack = data.getBooleanExtra(TO_H5_PARAMS_CURRENT_IS_BACK, false);

            TradeTaskManage.INSTANCE.setPictureFrontPath(getPicturePath(fontUri));
            TradeTaskManage.INSTANCE.setPictureBackPath(getPicturePath(backUri));
            TradeTaskManage.INSTANCE.setParams(data.getStringExtra(TO_H5_PARAMS_OCR_FRONT_JSON_CODE), data.getStringExtra(TO_H5_PARAMS_OCR_BACK_JSON_CODE));
            // height is passed before width. For code 8 that is 793 then 500, and this path
            // returns without loading any file here.
            TradeTaskManage.INSTANCE.doSomeTask(callback, height, width, requestCode, "1", currentBack);
            return;
        }

        // For the other codes the single picked or captured image URI is resolved to a file path,
        // and that path is loaded below.
        String picturePath = getPicturePath(data.getData());
        File openAccountDir = TPJarEnv.applicationContext.getExternalFilesDir("open_account_pic");
        // The bounds are passed as height then width. The callback receives a decoded bitmap, and
        // picturePath is read again inside it.
        ImageLoader.loadSized(picturePath, null, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap bitmap, ImageView imageView, String newLocalFilePath) {
                String errorMsg = "获取照片信息异常";
                try {
                    File file = new File(picturePath);
                    // The bitmap is only used as a success signal. The bytes that are sent come
                    // from readCompressedFileBytes reading the original file, not from the
                    // decoded bitmap.
                    if (null != bitmap && file.exists()) {
                        // The size in bytes of the original file drives the quality value and the
                        // size bucket that is reported.
                        long fileSize = file.length();
                        // quality is reported to the page alongside the image but is not passed to
                        // readCompressedFileBytes here.
                        int quality = TradeFileUtil.calcProgressPercent(fileSize, DOMAIN);
                        String fileSizeDesc = TradeFileUtil.formatSize(fileSize);
                        BossMDUtils.report("trade.base.image_size_"+fileSizeDesc);
                        TradeMonitor.reportSize("trade_idcard_filesize", "https://"+DOMAIN, fileSizeDesc);
                        QLog.d(TAG, "fileSize: " + fileSize + ", fileSizeDesc: " + fileSizeDesc + ", quality: " + quality);

                        // These bytes are the payload, read from the original file; the decoded
                        // bitmap contributes only the null check above.
                        byte[] imageBin = TradeImageUtil.readCompressedFileBytes(mContext, file);

                        // Named by request code, so each new pick with the same code overwrites
                        // the last. For example, code 1 writes request_code_1_method2.data, and
                        // its size is reported as the compressed size.
                        File streamFile = new File(openAccountDir, "/request_code_" + requestCode + "_method2.data");
                        TradeImageUtil.writeBytesToFile(imageBin, streamFile);
                        String compressSize = TradeFileUtil.getFileSizeText(streamFile);
                        TradeMonitor.reportSize("trade_idcard_filesize_compress", "https://"+DOMAIN, compressSize);

                        // NO_WRAP leaves out line breaks, so the whole image is one unbroken
                        // string value in the JSON.
                        String bytesStr = new String(Base64.encode(imageBin, Base64.NO_WRAP));

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("err_msg", "pickImage:ok");
                        jsonObject.put("type", "1");
                        jsonObject.put("image", bytesStr);
                        jsonObject.put("quality", quality);

                        // The request code is turned back into the side or purpose. Code 4, the
                        // pic album route, and any unlisted code get no persp key.
                        if (requestCode == 1) {
                            jsonObject.put("persp", "front");
                        } else if (requestCode == 2) {
                            jsonObject.put("persp", "back");
                        } else if (requestCode == 3) {
                            jsonObject.put("persp", "signature");
                        } else if (requestCode == 6) {
                            jsonObject.put("persp", "headshot");
                        } else if (requestCode == 7) {
                            jsonObject.put("persp", "image");
                        }

                        if (null != callback) {
                            callback.onSuccess(getEvent(), jsonObject);
                        }
                        // Returning here skips the fail reply below, so a success sends exactly
                        // one callback.
                        return;
                    } else {
                        // A null bitmap or a missing file gives this message. An exception in the
                        // try keeps the first message, because only this else replaces it.
                        errorMsg = "文件读取失败";
                    }
                } catch (Exception e) {
                    // 异常时按失败信息回调
                }

                // Failures also go through onSuccess, with a fail payload built by WebApiResponse;
                // a null callback is skipped silently.
                if (null != callback) {
                    callback.onSuccess(getEvent(), WebApiResponse.buildFail(getEvent(), errorMsg));
                }
            }
        }, false, false, false, height, width);
    }
}
