/*
 * Lists five permission groups (calendar, camera, phone, microphone, storage), shows whether each
 * is granted, and handles a row tap by either requesting the permission or opening the app's
 * system settings page. refreshPermissionState reads the current grants and, for each row, sets
 * the status text and attaches one of two shared click listeners, so what a tap does follows the
 * row's state. The listeners are built once in initListeners and have to exist before the first
 * refresh. A shared span makes the tail of each row's detail text open
 * PrivacyPermissionDetailActivity for the matching type. Refreshes run in onCreate, in onResume
 * and after a request succeeds.
 */
package com.tencent.portfolio.settings;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.permission.PermissionUtils;

public class PrivacyPermissionSettingActivity extends TPBaseActivity
{
    private ImageView returnButton;

    private TextView calendarStatusView;
    private TextView calendarDetailView;
    private RelativeLayout calendarLayout;

    private TextView cameraStatusView;
    private TextView cameraDetailView;
    private RelativeLayout cameraLayout;

    private TextView phoneStatusView;
    private TextView phoneDetailView;
    private RelativeLayout phoneLayout;

    private TextView microphoneStatusView;
    private TextView microphoneDetailView;
    private RelativeLayout microphoneLayout;

    private TextView sdcardStatusView;
    private TextView sdcardDetailView;
    private RelativeLayout sdcardLayout;

