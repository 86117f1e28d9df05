/*
 * Lets a WebView page pick an image by showing a bottom dialog with camera, album and cancel
 * buttons, then returning the chosen image Uri to the page. Each openFileChooser or
 * onShowFileChooser call stores the page's callback in one of two fields and shows the dialog. The
 * camera and album buttons first request runtime permissions, then start a system activity under
 * one of two request codes. The host Activity must pass its onActivityResult calls to
 * handleActivityCallback, using isFileChooseCallback to pick out these codes; that method answers
 * the stored callback once and clears it. Denied permissions, cancel and a failed camera launch go
 * through answerNoSelection, so the page still gets an answer.
 */
package com.tencent.portfolio.transaction.utils;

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
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.transaction.common.FileChooser;

import java.io.File;

/**
 * 开户过程中拍照以及选择相册图片的工具类
 */
public class FileChooserManager implements FileChooser {

    /**
     * 日志使用标记
     */
    private static final String TAG = FileChooserManager.class.getSimpleName();

    /**
     * 调用系统相机拍照请求标识
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 381;

    /**
     * 调用系统相册标识
     */
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 382;

    /**
     * File上传回调监听
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Callback from onShowFileChooser; it is answered with a one-element Uri array, or with null
     * for no selection, then set back to null.
     */
    private ValueCallback<Uri[]> mUploadMessageList;

    private Activity       mActivity;

    private AlertDialog    mImagesSelectDialog;

    /**
     * Content Uri given to the camera as EXTRA_OUTPUT; it is read back when the camera returns,
     * and set to an empty Uri on camera cancel or failure.
     */
    private Uri result;

    public FileChooserManager(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        QLog.d(TAG, "openFileChooser");
        mUploadMessage = uploadFile;
        showPhotoSelectorDialog("选择照片1");
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsgs, String acceptType) {
        QLog.d(TAG, "openFileChooser");
        mUploadMessage = uploadMsgs;
        showPhotoSelectorDialog("选择照片2");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
        QLog.d(TAG, "openFileChooser");
        mUploadMessage = uploadMsgs;
        showPhotoSelectorDialog("选择照片3");
    }

