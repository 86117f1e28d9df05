/*
 * Parses the bound-broker response into BrokerBountData and pushes its parts into shared state.
 * The bound and bindable broker lists, the H5 entry URL, the bkd config and the per-broker and
 * common settings go to TradeHSBrokerManager.INSTANCE, and the certificate settings go to
 * QSSCClient. parseBrokerInfo turns each broker object into BrokerInfoData, and toJson writes the
 * same keys back, so its output can be parsed again. applyGmSettings may replace GM fields for two
 * broker IDs when the access token is on a fixed list.
 */
package com.tencent.portfolio.tradex.hs.request;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.BrokerBountData;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerBkdConfig;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.safecontainer.certificate.QSSCCAConfig;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCClient;
import com.tencent.portfolio.tradex.safecontainer.gmrequest.QSSCGMMock;
import com.tencent.portfolio.tradex.safecontainer.util.QSSCLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBoundBrokersRequest extends TPAsyncRequest {

	public GetBoundBrokersRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * Missing string keys become empty strings. Several keys have explicit fallbacks:
	 * container_appid "0", gm_switch "0", both GM ports -1, account_mode "0", cdn_domain_type "1"
	 * and isShowPrivacy "1".
	 */
	public static BrokerInfoData parseBrokerInfo(JSONObject json) {
		BrokerInfoData infoObj = new BrokerInfoData();
		infoObj.mBrokerID = json.optString("dealer_code");
		infoObj.mBrokerName = json.optString("name");
		infoObj.mDefaultType = json.optInt("is_default");
		infoObj.mWebViewUrl = json.optString("entry");
		String jumpH5 = json.optString("jumph5");
		// jumph5 and need_jump_wzq are true only for the exact string "1".
		infoObj.mIsJumpH5 = "1".equals(jumpH5);
		infoObj.mTradeLogoNormal = json.optString("trade_logo");
		infoObj.mBuildH5Version = json.optString("_buildh5ver");
		infoObj.mUnderMaintain = json.optString("under_maintain");
		String tempString = json.optString("need_jump_wzq");
		infoObj.needJumpWZQ = "1".equals(tempString);
		infoObj.mContainerType = json.optString("container_type");
		infoObj.mContainerAppId = json.optString("container_appid", "0");
		// The fallback covers only a missing key; a present but empty container_appid is also
		// normalized to "0" here.
		if (TextUtils.isEmpty(infoObj.mContainerAppId)) {
			infoObj.mContainerAppId = "0";
		}
		infoObj.mContainerApiUrl = json.optString("container_api_url");
		infoObj.mContainerSdkKey = json.optString("container_sdk_key");
		infoObj.mContainerSdkSecret = json.optString("container_sdk_secret");
		infoObj.mContainerSdkFingerprint = json.optString("container_sdk_fingerprint");
		infoObj.mContainerSdkVersion = json.optString("container_sdk_version");
		infoObj.mOfflineContent = json.optString("offline_content");
		infoObj.mOfflineDownloadUrl = json.optString("offline_download_url");
		infoObj.mOfflineServicePhone = json.optString("offline_service_phone");
		infoObj.mGMSwitch = json.optString("gm_switch", "0");
		infoObj.mGMServer = json.optString("gm_server");
		infoObj.mGMGatewayPort = json.optInt("gm_gateway_port", -1);
		infoObj.mGMCosignPort = json.optInt("gm_cosign_port", -1);
		infoObj.mAccountMode = json.optString("account_mode", "0");
		infoObj.mCDNType = json.optString("cdn_domain_type", "1");

		infoObj.mDesc = json.optString("desc");
		infoObj.mIntro = json.optString("intro");
		infoObj.mTel = json.optString("tel");
		// applyGmSettings runs after the gm_* fields and the entry URL are read, so its values
		// override them. Any exception it throws is swallowed, so the broker is still returned.
		try {
			applyGmSettings(infoObj);
		}
		catch (Exception e) {
		}

        infoObj.mIsShowPrivacy = json.optString("isShowPrivacy","1");
        infoObj.mBrokerLogo = json.optString("new_logo");
		infoObj.mDialogContent = json.optString("dialogContent");
		return infoObj;
	}

	/**
	 * Writes every field parseBrokerInfo reads under the same keys, turning the two booleans back
	 * into "1" or "0"; a null input returns null. A failing put stops the writing, and the partly
	 * filled object is still returned.
	 */
	public static JSONObject toJson(BrokerInfoData infoObj) {
		if(infoObj == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("dealer_code",infoObj.mBrokerID);
			json.put("name",infoObj.mBrokerName);
			json.put("is_default",infoObj.mDefaultType);
			json.put("entry",infoObj.mWebViewUrl);
			if(infoObj.mIsJumpH5) {
				json.put("jumph5","1");
			} else {
				json.put("jumph5","0");
			}
			json.put("trade_logo",infoObj.mTradeLogoNormal);
			json.put("_buildh5ver",infoObj.mBuildH5Version);
			json.put("under_maintain",infoObj.mUnderMaintain);
			if(infoObj.needJumpWZQ) {
				json.put("need_jump_wzq","1");
			} else {
				json.put("need_jump_wzq","0");
			}
			json.put("container_type",infoObj.mContainerType);
			json.put("container_appid",infoObj.mContainerAppId);
			json.put("container_api_url",infoObj.mContainerApiUrl);
			json.put("container_sdk_key",infoObj.mContainerSdkKey);
			json.put("container_sdk_secret",infoObj.mContainerSdkSecret);
			json.put("container_sdk_fingerprint",infoObj.mContainerSdkFingerprint);
			json.put("container_sdk_version",infoObj.mContainerSdkVersion);
			json.put("offline_content",infoObj.mOfflineContent);
			json.put("offline_download_url",infoObj.mOfflineDownloadUrl);
			json.put("offline_service_phone",infoObj.mOfflineServicePhone);
			json.put("gm_switch",infoObj.mGMSwitch);
			json.put("gm_server",infoObj.mGMServer);
			json.put("gm_gateway_port",infoObj.mGMGatewayPort);
			json.put("gm_cosign_port",infoObj.mGMCosignPort);
			json.put("account_mode",infoObj.mAccountMode);
			json.put("cdn_domain_type",infoObj.mCDNType);
			json.put("desc",infoObj.mDesc);
			json.put("intro",infoObj.mIntro);
			json.put("tel",infoObj.mTel);
			json.put("isShowPrivacy",infoObj.mIsShowPrivacy);
			json.put("new_logo",infoObj.mBrokerLogo);
			json.put("dialogContent",infoObj.mDialogContent);
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * 白名单用户访问指定券商时, 使用模拟的国密配置
	 */
	private static void applyGmSettings(BrokerInfoData brokerInfo) {
		LoginComponent loginInfoManagerInstance = MDMG.getComponent(LoginComponent.class);

		if(loginInfoManagerInstance.isLoggedIn() == false) {
			return;
		}
		String connectId = loginInfoManagerInstance.getAccessToken();
		String tempJoinConnectId = ",test_open_id_1,test_open_id_2,test_open_id_3,";
		// The access token is matched against a comma-delimited list. Wrapping the token in commas
		// means only whole entries match, so a token "ab" does not match an entry "abc".
		if(tempJoinConnectId.contains(","+connectId+",") == false) { // 白名单判断
			return;
		}


		// The ID check ignores case, and the GM values come from QSSCGMMock.genBroker for that ID.
		if ("10100".equalsIgnoreCase(brokerInfo.mBrokerID) || "19900".equalsIgnoreCase(brokerInfo.mBrokerID)) {
			QSSCBroker cmsBroker = QSSCGMMock.genBroker(brokerInfo.mBrokerID);
			QSSCBroker.GM gm = cmsBroker.getGM();
			// With a GM config, the switch is forced to "1" and the server, ports and entry URL
			// are replaced. Without one, the switch is forced to "0" and the other fields stay as
			// parsed.
			if (gm != null) {
				brokerInfo.mGMSwitch = "1";
				brokerInfo.mGMServer = gm.getGMServer();
				brokerInfo.mGMGatewayPort = gm.getGMGatewayPort();
				brokerInfo.mGMCosignPort = gm.getGMCosignPort();
				brokerInfo.mWebViewUrl = cmsBroker.getEntryUrl();
			}
			else {
				brokerInfo.mGMSwitch = "0";
			}

		}

	}



	@Override
	public Object inThreadParseResponseData(int finalCode, String finalResponse) {
		QSSCLog.sss("GetBoundBrokersRequest","--> inThreadParseResponseData(), response length: " + (finalResponse == null ? 0 : finalResponse.length()));
		if (null == finalResponse) {
			return null;
		}
		BrokerBountData bountData = new BrokerBountData();
		JSONArray dataArray = null;
		JSONObject dataObject = null;
		try {
			JSONObject json = new JSONObject(finalResponse);
			// This endpoint uses retcode and retmsg instead of code and msg; a missing retcode
			// defaults to -1 and is treated as an error.
			int code = json.optInt("retcode", -1);
			String msg = json.optString("retmsg");
			if (code == 0) {
				dataArray = json.optJSONArray("has_bind");
				if (dataArray != null) {
					int dataLength = dataArray.length();
					for (int i = 0; i < dataLength; i++) {
						dataObject = dataArray.optJSONObject(i);
						// Non-object entries in has_bind or can_bind are skipped, and a missing
						// array leaves the matching list empty.
						if (dataObject != null) {
							BrokerInfoData infoObj = parseBrokerInfo(dataObject);
							bountData.mHasBindBrokers.add(infoObj);
						}
					}
				}
				
				dataArray = json.optJSONArray("can_bind");
				if (dataArray != null) {
					int dataLength = dataArray.length();
					for (int i = 0; i < dataLength; i++) {
						dataObject = dataArray.optJSONObject(i);
						if (dataObject != null) {
							BrokerInfoData infoObj = parseBrokerInfo(dataObject);
							bountData.mCanBindBrokers.add(infoObj);
						}
					}
				}
				// The broker lists are saved before the later sections are read. If bkd_config or
				// setting parsing then throws, the manager already holds the new lists even though
				// the method returns null.
				TradeHSBrokerManager.INSTANCE.saveBrokersInfo(bountData.mHasBindBrokers, bountData.mCanBindBrokers);
				bountData.mH5EntryUrl = json.optString("h5_entry");
				TradeHSBrokerManager.INSTANCE.setEntryH5(bountData.mH5EntryUrl);

				JSONObject bkdJson = json.optJSONObject("bkd_config");
				if(bkdJson != null) {
					BrokerBkdConfig bkdConfig = new BrokerBkdConfig();
					// getString throws when switch or url is missing, which aborts the rest of the
					// parse through the outer catch.
					bkdConfig.switchString = bkdJson.getString("switch");
					bkdConfig.url = bkdJson.getString("url");
					TradeHSBrokerManager.INSTANCE.setBkdConfig(bkdConfig);
				}

				JSONObject fdepJson = json.optJSONObject("fdep_config");
				if(fdepJson != null) {
					QSSCCAConfig qsscCaConfig = new QSSCCAConfig();
					// When fdep_config omits them, certificate verification defaults to on ("1")
					// and the certificate version to 1; https_verify is compared ignoring case.
					String enableOpenSSL = fdepJson.optString("https_verify","1");
					long version = fdepJson.optLong("https_cert_version",1);
					String certMd5 = fdepJson.optString("https_cert_md5");
					String certUrl = fdepJson.optString("https_cert_url");

					qsscCaConfig.setOpenSSL("1".equalsIgnoreCase(enableOpenSSL));
					qsscCaConfig.setVersion(version);
					qsscCaConfig.setFileMD5(certMd5);
					qsscCaConfig.setDownloadUrl(certUrl);

					QSSCClient.getInstance().updateCAConfig(qsscCaConfig);
				}

				JSONObject settingJson = json.optJSONObject("setting");
				if(settingJson != null) {
					JSONArray dealerArray = settingJson.optJSONArray("dealer");
					if (dealerArray != null) {
						int dealerLength = dealerArray.length();
						for (int i = 0; i < dealerLength; i++) {
							// getJSONObject and getString throw on a non-object entry or a missing
							// dealer_code, aborting the parse; entries with an empty dealer_code
							// are skipped instead.
							JSONObject brokerSetting = dealerArray.getJSONObject(i);
							String brokerID = brokerSetting.getString("dealer_code");
							if(!TextUtils.isEmpty(brokerID)) {
								TradeHSBrokerManager.INSTANCE.addBrokerSetting(brokerID, brokerSetting);
							}
						}
					}
					JSONObject commonSetting = settingJson.optJSONObject("common");
					// commonSetting is null when setting has no common object, and it is passed on
					// as is.
					TradeHSBrokerManager.INSTANCE.addCommonSetting(commonSetting);
				}


			} else {
				// A non-zero retcode stores retcode and retmsg on mRequestData and returns null
				// before any manager state is touched.
				mRequestData.userDefErrorCode = code;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
		} catch (Exception e) {
			reportException(e);
			return null;
		}
		return bountData;
	}
}
