/*
 * Runs a network exchange on a worker thread that obtains identifier data from a server and
 * reports success or failure through TalkToServerCallback. For REQUEST_TYPE, run checks
 * connectivity and then dispatch performs a GET handshake. A first reply returns a rand value, and
 * a second request carrying an HRC4-derived key k and s=rand must return ret 0 to set verify. Only
 * then is the request packet built, encrypted and POSTed with s=serverRandNum. A ret of 101 with a
 * fresh rand starts a third-stage handshake that re-enters the fetch, bounded by retryNum against
 * MAX_NUM. Valid ids are written to UnifiedStorage, and failures are logged and reported to the
 * SDK singleton with numeric codes.
 */
package com.tencent.omgid.business;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.dencrypt.HRC4;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.http.RequestPacket;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.utils.NetworkUtils;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和统一ID服务器通信
 */
public class ServiceRunnable implements Runnable {
    /**
     * run acts only on REQUEST_TYPE; CHECK_TYPE and any other value fall to the default branch,
     * which logs and does not call the callback.
     */
    public static final int REQUEST_TYPE = 1;
    public static final int CHECK_TYPE = 2;

    private Context mContext = null;
    private String msgHostUrl;
    private int mType = 0;
    private TalkToServerCallback mCallback;
    private OMGIDSdk mOmgidSdk;
    /**
     * Payload size threshold in bytes. With 512, a 600-byte body is gzip-compressed and labelled
     * "gzip,rc4", while a 100-byte body is sent as is and labelled "rc4". initConnection and
     * uploadData compare against the same value, so header and body agree.
     */
    private int ZIP_VARIANT = 512; // 达到此长度时GZIP 压缩数据
    /**
     * In milliseconds: the connect timeout for both GET and POST, and the read timeout for verify
     * GETs.
     */
    public final int readMsgTimeout = 20000;
    /**
     * Read timeout in milliseconds for the POST that fetches ids.
     */
    public final int readOmgTimeout = 30000;
    /**
     * Set true only by a successful second-stage verify; dispatch resets it and then reads it to
     * decide whether to fetch.
     */
    public boolean verify = false;
    /**
     * Latest rand from the server; it is sent back as s on the fetch URL and replaced on each 101
     * retry.
     */
    public String serverRandNum;

    /**
     * Shared counter for 101 retries in both the second-stage verify and the fetch stage, so
     * retries used during verify leave fewer for fetch. Each path retries only while it is below
     * MAX_NUM.
     */
    private int retryNum = 0;
    private static final int MAX_NUM = 3;
    /**
     * Set by a third-stage verify after its nested fetch has run. The fetch that started that
     * verify reads it to decide whether it still has to report failure itself.
     */
    private boolean thirdVerifyDone = false;

    /**
     * Uses the built-in default host; the SDK singleton is captured once for error reporting.
     */
    public ServiceRunnable(Context context, int type, TalkToServerCallback callback) {
        super();
        mContext = context;
        mOmgidSdk = OMGIDSdk.getInstance();
        mType = type;
        msgHostUrl = "http://id-service.example";
        mCallback = callback;
    }

    public ServiceRunnable(Context context, int type, String hostUrl, TalkToServerCallback callback) {
        super();
        mContext = context;
        mType = type;
        // A null or empty host falls back to the same default the other constructor uses.
        if (!TextUtils.isEmpty(hostUrl)) {
            msgHostUrl = hostUrl;
        } else {
            msgHostUrl = "http://id-service.example";
        }
        mCallback = callback;
        mOmgidSdk = OMGIDSdk.getInstance();
    }