    /**
     * 选择图片回调
     * @param view 视图
     * @param uploadFile 文件上传
     * @param params 参数
     * @return boolean 始终为true，由本类处理文件选择
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams params) {
        mUploadMessageList = uploadFile;
        showPhotoSelectorDialog("选择照片4");
        return true;
    }

    /**
     * 显示照片选择对话框
     */
    private void showPhotoSelectorDialog(String info) {
        // The dialog and its button listeners are built only once and then reused. The listeners
        // read the callback fields when they are clicked, so they serve whichever request is
        // current.
        if (mImagesSelectDialog == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.circle_keyboard_navi_img_selector, null);
            mImagesSelectDialog = new AlertDialog.Builder(new ContextThemeWrapper(mActivity, R.style.commonAlertDialogStyle)).create();
            // show() comes before setContentView so that the custom layout replaces the content
            // the AlertDialog installs when it is first shown.
            mImagesSelectDialog.show();
            mImagesSelectDialog.getWindow().setContentView(view);
            Window window = mImagesSelectDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width, anchored to the bottom, with a height taken from a dimension resource,
            // so the dialog appears as a bottom panel.
            layoutParams.height = PConfiguration.sApplicationContext.getResources()
                    .getDimensionPixelOffset(R.dimen.share_circle_stock_input_bitmap_selector_panel_height);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Applies the edited layout params to the already-shown window.
            mImagesSelectDialog.onWindowAttributesChanged(layoutParams);
            // Touches outside the dialog are ignored, so it closes only through its buttons or
            // through a cancel such as the back key.
            mImagesSelectDialog.setCanceledOnTouchOutside(false);
            TextView cameraButton = (TextView) mImagesSelectDialog.findViewById(R.id.alertdialog_button_camera);
            if (null != cameraButton) {
                cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QLog.d(TAG, "对话框弹出后选择了拍照的按钮");
                        mImagesSelectDialog.dismiss();
                        // The CAMERA permission is requested after the dialog is dismissed; if it
                        // is denied, a toast is shown and the page gets an empty answer.
                        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                openSystemCamera();//打开系统相机进行拍照选择照片
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                answerNoSelection();
                            }
                        });

                    }
                });
            }
            TextView albumButton = (TextView) mImagesSelectDialog.findViewById(R.id.alertdialog_button_album);
            if (null != albumButton) {
                albumButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QLog.d(TAG, "对话框弹出后选择了从手机相册选择的按钮");
                        mImagesSelectDialog.dismiss();
                        // Both storage permissions must be granted before the album opens; if
                        // either is refused, the page gets the no-selection answer.
                        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                openAlbumToChoose();
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
                                answerNoSelection();
                            }
                        });
                    }
                });
            }
            TextView cancelButton = (TextView) mImagesSelectDialog.findViewById(R.id.alertdialog_button_cancle_button);
            if (null != cancelButton) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QLog.d(TAG, "对话框弹出后选择了取消按钮");
                        mImagesSelectDialog.dismiss();
                        answerNoSelection();
                    }
                });
            }
        } else {
            mImagesSelectDialog.show();
        }
        // This listener is replaced on every call. Only cancel (such as the back key) reaches it,
        // not dismiss() from the buttons. It answers whichever callback is pending.
        mImagesSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answerNoSelection();
            }
        });
    }

    /**
     * 打开设备系统相机拍摄
     */
    private void openSystemCamera() {
        try {
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.addCategory(Intent.CATEGORY_DEFAULT);
            // The file name is fixed, so each new photo overwrites the previous one at the same
            // path.
            String trade_temp_file = TPPathUtil.getFullPath("trade_temp_image.jpg", 8577921);
            result = FileProvider7.getUriForFile(mActivity, new File(trade_temp_file));
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, result);
            mActivity.startActivityForResult(intentCamera, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(PConfiguration.sApplicationContext, "无法启动设备相机", Toast.LENGTH_SHORT).show();
            answerNoSelection();
        }
    }

    /**
     * 告知网页当前没有选择照片: the single-Uri callback gets an empty Uri and the array callback gets
     * null. Each field is cleared after use so a later result is not delivered to a stale callback.
     */
    private void answerNoSelection() {
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(Uri.parse(""));
            mUploadMessage = null;
        } else if (null != mUploadMessageList) {
            mUploadMessageList.onReceiveValue(null);
            mUploadMessageList = null;
        }
    }

    /**
     * 打开本地相册让用户选择
     */
    private void openAlbumToChoose() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        mActivity.startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * 交由{@link FileChooserManager}内部处理的页面回调事件
     * @param requestCode 请求码
     * @param resultCode 结果代码
     * @param intent 意图
     */
    public void handleActivityCallback(int requestCode, int resultCode, Intent intent) {
        // Request codes other than these two are ignored here, so callers are expected to filter
        // them with isFileChooseCallback.
        if (requestCode==CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                //直接转化为Uri传递出去
                QLog.d(TAG, "转化为Uri之后为:" + result);
                // The single-Uri callback gets the Uri that was stored before the camera launched,
                // not anything from the intent; the array callback goes through
                // onActivityResultEx, which falls back to that same stored Uri.
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else if (null != mUploadMessageList) {
                    onActivityResultEx(requestCode, resultCode, intent);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //用户取消了相机的操作
                QLog.d(TAG, "用户取消了拍照的操作");
                // Cancel and every other non-OK code answer the page exactly as answerNoSelection
                // does, including clearing the field that was used.
                result = Uri.parse("");
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else if (null != mUploadMessageList) {
                    mUploadMessageList.onReceiveValue(null);
                    mUploadMessageList = null;
                }
            } else {
                QLog.d(TAG, "出现未知异常，拍照失败");
                result = Uri.parse("");
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else if (null != mUploadMessageList) {
                    mUploadMessageList.onReceiveValue(null);
                    mUploadMessageList = null;
                }
            }
        }else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = intent.getData();
                if (null != uri) {
                    QLog.d(TAG, "选中的图片转化为Uri之后为:" + uri);
                    if (null != mUploadMessage) {
                        mUploadMessage.onReceiveValue(uri);
                        mUploadMessage = null;
                    } else if (null != mUploadMessageList) {
                        // The array path reads the data string from the intent again, instead of
                        // using the uri parsed above.
                        onActivityResultEx(requestCode, resultCode, intent);
                    }
                } else {
                    QLog.d(TAG, "从相册获取图片失败");
                    Uri resultUri = Uri.parse("");
                    if (null != mUploadMessage) {
                        mUploadMessage.onReceiveValue(resultUri);
                        mUploadMessage = null;
                    }else if (null != mUploadMessageList) {
                        mUploadMessageList.onReceiveValue(null);
                        mUploadMessageList = null;
                    }
                }
            } else {
                QLog.d(TAG, "用户取消从相册中选图的操作");
                Uri resultUri = Uri.parse("");
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(resultUri);
                    mUploadMessage = null;
                }else if (null != mUploadMessageList) {
                    mUploadMessageList.onReceiveValue(null);
                    mUploadMessageList = null;
                }
            }
        }
    }

    /**
     * 处理多文件(Uri数组)回调的结果
     */
    private void onActivityResultEx(int requestCode, int resultCode, Intent data) {
        // Returns without answering for unrelated request codes, or when no array callback is
        // pending.
        if ((requestCode != PICK_IMAGE_ACTIVITY_REQUEST_CODE && requestCode != CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
                || null == mUploadMessageList) {
            return;
        }
        // results stays null for any non-OK result, and the page reads null as a cancel. For
        // example, a camera RESULT_OK with a null intent gives {result}, while an album RESULT_OK
        // whose intent has a content data string gives that string parsed as a Uri.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // A null Intent, or a camera Intent without a data string, means the camera wrote to
            // EXTRA_OUTPUT, so the Uri stored in result is returned. An album Intent without a
            // data string leaves results null, which reads as cancel.
            if (data == null || (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && data.getDataString() == null)) {
                results = new Uri[]{result};
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Answers once and then clears the field, so a later result cannot reach this same
        // callback.
        if (null != mUploadMessageList) {
            mUploadMessageList.onReceiveValue(results);
            mUploadMessageList = null;
        }
    }

    /**
     * 判断是不是拍照或相册选图的事件回调
     * @param requestCode 请求码
     * @return true代表是由文件选择器内部回调
     */
    public boolean isFileChooseCallback(int requestCode) {
        // The host should send a result into handleActivityCallback only when this returns true.
        return (CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE == requestCode || PICK_IMAGE_ACTIVITY_REQUEST_CODE == requestCode);
    }
}