    /**
     * Attached to rows whose permission is missing, and asks for it through the permission
     * library. Both listeners are shared by all five rows and tell rows apart by comparing the
     * clicked view with each layout field.
     */
    private View.OnClickListener requestPermissionListener;
    /**
     * Attached to rows that are already granted. It reports the tap and then sends the user to the
     * app's system settings page.
     */
    private View.OnClickListener openSettingsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_privacypermissionsetting_activity);
        // Has to come first, because refreshPermissionState passes the listener fields built here
        // to setOnClickListener. Those fields are null until initListeners runs.
        initViews();
        refreshPermissionState();
    }

    @Override
    public void onBackPressed()
    {
        TPActivityHelper.closeActivity(this);
    }

    private void initViews() {
        returnButton = findViewById(R.id.id_setting_button_return_sub);
        returnButton.setOnClickListener(v -> TPActivityHelper.closeActivity(this));

        calendarStatusView = findViewById(R.id.calendar_permission_setting_tv);
        calendarDetailView = findViewById(R.id.calendar_permission_detail_tv);
        calendarLayout = findViewById(R.id.calendar_permission_setting_layout);

        cameraStatusView = findViewById(R.id.camera_permission_setting_tv);
        cameraDetailView = findViewById(R.id.camera_permission_detail_tv);
        cameraLayout = findViewById(R.id.camera_permission_setting_layout);

        phoneStatusView = findViewById(R.id.phone_permission_setting_tv);
        phoneDetailView = findViewById(R.id.phone_permission_detail_tv);
        phoneLayout = findViewById(R.id.phone_permission_setting_layout);

        microphoneStatusView = findViewById(R.id.microphone_permission_setting_tv);
        microphoneDetailView = findViewById(R.id.microphone_permission_detail_tv);
        microphoneLayout = findViewById(R.id.microphone_permission_setting_layout);

        sdcardStatusView = findViewById(R.id.sdcard_permission_setting_tv);
        sdcardDetailView = findViewById(R.id.sdcard_permission_detail_tv);
        sdcardLayout = findViewById(R.id.sdcard_permission_setting_layout);

        initListeners();
        initDetailLinks();
    }

    private void initListeners() {
        // If the clicked view is none of the five layouts, eventId stays null and nothing is
        // reported, but the settings page still opens.
        openSettingsListener = v -> {
            String eventId = null;
            if (v == calendarLayout) {
                eventId = "calendar_permission_click";
            } else if (v == cameraLayout) {
                eventId = "camera_permission_click";
            } else if (v == microphoneLayout) {
                eventId = "microphone_permission_click";
            } else if (v == sdcardLayout) {
                eventId = "sdcard_permission_click";
            } else if (v == phoneLayout) {
                eventId = "phone_permission_click";
            }
            // The event name is a fixed prefix followed by the row id. requestPermissionListener
            // uses the same ids, so a tap reports the same event whether the permission is granted
            // or missing.
            if (!TextUtils.isEmpty(eventId)) {
                CBossReporter.reportEventName("jichu.xtsz_yinsiquanxianshezhiye." + eventId);
            }
            SoulPermission.getInstance().goApplicationSettings();
        };

        // Each branch requests its row's permissions and handles the answer in a callback. The
        // event report at the end runs once the request call returns and does not depend on the
        // outcome.
        requestPermissionListener = v -> {
            String eventId = null;
            if (v == calendarLayout) {
                eventId = "calendar_permission_click";
                // Snapshot taken before the request. It is true only if both calendar permissions
                // report shouldRationale at this moment, so the denial handler can weigh the state
                // before the prompt against the state after it.
                final boolean dontConfirmBefore = arePermissionsGranted(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR);
                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(Manifest.permission.READ_CALENDAR,
                                Manifest.permission.WRITE_CALENDAR),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                // Re-reads all rows, so the newly granted row shows the granted
                                // text and switches to openSettingsListener.
                                refreshPermissionState();
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                // Stays true only if every refused permission reports
                                // shouldRationale; the first one that does not makes it false. An
                                // empty array leaves it true.
                                boolean allShouldRationale = true;
                                for (Permission permission : refusedPermissions) {
                                    if (!permission.shouldRationale()) {
                                        allShouldRationale = false;
                                        break;
                                    }
                                }
                                // The settings page opens only when a refused permission has
                                // shouldRationale false and the snapshot was also false; otherwise
                                // a toast appears. Example: after the prompt READ reports true and
                                // WRITE reports false, so allShouldRationale is false. With a
                                // false snapshot the settings page opens; with a true snapshot the
                                // toast shows.
                                if (!allShouldRationale && !dontConfirmBefore) {
                                    SoulPermission.getInstance().goApplicationSettings();
                                } else {
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext
                                            .getResources().getString(R.string.common_calendar_deny_tips));
                                }
                            }
                        });
            } else if (v == cameraLayout) {
                eventId = "camera_permission_click";
                // Camera, phone and microphone each request a single permission and take the same
                // kind of snapshot for it.
                final boolean dontConfirmBefore = arePermissionsGranted(Manifest.permission.CAMERA);
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA,
                        new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                refreshPermissionState();
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                // Same rule as the calendar branch, written for one permission. A
                                // toast shows if shouldRationale is true now or the snapshot was
                                // true. The settings page opens only when both are false.
                                if (permission.shouldRationale() || dontConfirmBefore) {
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext
                                            .getResources().getString(R.string.common_camera_deny_tips));
                                } else {
                                    SoulPermission.getInstance().goApplicationSettings();
                                }
                            }
                        });
            } else if (v == phoneLayout) {
                eventId = "phone_permission_click";
                final boolean dontConfirmBefore = arePermissionsGranted(
                        Manifest.permission.READ_PHONE_STATE);
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_PHONE_STATE,
                        new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                refreshPermissionState();
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                if (permission.shouldRationale() || dontConfirmBefore) {
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext
                                            .getResources().getString(R.string.deny_read_phone_state_toast));
                                } else {
                                    SoulPermission.getInstance().goApplicationSettings();
                                }
                            }
                        });
            } else if (v == microphoneLayout) {
                eventId = "microphone_permission_click";
                final boolean dontConfirmBefore = arePermissionsGranted(
                        Manifest.permission.RECORD_AUDIO);
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.RECORD_AUDIO,
                        new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                refreshPermissionState();
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                if (permission.shouldRationale() || dontConfirmBefore) {
                                    // Each row has its own denial text from resources, read
                                    // through the application context.
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext
                                            .getResources().getString(R.string.common_video_deny_tips));
                                } else {
                                    SoulPermission.getInstance().goApplicationSettings();
                                }
                            }
                        });
            } else if (v == sdcardLayout) {
                eventId = "sdcard_permission_click";
                // Storage follows the same two-permission path as calendar and differs only in its
                // toast text.
                final boolean dontConfirmBefore = arePermissionsGranted(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                refreshPermissionState();
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                boolean allShouldRationale = true;
                                for (Permission permission : refusedPermissions) {
                                    if (!permission.shouldRationale()) {
                                        allShouldRationale = false;
                                        break;
                                    }
                                }
                                if (!allShouldRationale && !dontConfirmBefore) {
                                    SoulPermission.getInstance().goApplicationSettings();
                                } else {
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext
                                            .getResources().getString(R.string.common_storage_deny_tips));
                                }
                            }
                        });
            }
            if (!TextUtils.isEmpty(eventId)) {
                CBossReporter.reportEventName("jichu.xtsz_yinsiquanxianshezhiye." + eventId);
            }
        };
    }

    private void initDetailLinks() {
        // One span instance is set on all five detail views. onClick tells them apart by the
        // widget it receives.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle extra = new Bundle();
                // Falls back to "calendar" when the widget matches none of the detail views. That
                // is the same default PrivacyPermissionDetailActivity uses.
                String type = "calendar";
                if (widget == calendarDetailView) {
                    type = "calendar";
                } else if (widget == cameraDetailView) {
                    type = "camera";
                } else if (widget == phoneDetailView) {
                    type = "phone";
                } else if (widget == microphoneDetailView) {
                    type = "microphone";
                } else if (widget == sdcardDetailView) {
                    type = "sdcard";
                }
                // The key and the lowercase values match the strings that parseIntent in the
                // detail activity switches on.
                extra.putString("permissionType", type);
                TPActivityHelper.showActivity(PrivacyPermissionSettingActivity.this,
                        PrivacyPermissionDetailActivity.class, extra,
                        102, 110);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
                ds.setUnderlineText(false);
            }
        };


        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                getString(R.string.more_calendar_permission_detail_text));
        // Only the text from offset 5 to the end is clickable. Each detail string needs at least
        // five characters, or setSpan throws.
        spannableString.setSpan(clickableSpan, 5, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        calendarDetailView.setText(spannableString);
        calendarDetailView.setMovementMethod(LinkMovementMethod.getInstance());
        calendarDetailView.setHighlightColor(Color.TRANSPARENT);

        spannableString = new SpannableStringBuilder(
                getString(R.string.more_camera_permission_detail_text));
        // The same offset-5 rule applies to the other four strings.
        spannableString.setSpan(clickableSpan, 5, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cameraDetailView.setText(spannableString);
        cameraDetailView.setMovementMethod(LinkMovementMethod.getInstance());
        cameraDetailView.setHighlightColor(Color.TRANSPARENT);

        spannableString = new SpannableStringBuilder(
                getString(R.string.more_phone_permission_detail_text));
        spannableString.setSpan(clickableSpan, 5, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneDetailView.setText(spannableString);
        phoneDetailView.setMovementMethod(LinkMovementMethod.getInstance());
        phoneDetailView.setHighlightColor(Color.TRANSPARENT);

        spannableString = new SpannableStringBuilder(
                getString(R.string.more_microphone_permission_detail_text));
        spannableString.setSpan(clickableSpan, 5, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        microphoneDetailView.setText(spannableString);
        microphoneDetailView.setMovementMethod(LinkMovementMethod.getInstance());
        microphoneDetailView.setHighlightColor(Color.TRANSPARENT);

        spannableString = new SpannableStringBuilder(
                getString(R.string.more_sdcard_permission_detail_text));
        spannableString.setSpan(clickableSpan, 5, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sdcardDetailView.setText(spannableString);
        sdcardDetailView.setMovementMethod(LinkMovementMethod.getInstance());
        sdcardDetailView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Reads all five grants first, then updates each row on its own. It can run any number of
     * times, because each call overwrites every row's text and listener.
     */
    private void refreshPermissionState() {
        final boolean calendarGranted = PermissionUtils.hasCalendarAccess();
        final boolean cameraGranted = PermissionUtils.hasCameraAccess();
        final boolean phoneGranted = PermissionUtils.hasPhonePermission();
        final boolean microphoneGranted = PermissionUtils.hasRecordAudioAccess();
        final boolean sdcardGranted = PermissionUtils.hasStorageAccess();

        // A granted row gets the granted text and openSettingsListener; any other row gets the
        // prompt text and requestPermissionListener. Swapping the listener here is what ties a
        // row's tap behaviour to its current state.
        if (calendarGranted) {
            calendarStatusView.setText("已开启");
            calendarLayout.setOnClickListener(openSettingsListener);
        } else {
            calendarStatusView.setText("去设置");
            calendarLayout.setOnClickListener(requestPermissionListener);
        }

        if (cameraGranted) {
            cameraStatusView.setText("已开启");
            cameraLayout.setOnClickListener(openSettingsListener);
        } else {
            cameraStatusView.setText("去设置");
            cameraLayout.setOnClickListener(requestPermissionListener);
        }

        if (phoneGranted) {
            phoneStatusView.setText("已开启");
            phoneLayout.setOnClickListener(openSettingsListener);
        } else {
            phoneStatusView.setText("去设置");
            phoneLayout.setOnClickListener(requestPermissionListener);
        }

        if (microphoneGranted) {
            microphoneStatusView.setText("已开启");
            microphoneLayout.setOnClickListener(openSettingsListener);
        } else {
            microphoneStatusView.setText("去设置");
            microphoneLayout.setOnClickListener(requestPermissionListener);
        }

        if (sdcardGranted) {
            sdcardStatusView.setText("已开启");
            sdcardLayout.setOnClickListener(openSettingsListener);
        } else {
            sdcardStatusView.setText("去设置");
            sdcardLayout.setOnClickListener(requestPermissionListener);
        }
    }

    // true only when every given permission reports shouldRationale()
    private boolean arePermissionsGranted(String... permissions) {
        // Returns false at the first permission whose shouldRationale is false, and true when all
        // pass. An empty result from checkPermissions also gives true.
        for (Permission permission :
                SoulPermission.getInstance().checkPermissions(permissions)) {
            if (!permission.shouldRationale()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the page, for example after the user changes a permission on the
        // settings page opened by goApplicationSettings. On first launch it runs right after the
        // refresh in onCreate.
        refreshPermissionState();
    }

    @Override
    public String getPageId() {
        // Page identifier, matching the prefix of the reported event names except that it uses a
        // slash where those use a dot.
        return "jichu/xtsz_yinsiquanxianshezhiye";
    }
}
