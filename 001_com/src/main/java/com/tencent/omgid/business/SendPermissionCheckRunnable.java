/*
 * Builds the form-style text body for a permission report and passes the label "check permission"
 * and the given id holder to the BossReportRunnable superclass. Alongside app and device fields,
 * it adds three 0/1 flags for Settings, private SD and public SD write access, each computed by
 * one of the check methods below when getUploadData runs.
 */
package com.tencent.omgid.business;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgidHolder;
import com.tencent.omgid.utils.DeviceInfoUtils;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

public class SendPermissionCheckRunnable extends BossReportRunnable {

	public SendPermissionCheckRunnable(Context context, OmgidHolder idHolder) {
		super(context, "check permission", idHolder);
	}

	@Override
	public byte[] getUploadData() {

		// os_ver is prefixed with lowercase "android" here, while the local check report uses
		// "Android".
		String plainText = new StringBuilder(200)
				.append("BossId=4199&Pwd=BOSS_PASSWORD")
				.append("&appid=").append(OMGIDSdk.getAppId())
				.append("&omgid=").append(getOmgId())
				.append("&omgbizid=").append(getOmgOtherId())
				.append("&imei=").append(DeviceInfoUtils.getImei(mContext))
				.append("&mac=").append(DeviceInfoUtils.getMacAddress(mContext))
				.append("&android_id=").append(DeviceInfoUtils.getAndroidId(mContext))
				.append("&model=").append(Build.MODEL.replaceAll("&", ""))
				.append("&mf=").append(Build.MANUFACTURER.replaceAll("&", ""))
				.append("&os_ver=").append("android" + DeviceInfoUtils.getOsVersion())
				.append("&sdk_ver=").append("2.0.8")
				.append("&app_ver=").append(OmgHelper.getVersionName(mContext))
				.append("&package_name=").append(mContext.getPackageName())
				.append("&root=").append(OmgHelper.isDeviceRooted() ? 1 : 0)
				.append("&rom=").append(Build.FINGERPRINT.replaceAll("&", ""))
				.append("&per_setting=").append(checkSettingPermission())
				.append("&per_sdpri=").append(checkSdPriPermission())
				.append("&per_sdpub=").append(checkSdPubPermission())
				.append("&_dc=").append(Math.round(Long.MAX_VALUE * Math.random()))
				.toString();

		plainText = plainText.replaceAll("\\$", "-");

		// The whole plaintext is logged here, where the local check report logs only its length.
		OmgIdLog.logInfo("plaintext = " + plainText);

		return plainText.getBytes();

	}

	/**
	 * 检查系统 Settings 的写入权限，通过实际写入一个测试项来验证。
	 */
	private int checkSettingPermission() {
		int permission = 0;
		// On API 23 (M) and above this branch is skipped, so per_setting is always 0 there. Below
		// M, the flag is 1 only if the real write succeeds.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				&& OmgHelper.hasPermission(mContext, "android.permission.WRITE_SETTINGS")) {
			try {
				ContentResolver cr = mContext.getContentResolver();
				// Writes value "test" under key "test" in system settings and leaves it there. Any
				// Throwable keeps the flag at 0.
				Settings.System.putString(cr, "test", "test");
				permission = 1;
			} catch (Throwable e) {
				OmgIdLog.logError("checkSettingPermission " + e.toString());
				permission = 0;
			}
		}

		return permission;
	}

	/**
	 * 检查私有sd卡的权限（应用自己目录sd卡）
	 */
	private int checkSdPriPermission() {
		// sdk>=19后，私有sd卡的读写无需权限申请
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return 1;
		}
		// Below KITKAT (API 19), the private SD flag simply mirrors whether
		// OmgHelper.hasPermission reports WRITE_EXTERNAL_STORAGE.
		if (!OmgHelper.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
			return 0;
		}

		return 1;
	}

	/**
	 * 检查公共sd卡的权限
	 */
	private int checkSdPubPermission() {
		// The public SD flag depends only on the permission on every API level, with no write
		// attempted.
		return OmgHelper.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") ? 1 : 0;
	}

}
