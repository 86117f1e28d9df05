/*
 * Client for a speech-recognition service built on BaseRequest. authenticate sends a "dsrAuth"
 * request with app credentials to obtain an access token, and recognize posts audio bytes as a
 * "dsr" request carrying that token. onResponse parses each JSON reply into the token and expiry
 * or into Sentence results, and sets the success and error fields that BaseRequest reports to the
 * listener.
 */
package com.tencent.adcore.tad.speech;

import android.text.TextUtils;

import com.tencent.adcore.tad.core.network.BaseRequest;
import com.tencent.adcore.tad.core.network.CommNetwork;
import com.tencent.adcore.tad.core.network.ICommCallback;
import com.tencent.adcore.tad.core.network.RequestConfig;
import com.tencent.adcore.tad.core.network.RequestListener2;
import com.tencent.adcore.utility.SLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer extends BaseRequest {

    public static class Sentence {
        public float confidence;
        public float similarity;
        public String comment;
        public String text;

        /**
         * Produces [text;confidence;similarity;comment]. The %2f pattern prints six decimals, so
         * 0.5 appears as 0.500000.
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[").append(this.text).append(";")
                .append(String.format("%2f", Float.valueOf(this.confidence))).append(";")
                .append(String.format("%2f", Float.valueOf(this.similarity))).append(";")
                .append(this.comment).append("]");
            return sb.toString();
        }
    }

    private static String ACCESS_TOKEN_KEY = "access_token";
    private static String APP_ID_KEY = "appid";
    private static String GRANT_TYPE_KEY = "grant_type";
    private static String SECRET_KEY = "secret";
    private String accessToken;
    private long expiresIn;
    private String appId;
    private String secret;
    private ArrayList<Sentence> sentences = new ArrayList();
    private int resultCode;

    @Override
    protected void addParams(String str, RequestConfig requestConfig) {
        // Credentials are added only when the configured "dsrAuth" value was a bare host; a full
        // URL is used as is. Every "dsr" call carries the access token.
        if ("dsrAuth".equals(str)) {
            if (TextUtils.isEmpty(requestConfig.url)) {
                requestConfig.params.put(GRANT_TYPE_KEY, "client_credential");
                requestConfig.params.put(APP_ID_KEY, this.appId);
                requestConfig.params.put(SECRET_KEY, this.secret);
            }
        } else if ("dsr".equals(str)) {
            requestConfig.params.put(ACCESS_TOKEN_KEY, this.accessToken);
        }
    }

    @Override
    protected void onResponse(String str, byte[] bArr) {
        JSONObject object;
        try {
            String response = new String(bArr, "utf-8");
            // The auth response carries the access token, so its body is not logged
            SLog.i(getClass().getName(), "received response:" + ("dsrAuth".equals(str) ? "<hidden>" : response));
            object = new JSONObject(response);
        } catch (JSONException | UnsupportedEncodingException e) {
            // An undecodable or non-JSON body marks the request as failed, and the parsing below
            // is skipped.
            this.success = false;
            this.errorMessage = "parse response error";
            object = null;
        }
        if (object != null) {
            try {
                if ("dsrAuth".equals(str)) {
                    // The auth reply counts as successful only when it has neither errcode nor
                    // errmsg. A missing token then becomes "" and a missing expiry -1.
                    if (!object.has("errcode") && !object.has("errmsg")) {
                        this.success = true;
                        this.accessToken = object.optString("access_token", "");
                        this.expiresIn = object.optLong("expires_in", -1L);
                    } else {
                        this.success = false;
                        this.errorCode = object.optString("errcode");
                        this.errorMessage = object.optString("errmsg");
                    }
                } else if ("dsr".equals(str)) {
                    // Results from an earlier reply are dropped first. "ret" defaults to -1, so a
                    // reply without it is a failure.
                    this.sentences.clear();
                    this.resultCode = object.optInt("ret", -1);
                    if (this.resultCode == 0) {
                        this.success = true;
                        // With ret 0 but no "res" object, the call succeeds with an empty sentence
                        // list.
                        if (object.has("res")) {
                            JSONArray jsonArray = object.getJSONObject("res").getJSONArray("sentences");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Sentence sentence = new Sentence();
                                sentence.text = jsonObject.optString("text");
                                // optDouble yields NaN for a missing or non-numeric field, and the
                                // NaN is kept after the cast to float.
                                sentence.confidence = (float) jsonObject.optDouble("confidence");
                                sentence.similarity = (float) jsonObject.optDouble("similarity");
                                sentence.comment = jsonObject.optString("comment");
                                this.sentences.add(sentence);
                            }
                        }
                    } else {
                        this.success = false;
                        this.errorCode = object.optString("errcode");
                        this.errorMessage = object.optString("errmsg");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.success = false;
                this.errorMessage = "parse response error";
            }
        }
    }

    public SpeechRecognizer(CommNetwork commNetwork, RequestListener2 requestListener) {
        super(commNetwork, requestListener);
    }

    /**
     * Stores the credentials for addParams and sends one try with a 5000 ms timeout. The token is
     * available from getAccessToken once the listener reports success.
     */
    public void authenticate(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
        send(ICommCallback.MODE.READ, null, "dsrAuth", 1, 5000);
    }

    public void recognize(String accessToken, byte[] data) {
        // Clears old results at once, so getSentences stays empty until the new reply is parsed.
        this.sentences.clear();
        this.accessToken = accessToken;
        send(ICommCallback.MODE.READ_WRITE, data, "dsr", 1, 5000);
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public Long getExpiresIn() {
        return Long.valueOf(this.expiresIn);
    }

    /**
     * Returns the live list, which the next recognize call or "dsr" reply clears.
     */
    public ArrayList<Sentence> getSentences() {
        return this.sentences;
    }
}