    /**
     * 将从服务器上收到的OMGIDEntity解析
     *
     * @param json 服务器返回的结果
     */
    public OmgIdEntity parserOmgIdEntity(String json) throws JSONException {
        // Returns a non-null entity only when ret is 0 and both the "oi" and "ohi" items pass
        // parsing. The entity carries just the "ad" key, because valid id items are persisted by
        // parseIdItem as a side effect. Both parsers run before the check, so a valid OMGID is
        // stored even when the business id fails. Empty json or a missing SDK context yields null
        // without any report.
        boolean resultOmgId = false;
        boolean resultOmgBizId = false;
        if (!TextUtils.isEmpty(json) && OMGIDSdk.getContext() != null) {
            JSONObject jobj = new JSONObject(json);
            int ret = jobj.optInt("ret", -1);
            if (ret == 0) {
                OmgIdEntity entity = new OmgIdEntity();
                String ad = jobj.optString("ad", "");
                entity.entityKey = ad;

                resultOmgId = parseOmgid(jobj);
                resultOmgBizId = parseOmgbizid(jobj);
                // Each partial outcome is reported with its own code: 809 when only the business
                // id failed, 808 when only the OMGID failed, 811 when both failed.
                if (resultOmgId && resultOmgBizId) {
                    return entity;
                } else if (resultOmgId && !resultOmgBizId) {
                    OmgIdLog.debug("parse response (ret=0) other id is null ");
                    OMGIDSdk.getInstance().reportError(new IllegalParamException(809, "parserOmgIdEntity (ret=0) BIZID is null"));
                } else if (!resultOmgId && resultOmgBizId) {
                    OmgIdLog.debug("parse response (ret=0) OMGID is null ");
                    OMGIDSdk.getInstance().reportError(new IllegalParamException(808, "parserOmgIdEntity (ret=0) OMGID is null"));
                } else {
                    OmgIdLog.debug("parse response (ret=0) OMGID & ID is null ");
                    OMGIDSdk.getInstance().reportError(new IllegalParamException(811, "parserOmgIdEntity (ret=0) OMGID & ID is null"));
                }

            } else {
                // Any non-zero ret, or -1 when ret is absent, is reported as 812.
                OmgIdLog.debug("parse response ret error = " + ret);
                OMGIDSdk.getInstance().reportError(new IllegalParamException(812, "parserOmgIdEntity json ret error " + ret));

            }
        }
        return null;
    }

    /**
     * 解析业务ID
     */
    private boolean parseOmgbizid(JSONObject jobj) throws JSONException {
        // optJSONObject returns null when "ohi" is absent, so a missing business id yields false
        // rather than an exception.
        JSONObject obj = jobj.optJSONObject("ohi");
        if (obj == null) {
            return false;
        }
        return parseIdItem(obj, 1);
    }

    /**
     * 解析单个Id
     *
     * @param obj
     * @param idType
     */
    private boolean parseIdItem(JSONObject obj, int idType) {
        // idType 0 marks the OMGID and 1 the business id, as the two callers pass. An empty or
        // missing id fails at once, and ra and tm default to 0 when absent.
        String id = obj.optString("id", "");
        int ra = obj.optInt("ra");
        long tm = obj.optLong("tm");
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        OmgIdEntity.OmgIdItem item = new OmgIdEntity.OmgIdItem(id, ra, tm, idType);
        // check crc
        boolean hasCrc16 = OmgHelper.checkIdCrc16(item.getOmgId(), idType, false);
        if (hasCrc16) {
            UnifiedStorage.getInstance(OMGIDSdk.getContext()).writeEntity(item);
            return true;
        }
        return false;
    }

    /**
     * 解析OMGID
     */
    private boolean parseOmgid(JSONObject jobj) throws JSONException {
        // getJSONObject throws JSONException when "oi" is missing or not an object. That exception
        // propagates to fetchOmgEntityFormServer, which reports it as 803.
        JSONObject obj = jobj.getJSONObject("oi");
        if (obj != null) {
            return parseIdItem(obj, 0);
        }
        return false;
    }

    /**
     * Resets the per-run state so a reused instance does not carry a previous rand, verify flag or
     * retry count into this run.
     */
    private void dispatch(boolean isVerify) {
        verify = false;
        serverRandNum = "";
        retryNum = 0;
        // 1. get first verify data
        processMsgVerifyFromServer(3, msgHostUrl, 1);
        // 2.if first verify fail ,return
        if (!verify) {
            // A failed handshake ends the run with a false result, and no request packet is built.
            mCallback.onResult(false);
        } else { // first verify success
            // isVerify is true when called from run, and is passed on to RequestPacket as its
            // isFirst flag.
            fetchOmgEntityFormServer(isVerify);
        }
    }

