/*
 * Requests update information over HTTP with a shared OkHttp client and parses the JSON reply into
 * a VersionCheckData on the network thread. Success and failure are reported to the listener on
 * the main thread. Callers read the parsed result afterwards through getVersionData.
 * requestVersionCheck returns as soon as the call is queued, so everything else happens in the
 * callbacks.
 */
package com.tencent.portfolio.safemodel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.apache.ByteArrayBuffer;
import com.tencent.portfolio.settings.VersionCheckAgent;
import com.tencent.portfolio.settings.VersionCheckData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SafeModelVersionCheck {
  /**
   * Static, so every instance shares one client and its 15-second connect, read and write
   * timeouts.
   */
  private static OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15000, TimeUnit.MILLISECONDS)
      .readTimeout(15000, TimeUnit.MILLISECONDS)
      .writeTimeout(15000, TimeUnit.MILLISECONDS)
      .build();

  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private VersionCheckData versionData = null;
  private VersionCheckAgent.VersionCheckListener listener = null;

  public VersionCheckData getVersionData() {
    return versionData;
  }

  public void setListener(VersionCheckAgent.VersionCheckListener listener) {
    this.listener = listener;
  }

  public boolean requestVersionCheck() {
    // Channel "16" gets no request: the method returns false and the listener is never called.
    if (PConfiguration.sChannelID.equals("16")) {
      return false;
    }

    // The query carries the app version and the channel ID, appended to the quote server's base
    // address.
    String urlString = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/appver/appverandr/check?ver=%s&channelid=%s",
        PConfigurationCore.sAppVersion, PConfiguration.sChannelID);

    Request request = new Request.Builder().url(urlString).tag(urlString).build();

    // enqueue is asynchronous, so true means only that the request was queued.
    synchronized (httpClient.dispatcher()) {
      httpClient.newCall(request).enqueue(new Callback() {
        @Override public void onFailure(Call call, IOException e) {
          // Network failures are posted to the main thread as (-1, -1), the same codes used for
          // every failure below.
          mainHandler.post(new Runnable() {
            @Override public void run() {
              if (listener != null) {
                listener.onVersionCheckFailed(-1, -1);
              }
            }
          });
        }

        @Override public void onResponse(Call call, Response response) throws IOException {
          try {
            if (response.code() == HttpURLConnection.HTTP_OK) {
              InputStream in;
              // Stays true when headers are null; otherwise it is true only if the encoding header
              // contains "gzip".
              boolean gzip = true;
              if (response.headers() != null) {
                // Both spellings of the header name are tried, and the value is lowercased before
                // the check.
                String contentEncoding = response.headers().get("Content-Encoding");
                if (TextUtils.isEmpty(contentEncoding)) {
                  contentEncoding = response.headers().get("content-encoding");
                }
                if (!TextUtils.isEmpty(contentEncoding)) {
                  contentEncoding = contentEncoding.toLowerCase(Locale.US);
                }
                gzip = contentEncoding != null ? contentEncoding.contains("gzip") : false;
              }
              in = response.body().byteStream();
              byte[] buffer = new byte[2048];
              ByteArrayBuffer dataBuffer = new ByteArrayBuffer(5 * 1024);
              if (gzip) {
                in = new GZIPInputStream(in);
              }
              // Reads 2048-byte chunks into a buffer that starts at 5 KB and grows, until read
              // returns -1 or 0.
              int length = in.read(buffer);
              while (length > 0) {
                dataBuffer.append(buffer, 0, length);
                length = in.read(buffer);
              }
              // 跳过UTF-8 BOM
              int offset = 0;
              if (dataBuffer.byteAt(0) == -17 && dataBuffer.byteAt(1) == -69 && dataBuffer.byteAt(2) == -65) {
                offset = 3;
              }
              // offset is 3 when a BOM was found, so the JSON parser starts at the first real
              // character.
              String jsonSrc = new String(dataBuffer.buffer(), offset, dataBuffer.length() - offset, "UTF-8");

              VersionCheckData checkData = new VersionCheckData();
              JSONObject jsonObject = new JSONObject(jsonSrc);
              // Code 1 skips parsing and falls through to the failure report; any other code
              // parses the data object.
              int code_ = jsonObject.getInt("code");
              checkData.setCode(code_);
              if (code_ != 1) {
                // getString and getInt throw if a key is missing, which lands in the catch and
                // reports failure.
                JSONObject dataJson = jsonObject.getJSONObject("data");
                String updateUrl = dataJson.getString("updateurl");
                String version = dataJson.getString("version");
                String size = dataJson.getString("size");
                String description = dataJson.getString("desc");
                int mustUpdate = dataJson.getInt("mustupdate");
                int needCheckNet = dataJson.getInt("neechecknet");
                String md5 = dataJson.getString("md5");

                // optString returns an empty string for a missing key, so these fields never fail
                // the parse.
                String newName = dataJson.optString("name");
                String newTime = dataJson.optString("time");

                String imageUrl = dataJson.optString("imgurl");
                String bkUrl = dataJson.optString("background");
                String upgradeButtonBgUrl = dataJson.optString("updateimg");
                String installButtonBgUrl = dataJson.optString("installimg");
                String mainIndicatorColor = dataJson.optString("color");
                String mainTextColor  = dataJson.optString("textcolor");

                checkData.setUpdateUrl(updateUrl);
                checkData.setNewVersion(version);
                checkData.setNewApkSize(size);
                checkData.setNewVersionDescription(description);
                checkData.setMustUpdate(mustUpdate);
                checkData.setNeedCheckNet(needCheckNet);
                checkData.setMd5(md5);
                checkData.setNewName(newName);
                checkData.setTime(newTime);
                checkData.setImageUrl(imageUrl);
                checkData.setBackgroundBgUrl(bkUrl);
                checkData.setUpgradeButtonBgUrl(upgradeButtonBgUrl);
                checkData.setInstallButtonBgUrl(installButtonBgUrl);
                checkData.setMainIndicatorColor(mainIndicatorColor);
                checkData.setMainTextColor(mainTextColor);

                // Assigned on the network thread before the completion is posted, so
                // getVersionData already returns it when the listener runs.
                versionData = checkData;
                mainHandler.post(new Runnable() {
                  @Override public void run() {
                    if (listener != null) {
                      listener.onVersionCheckComplete();
                    }
                  }
                });

                // The return skips the failure report below, while finally still closes the
                // response.
                return;
              }
            }
          } catch (Exception e) {
          } finally {
            response.close();
          }

          // Reached for a non-200 status, for code 1, and after any exception.
          mainHandler.post(new Runnable() {
            @Override public void run() {
              if (listener != null) {
                listener.onVersionCheckFailed(-1, -1);
              }
            }
          });
        }
      });
    }

    return true;
  }

}
