/*
 * Builds the form-style text body for a report on the locally stored ids and passes the label
 * "local check" and a null id holder to the BossReportRunnable superclass. Two sparse arrays of
 * checkers are kept from construction: one for the main id and one for the other id. getUploadData
 * reads them on each call. The id fields take the first checker whose result is 1. Each per-store
 * field turns one checker's result into a short status or the value it read.
 */
package com.tencent.omgid.business;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.utils.DeviceInfoUtils;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

import org.json.JSONObject;

public class SendLocalCheckResultRunnable extends BossReportRunnable {

	/**
	 * Keys 0 to 3 each feed one report field: 0 omgid_prefer, 1 omgid_setting, 2 omgid_sdpub, 3
	 * omgid_sdpri. A missing key reports "isEmpty".
	 */
	private SparseArray<LocalOmgidChecker> mOmgidCheckers;

	/**
	 * Same key layout as mOmgidCheckers, feeding the other_* fields.
	 */
	private SparseArray<LocalOtheridChecker> mOtherIdChekers;

	public SendLocalCheckResultRunnable(Context context,
			SparseArray<LocalOmgidChecker> omgidCheckers,
			SparseArray<LocalOtheridChecker> otherIdChekers) {
		// No id holder is passed, because getOmgId and getOmgOtherId are overridden below to take
		// the ids from the checkers.
		super(context, "local check", null);

		mOmgidCheckers = omgidCheckers;
		mOtherIdChekers = otherIdChekers;
	}

	@Override
	protected byte[] getUploadData() {

		// Ampersands are stripped from the build strings so that they cannot split the key=value
		// pairs. t_sd and t_rom are sent with empty values.
		StringBuilder builder = new StringBuilder(200)
				.append("BossId=4200&Pwd=BOSS_PASSWORD")
				.append("&appid=").append(OMGIDSdk.getAppId())
				.append("&omgid=").append(getOmgId())
				.append("&omgbizid=").append(getOmgOtherId())
				.append("&imei=").append(DeviceInfoUtils.getImei(mContext))
				.append("&mac=").append(DeviceInfoUtils.getMacAddress(mContext))
				.append("&android_id=").append(DeviceInfoUtils.getAndroidId(mContext))
				.append("&model=").append(Build.MODEL.replaceAll("&", ""))
				.append("&mf=").append(Build.MANUFACTURER.replaceAll("&", ""))
				.append("&os_ver=").append("Android")
				.append(DeviceInfoUtils.getOsVersion())
				.append("&sdk_ver=").append("2.0.8")
				.append("&app_ver=").append(OmgHelper.getVersionName(mContext))
				.append("&rom=").append(Build.FINGERPRINT.replaceAll("&", ""))
				.append("&ram=").append(DeviceInfoUtils.getTotalMemory(mContext))
				.append("&root=") .append(OmgHelper.isDeviceRooted() ? 1 : 0)
				.append("&free_sd=").append(DeviceInfoUtils.getExternalStorageInfo(mContext))
				.append("&free_rom=").append(DeviceInfoUtils.getRomMemoryInfo())
				.append("&imsi=").append(DeviceInfoUtils.getImsi(mContext))
				.append("&t_sd=")
				.append("&t_rom=");

		// optString yields "" and optInt yields 0 when the key is absent, so a sparse CPU JSON
		// still produces cpu_name= and cpu_num=0.
		JSONObject cpuInfo = DeviceInfoUtils.getCpuInfo();
		String cpuName = cpuInfo.optString("na");
		int cpuNum = cpuInfo.optInt("n");

		String plainText = builder.append("&cpu_name=").append(cpuName)
				.append("&cpu_num=").append(cpuNum)
				.append("&cpu_frq=").append(DeviceInfoUtils.getCpuMaxFreqKHz())
				.append("&res=").append(DeviceInfoUtils.getScreenResolution(mContext))
				.append("&omgid_setting=").append(getSettingOmgid())
				.append("&omgid_prefer=").append(getPreferenceOmgid())
				.append("&omgid_sdpri=").append(getSdPrivateOmgid())
				.append("&omgid_sdpub=").append(getSdPublicOmgid())
				.append("&other_setting=").append(getSettingOtherId())
				.append("&other_prefer=").append(getPreferenceOtherId())
				.append("&other_sdpri=").append(getSdPrivateOtherId())
				.append("&other_sdpub=").append(getSdPublicOtherId())
				.append("&omgid_check=").append(getOmgidCheckResult())
				.append("&other_check=").append(getOtherIdCheckResult())
				.append("&process=").append(OmgHelper.getCurrentProcessName(mContext))
				.append("&_dc=")
				.append(Math.round(Long.MAX_VALUE * Math.random()))
				.toString();

		// Every dollar sign in the finished text becomes a hyphen, including any inside id values
		// or device strings.
		plainText = plainText.replaceAll("\\$", "-");

		OmgIdLog.logInfo("plaintext length = " + plainText.length());

		// Bytes use the platform default charset, and no URL encoding is applied to the values.
		return plainText.getBytes();
	}

