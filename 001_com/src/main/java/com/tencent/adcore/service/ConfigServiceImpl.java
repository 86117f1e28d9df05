/*
 * Serves typed configuration values read from an XML document that is fetched from a server,
 * checked, saved to disk and then swapped in memory. refresh runs a FetchConfigTask on a thread
 * pool, which POSTs device data as JSON, compares the body's MD5 with a response header, parses
 * it, appends some response headers under /root/extra and posts a ConfigData to
 * configUpdateHandler on a background looper. That handler validates and stores the file, then
 * posts to mHandler on the main looper, which replaces the document field and notifies change
 * listeners. The getters load the cached file, or an empty document, on first use and return the
 * caller's default for a missing document, empty node or unparseable text. Fetch failures reach
 * error listeners as code 401 for a checksum mismatch, 403 for a socket timeout and 402 for
 * anything else.
 */
package com.tencent.adcore.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.adcore.common.configservice.ConfigChangeListener;
import com.tencent.adcore.common.configservice.ConfigService;
import com.tencent.adcore.common.utils.HandlerThreads;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.ConfigPrefs;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.adcore.utility.XmlParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfigServiceImpl implements ConfigService {
    /**
     * One fetch attempt for one URL. It never stores the document itself; it only posts a message
     * with what 1 to configUpdateHandler, so disk and memory updates happen on that handler's
     * looper.
     */
    private class FetchConfigTask implements Runnable {
        private String url;

        public FetchConfigTask(String str) {
            this.url = str;
        }

        public void run() {
            // soid starts as an empty string, so error callbacks fired before the headers arrive
            // get a non-null id. After connect it becomes null if the header is absent.
            String soid = "";
            InputStream inputStream = null;
            try {
                SLog.d(ConfigServiceImpl.TAG, "configurl: " + this.url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                httpURLConnection.setInstanceFollowRedirects(true);
                // Sixty-second connect and read timeouts. Hitting either ends in the
                // SocketTimeoutException branch with code 403.
                httpURLConnection.setConnectTimeout(60000);
                httpURLConnection.setReadTimeout(60000);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(true);
                // The request body is a JSON object holding user data, device and app identifiers,
                // the channel and two fixed markers, sdktype 1 and get_type sdkconfig.
                Map hashMap = new HashMap();
                hashMap.put("data", AdCoreUtils.getUserData(null));
                hashMap.put("openudid", AdCoreSystemUtil.getOpenUdid());
                hashMap.put("appversion", AdCoreSystemUtil.getAppVersion());
                hashMap.put("pf", AdCoreSystemUtil.getPf());
                hashMap.put("chid", AdCoreSetting.getChid());
                hashMap.put("sdktype", "1");
                hashMap.put("get_type", "sdkconfig");
                JSONObject jSONObject = new JSONObject(hashMap);
                // getOutputStream already opens the connection, so the connect call that follows
                // has no further effect.
                new DataOutputStream(httpURLConnection.getOutputStream()).write(jSONObject.toString().getBytes("UTF-8"));
                httpURLConnection.connect();
                // These headers are read before the body. soid and the two patch values go into
                // the document below, and the version goes into ConfigData.
                soid = httpURLConnection.getHeaderField("soid");
                String xmlIdVersion = httpURLConnection.getHeaderField("sdk-xml-id-version");
                String patchIdVersion = httpURLConnection.getHeaderField("patchid-version");
                String patchMd5Check = httpURLConnection.getHeaderField("patch-md5check");
                inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bArr = new byte[4096];
                // Copies the body in chunks of at most 4096 bytes until read returns -1. bArr is
                // then reused for the whole body, which serves both as the parsed text and as the
                // bytes written to disk.
                while (true) {
                    int read = inputStream.read(bArr, 0, 4096);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                bArr = byteArrayOutputStream.toByteArray();
                String xml = new String(bArr, "UTF-8");
                try {
                    byteArrayOutputStream.close();
                    inputStream.close();
                } catch (Throwable th) {
                    SLog.w(ConfigServiceImpl.TAG, "close outStream failed");
                }
                SLog.d(ConfigServiceImpl.TAG, "config xml: " + xml);
                // The body's MD5 is compared case-insensitively with the sdk-xml-check header, and
                // debug builds skip the comparison. A missing header makes equalsIgnoreCase false,
                // which leads to code 401.
                String md5 = AdCoreUtils.toMd5(xml);
                String xmlCheck = httpURLConnection.getHeaderField("sdk-xml-check");
                if (SLog.isDebug() || md5.equalsIgnoreCase(xmlCheck)) {
                    // The decoded string is streamed again for the parser. Reassigning inputStream
                    // lets the finally block close this second stream.
                    inputStream = AdCoreUtils.string2InputStreamUtf(xml);
                    Document document = null;
                    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    if (inputStream != null) {
                        SLog.d(ConfigServiceImpl.TAG, "get config xml succeed.");
                        document = documentBuilder.parse(inputStream);
                    }
                    if (document != null) {
                        // response headers are stored under /root/extra
                        Element documentElement = document.getDocumentElement();
                        // Header values become child text elements of a new extra element under
                        // the root. For example, a soid header abc yields
                        // <extra><soid>abc</soid></extra>, which the getters reach by the bare
                        // name soid. The extra element is added even when all three headers are
                        // absent. Only the in-memory DOM gets it, because bArr keeps the raw body.
                        Element extraElement = document.createElement("extra");
                        if (soid != null) {
                            Element soidElement = document.createElement("soid");
                            soidElement.appendChild(document.createTextNode(soid));
                            extraElement.appendChild(soidElement);
                        }
                        if (patchIdVersion != null) {
                            Element patchIdVersionElement = document.createElement("patchIdVersion");
                            patchIdVersionElement.appendChild(document.createTextNode(patchIdVersion));
                            extraElement.appendChild(patchIdVersionElement);
                        }
                        if (patchMd5Check != null) {
                            Element patchMd5CheckElement = document.createElement("patchMd5Check");
                            patchMd5CheckElement.appendChild(document.createTextNode(patchMd5Check));
                            extraElement.appendChild(patchMd5CheckElement);
                        }
                        documentElement.appendChild(extraElement);
                    }
                    // Posted even when document is null; ConfigUpdateHandler drops such data.
                    // lastUpdateTime is the wall-clock time of this fetch.
                    ConfigData configData = new ConfigData();
                    configData.document = document;
                    configData.data = bArr;
                    configData.version = xmlIdVersion;
                    configData.lastUpdateTime = System.currentTimeMillis();
                    ConfigServiceImpl.this.configUpdateHandler.sendMessage(ConfigServiceImpl.this.configUpdateHandler.obtainMessage(1, configData));
                } else {
                    // Checksum mismatch: listeners get 401 with the soid header value, and nothing
                    // is posted or stored.
                    if (ConfigServiceImpl.this.errorListeners != null) {
                        for (ConfigService.ErrorListener listener : ConfigServiceImpl.this.errorListeners) {
                            if (listener != null) {
                                listener.onError(soid, 401);
                            }
                        }
                    }
                    SLog.w(ConfigServiceImpl.TAG, "refresh failed:md5 does not match.");
                }
            } catch (SocketTimeoutException e) {
                if (ConfigServiceImpl.this.errorListeners != null) {
                    for (ConfigService.ErrorListener listener : ConfigServiceImpl.this.errorListeners) {
                        if (listener != null) {
                            listener.onError(soid, 403);
                        }
                    }
                }
                SLog.w(ConfigServiceImpl.TAG, "refresh failed:timeout for read config file from server.");
            } catch (Throwable th) {
                if (ConfigServiceImpl.this.errorListeners != null) {
                    for (ConfigService.ErrorListener listener : ConfigServiceImpl.this.errorListeners) {
                        if (listener != null) {
                            listener.onError(soid, 402);
                        }
                    }
                }
                SLog.e(ConfigServiceImpl.TAG, "refresh failed:parse xml document failed.", th);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    /**
     * Carries one fetched config through both handlers. document is the parsed DOM including the
     * extra element. data is the raw response bytes written to disk, which lack that element.
     * version and lastUpdateTime are saved to ConfigPrefs.
     */
    final class ConfigData {
        Document document;
        byte[] data;
        long lastUpdateTime;
        String version;

        private ConfigData() {
        }
    }

    static final String TAG = ConfigServiceImpl.class.getSimpleName();
    private Context context;
    /**
     * Current config. It is null until getDocument loads it and is replaced on the main looper by
     * ListenerNotifyHandler after each stored fetch.
     */
    Document document;
    /**
     * Bound to the main looper, so change listeners are called on the UI thread.
     */
    Handler mHandler = new ListenerNotifyHandler(this, Looper.getMainLooper());
    List<ConfigChangeListener> listeners;
    /**
     * Copy-on-write, so fetch threads can iterate it while other threads add listeners.
     */
    private List<ConfigService.ErrorListener> errorListeners;
    /**
     * Runs on the HandlerThreads looper, so validation and file writes happen off the main thread,
     * one message at a time.
     */
    private Handler configUpdateHandler = new ConfigUpdateHandler(this, HandlerThreads.getLooper());

    public ConfigServiceImpl(Context context) {
        this.context = context;
        this.listeners = new ArrayList();
        this.errorListeners = new CopyOnWriteArrayList();
    }

    /**
     * Receives fetch error codes and executor exceptions. Adding the same listener twice means it
     * is notified twice.
     */
    public void addYingGuangErrorListener(ConfigService.ErrorListener listener) {
        this.errorListeners.add(listener);
    }

    /**
     * Returns <filesDir>/ad_cache/ and creates it if absent. A plain file at that path is deleted
     * and replaced by a directory. Returns null only when context is null; a failed mkdirs is only
     * logged, so the returned File may not exist.
     */
    final File getConfigDir() {
        if (this.context != null) {
            String filesDir = this.context.getFilesDir() + File.separator + "ad_cache" + File.separator;
            SLog.d(TAG, "getConfigDir path: " + filesDir);
            File file = new File(filesDir);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                SLog.d(TAG, "getConfigDir mkdirs success: " + mkdirs);
            }
            if (!file.isDirectory()) {
                file.delete();
                file.mkdir();
            }
            return file;
        }
        SLog.w(TAG, "getConfigDir failed: context is null");
        return null;
    }

    final File getConfigFile() {
        if (getConfigDir() != null) {
            // The stored config is the file named "1" in that directory. getConfigDir runs twice
            // here, and each call checks and creates the directory.
            return new File(getConfigDir(), "1");
        }
        return null;
    }

    /**
     * Parses the cached file. Returns null when there is no context or file, or when parsing
     * fails, so getDocument falls back to an empty document.
     */
    private Document readConfigFromFile() {
        File configFile = getConfigFile();
        if (configFile != null && configFile.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(configFile);
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fileInputStream);
                SLog.d(TAG, "read config from file succeed.");
                return document;
            } catch (Throwable th) {
                SLog.e(TAG, "read config from file failed", th);
                return null;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable th) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes the raw response bytes to the given file. Only after that write succeeds are version
     * and update time recorded in ConfigPrefs, before ConfigUpdateHandler renames the file into
     * place. Returns false on any exception.
     */
    final boolean writeConfigToFile(ConfigData configData, File file) {
        if (configData == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(configData.data);
            ConfigPrefs.getInstance(this.context).setConfigVersion(configData.version);
            ConfigPrefs.getInstance(this.context).setConfigUpdateTime(configData.lastUpdateTime);
            SLog.d(TAG, "write config to file success.");
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "write config to file failed", e);
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lookup order: the in-memory field, then the cached file, then a new empty document. With the
     * empty document, every lookup finds no node and the getters return defaults. Returns null
     * only if even the empty document cannot be built.
     */
    private Document getDocument() {
        if (this.document == null) {
            Document document = readConfigFromFile();
            if (document == null) {
                try {
                    document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                } catch (Throwable th) {
                    SLog.e(TAG, "create empty document failed", th);
                }
            }
            // the listener handler may have set a newer document meanwhile
            if (this.document == null) {
                this.document = document;
            }
        }
        return this.document;
    }

    // bare names are looked up under /root/extra/
    private String toFullPath(String name) {
        // Any slash marks a path that is used unchanged. For example, "foo" becomes
        // "/root/extra/foo", while "config/x" is passed on without a /root prefix. A null name
        // throws NullPointerException here.
        if (!name.contains("/")) {
            name = "/root/extra/" + name;
        }
        return name;
    }

    /**
     * Boolean.parseBoolean never throws. Any text except "true", in any letter case, gives false
     * rather than the default; "1" or "yes" both give false.
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        // Used only to log how many milliseconds the lookup took. The other getters do the same.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Document document = getDocument();
        if (document == null) {
            SLog.i(TAG, "getBoolean -> root is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        String nodeTextValue = XmlParser.getNodeTextValue(document, toFullPath(name));
        if (TextUtils.isEmpty(nodeTextValue)) {
            SLog.i(TAG, "getBoolean -> node is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        try {
            boolean parseBoolean = Boolean.parseBoolean(nodeTextValue);
            SLog.i(TAG, "getBoolean -> name:" + name + " value:" + nodeTextValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return parseBoolean;
        } catch (Throwable th) {
            SLog.w(TAG, "getBoolean failed, cannot parse value to int, name:" + name + " value:" + nodeTextValue);
            return defaultValue;
        }
    }

    /**
     * Text that is not a base-10 int, such as "1.5" or "3000000000", which exceeds
     * Integer.MAX_VALUE, throws NumberFormatException and returns the default.
     */
    public int getInt(String name, int defaultValue) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Document document = getDocument();
        if (document == null) {
            SLog.i(TAG, "getInt -> root is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        String nodeTextValue = XmlParser.getNodeTextValue(document, toFullPath(name));
        if (TextUtils.isEmpty(nodeTextValue)) {
            SLog.i(TAG, "getInt -> node is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        try {
            int parseInt = Integer.parseInt(nodeTextValue);
            SLog.i(TAG, "getInt -> name:" + name + " value:" + nodeTextValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return parseInt;
        } catch (Throwable th) {
            SLog.w(TAG, "getInt failed, cannot parse value to int, name:" + name + " value:" + nodeTextValue);
            return defaultValue;
        }
    }

    /**
     * Same flow as getInt. Long.parseLong accepts values up to Long.MAX_VALUE but rejects decimals
     * and exponents.
     */
    public long getLong(String name, long defaultValue) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Document document = getDocument();
        if (document == null) {
            SLog.i(TAG, "getLong -> root is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        String nodeTextValue = XmlParser.getNodeTextValue(document, toFullPath(name));
        if (TextUtils.isEmpty(nodeTextValue)) {
            SLog.i(TAG, "getLong -> node is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        try {
            long parseLong = Long.parseLong(nodeTextValue);
            SLog.i(TAG, "getLong -> name:" + name + " value:" + nodeTextValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return parseLong;
        } catch (Throwable th) {
            SLog.w(TAG, "getLong failed, cannot parse value to int, name:" + name + " value:" + nodeTextValue);
            return defaultValue;
        }
    }

    /**
     * Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3" or "NaN".
     * Other text returns the default.
     */
    public double getDouble(String name, double defaultValue) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Document document = getDocument();
        if (document == null) {
            SLog.i(TAG, "getDouble -> root is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        String nodeTextValue = XmlParser.getNodeTextValue(document, toFullPath(name));
        if (TextUtils.isEmpty(nodeTextValue)) {
            SLog.i(TAG, "getDouble -> node is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        try {
            double parseDouble = Double.parseDouble(nodeTextValue);
            SLog.i(TAG, "getDouble -> name:" + name + " value:" + nodeTextValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return parseDouble;
        } catch (Throwable th) {
            SLog.w(TAG, "getDouble failed, cannot parse value to int, name:" + name + " value:" + nodeTextValue);
            return defaultValue;
        }
    }

    /**
     * An empty node text counts as missing, so the default is returned rather than an empty
     * string.
     */
    public String getString(String name, String defaultValue) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Document document = getDocument();
        if (document == null) {
            SLog.i(TAG, "getString -> root is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        String nodeTextValue = XmlParser.getNodeTextValue(document, toFullPath(name));
        if (TextUtils.isEmpty(nodeTextValue)) {
            SLog.i(TAG, "getString -> node is empty, return default. name:" + name + " defaultValue:" + defaultValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return defaultValue;
        }
        SLog.i(TAG, "getString -> name:" + name + " value:" + nodeTextValue + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
        return nodeTextValue;
    }

    /**
     * Version and update time come from ConfigPrefs, which writeConfigToFile sets, not from the
     * document.
     */
    public String getVersion() {
        return ConfigPrefs.getInstance(this.context).getConfigVersion();
    }

    public long getLastUpdateTime() {
        return ConfigPrefs.getInstance(this.context).getConfigUpdateTime();
    }

    /**
     * Has no default parameter. Returns null when no document exists; otherwise returns whatever
     * XmlParser yields for the path.
     */
    public ArrayList<String> getStringList(String name) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Document document = getDocument();
        if (document == null) {
            SLog.i(TAG, "getStringList -> root is empty, return default. name:" + name + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return null;
        }
        ArrayList nodeTextValueList = XmlParser.getNodeTextValueList(document, toFullPath(name));
        SLog.i(TAG, "getStringList -> name:" + name + " value:" + nodeTextValueList + " cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
        return nodeTextValueList;
    }

    /**
     * Returns the field without loading it, so the result is null until a getter or a stored fetch
     * sets it.
     */
    public Document dump() {
        return this.document;
    }

    /**
     * Only schedules the fetch and returns. Results arrive later through change or error
     * listeners. If the executor rejects the task, error listeners get onException instead of a
     * code.
     */
    public void refresh(String str) {
        SLog.i(TAG, "refresh:" + str);
        Runnable fetchConfigTask = new FetchConfigTask(str);
        try {
            ThreadManager.getInstance().getExecutor().execute(fetchConfigTask);
        } catch (Throwable e) {
            if (this.errorListeners != null) {
                for (ConfigService.ErrorListener listener : this.errorListeners) {
                    listener.onException(e, "update AdConfig");
                }
            }
        }
    }

    public void addListener(ConfigChangeListener configChangeListener) {
        // listeners is an ArrayList, so add and remove lock on it. ListenerNotifyHandler iterates
        // it on the main looper.
        synchronized (this.listeners) {
            this.listeners.add(configChangeListener);
        }
    }

    public void removeListener(ConfigChangeListener configChangeListener) {
        synchronized (this.listeners) {
            this.listeners.remove(configChangeListener);
        }
    }
}