    /**
     * 向统一ID服务器请求数据
     *
     * @param isVerify
     */
    private void fetchOmgEntityFormServer(boolean isVerify) {
        // Follows one of two paths. It either returns early after handing off to a third-stage
        // verify, or reports the parse outcome through the callback at the end. JSON and IO
        // failures are reported as 803 and 800 and become a false result.
        boolean ret = false;
        String result = "";
        String data = prepareReqData(isVerify);
        OmgIdLog.info("request data:" + data);
        try {

            // Example: with serverRandNum "abc" from the handshake, the POST goes to host +
            // "/?s=abc".
            String url = msgHostUrl + "/?s=" + serverRandNum;
            // Up to 3 attempts. A null result after all of them falls through to parsing, which
            // returns null, so the callback gets false.
            result = send2Server(3, url, OmgHelper.encryptToBytes(data));

            if (OmgHelper.isNotBlank(result)) {
                JSONObject object = new JSONObject(result);
                int ret2 = object.optInt("ret", -1);
                String randNum = object.optString("rand");
                // ret 101 with a new rand means the server asks for re-verification. The rand
                // replaces serverRandNum, and its HRC4 string, with whitespace and line breaks
                // stripped, becomes k in a third-stage verify URL. This happens only while
                // retryNum is below 3; after that a 101 reply is parsed like any other and
                // reported as 812.
                if (ret2 == 101 && retryNum < MAX_NUM && !TextUtils.isEmpty(randNum)) {
                    try {
                        serverRandNum = randNum;
                        retryNum++;
                        String randKey = HRC4.encryptToString(randNum.getBytes("utf-8")).trim().replace("\t", "").replace("\n", "")
                                .replace("\r", "");
                        if (!TextUtils.isEmpty(randKey)) {
                            String verifyurl = msgHostUrl + "/?k=" + randKey;
                            // Cleared before the verify so that a flag left by an earlier stage
                            // cannot suppress the failure report below.
                            thirdVerifyDone = false;
                            processMsgVerifyFromServer(3, verifyurl + "&s=" + randNum, 3);
                            // If the third stage did not succeed, this call reports false. When it
                            // did, the nested fetch started by that stage has already reported.
                            if (!thirdVerifyDone) {
                                mCallback.onResult(false);
                            }
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
            OmgIdEntity entitys = parserOmgIdEntity(result);
            if (entitys == null) {
                ret = false;
            } else {
                ret = true;
            }

        } catch (JSONException e) {
            OmgIdLog.error("get id from server", e);
            IllegalParamException ex = new IllegalParamException(803, "fetchOmgEntityFormServer JSONException" + (e == null ? " " : (" msg=" + e.toString())));
            ex.setSourceThrowable(e);
            OMGIDSdk.getInstance().reportError(ex);
            ret = false;
        } catch (IOException e) {
            OmgIdLog.error("get id from server", e);
            IllegalParamException ex = new IllegalParamException(800, "fetchOmgEntityFormServer IOException" + (e == null ? " " : (" msg=" + e.toString())));
            ex.setSourceThrowable(e);
            OMGIDSdk.getInstance().reportError(ex);
            ret = false;
        }
        mCallback.onResult(ret);

    }

    /**
     * 准备请求数据
     *
     * @param isFirst
     */
    private String prepareReqData(boolean isFirst) {
        // Runs the local checks and posts their results as a separate report task through
        // BossReportHelper. It then summarizes both arrays with LocalOmgidChecker.summarize and
        // serializes the RequestPacket built from them.
        SparseArray<LocalOmgidChecker> omgid = OmgHelper.createOmgidCheckers(mContext);
        SparseArray<LocalOtheridChecker> otherid = OmgHelper.createOtherIdCheckers(mContext);
        BossReportHelper.post(new SendLocalCheckResultRunnable(mContext, omgid, otherid));
        String omgidSummary = LocalOmgidChecker.summarize(omgid);
        String others = LocalOmgidChecker.summarize(otherid);
        return new RequestPacket(mContext, isFirst).buildRequest(omgidSummary, others).toString();
    }

    /**
     * 发送http请求，获取数据
     *
     * @param time 最多尝试次数
     * @param url
     * @param data
     * @throws IOException
     */
    private String send2Server(int time, String url, byte[] data) throws IOException {
        // Loops until a non-empty body is read or time attempts are made; with time 3, index runs
        // 0, 1, 2 and the loop breaks when it reaches 3. A non-200 status counts as a failed
        // attempt. Each per-attempt exception, including timeouts reported as 806, is caught and
        // reported, so this returns null after all attempts fail instead of throwing.
        String result = null;
        int index = 0;
        while (TextUtils.isEmpty(result)) {
            OmgIdLog.info("send2Server");
            HttpURLConnection conn = null;
            try {
                conn = initConnection(url, data);
                uploadData(data, conn);
                if (checkResponseCode(conn.getResponseCode(), "send2Server")) {
                    result = getServerResult(conn);
                    OmgIdLog.info("result=" + result);
                }
            } catch (SocketTimeoutException e1) {
                OmgIdLog.debug("send2Server socket timeout");
                mOmgidSdk.reportError(new IllegalParamException(806, "send2Server SocketTimeoutException)"));
            } catch (IOException e) {
                OmgIdLog.warn("send2Server IOException", e);
                IllegalParamException ex = new IllegalParamException(800, "OMG send2Server IOException" + (e == null ? " " : (" msg=" + e.toString())));
                ex.setSourceThrowable(e);
                mOmgidSdk.reportError(ex);
            } catch (Exception e) {
                OmgIdLog.error("send2Server", e);
                new IllegalParamException(800, "OMG send2Server exception" + (e == null ? " " : (" msg=" + e.toString()))).setSourceThrowable(e);
                mOmgidSdk
                        .reportError(
                                new IllegalParamException(800, "OMG send2Server exception " + (e == null ? " " : (" exception msg=" + e.toString()))));
            } finally {
                if (conn != null) {
                    // Each attempt disconnects its own connection, whether it succeeded or not.
                    conn.disconnect();
                }
            }
            index++;
            if (index >= time) {
                break;
            }
        }
        return result;
    }

    /**
     * 获取服务器返回结果
     *
     * @param conn
     * @throws IOException
     */
    private String getServerResult(HttpURLConnection conn) throws IOException {
        // Decodes the response according to its Content-Encoding. "gzip" wraps the stream in
        // GZIPInputStream, and "rc4" runs the collected bytes through HRC4.decrypt and reads them
        // as UTF-8. "gzip,rc4" applies both, decompression first. With neither, the bytes are
        // decoded with the platform default charset.
        InputStream inputStream = null;
        String encoding = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            encoding = conn.getContentEncoding();
            if (encoding != null && encoding.contains("gzip")) {
                inputStream = new GZIPInputStream(conn.getInputStream());
            } else {
                inputStream = conn.getInputStream();
            }
            // Reads in 2 KB chunks until end of stream, so the whole body is held in memory.
            byte[] buffer = new byte[2 * 1024];
            int readLength = 0;
            while ((readLength = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, readLength);
            }

            baos.flush();
            if (encoding != null && encoding.contains("rc4")) {
                return new String(HRC4.decrypt(baos.toByteArray()), "utf-8");
            } else {
                return new String(baos.toByteArray());
            }

        } finally {
            OmgHelper.closeQuietly(inputStream);
        }
    }

    /**
     * 向服务器推送数据
     *
     * @param data
     * @param conn
     * @throws IOException
     */
    private void uploadData(byte[] data, HttpURLConnection conn) throws IOException {
        // Writes the body only when data is non-null. The stream is closed quietly even if writing
        // fails, and any exception still propagates to the retry loop in send2Server.
        DataOutputStream ostream = null;
        try {
            if (data != null) {

                ostream = new DataOutputStream(conn.getOutputStream());
                byte[] temp = null;
                if (data.length >= ZIP_VARIANT) {
                    temp = OmgHelper.gzipCompress(data);
                    ostream.write(temp);
                } else {
                    ostream.write(data);
                }

                if (ostream != null) {
                    ostream.flush();
                }
            }
        } finally {
            OmgHelper.closeQuietly(ostream);
        }
    }

    /**
     * 链接初始化，设置参数
     *
     * @param target
     * @param data
     * @throws MalformedURLException
     * @throws IOException
     * @throws ProtocolException
     */
    private HttpURLConnection initConnection(String target, byte[] data) throws MalformedURLException, IOException, ProtocolException {
        // Configures a POST with caching off and Connection: Close, and labels the body encoding
        // by payload size. It connects before returning so the caller can open the output stream
        // at once. data must be non-null, because its length is read here.
        HttpURLConnection conn = null;
        conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Close");
        conn.setUseCaches(false);

        // 判断上传数据的长度
        if (data.length >= ZIP_VARIANT) {
            conn.setRequestProperty("Content-Encoding", "gzip,rc4");
        } else {

            conn.setRequestProperty("Content-Encoding", "rc4");
        }
        conn.setConnectTimeout(readMsgTimeout);
        conn.setReadTimeout(readOmgTimeout);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.connect();
        return conn;
    }

    @Override
    public void run() {
        try {
            // Without network the callback gets false at once.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                OmgIdLog.info("request type:" + mType);
                switch (mType) {
                    case REQUEST_TYPE:
                        dispatch(true);
                        break;
                    default:
                        OmgIdLog.info("wrong type:" + mType);
                        break;
                }
            } else {
                mCallback.onResult(false);
            }
        } catch (Throwable e) {
            OmgIdLog.warn("talk with server", e);
            mCallback.onResult(false);
            IllegalParamException ex = new IllegalParamException(812, " service runnable error " + e.toString());
            ex.setSourceThrowable(e);
            mOmgidSdk.reportError(ex);
        }
    }

    /**
     * 设置一些http链接参数
     */
    public static void setHttpProPerty() {
        // Sets process-wide system properties that affect every HttpURLConnection in the app.
        // Below FROYO keep-alive is off; otherwise it is on with http.maxConnections set to 100.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        } else {
            System.setProperty("http.keepAlive", "true");
            System.setProperty("http.maxConnections", "100");
        }
    }

    /**
     * 发送验证消息给服务器并且处理结果
     *
     * @param length 最多尝试次数
     * @param url
     * @param type   验证阶段
     */
    private void processMsgVerifyFromServer(int length, String url, int type) {
        // Handles three stages selected by type. Stage 1 stores the rand from the first reply and
        // recurses into stage 2, with k set to the cleaned HRC4 string of rand and s set to rand.
        // Stage 2 sets verify on ret 0; stage 3 on ret 0 runs the fetch and then marks
        // thirdVerifyDone. An empty response returns silently, leaving both flags unchanged.
        String response = getVerifyMsgFromServer(url, length);
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(response);
            String rand = jObject.optString("rand");
            if (type == 1) {
                if (!TextUtils.isEmpty(rand)) {
                    this.serverRandNum = rand;
                    String randKey = HRC4.encryptToString(rand.getBytes("utf-8")).trim().replace("\t", "").replace("\n", "")
                            .replace("\r", "");
                    if (!TextUtils.isEmpty(randKey)) {
                        // Example: with host H and rand r, stage 2 requests H + "/?k=" + key +
                        // "&s=" + r, built from the url passed in, which for stage 1 is the host
                        // itself.
                        String urlFull = url + "/?k=" + randKey; // 组装验证url
                        // 有了s信息，说明第一次通讯已经成功了，可以取到rand随机数
                        processMsgVerifyFromServer(3, urlFull + "&s=" + rand, 2);
                    }
                } else {
                    OmgIdLog.debug("verify to server rand is null");
                    OMGIDSdk.getInstance().reportError(new IllegalParamException(802, "processMsgVerifyFromServer rand is null"));
                }
            } else if (type == 2 || type == 3) { // second/third verify
                // A reply without ret counts as 0, and so as success, because optInt defaults to
                // 0.
                int ret = jObject.optInt("ret");
                if (ret == 0) {
                    if (type == 2) {
                        // second verify success
                        this.verify = true;
                    } else {
                        // third verify success, fetch data
                        this.fetchOmgEntityFormServer(true);
                        this.thirdVerifyDone = true;
                    }
                } else if (ret == 101 && !TextUtils.isEmpty(rand) && this.retryNum < MAX_NUM) {

                    this.retryNum++;
                    this.serverRandNum = rand; // 保存随机数||s
                    String randKey = HRC4.encryptToString(rand.getBytes("utf-8")).trim().replace("\t", "").replace("\n", "")
                            .replace("\r", "");
                    if (!TextUtils.isEmpty(randKey)) {
                        String verifyurl = msgHostUrl + "/?k=" + randKey;
                        processMsgVerifyFromServer(3, verifyurl + "&s=" + rand, type);
                    }

                } else {
                    // Any other outcome, including exhausted retries, is logged and reported as
                    // 801 without changing verify or thirdVerifyDone.
                    OmgIdLog.debug("verify to server ret error = " + ret + "rand is " + (rand == null ? "null" : "not null retryNum = " + this.retryNum));
                    OMGIDSdk.getInstance().reportError(new IllegalParamException(801, "verify to server ret error = " + ret + "rand is " + (rand == null ? "null"
                            : "not null retryNum = " + this.retryNum)));
                }

            }

        } catch (JSONException e) {
            OmgIdLog.error("verify to server ", e);
            IllegalParamException ex = new IllegalParamException(803, "processMsgVerifyFromServer " + type + " msg=" + e.toString());
            ex.setSourceThrowable(e);
            mOmgidSdk.reportError(ex);
        } catch (Exception e) {
            OmgIdLog.error("verify to server ", e);
            IllegalParamException ex = new IllegalParamException(813, "processMsgVerifyFromServer " + type + " msg=" + e.toString());
            ex.setSourceThrowable(e);
            mOmgidSdk.reportError(ex);
        }

    }

