/*
 * Bottom-anchored picker panel offering camera, photo album or cancel. onCreate sizes the window
 * to a full-width strip with a transparent background, then wires the three buttons. Camera and
 * album first request their runtime permissions through SoulPermission. Once granted, they open
 * the matching image screen and close the panel; on denial they show a toast and leave the panel
 * open. Cancel sends a cancel broadcast and closes the panel.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.ui.multiImages.CircleCameraActivity;
import com.tencent.portfolio.social.ui.multiImages.CircleImageItemActivity;

public class PersonalCertificationActivity extends TPBaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_keyboard_navi_img_selector);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width -1 is match_parent, and the height
        // comes from a dimension resource.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = -1;
        params.height = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.share_circle_stock_input_bitmap_selector_panel_height);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Pushes the edited attributes so the gravity and size take effect.
        onWindowAttributesChanged(params);
        setupClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupClickListeners() {
        TextView takePhotoBtn = (TextView) findViewById(R.id.alertdialog_button_camera);
        if (takePhotoBtn != null) {
            takePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Only CAMERA is requested here. On grant, the camera screen opens with
                    // img_is_add false and this panel finishes, so going back does not return to
                    // it.
                    SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
                        @Override // com.qw.soul.permission.callbcak.CheckRequestPermissionListener
                        public void onPermissionOk(Permission permission) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("img_is_add", false);
                            TPActivityHelper.showActivity(PersonalCertificationActivity.this, CircleCameraActivity.class, bundle);
                            PersonalCertificationActivity.this.finish();
                        }

                        @Override // com.qw.soul.permission.callbcak.CheckRequestPermissionListener
                        public void onPermissionDenied(Permission permission) {
                            // On denial the panel stays open, so another option can still be
                            // chosen.
                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                        }
                    });
                }
            });
        }
        TextView albumBtn = (TextView) findViewById(R.id.alertdialog_button_album);
        if (albumBtn != null) {
            albumBtn.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Both storage permissions must be granted before onAllPermissionOk runs. It
                    // opens the album screen with img_is_add false and img_source 2.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"), new CheckRequestPermissionsListener() {
                        @Override // com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("img_is_add", false);
                            bundle.putInt("img_source", 2);
                            TPActivityHelper.showActivity(PersonalCertificationActivity.this, CircleImageItemActivity.class, bundle);
                            PersonalCertificationActivity.this.finish();
                        }

                        @Override // com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            // If any permission is refused, only a toast is shown and nothing is
                            // launched.
                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
                        }
                    });
                }
            });
        }
        TextView cancelButton = (TextView) findViewById(R.id.alertdialog_button_cancle_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Only the cancel path sends the broadcast; the camera and album paths close
                    // the panel without it.
                    PersonalCertificationActivity.this.sendCancelBroadcast();
                    PersonalCertificationActivity.this.finish();
                }
            });
        }
    }

    /**
     * The second argument is a receiver permission, so only receivers holding it get the cancel
     * action.
     */
    private void sendCancelBroadcast() {
        sendBroadcast(new Intent("certification_upload_multi_pic_cancel"), "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
    }
}
