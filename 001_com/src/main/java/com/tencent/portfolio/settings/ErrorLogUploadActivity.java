/*
 * Lists the local log files known to TPSniffer, followed by push logs, in eight fixed rows, and
 * lets the user open one or wipe them. onCreate wires the views first, then refreshLogList fills
 * logFileList and shows one row per entry, with row n backed by index n-1. Tapping a row opens
 * ErrorLogInforActivity with that entry's path under its KFILEKEY extra. The clear control first
 * asks for external storage read and write permissions. Only when both are granted does it delete
 * files under two log directories, rebuild the list and reset TPSniffer. logFileList is the state
 * that the row clicks and the refresh share.
 */
package com.tencent.portfolio.settings;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ErrorLogUploadActivity extends TPBaseActivity
{


    /**
     * Name labels for the eight rows; logTextN shows the file name of logFileList entry N-1.
     */
    private TextView logText1;
    private TextView logText2;
    private TextView logText3;
    private TextView logText4;
    private TextView logText5;
    private TextView logText6;
    private TextView logText7;
    private TextView logText8;

    /**
     * Row containers that refreshLogList hides or shows; each click handler reads the list entry
     * at the matching index.
     */
    private RelativeLayout logItem1;
    private RelativeLayout logItem2;
    private RelativeLayout logItem3;
    private RelativeLayout logItem4;
    private RelativeLayout logItem5;
    private RelativeLayout logItem6;
    private RelativeLayout logItem7;
    private RelativeLayout logItem8;
    /**
     * The tips, the clear control and both divider lines are shown together, and only when at
     * least one log exists.
     */
    private RelativeLayout tipsLayout;

    private RelativeLayout clearLogLayout;
    private View topDivideLine;
    private View bottomDivideLine;


    /**
     * Filled by refreshLogList; entries past index 7 are kept but have no row to show them.
     */
    private ArrayList<String> logFileList = new ArrayList<>();//本地日志文件列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error_log_upload);
        // bindViews must come first, because refreshLogList sets visibility and text on the bound
        // views.
        bindViews();
        refreshLogList();
    }


    private void bindViews() {
        logText1 = findViewById(R.id.error_upload_text1);
        logItem1 = findViewById(R.id.error_upload_item1);
        logItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // A row is only visible when its index exists, so a visible row yields a real
                // path; an empty path would make ErrorLogInforActivity skip loading.
                String filePath = getLogFilePath(0);
                bundle.putString(ErrorLogInforActivity.KFILEKEY, filePath);
                // Every row below starts the same screen in the same way; only the list index
                // differs.
                TPActivityHelper.showActivity(ErrorLogUploadActivity.this, ErrorLogInforActivity.class, bundle, 102, 110);
            }
        });

        logText2 = findViewById(R.id.error_upload_text2);
        logItem2 = findViewById(R.id.error_upload_item2);
        logItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String filePath = getLogFilePath(1);
                bundle.putString(ErrorLogInforActivity.KFILEKEY, filePath);
                TPActivityHelper.showActivity(ErrorLogUploadActivity.this, ErrorLogInforActivity.class, bundle, 102, 110);
            }
        });

        logText3 = findViewById(R.id.error_upload_text3);
        logItem3 = findViewById(R.id.error_upload_item3);
        logItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String filePath = getLogFilePath(2);
                bundle.putString(ErrorLogInforActivity.KFILEKEY, filePath);
                TPActivityHelper.showActivity(ErrorLogUploadActivity.this, ErrorLogInforActivity.class, bundle, 102, 110);
            }
        });

        logText4 = findViewById(R.id.error_upload_text4);
        logItem4 = findViewById(R.id.error_upload_item4);
        logItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String filePath = getLogFilePath(3);
                bundle.putString(ErrorLogInforActivity.KFILEKEY, filePath);
                TPActivityHelper.showActivity(ErrorLogUploadActivity.this, ErrorLogInforActivity.class, bundle, 102, 110);
            }
        });
        logText5 = findViewById(R.id.error_upload_text5);
        logItem5 = findViewById(R.id.error_upload_item5);
        logItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String filePath = getLogFilePath(4);
                bundle.putString(ErrorLogInforActivity.KFILEKEY, filePath);
                TPActivityHelper.showActivity(ErrorLogUploadActivity.this, ErrorLogInforActivity.class, bundle, 102, 110);
            }
        });
        logText6 = findViewById(R.id.error_upload_text6);
        logItem6 = findViewById(R.id.error_upload_item6);
        logItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String filePath = getLogFilePath(5);
                bundle.putString(ErrorLogInforActivity.KFILEKEY, filePath);
                TPActivityHelper.showActivity(ErrorLogUploadActivity.this, ErrorLogInforActivity.class, bundle, 102, 110);
            }
        });
        logText7 = findViewById(R.id.error_upload_text7);
        logItem7 = findViewById(R.id.error_upload_item7);
        logItem7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String filePath = getLogFilePath(6);
                bundle.putString(ErrorLogInforActivity.KFILEKEY, filePath);
                TPActivityHelper.showActivity(ErrorLogUploadActivity.this, ErrorLogInforActivity.class, bundle, 102, 110);
            }
        });
        logText8 = findViewById(R.id.error_upload_text8);
        logItem8 = findViewById(R.id.error_upload_item8);
        logItem8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String filePath = getLogFilePath(7);
                bundle.putString(ErrorLogInforActivity.KFILEKEY, filePath);
                TPActivityHelper.showActivity(ErrorLogUploadActivity.this, ErrorLogInforActivity.class, bundle, 102, 110);
            }
        });

        tipsLayout = findViewById(R.id.error_upload_tips_text_layout);
        clearLogLayout = findViewById(R.id.error_log_clear_layout);
        clearLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion touches external storage, so both permissions are requested before
                // anything is removed.
                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                // Order matters: files are deleted before the list is rebuilt, so
                                // refreshLogList sees only what survived, and TPSniffer is reset
                                // afterwards.
                                clearLogFiles();
                                refreshLogList();

                                TPSniffer.shared().reset();

                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                // If any permission is refused, nothing is deleted and a long
                                // toast shows the storage denial text from application resources.
                                Toast toast = Toast.makeText(ErrorLogUploadActivity.this,
                                        PConfiguration.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        });

            }
        });
        topDivideLine = findViewById(R.id.top_divide_line);
        bottomDivideLine = findViewById(R.id.bottom_divide_line);


        final ImageView uploadCloseButton = findViewById(R.id.error_upload_close_button);
        uploadCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(ErrorLogUploadActivity.this);
            }
        });

    }

    /**
     * Returns the entry at index, or an empty string for any index at or past the end, so a row
     * click on a short list gets an empty path instead of an exception.
     */
    private String getLogFilePath(int index) {
        if (logFileList == null) {
            return "";
        }
        if (index < logFileList.size()) {
            return logFileList.get(index);
        } else {
            return "";
        }
    }

    private void refreshLogList() {
        // Rebuilt from scratch each time, with TPSniffer's log files first and then push logs, so
        // with 3 sniffer logs and 6 push logs the ninth entry, the last push log, gets no row.
        logFileList.clear();
        logFileList.addAll(TPSniffer.shared().getLogFileList());

        logFileList.addAll(TPPathUtil.getPushLogFileList());

        // Everything is hidden before the size checks, so rows left over from a longer earlier
        // list disappear, for example after clearing.
        logItem1.setVisibility(View.GONE);
        logItem2.setVisibility(View.GONE);
        logItem3.setVisibility(View.GONE);
        logItem4.setVisibility(View.GONE);
        logItem5.setVisibility(View.GONE);
        logItem6.setVisibility(View.GONE);
        logItem7.setVisibility(View.GONE);
        logItem8.setVisibility(View.GONE);
        clearLogLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
        topDivideLine.setVisibility(View.GONE);
        bottomDivideLine.setVisibility(View.GONE);
        if (logFileList == null) {
            return;
        }

        // Each check below reveals one more row; a list of 3 shows rows 1 to 3 and leaves rows 4
        // to 8 hidden.
        if (logFileList.size() > 0) {
            logItem1.setVisibility(View.VISIBLE);
            clearLogLayout.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.VISIBLE);
            topDivideLine.setVisibility(View.VISIBLE);
            bottomDivideLine.setVisibility(View.VISIBLE);

            String filePath0 = getLogFilePath(0);
            String logName1 = TPFileSysUtil.getFileName(filePath0);
            logText1.setText(logName1);
        }
        if (logFileList.size() > 1) {
            logItem2.setVisibility(View.VISIBLE);
            String logName2 = TPFileSysUtil.getFileName(getLogFilePath(1));
            logText2.setText(logName2);
        }
        if (logFileList.size() > 2) {
            logItem3.setVisibility(View.VISIBLE);
            String logName3 = TPFileSysUtil.getFileName(getLogFilePath(2));
            logText3.setText(logName3);
        }
        if (logFileList.size() > 3) {
            logItem4.setVisibility(View.VISIBLE);
            String logName4 = TPFileSysUtil.getFileName(getLogFilePath(3));
            logText4.setText(logName4);
        }
        if (logFileList.size() > 4) {
            logItem5.setVisibility(View.VISIBLE);
            String logName5 = TPFileSysUtil.getFileName(getLogFilePath(4));
            logText5.setText(logName5);
        }
        if (logFileList.size() > 5) {
            logItem6.setVisibility(View.VISIBLE);
            String logName6 = TPFileSysUtil.getFileName(getLogFilePath(5));
            logText6.setText(logName6);
        }
        if (logFileList.size() > 6) {
            logItem7.setVisibility(View.VISIBLE);
            String logName7 = TPFileSysUtil.getFileName(getLogFilePath(6));
            logText7.setText(logName7);
        }

        // The eighth row is the last one, so longer lists are cut off here.
        if (logFileList.size() > 7) {
            logItem8.setVisibility(View.VISIBLE);
            String logName8 = TPFileSysUtil.getFileName(getLogFilePath(7));
            logText8.setText(logName8);
        }

    }


    /**
     * Empties the directories for log types 1001 and 1003; the boolean from deleteLogDir is
     * ignored, and the refresh that follows shows what remains.
     */
    private void clearLogFiles() {
        List<String> pathList = new ArrayList<>();
        pathList.add(TPPathUtil.getLogPathByType(1001));
        pathList.add(TPPathUtil.getLogPathByType(1003));

        for (String path : pathList) {
            deleteLogDir(path);
        }

    }


    /**
     * Recursively deletes every file under path but leaves the directories themselves, including
     * path, in place. Returns false if any file in the tree failed to delete, and true when path
     * cannot be listed, since listFiles then returns null.
     */
    private boolean deleteLogDir(String path) {
        File dirFile = new File(path);
        File[] files = dirFile.listFiles();
        boolean isDeleteSuccess = true;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // The flag is sticky: once a deletion fails it stays false, but the loop keeps
                    // going. For three files where only the second fails, the flag goes true,
                    // false, false, and the third is still attempted.
                    if (files[i].delete() && isDeleteSuccess) {
                        isDeleteSuccess = true;
                    } else {
                        isDeleteSuccess = false;
                    }
                }
                if (files[i].isDirectory()) {
                    String subFilePath = files[i].getPath();
                    // Subdirectories are handled depth first, and a failure anywhere below also
                    // clears the flag.
                    if (deleteLogDir(subFilePath) && isDeleteSuccess) {
                        isDeleteSuccess = true;
                    } else {
                        isDeleteSuccess = false;
                    }
                }
            }
        }

        return isDeleteSuccess;
    }
}