    /**
     * 向omg sdk 后台发消息验证消息 这个有重试机制
     *
     * @param target
     * @param count
     */
    private String getVerifyMsgFromServer(String target, int count) {
        // Uses the same retry pattern as send2Server, but with a plain GET that accepts gzip and
        // deflate, and leaves body decoding to OmgHelper.readResponseBody with UTF-8. Timeouts are
        // reported as 806 and other failures as 812. Returns null once count attempts yield no
        // non-empty body.
        String result = null;
        int index = 0;
        while (TextUtils.isEmpty(result)) {
            OmgIdLog.info("getVerifyMsgFromServer retry time = " + index);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(target).openConnection();
                // 设置超时时间
                conn.setConnectTimeout(readMsgTimeout);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                conn.setReadTimeout(readMsgTimeout);
                conn.setUseCaches(false);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.connect();
                boolean checkOk = checkResponseCode(conn.getResponseCode(), "getVerifyMsgFromServer");
                if (checkOk) {
                    result = OmgHelper.readResponseBody(conn, "utf-8");
                }
            } catch (SocketTimeoutException e1) {
                OmgIdLog.debug("getVerifyMsgFromServer socket timeout");
                mOmgidSdk.reportError(new IllegalParamException(806, "getVerifyMsgFromServer SocketTimeoutException)"));
            } catch (Exception e) {
                OmgIdLog.error("verify to server", e);
                IllegalParamException ex = new IllegalParamException(812, " getVerifyMsgFromServer exception  " + e.toString());
                ex.setSourceThrowable(e);
                mOmgidSdk.reportError(ex);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            index++;
            if (index >= count) {
                break;
            }
        }
        return result;

    }

    /**
     * 返回值检查
     *
     * @param code
     * @param key
     */
    private boolean checkResponseCode(int code, String key) {
        // Only 200 counts as success; any other code, including other 2xx codes, is reported as
        // 800 with the caller's name as key.
        if (code != 200) {
            mOmgidSdk.reportError(new IllegalParamException(800, key + " error reponse code = " + code));
            return false;
        }
        return true;
    }

}
