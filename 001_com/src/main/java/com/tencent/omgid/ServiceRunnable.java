/*
 * Runs a handshake-then-request exchange with an ID service and reports the outcome through
 * OMGIDSdk.a(boolean). run acts only for REQUEST_TYPE. dispatch then resets the shared fields and
 * performs a GET handshake, which turns the server's rand into a check key and sends it back. Only
 * when that handshake sets verify does it POST the encoded request packet, with serverRandNum as
 * the s parameter. The reply is parsed and any IDs found are saved through UnifiedStorage, while a
 * ret of 101 with a new rand restarts the handshake in mode 3, bounded by retryNum.
 */
package com.tencent.omgid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.dencrypt.HRC4;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.http.RequestPacket;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.utils.OmgHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRunnable implements Runnable {

	private Context mContext = null;

	/**
	 * Selects the action in run; only REQUEST_TYPE (1) does anything, and any other value is just
	 * logged.
	 */
	private int mType = 0;

	/** 消息请求地址 */
	public static final String MSG_HOST_URL = "http://id-service.example";

	public static final int REQUEST_TYPE = 1;

	/**
	 * Handshake mode for the second GET, where a ret of 0 only sets verify; mode 3, passed as a
	 * bare literal, also fetches the entity before setting it.
	 */
	public static final int CHECK_TYPE = 2;

	/**
	 * Payload size threshold in bytes: at 512 or more the POST body goes through OmgHelper.a and
	 * is labelled gzip,rc4, and below it the body is sent as is and labelled rc4.
	 */
	private int ZIP_VARIANT = 512;

	public final int conTimeout = 30000;

	/**
	 * Latest rand from the server, sent back as the s query parameter of the POST and replaced on
	 * each 101 retry.
	 */
	public String serverRandNum;

	/**
	 * Set to true by the handshake when the server answers ret 0; callers read it right after the
	 * handshake returns to decide whether to report failure.
	 */
	public boolean verify = false;

	/**
	 * Counts ret 101 re-handshakes across both the POST path and the handshake path within one
	 * dispatch; each path stops retrying once the count reaches 3.
	 */
	private int retryNum = 0;

	public final int readMsgTimeout = 20000;
	public final int readOmgTimeout = 30000;

	public ServiceRunnable(Context context, int type) {
		mContext = context;
		mType = type;
	}

	/**
	 * The three fields are reset here because every handshake and retry below reads and writes
	 * them.
	 */
	private void dispatch(boolean isThreadRun) {
		if (OMGIDSdk.a_8 == null) {
			return;
		}
		verify = false;
		serverRandNum = "";
		retryNum = 0;
		processMsgVerifyFromServer(3, MSG_HOST_URL, REQUEST_TYPE);
		if (!verify) {
			OMGIDSdk.a(false);
		} else {
			fetchOmgEntityFormServer(isThreadRun);
		}
	}

	private void fetchOmgEntityFormServer(boolean isThread) {
		// Both status values and the isThread flag feed RequestPacket, and the packet's string
		// form is encoded with OmgHelper.a_6 before sending.
		int statu_phone = OmgHelper.a(mContext, 0);
		int statu_sd = OmgHelper.a(mContext, 1);
		final RequestPacket request = new RequestPacket(mContext, isThread);
		final String requestData = request.a(statu_phone, statu_sd)
				.toString();
		OmgHelper.a("request data:" + requestData);

		try {
			String resultJson = send2Server(3, MSG_HOST_URL + "/?s="
					+ serverRandNum, OmgHelper.a_6(requestData));

			if (OmgHelper.a_3(resultJson)) {
				JSONObject root = new JSONObject(resultJson);
				int ret = root.optInt("ret", -1);
				String rand = root.optString("rand");
				// the server asks for a new handshake with a fresh random number
				if (ret == 101 && retryNum < 3 && !TextUtils.isEmpty(rand)) {
					try {
						serverRandNum = rand;
						retryNum++;
						// The check key is HRC4.a_3 of the rand's UTF-8 bytes, trimmed and
						// stripped of any tab, newline or carriage return before it goes into the
						// query string.
						String checkKey = HRC4.a_3(rand.getBytes("utf-8")).trim()
								.replace("\t", "").replace("\n", "")
								.replace("\r", "");
						if (!TextUtils.isEmpty(checkKey)) {
							String url = MSG_HOST_URL;
							url += "/?k=" + checkKey;
							verify = false;
							// Mode 3 makes the handshake call this method again on success, so
							// that nested call reports its own result and this one returns without
							// reporting a second time.
							processMsgVerifyFromServer(3, url + "&s=" + rand,
									3);
							if (!verify) {
								OMGIDSdk.a(false);
							}
							return;
						}
					} catch (UnsupportedEncodingException e) {
					}

				}
			}
			// Also reached when the 101 branch is skipped, for example ret 101 after three
			// retries; the parser then sees ret != 0 and throws IllegalParamException(101), which
			// the catch below turns into a reported failure. A null result gives a null entity and
			// so reports false.
			OMGIDSdk.a(parserOmgIdEntity(resultJson) != null);
		} catch (Exception e) {
			OmgHelper.a(new IllegalParamException(
					803,
					e != null ? "生成Json异常003 msg="
							+ e.getMessage() : "生成Json异常003"));
			OMGIDSdk.a(false);
		}
	}

	/**
	 * Posts data up to retrytimes times and stops at the first non-empty body, returning null when
	 * no attempt produced one. Errors inside an attempt are logged, 806 for a timeout and 800
	 * otherwise, instead of being thrown.
	 */
	private String send2Server(int retrytimes, final String url, byte[] data)
			throws IOException {
		String resultString = null;

		int tryCount = 0;
		while (TextUtils.isEmpty(resultString)) {

			OmgHelper.a("send2Server");

			HttpURLConnection httpConn = null;
			DataOutputStream localDataOutputStream = null;
			InputStream localInputStream = null;
			ByteArrayOutputStream out = null;
			String contentEncoding = null;
			try {
			URL uri = new URL(url);
			httpConn = (HttpURLConnection) uri.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Connection", "Close");
			httpConn.setUseCaches(false);

			if (data.length >= ZIP_VARIANT) {
				httpConn.setRequestProperty("Content-Encoding",
						"gzip,rc4");
			} else {
				httpConn.setRequestProperty("Content-Encoding", "rc4");
			}

			httpConn.setConnectTimeout(conTimeout);
			httpConn.setReadTimeout(readOmgTimeout);

			httpConn.setInstanceFollowRedirects(true);

			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			httpConn.connect();

				if (data != null) {
					localDataOutputStream = new DataOutputStream(
							httpConn.getOutputStream());

					if (data.length >= ZIP_VARIANT) {
						localDataOutputStream
								.write(OmgHelper.a(data));
						if (localDataOutputStream != null) {
							localDataOutputStream.flush();
						}
					} else {
						localDataOutputStream.write(data);
						if (localDataOutputStream != null) {
							localDataOutputStream.flush();
						}
					}

				}

				out = new ByteArrayOutputStream();

				if (httpConn.getContentEncoding() != null) {
					contentEncoding = httpConn.getContentEncoding();
				}
				// The body is gunzipped only when the response's Content-Encoding names gzip, and
				// decrypted with HRC4.b only when it names rc4; without rc4 it is decoded with the
				// platform default charset.
				if (contentEncoding != null
						&& contentEncoding.contains("gzip")) {
					localInputStream = new GZIPInputStream(
							httpConn.getInputStream());
				}
				if (localInputStream == null) {
					localInputStream = httpConn.getInputStream();
				}
				byte[] tmp = new byte[2048];
				int resid = 0;
				// Copies the whole response in 2048-byte chunks until end of stream.
				while ((resid = localInputStream.read(tmp)) != -1) {
					out.write(tmp, 0, resid);
				}
				out.flush();

				if (localInputStream != null) {
					localInputStream.close();
				}
				if (localDataOutputStream != null) {
					localDataOutputStream.close();
				}
				if (httpConn != null) {
					httpConn.disconnect();
				}
				if (contentEncoding != null
						&& contentEncoding.contains("rc4")) {
					resultString = new String(HRC4.b(out
							.toByteArray()), "utf-8");
				} else {
					resultString = new String(out.toByteArray());
				}
				OmgHelper.a("result=" + resultString);
			} catch (SocketTimeoutException e) {
				OmgHelper.a(new IllegalParamException(806,
						"请求无应答(超时)"));
			} catch (Exception e) {
				OmgHelper
						.a(new IllegalParamException(
								800,
								e == null ? "OMG 网络请求异常"
										: "OMG 网络请求异常 msg="
												+ e.getMessage()));
			} finally {
				if (localInputStream != null) {
					localInputStream.close();
				}
				if (localDataOutputStream != null) {
					localDataOutputStream.close();
				}
				if (out != null) {
					out.close();
				}
				if (httpConn != null) {
					httpConn.disconnect();
				}
			}

			// Example: with retrytimes 3, two timeouts followed by a reply end the loop after the
			// third attempt, and three failed attempts end it with resultString still null.
			tryCount++;
			if (tryCount >= retrytimes) {
				break;
			}

		}
		return resultString;
	}

	@Override
	public void run() {
		OmgHelper.a("request type:" + mType);
		switch (mType) {
		case REQUEST_TYPE:
			dispatch(true);
			break;
		default:
			OmgHelper.a("wrong type:" + mType);
			break;
		}
	}

	/**
	 * Returns null unless result is non-null, OMGIDSdk.a() is set and OmgHelper.a_3 accepts the
	 * text. A ret other than 0 is logged as 812 and then thrown with ret as the code.
	 */
	public OmgIdEntity parserOmgIdEntity(String result)
			throws JSONException {

		OmgIdEntity omgEntity = null;

		if (result != null && OMGIDSdk.a() != null
				&& OmgHelper.a_3(result)) {
			JSONObject root = new JSONObject(result);

			int ret = root.optInt("ret", -1);
			if (ret != 0) {
				OmgHelper.a(new IllegalParamException(812,
						"返回ret=" + ret));
				throw new IllegalParamException(ret,
						"server error");
			}

			omgEntity = new OmgIdEntity();
			String ad = root.optString("ad", "");
			omgEntity.entityKey = ad;

			boolean omgIfNo = true;
			boolean omgHIfNo = true;

			// The oi block yields an item of kind 0 and ohi one of kind 1. Each is stored only
			// when OmgHelper.a accepts its value for that kind, and an empty id skips it; the
			// returned entity carries only the ad key, not these items.
			JSONObject omgidItem = root.optJSONObject("oi");

			if (omgidItem != null) {

				String id = omgidItem.optString("id", "");
				int ra = omgidItem.optInt("ra");
				long tm = omgidItem.optLong("tm");

				if (!TextUtils.isEmpty(id)) {
					OmgIdEntity.OmgIdItem item = new OmgIdEntity.OmgIdItem(
							id, ra, tm,
							0);
					if (OmgHelper.a(item.a(),
							0, false)) {
						UnifiedStorage.a(
								OMGIDSdk.a())
								.a(item);
					}
					omgIfNo = false;
				}
			}

			JSONObject omghidItem = root.optJSONObject("ohi");
			if (omghidItem != null) {

				String id = omghidItem.optString("id", "");
				int ra = omghidItem.optInt("ra");
				long tm = omghidItem.optLong("tm");

				if (!TextUtils.isEmpty(id)) {
					OmgIdEntity.OmgIdItem item = new OmgIdEntity.OmgIdItem(
							id, ra, tm,
							1);
					if (OmgHelper.a(item.a(),
							1, false)) {
						UnifiedStorage
								.a(OMGIDSdk.a())
								.a(item);
					}
					omgHIfNo = false;
				}
			}

			// Missing IDs are logged but do not fail the parse: 811 when both are absent, 808 when
			// only oi is, and 809 when only ohi is.
			if (omgIfNo && omgHIfNo) {
				OmgHelper
						.a(new IllegalParamException(
								811,
								"返回正常请求(ret=0)无OMGID无业务ID"));
			} else if (omgIfNo) {
				OmgHelper.a(new IllegalParamException(
						808, "返回正常请求(ret=0)无OMGID"));
			} else if (omgHIfNo) {

				OmgHelper.a(new IllegalParamException(
						809, "返回正常请求(ret=0)无业务ID"));
			}

		}
		return omgEntity;
	}

	/**
	 * Sets process-wide system properties: keep-alive off below API level 8, otherwise on with at
	 * most 100 connections.
	 */
	public static void setHttpProPerty() {
		if (Build.VERSION.SDK_INT < 8) {
			System.setProperty("http.keepAlive", "false");
		} else {
			System.setProperty("http.keepAlive", "true");
			System.setProperty("http.maxConnections", "100");
		}
	}

	/**
	 * Issues a GET up to retrytimes times until a non-empty body arrives, then acts on it only if
	 * the last status was 200. Mode REQUEST_TYPE turns rand into a check key and recurses as
	 * CHECK_TYPE, while CHECK_TYPE and mode 3 read ret.
	 */
	private void processMsgVerifyFromServer(int retrytimes, String url,
			int type) {

		String regetResult = null;

		int tryCount = 0;
		int retCode = 0;
		while (TextUtils.isEmpty(regetResult)) {

			OmgHelper.a("processMsgVerifyFromServer");
			HttpURLConnection con = null;
			try {
				URL url0 = new URL(url);
				con = (HttpURLConnection) url0.openConnection();
				con.setConnectTimeout(conTimeout);
				con.setRequestMethod("GET");
				con.setRequestProperty("Accept-Encoding",
						"gzip, deflate");
				con.setReadTimeout(readMsgTimeout);
				con.setUseCaches(false);
				con.setRequestProperty("Connection", "Keep-Alive");
				con.connect();
				retCode = con.getResponseCode();
				regetResult = OmgHelper.a(con, "utf-8");
				con.disconnect();
			} catch (SocketTimeoutException e) {
				OmgHelper.a(new IllegalParamException(806,
						"请求无应答(超时)"));
			} catch (Exception e) {
				OmgHelper
						.a(new IllegalParamException(
								800,
								e == null ? "消息握手网络请求异常"
										: "消息握手网络请求异常 msg="
												+ e.getMessage()));
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}

			tryCount++;
			if (tryCount >= retrytimes) {
				break;
			}
		}
		try {
			if (!TextUtils.isEmpty(regetResult)) {
				if (retCode == 200) {
					JSONObject root = new JSONObject(regetResult);
					String randStr = root.optString("rand");
					if (type == REQUEST_TYPE) {
						if (!TextUtils.isEmpty(randStr)) {
							serverRandNum = randStr;
							String checkKey = HRC4.a_3(
									randStr.getBytes("utf-8"))
									.trim()
									.replace("\t", "")
									.replace("\n", "")
									.replace("\r", "");
							if (!TextUtils.isEmpty(checkKey)) {
								// url is the base passed by dispatch here, so the check request
								// becomes base/?k=key&s=rand.
								url += "/?k=" + checkKey;
								processMsgVerifyFromServer(
										3,
										url + "&s=" + randStr,
										CHECK_TYPE);
							}
						} else {
							OmgHelper
									.a(new IllegalParamException(
											802,
											"消息随机数异常"));
						}
					} else if (type == CHECK_TYPE
							|| type == 3) {
						int ret = root.optInt("ret");
						if (ret == 0) {
							if (type == CHECK_TYPE) {
								verify = true;
							} else {
								fetchOmgEntityFormServer(true);
								verify = true;
							}
						} else if (ret == 101
								&& !TextUtils.isEmpty(randStr)
								&& retryNum < 3) {
							retryNum++;
							serverRandNum = randStr;
							String checkKey = HRC4
									.a_3(
											randStr
													.getBytes("utf-8"))
									.trim()
									.replace("\t", "")
									.replace(
											"\n",
											"")
									.replace(
											"\r",
											"");
							if (!TextUtils
									.isEmpty(checkKey)) {
								// The URL is rebuilt from MSG_HOST_URL because url already carries
								// the old k and s parameters; the recursion keeps the same mode.
								url = MSG_HOST_URL
										+ "/?k="
										+ checkKey;
								processMsgVerifyFromServer(
										3,
										url
												+ "&s="
												+ randStr,
										type);
							}

						} else {
							OmgHelper
									.a(new IllegalParamException(
											801,
											"消息鉴权失败 ret="
													+ ret));
						}
					}
				} else {
					// A non-200 status with a body is logged as 800 and leaves verify as it was.
					OmgHelper
							.a(new IllegalParamException(
									800,
									"消息握手网络异常 retCode="
											+ retCode));
				}
			}
		} catch (JSONException e) {
			// A malformed handshake reply is logged with the mode number appended to the message.
			OmgHelper
					.a(new IllegalParamException(
							803,
							e != null ? "生成Json异常00"
									+ type
									+ " msg=" + e.getMessage()
									: "生成Json异常00"
											+ type));
		} catch (Exception e) {
			OmgHelper
					.a(new IllegalParamException(
							813,
							e != null ? "其他异常 msg="
									+ e.getMessage() : "其他异常"));
		}

	}

}
