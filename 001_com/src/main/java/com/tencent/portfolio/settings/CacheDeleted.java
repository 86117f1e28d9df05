/*
 * Clears the app's caches after user confirmation and reports their size. showConfirmDialog builds
 * a skin-aware dialog whose confirm button calls deleteCache. deleteCache shows a progress dialog,
 * then in a posted task empties every directory from getCacheDirs, clears the hybrid key-value
 * storage, dismisses the progress and notifies the optional listener. getTotalCacheSize sums the
 * same directory list plus the hybrid storage size into a megabyte string.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.os.Handler;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.skin.SkinConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CacheDeleted {

    /**
     * Called after the files and the hybrid storage have been cleared.
     */
    public interface CacheDeleteCompleted {
        void notiCacheDeleteCompleted();
    }

    private Context context;
    private CommonAlertDialog alertDialog;

    /**
     * Optional; after clearCompleteListener, later deletions notify no one.
     */
    private CacheDeleteCompleted completeListener;

    private CustomProgressDialog progressDialog;

    public CacheDeleted(Context c) {
        this.context = c;
    }

    public void setCompleteListener(CacheDeleteCompleted completeListener) {
        this.completeListener = completeListener;
    }

    public void clearCompleteListener() {
        this.completeListener = null;
    }

    public void showConfirmDialog() {
        // A fresh dialog is built on every call.
        alertDialog = null;
        String skinState = SkinConfig.getSkinState(context);
        // The dark skin gets explicit button, divider, content and background colors; any other
        // skin state uses the dialog's defaults.
        if ("skin_state_black".equals(skinState)) {
            int confirmButtonColor = context.getResources().getColor(R.color.common_dialog_confirm_button_color_black);
            int cancelButtonColor = context.getResources().getColor(R.color.common_dialog_cancel_button_color_black);
            int bgDrawableId = R.drawable.common_dialog_bg_black;
            int dividerLineColor = context.getResources().getColor(R.color.common_dialog_divider_line_color_black);
            int contentColor = context.getResources().getColor(R.color.common_dialog_content_color_black);
            alertDialog = new CommonAlertDialog(context, "", "确定清除？", "确认", "取消", confirmButtonColor, cancelButtonColor,
                    bgDrawableId, dividerLineColor, contentColor);
        } else {
            alertDialog = new CommonAlertDialog(context, "", "确定清除？", "确认", "取消");
        }

        // Touching outside does not dismiss it, so only the buttons act.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                // The confirm button starts deletion; the cancel callback adds no action.
                deleteCache();
            }

            @Override
            public void dialogRightListener() {
            }
        });
        alertDialog.showDialog();
    }


    private void deleteCache() {
        showProgress();

        // new Handler() binds to the calling thread's looper, so the deletion runs on that thread
        // in a later message, after the progress dialog has been shown.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                List<String> cacheDirs = getCacheDirs();
                for (String dirPath : cacheDirs) {
                    deleteDir(dirPath);
                }

                // Cleared in the same posted task, after the files and before the progress dialog
                // is dismissed.
                HyBridKeyValueDBManagerComponent hybridStorage = ModuleManager.getModule(HyBridKeyValueDBManagerComponent.class);
                hybridStorage.clearStorage();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (completeListener != null) {
                    completeListener.notiCacheDeleteCompleted();
                }
            }
        });
    }

    protected void showProgress() {
        if (progressDialog == null) {
            // Created once and reused; touching outside hides it, but the posted deletion still
            // runs.
            progressDialog = CustomProgressDialog.createDialog(context, PConfigurationCore.sApplicationContext.getResources().getString(R.string.alert_cache_deleting));
            progressDialog.setCanceledOnTouchOutside(true);
        }
        progressDialog.show();
    }

    /**
     * Returns true only if every file deletion in the tree succeeded; a missing path lists as null
     * and counts as success. Only files are deleted, while directories are walked and left in
     * place.
     */
    private Boolean deleteDir(String path) {
        File file = new File(path);
        Boolean bResult = true;
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile())
                {
                    bResult = files[i].delete() && bResult;
                }
                if (files[i].isDirectory())
                {
                    String filePath = files[i].getPath();
                    bResult = deleteDir(filePath) && bResult;
                }
            }
        }
        return bResult;
    }

    /**
     * Recursive sum of file lengths in bytes; a missing path or a plain file lists as null and
     * contributes 0.
     */
    public static long calculateSize(String folderPath) {
        File file = new File(folderPath);
        long totalSize = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile())
                    totalSize += files[i].length();
                if (files[i].isDirectory())
                    totalSize += calculateSize(files[i].getPath());
            }
        }
        return totalSize;
    }

    /**
     * Walks every cache directory synchronously on the calling thread.
     */
    public static String getTotalCacheSize() {
        long totalCacheSize = 0;

        List<String> cacheDirs = getCacheDirs();
        for (String cacheDir : cacheDirs) {
            totalCacheSize += calculateSize(cacheDir);
        }

        HyBridKeyValueDBManagerComponent hybridStorage = ModuleManager.getModule(HyBridKeyValueDBManagerComponent.class);
        totalCacheSize += hybridStorage.getStorageSize();

        String tmpCacheSize;
        // Bytes become megabytes with two decimals: 1572864 bytes gives "1.50 M", and a total of
        // zero or less gives "0 M".
        if (totalCacheSize > 0) {
            float cacheSizeM = Float.valueOf(totalCacheSize) / 1024 / 1024;
            // The pattern keeps at least one integer digit, so 524288 bytes prints as 0.50.
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            tmpCacheSize = decimalFormat.format(cacheSizeM) + " M";
        } else {
            tmpCacheSize = "0 M";
        }
        return tmpCacheSize;
    }

    /**
     * This one list feeds both size calculation and deletion, so the two cover the same locations.
     */
    private static List<String> getCacheDirs() {
        List<String> dirs = new ArrayList<String>();
        dirs.add(TPPathUtil.getPDFPath());
        dirs.add(TPPathUtil.getCachePath() + "/imagecache");
        dirs.add(TPPathUtil.getCachePath() + "/logiccache");
        dirs.add(getHippyStoragePath());
        dirs.add(TPPathUtil.getExternalStorageRootFilePath());
        return dirs;
    }

    private static String getHippyStoragePath() {
        String commonPath = TPPathUtil.getFullPath("hippyStorage", 8577915);
        // Creates the directory when missing, so the returned path points at an existing folder.
        if (!TPFileSysUtil.isDirFileExist(commonPath)) {
            TPFileSysUtil.createDir(commonPath);
        }
        return commonPath;
    }
}
