/*
 * Activity with no layout that launches the system camera as soon as it is created. The camera
 * writes the photo to a fixed file path. When the result is OK, that path is added to the shared
 * multi-picture manager and an async submit starts with this activity as callback. The activity
 * finishes when onSubmitFinished arrives. A non-OK result, a failed launch or the back key each
 * broadcast a cancel action and close the activity.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.social.CommunityMutiPicManager;
import com.tencent.portfolio.social.CommunityMutiPicManager.AsyncSubmitCircleMutiPicCallback;

import java.io.File;

/**
 * 相机Activity
 */
public class CommunityCameraActivity extends TPBaseActivity implements
		CommunityMutiPicManager.AsyncSubmitCircleMutiPicCallback {

	/**
	 * Set before the camera starts and read back in onActivityResult to register the captured
	 * file.
	 */
	private String photoPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Opens the system camera at once; this activity has no layout of its own. If the camera
		// cannot start, a toast is shown, a cancel is broadcast and the activity closes.
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			photoPath = TPPathUtil.getFullPath("social_image.jpg", 8577921);
			// With EXTRA_OUTPUT the camera writes the full image to this file instead of returning
			// a thumbnail in the result data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					photoPath)));
			// The request code must match the case in onActivityResult.
			this.startActivityForResult(intent, 0x101);
		} catch (Exception e) {
			Toast.makeText(PConfiguration.sApplicationContext, "无法启动设备相机",
					Toast.LENGTH_SHORT).show();
			sendCancelBroadcast();
			finish();
		}
	}

	private void sendCancelBroadcast() {
		Intent intent = new Intent(
				"certification_upload_multi_pic_cancel");
		// Only receivers holding the named permission get this cancel broadcast.
		sendBroadcast(intent,
				"com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, including the user cancelling, broadcasts cancel and finishes. An OK
		// result with another request code does nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0x101: {
				CommunityMutiPicManager.getInstance().addPath(photoPath);

				// The activity stays open until the manager calls onSubmitFinished.
				CommunityMutiPicManager.getInstance().startAsyncSubmit(
						CommunityCameraActivity.this);
			}
				break;
			default:
				break;
			}
		} else {
			sendCancelBroadcast();
			finish();
		}
	}

	@Override
	public void onSubmitFinished() {
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;

		// 退出页面
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
			sendCancelBroadcast();
			finish();
		} else if (keyCode != KeyEvent.KEYCODE_MENU) {
			// 菜单键视为已处理，其余按键交给父类
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