	private String getOtherIdCheckResult() {
		return LocalIdChecker.summarize(mOtherIdChekers);
	}

	private String getOmgidCheckResult() {
		return LocalIdChecker.summarize(mOmgidCheckers);
	}

	private String getSdPublicOtherId() {

		// Key 2 is reported as other_sdpub and key 3 as other_sdpri, the same keys the main-id
		// getters use.
		return getLocalErrorId(mOtherIdChekers.get(2));

	}

	private String getSdPrivateOtherId() {

		return getLocalErrorId(mOtherIdChekers.get(3));
	}

	private String getPreferenceOtherId() {

		return getLocalErrorId(mOtherIdChekers.get(0));

	}

	private String getSettingOtherId() {

		return getLocalErrorId(mOtherIdChekers.get(1));

	}

	private String getSdPublicOmgid() {

		return getLocalErrorId(mOmgidCheckers.get(2));
	}

	private String getSdPrivateOmgid() {

		return getLocalErrorId(mOmgidCheckers.get(3));
	}

	private String getPreferenceOmgid() {

		return getLocalErrorId(mOmgidCheckers.get(0));

	}

	private String getSettingOmgid() {

		return getLocalErrorId(mOmgidCheckers.get(1));

	}


	// ------------------ util methds ----------------//
	private String getLocalErrorId(LocalIdChecker checker) {

		String localId;

		if (checker != null) {
			// Result 0 gives "isEmpty" and 1 gives "right". Any other result, for example 2, sends
			// the raw id the checker read, so a differing stored value shows up in the report.
			switch (checker.getCheckResult()) {
			case 0:
				localId = "isEmpty";
				break;
			case 1:
				localId = "right";
				break;
			default:
				localId = checker.getLocalId();
				break;
			}

		} else {
			// A missing store reports the same as an empty one, so the two cannot be told apart in
			// the report.
			localId = "isEmpty";
		}

		return localId;
	}


	@Override
	protected String getOmgId() {
		// Key order decides between stores: if keys 0 and 2 both hold result 1, the id from key 0
		// is sent.
		return getLocalId(mOmgidCheckers);
	}

	/**
	 * valueAt(i) walks the stored entries in ascending key order, so missing slots are skipped.
	 * The first store whose result is 1 wins, in key order, and "" comes back if none matches.
	 */
	private String getLocalId(SparseArray<? extends LocalIdChecker> checkers) {
		String localId = "";
		for (int i = 0; i < checkers.size(); i++) {
			LocalIdChecker checker = checkers.valueAt(i);
			if (checker.getCheckResult() == 1) {
				localId = checker.getLocalId();
				break;
			}
		}
		return localId;
	}

	@Override
	protected String getOmgOtherId() {
		return getLocalId(mOtherIdChekers);
	}

}
