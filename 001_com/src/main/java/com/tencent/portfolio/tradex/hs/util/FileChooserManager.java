/*
 * Lets a WebView page pick an image from the camera or the gallery. showFileChooser keeps the
 * page's callback and shows a bottom panel whose buttons check permissions and then start either
 * the camera, writing to a FileProvider Uri kept in cameraUri, or an image picker, each with its
 * own request code. The host Activity must pass those results to handleActivityResult, which
 * answers the pending callback and clears it. Paths that end without a picture, such as the cancel
 * button, Back, a denied permission or a failed camera launch, also answer the callback, with an
 * empty Uri or null.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.Manifest;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.tradex.hs.R;

import java.io.File;

public class FileChooserManager {
    private static final String TAG;

    static {
        AppMethodBeat.i(23008);
        TAG = FileChooserManager.class.getSimpleName();
        AppMethodBeat.o(23008);
    }

    /**
     * The host Activity inflates the panel and starts the camera and picker, and it must route
     * their results back to handleActivityResult.
     */
    private Activity activity;

    /**
     * These are the pending page callbacks. Each answer path checks uploadMessage first, delivers
     * one value, then sets the field to null so the same callback is not answered twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * The panel is built on the first showChooserDialog call and reused afterwards; later calls
     * only show it again.
     */
    private AlertDialog dialog;

    /** 选择照相的URI **/
    private Uri cameraUri;

    public FileChooserManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Matches the signature of WebChromeClient.onShowFileChooser. webView and fileChooserParams
     * are not read. Returning true tells WebView that filePathCallback will be invoked later,
     * which the panel and result paths below do.
     */
    public boolean showFileChooser(
        WebView webView,
        ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams) {
        AppMethodBeat.i(23000);
        // A callback stored here replaces any earlier one that is still pending.
        uploadMessageArray = filePathCallback;
        // The string is only written to the debug log.
        showChooserDialog("\u9009\u62e9\u7167\u72474");
        AppMethodBeat.o(23000);
        return true;
    }

    /**
     * 弹出可进行拍照或者是通过手机相册选择的对话框
     * @param from 从哪里启动的拍照或选择动作，仅用于 debug
     */
    private void showChooserDialog(String from) {
        AppMethodBeat.i(23001);
        QLog.d(TAG, "--> from: " + from);
        if (dialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.circle_keyboard_navi_img_selector, null);
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.commonAlertDialogStyle)).create();
            // show() comes before setContentView because AlertDialog builds its own content when
            // first shown; setting the view afterwards replaces that content with the selector
            // layout.
            dialog.show();
            dialog.getWindow().setContentView(view);
            Window dialogWindow = dialog.getWindow();
            // Pins the panel to the bottom at full width with a fixed height taken from resources.
            // onWindowAttributesChanged pushes the edited params to the window.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.share_circle_stock_input_bitmap_selector_panel_height);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.onWindowAttributesChanged(lp);
            // Outside taps do not close the panel. Back still cancels it, and the cancel listener
            // below answers that.
            dialog.setCanceledOnTouchOutside(false);
            //相机按钮
            final TextView cameraButton = (TextView) dialog.findViewById(R.id.alertdialog_button_camera);
            // findViewById searches the content set above, so these lookups must stay after
            // setContentView. A missing button simply gets no listener.
            if (cameraButton != null) {
                cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(22994);
                        QLog.d(TAG, "\u5bf9\u8bdd\u6846\u5f39\u51fa\u540e\u9009\u62e9\u4e86\u62cd\u7167\u7684\u6309\u94ae");
                        // dismiss(), unlike cancel(), does not fire the cancel listener, so the
                        // page is not told "no selection" while the camera flow is still running.
                        dialog.dismiss();
                        // If camera permission is granted, the capture starts. If it is denied, a
                        // tip is shown and the page gets the no-selection answer.
                        SoulPermission.getInstance().checkAndRequestPermission(
                            Manifest.permission.CAMERA,
                            new CheckRequestPermissionListener() {
                                @Override
                                public void onPermissionOk(Permission permission) {
                                    AppMethodBeat.i(22992);
                                    launchCamera();
                                    AppMethodBeat.o(22992);
                                }

                                @Override
                                public void onPermissionDenied(Permission permission) {
                                    AppMethodBeat.i(22993);
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                    answerNoSelection();
                                    AppMethodBeat.o(22993);
                                }
                            });
                        AppMethodBeat.o(22994);
                    }
                });
            }
            //相册按钮
            TextView galleryButton = (TextView) dialog.findViewById(R.id.alertdialog_button_album);
            if (galleryButton != null) {
                galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(22997);
                        QLog.d(TAG, "\u5bf9\u8bdd\u6846\u5f39\u51fa\u540e\u9009\u62e9\u4e86\u4ece\u624b\u673a\u76f8\u518c\u9009\u62e9\u7684\u6309\u94ae");
                        dialog.dismiss();
                        // The gallery path asks for both storage permissions; any refusal shows a
                        // tip and sends the no-selection answer.
                        SoulPermission.getInstance().checkAndRequestPermissions(
                            Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    AppMethodBeat.i(22995);
                                    launchGallery();
                                    AppMethodBeat.o(22995);
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    AppMethodBeat.i(22996);
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
                                    answerNoSelection();
                                    AppMethodBeat.o(22996);
                                }
                            });
                        AppMethodBeat.o(22997);
                    }
                });
            }
            //取消按钮
            TextView cancelButton = (TextView) dialog.findViewById(R.id.alertdialog_button_cancle_button);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(22998);
                        QLog.d(TAG, "\u5bf9\u8bdd\u6846\u5f39\u51fa\u540e\u9009\u62e9\u4e86\u53d6\u6d88\u6309\u94ae");
                        dialog.dismiss();
                        answerNoSelection();
                        AppMethodBeat.o(22998);
                    }
                });
            }
        } else {
            // Reuse: the listeners set on the first build read the callback fields at click time,
            // so they act on the current callback.
            dialog.show();
        }

        /**
         * 对话框被取消（如按 Back 键）后，告知网页当前没有选择照片
         */
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            // This listener is registered on every call, replacing the previous one. Back or any
            // other cancel answers whichever callback is pending.
            @Override
            public void onCancel(DialogInterface dialog) {
                AppMethodBeat.i(22999);
                answerNoSelection();
                AppMethodBeat.o(22999);
            }
        });
        AppMethodBeat.o(23001);
    }

    /**
     * 启动拍照动作
     */
    private void launchCamera() {
        AppMethodBeat.i(23002);
        try {
            // With EXTRA_OUTPUT the camera writes to cameraUri, so the result handler reads
            // cameraUri rather than relying on the returned Intent.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The name is fixed, so each capture overwrites the previous temporary image.
            String fileName = "trade_temp_image.jpg";
            String filePath = TPPathUtil.getFullPath(fileName, 8577921);
            //获取拍照之后的Uri
            cameraUri = FileProvider7.getUriForFile(activity, new File(filePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // 381 is the camera request code that handleActivityResult and isFileChooserRequest
            // check for.
            activity.startActivityForResult(intent, 381);
        } catch (Exception e) {
            Toast.makeText(PConfigurationCore.sApplicationContext, "\u65e0\u6cd5\u542f\u52a8\u8bbe\u5907\u76f8\u673a", Toast.LENGTH_SHORT).show();
            answerNoSelection();
        }
        AppMethodBeat.o(23002);
    }

    /**
     * 启动手机相册选择器
     */
    private void launchGallery() {
        AppMethodBeat.i(23003);
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // 382 is the gallery request code; the picked item comes back as the result Intent's data
        // Uri.
        activity.startActivityForResult(i, 382);
        AppMethodBeat.o(23003);
    }

    /**
     * 告知网页当前没有选择照片: the single-Uri callback gets an empty Uri while the array callback
     * gets null.
     */
    private void answerNoSelection() {
        // Only one callback is answered; uploadMessage wins when both are set.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(Uri.parse(""));
            uploadMessage = null;
        } else if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }

    /**
     * 处理启动 Activity 后返回的结果
     * @param requestCode 启动 Activity 时的请求码
     * @param resultCode Activity 执行结果
     * @param data 返回结果的 Intent
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(23004);
        // Other request codes fall through untouched and leave any pending callback as it is, so
        // callers can filter first with isFileChooserRequest.
        if (requestCode == 381) {
            //拍照动作的返回
            if (resultCode == Activity.RESULT_OK) {
                QLog.d(TAG, "\u8f6c\u5316\u4e3aUri\u4e4b\u540e\u4e3a:" + cameraUri);
                // On camera success, the single callback gets cameraUri directly. The array
                // callback goes through deliverFileChooserResult, which also looks at the returned
                // Intent.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(cameraUri);
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    deliverFileChooserResult(requestCode, resultCode, data);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                QLog.d(TAG, "\u7528\u6237\u53d6\u6d88\u4e86\u62cd\u7167\u7684\u64cd\u4f5c");
                // On a cancelled capture, cameraUri is reset to an empty Uri. The single callback
                // receives that Uri and the array callback receives null, the same answers as
                // answerNoSelection.
                cameraUri = Uri.parse("");
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(cameraUri);
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            } else {
                QLog.d(TAG, "\u51fa\u73b0\u672a\u77e5\u5f02\u5e38\uff0c\u62cd\u7167\u5931\u8d25");
                // Any other result code is answered exactly like a cancel.
                cameraUri = Uri.parse("");
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(cameraUri);
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        } else if (requestCode == 382) {
            //从手机相册选择照片的操作
            if (resultCode == Activity.RESULT_OK) {
                //返回了数据
                Uri uri = data.getData();
                // RESULT_OK with no data Uri is answered like a cancel: an empty Uri or null.
                if (uri != null) {
                    QLog.d(TAG, "\u9009\u4e2d\u7684\u56fe\u7247\u8f6c\u5316\u4e3aUri\u4e4b\u540e\u4e3a:" + uri);
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(uri);
                        uploadMessage = null;
                    } else if (uploadMessageArray != null) {
                        // The array callback gets data.getDataString() parsed back into a Uri.
                        deliverFileChooserResult(requestCode, resultCode, data);
                    }
                } else {
                    QLog.d(TAG, "\u4ece\u76f8\u518c\u83b7\u53d6\u56fe\u7247\u5931\u8d25");
                    Uri result = Uri.parse("");
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    } else if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(null);
                        uploadMessageArray = null;
                    }
                }
            } else {
                // Covers RESULT_CANCELED and every other non-OK code.
                QLog.d(TAG, "\u7528\u6237\u53d6\u6d88\u4ece\u76f8\u518c\u4e2d\u9009\u56fe\u7684\u64cd\u4f5c");
                Uri result = Uri.parse("");
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        }
        AppMethodBeat.o(23004);
    }

    /**
     * 将拍照或相册选图的结果回传给多文件选择回调
     */
    private void deliverFileChooserResult(int requestCode, int resultCode, Intent intent) {
        AppMethodBeat.i(23005);
        // The array callback gets null unless the result is RESULT_OK with a Uri: cameraUri when
        // the Intent is null or a camera Intent has no data, otherwise the Intent's data string.
        if ((requestCode == 382
            || requestCode == 381) && uploadMessageArray != null) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // Only the camera request can arrive here with a null Intent, because the gallery
                // branch has already called data.getData() before delegating.
                if (intent == null) {
                    results = new Uri[]{cameraUri};
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else if (requestCode == 381) {
                        results = new Uri[]{cameraUri};
                    }
                }
            }

            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(results);
                uploadMessageArray = null;
            }
        }
        AppMethodBeat.o(23005);
    }

    /**
     * 判断返回的请求，是否是通过拍照以及从相册中选图返回的
     */
    public boolean isFileChooserRequest(int requestCode) {
        // Lets the host Activity send only these two codes to handleActivityResult. They must
        // match the codes passed to startActivityForResult in launchCamera and launchGallery.
        return 381 == requestCode || 382 == requestCode;
    }

}
