/*
 * Serves a WebView photo chooser: onShowFileChooser stores the page's callback and shows a bottom
 * dialog offering camera, album or cancel. Camera and album each ask for a permission first, then
 * start an activity with request code 381 or 382. The host activity must forward its results to
 * onActivityResult, and it can use isFileChooserRequest to recognise them. The two callback fields
 * are shared state: every answer sets the field it used back to null, and every cancel route goes
 * through answerPendingAsCancelled. The dialog is built once and reused on later calls.
 */
package com.tencent.portfolio.tradex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.tradex.base.R;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class FileChooserManager {

    private static final String TAG = FileChooserManager.class.getSimpleName();

    /**
     * Checked before multipleFileCallback in every answer path, so it is the one answered when
     * both are set.
     */
    private ValueCallback<Uri> singleFileCallback;
    /**
     * Set by onShowFileChooser; it receives an array of picked Uris, or null on cancel or failure.
     */
    private ValueCallback<Uri[]> multipleFileCallback;

    /**
     * Created on the first show and reused afterwards, so the button listeners are attached only
     * once.
     */
    private AlertDialog chooserDialog;
    /**
     * Output Uri handed to the camera app in openCamera and read back when the camera result
     * arrives; it becomes an empty Uri on camera cancel or failure.
     */
    private Uri cameraImageUri;
    /**
     * Used to inflate the dialog and to start the camera and album activities, whose results come
     * back to this activity.
     */
    private Activity activity;

    public FileChooserManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 拉起选择照片窗口
     * @param webView           webView对象
     * @param filePathCallback  回调
     * @param params            默认参数
     * @return 总是返回true
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        // Kept until a result or a cancel answers it; a second call before then replaces the
        // stored callback.
        multipleFileCallback = filePathCallback;
        // The string is used only in the log line.
        showChooserDialog("选择照片4");

        // Returning true tells the WebView that the chooser is handled here and the callback will
        // be answered later.
        return true;
    }

    /**
     * 显示选择照片窗口
     */
    private void showChooserDialog(String from) {

        QLog.d(TAG, "--> from: " + from);

        // The first call inflates the panel and wires the three buttons; later calls only show the
        // existing dialog.
        if (chooserDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View startupPanel = inflater.inflate(R.layout.circle_keyboard_navi_img_selector, null);
            chooserDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.commonAlertDialogStyle)).create();
            chooserDialog.show();
            // The panel replaces the window content after show(), so the findViewById lookups
            // below search the inflated panel.
            chooserDialog.getWindow().setContentView(startupPanel);

            Window window = chooserDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Width fills the screen, gravity pins the panel to the bottom, and the height comes
            // from a dimension resource.
            params.height = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.share_circle_stock_input_bitmap_selector_panel_height);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            chooserDialog.onWindowAttributesChanged(params);

            // Touching outside does not close the dialog, but the back key still cancels it and
            // fires the cancel listener set below.
            chooserDialog.setCanceledOnTouchOutside(false);

            // Each button lookup is null-checked, so a layout that lacks one of these ids simply
            // lacks that option.
            TextView button = (TextView) chooserDialog.findViewById(R.id.alertdialog_button_camera);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        QLog.d(TAG, "对话框弹出后选择了拍照的按钮");

                        // The dialog is dismissed before the permission request, so no cancel
                        // answer is sent here; the pending callback waits for onActivityResult
                        // or the permission denial.
                        chooserDialog.dismiss();

                        // A granted permission opens the camera; a denial shows a toast and
                        // cancels the pending callback.
                        TradePermissionUtils.requestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                openCamera();
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                // On denial the pending callback is answered as cancelled.
                                TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                answerPendingAsCancelled();
                            }
                        });
                    }
                });
            }

            button = (TextView) chooserDialog.findViewById(R.id.alertdialog_button_album);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        QLog.d(TAG, "对话框弹出后选择了从手机相册选择的按钮");

                        chooserDialog.dismiss();

                        // Mirrors the camera path, using the READ_MEDIA_IMAGES permission and a
                        // storage tip on denial.
                        TradePermissionUtils.requestPermission("android.permission.READ_MEDIA_IMAGES", new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                openAlbum();
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                TPToast.shortTimeShow(TradePermissionUtils.getStorageDenyTips("android.permission.READ_MEDIA_IMAGES"));
                                answerPendingAsCancelled();
                            }
                        });
                    }
                });
            }

            button = (TextView) chooserDialog.findViewById(R.id.alertdialog_button_cancle_button);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        QLog.d(TAG, "对话框弹出后选择了取消按钮");

                        // dismiss() does not fire the cancel listener, so the callback is answered
                        // here explicitly.
                        chooserDialog.dismiss();
                        answerPendingAsCancelled();
                    }
                });
            }
        } else {
            chooserDialog.show();
        }

        // Re-set on every show. It answers whichever callback is pending.
        chooserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                answerPendingAsCancelled();
            }
        });
    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // The same name is used for every capture, so each photo overwrites the previous
            // temporary image.
            String fileName = "trade_temp_image.jpg";
            String imagePath = TPPathUtil.getFullPath(fileName, 8577921);

            File image = new File(imagePath);

            // FileProvider7 returns the Uri passed as EXTRA_OUTPUT; the camera app writes the
            // photo there, and onActivityResult delivers this same Uri.
            cameraImageUri = FileProvider7.getUriForFile(this.activity, image);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            // Request code 381 marks camera results in onActivityResult and isFileChooserRequest.
            this.activity.startActivityForResult(intent, 381);
        } catch (Exception e) {
            // Any failure, such as no camera app, shows a toast and answers the callback as cancelled.
            ToastCompat.makeText(PConfigurationCore.sApplicationContext, "无法启动设备相机", Toast.LENGTH_SHORT).show();
            answerPendingAsCancelled();
        }
    }

    /**
     * 从相册选择照片
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        this.activity.startActivityForResult(intent, 382);
    }

    /**
     * 处理拍照和从相册选取照片的结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 381 and 382 are handled; others are ignored. For each, RESULT_OK (-1)
        // delivers a Uri, while RESULT_CANCELED (0) or any other code sends an empty Uri to the
        // single callback or null to the multiple one.
        if (requestCode == 381) {
            if (resultCode == -1) {
                QLog.d(TAG, "转化为Uri之后为:" + cameraImageUri);
                if (singleFileCallback != null) {
                    // The single callback gets the file the camera wrote, not anything carried in
                    // data.
                    singleFileCallback.onReceiveValue(cameraImageUri);
                    singleFileCallback = null;
                } else if (multipleFileCallback != null) {
                    // If the returned Intent carries a data string, that string is used instead of
                    // cameraImageUri; see deliverMultipleResults.
                    deliverMultipleResults(requestCode, resultCode, data);
                }
            } else if (resultCode == 0) {
                QLog.d(TAG, "用户取消了拍照的操作");
                cameraImageUri = Uri.parse("");
                if (singleFileCallback != null) {
                    singleFileCallback.onReceiveValue(cameraImageUri);
                    singleFileCallback = null;
                } else if (multipleFileCallback != null) {
                    multipleFileCallback.onReceiveValue(null);
                    multipleFileCallback = null;
                }
            } else {
                QLog.d(TAG, "出现未知异常，拍照失败");
                cameraImageUri = Uri.parse("");
                if (singleFileCallback != null) {
                    singleFileCallback.onReceiveValue(cameraImageUri);
                    singleFileCallback = null;
                } else if (multipleFileCallback != null) {
                    multipleFileCallback.onReceiveValue(null);
                    multipleFileCallback = null;
                }
            }
        } else if (requestCode == 382) {
            if (resultCode == -1) {
                // The album app returns the chosen image as the Intent's data Uri; a null Uri is
                // handled as a failed pick.
                Uri uri = data.getData();
                if (uri != null) {
                    QLog.d(TAG, "选中的图片转化为Uri之后为:" + uri);
                    if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue(uri);
                        singleFileCallback = null;
                    } else if (multipleFileCallback != null) {
                        // The multiple callback gets the Intent's data string parsed into a
                        // one-element array.
                        deliverMultipleResults(requestCode, resultCode, data);
                    }
                } else {
                    QLog.d(TAG, "从相册获取图片失败");
                    uri = Uri.parse("");
                    if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue(uri);
                        singleFileCallback = null;
                    } else if (multipleFileCallback != null) {
                        multipleFileCallback.onReceiveValue(null);
                        multipleFileCallback = null;
                    }
                }
            } else {
                QLog.d(TAG, "用户取消从相册中选图的操作");
                Uri uri = Uri.parse("");
                if (singleFileCallback != null) {
                    singleFileCallback.onReceiveValue(uri);
                    singleFileCallback = null;
                } else if (multipleFileCallback != null) {
                    multipleFileCallback.onReceiveValue(null);
                    multipleFileCallback = null;
                }
            }
        }
    }

    /**
     * 把选取结果交给多文件回调
     */
    private void deliverMultipleResults(int requestCode, int resultCode, Intent data) {
        // Repeats the caller's checks, so the method does nothing for other request codes or when
        // no multiple callback is pending.
        if ((requestCode != 382 && requestCode != 381) || multipleFileCallback == null)
            return;

        // Stays null for any result other than RESULT_OK, or when a non-null Intent has no data
        // string, and the callback then receives null. Example: a camera RESULT_OK with data null
        // gives an array holding only cameraImageUri.
        Uri[] results = null;
        if (resultCode == -1) {
            if (data == null || (requestCode == 381 && data.getDataString() == null)) {
                // Camera results may come back with no Intent or an empty one; then the Uri saved
                // in openCamera is used.
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        if (multipleFileCallback != null) {
            multipleFileCallback.onReceiveValue(results);
            multipleFileCallback = null;
        }
    }

    /**
     * On cancel the single-file callback gets an empty Uri, while the multiple-file callback gets
     * null.
     */
    private void answerPendingAsCancelled() {
        // The single callback takes precedence, so one call answers at most one of the two.
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(Uri.parse(""));
            singleFileCallback = null;
        } else if (multipleFileCallback != null) {
            multipleFileCallback.onReceiveValue(null);
            multipleFileCallback = null;
        }
    }

    /**
     * 是不是文件上传的请求
     */
    public boolean isFileChooserRequest(int requestCode) {
        // True only for the camera and album request codes, so the host forwards just these
        // results here.
        return (381 == requestCode || 382 == requestCode);
    }
}
