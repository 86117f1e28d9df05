/*
 * Keeps the config's HSM list filled from a cloud VSM management service. The constructor moves
 * the master and slave management addresses out of the list. It then runs one query at load time
 * and schedules more on a background timer. Each query works out how many pooled connections are
 * missing and asks the master over HTTP, then the slave. On the first load only, it falls back to
 * a local cache file. handleConfig then adds new HSMInfo entries or grows existing ones, and after
 * the first load it removes entries that are not in status 0. The timer thread and the constructor
 * share config, needCount and filterFlag through the synchronized queryHsmList.
 */
package com.quatetix.devicev4.crypto_hsm.config;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.CMDCrypto;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.FileUtil;
import com.quatetix.net.json.JSONArray;
import com.quatetix.net.json.JSONObject;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quatetix.net.util.HttpUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class CloudVsmManagement {
    /**
     * Host and port of the management VSM fill the two %s placeholders.
     */
    public static final String QUERY_URL = "http://%s:%s/gslb/v1/server/getList";

    private Logger logger = CryptoLogger.logger;

    private CMDCrypto crypto = null;
    private Config config = null;
    /**
     * Connections still wanted. It is recomputed by each HTTP query and read by handleConfig to
     * size new HSM pools.
     */
    private int needCount = 0;
    /**
     * Holds the filter used by the latest HTTP query; an empty filtered reply is retried
     * unfiltered, which leaves this false.
     */
    private boolean filterFlag = false;

    private HSMInfo masterVSM;
    private HSMInfo slaveVSM;

    private Timer timer;

    public CloudVsmManagement(CMDCrypto client, Config config) throws ConfigException {
        // With cloud VSM off, nothing is set and no timer starts, so release does nothing.
        if (!config.isCloudVSM()) return;
        this.crypto = client;
        this.config = config;

        // 获取管理地址
        List<HSMInfo> hsmInfoList = config.getHsmInfoList();
        // Index 0 is skipped. The first two non-null entries after it become master and slave, and
        // later ones are dropped.
        for (int i = 1; i < hsmInfoList.size(); i++) {
            HSMInfo info = hsmInfoList.get(i);
            if (info == null) continue;
            if (masterVSM == null) {
                masterVSM = info;
            } else if (slaveVSM == null) {
                slaveVSM = info;
            }
            // Sets the slot to null instead of removing it, so the indexes of the other entries
            // stay the same.
            hsmInfoList.set(i, null);
        }
        this.needCount = config.getPoolSize();

        // The first load runs on the constructor's thread, so a ConfigException here fails
        // construction before any timer exists.
        queryHsmList(true);
        timer = new Timer("CloudVsmManagement", true);
        // A daemon timer refreshes every 10 s after a 60 s delay. Both exception types are caught
        // because an exception escaping a TimerTask kills the Timer thread and ends all later
        // refreshes.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    queryHsmList(false);
                } catch (ConfigException e) {
                    logger.log(Level.SEVERE, "Query vsm list error", e);
                } catch (RuntimeException e) {
                    logger.log(Level.SEVERE, "Query vsm list error", e);
                }
            }
        }, 60000, 10 * 1000);
    }

    /**
     * 查询 VSM 服务列表
     */
    private synchronized void queryHsmList(boolean initLoad) throws ConfigException {
        // Logs every current entry at SEVERE on each call, including timer runs.
        for (HSMInfo hsmInfo : config.getHsmInfoList()) {
            if (hsmInfo != null) {
                logger.severe("-----" + hsmInfo);
            }
        }

        // The cache sits in the log file's directory and is rewritten after each non-empty reply.
        String vsmCacheFile = FileUtil.getFileDirectory(config.getLogFile()) + "/vsm.cache";
        JSONObject response = null;
        HSMInfo hsmInfo = null;
        try {
            hsmInfo = masterVSM;
            // A null or empty reply means no more connections are needed, or the need is under 10.
            // The method returns early and does not try the slave.
            response = queryHsmList(masterVSM, true);
            if (response != null && !response.isEmpty()) {
                FileUtil.writeData(vsmCacheFile, response.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                return;
            }
        } catch (Exception e) {
            // Any exception from the master, including a bad status or a null master, moves on to
            // the slave.
            logger.log(Level.WARNING, "Query vsm list from master error, and try slave", e);
            try {
                hsmInfo = slaveVSM;
                response = queryHsmList(slaveVSM, true);
                if (response != null && !response.isEmpty()) {
                    FileUtil.writeData(vsmCacheFile, response.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    return;
                }
            } catch (IOException e1) {
                // Only an IOException from the slave reaches the cache. A ConfigException from the
                // slave propagates out of this method.
                logger.log(Level.WARNING, "Query vsm list from master error, and try cache", e);
                // 仅首次加载时读取缓存
                if (initLoad) {
                    // Timer refreshes skip the cache, so if both queries fail, response stays null
                    // and the exception below is thrown.
                    byte[] data = FileUtil.readData(vsmCacheFile);
                    if (data != null) {
                        response = new JSONObject(new String(data, StandardCharsets.UTF_8));
                    }
                }

                // 查询不成功且无缓存，异常
                if (response == null) {
                    throw new ConfigException("Get vsm list error");
                }
            }
        }

        // hsmInfo is whichever management VSM was tried last; its password, timeouts and TLS
        // settings are copied into new entries.
        handleConfig(hsmInfo, response, initLoad, filterFlag);
    }

    /**
     * 查询 VSM 列表
     */
    private JSONObject queryHsmList(HSMInfo hsmInfo, boolean filter) throws ConfigException, IOException {
        if (hsmInfo == null) throw new ConfigException("Cloud HSM is null");
        // Recorded before the HTTP call, so an unfiltered retry below overwrites it with false.
        this.filterFlag = filter;

        AtomicInteger count = new AtomicInteger();
        List<HSMInfo> hsmInfoList = this.config.getHsmInfoList();
        List<String> ipList = new ArrayList<>();
        for (HSMInfo info : hsmInfoList) {
            if (info == null) continue;
            // Only status-0 entries count toward the pool. Status-3 entries are deleted from the
            // crypto pool, but their IPs still go into the filter list.
            if (info.getStatus() == 0) {
                count.addAndGet(info.getPoolSize());
            } else if (info.getStatus() == 3) {
                try {
                    crypto.delHsm(info.getIndex());
                } catch (CryptoException e) {
                    logger.log(Level.SEVERE, "fail to delete bad hsm", e);
                }
            }
            ipList.add(info.getIp());
        }

        // Example: pool size 50 with status-0 entries totalling 20 gives needCount 30 and, below,
        // node 3.
        this.needCount = config.getPoolSize() - count.get();
        // 连接数已足够
        if (this.needCount <= 0) {
            return null;
        }

        // 至少一个HSM
        int node = this.needCount / 10;
        if (node <= 0) {
            logger.severe("node < 1, not work");
            return null;
        }

        JSONObject request = new JSONObject();
        request.put("node", node);
        request.put("conn", 10);
        if (filter) {
            // Sends the known IPs so that the service can leave them out of its reply.
            request.put("iplist", ipList.toArray(new String[0]));
        }

        String url = String.format(QUERY_URL, hsmInfo.getIp(), hsmInfo.getPort());
        if (logger.isLoggable(Level.INFO)) {
            logger.info("URL:" + url);
            logger.info("request:" + request);
        }
        // 执行HTTP请求
        String ret = HttpUtil.doPost(url, request.toString());
        if (logger.isLoggable(Level.INFO)) {
            logger.info("URL:" + url);
            logger.info("response:" + ret);
        }
        JSONObject response = new JSONObject(ret);
        // 返回码须为0
        if (response.getInt("status") != 0) {
            throw new ConfigException("Fail to query vsm list from " + hsmInfo.getIp()
                    + ", return message :" + response.getString("message"));
        }

        JSONObject result = response.getJSONObject("result");

        // 过滤后结果为空时，不带过滤重新查询
        if (filter && result.getJSONArray("server_list").isEmpty()) {
            // The recursion ends after one step because the retry is made with filter false.
            return queryHsmList(hsmInfo,false);
        }
        return result;
    }

    /**
     * 处理VSM返回的配置数据
     */
    private void handleConfig(HSMInfo oldHsmInfo, JSONObject response, boolean isFirst, Boolean filter) throws ConfigException {
        JSONArray serverList = response.getJSONArray("server_list");
        if (serverList.isEmpty()) {
            logger.severe("No server in response, and handleConfig do nothing");
            return;
        }

        // Example: needCount 35 gives 3 blocks. With 2 servers, count = 2, poolSize = 1 and rest =
        // 1, so the first server gets (1+1)*10 = 20 and the second 10. The 5 left over are not
        // requested.
        int resHsmCount = this.needCount / 10;
        int count = Math.min(resHsmCount, serverList.length());
        int cursor = 0;
        int poolSize = this.needCount / 10 / count;
        int rest = this.needCount / 10 % count;
        for (Object obj : serverList) {
            if (cursor >= count) break;
            JSONObject config = (JSONObject) obj;
            String ip = config.getString("ip");
            int port = config.getInt("port");
            // The post-decrement hands the extra blocks to the first rest servers in order.
            int hsmPool = (rest-- > 0 ? 1 : 0) + poolSize;
            hsmPool *= 10;

            // 首次加载/查询不到已有的HSM配置 新建配置
            if (isFirst || filter) {
                // New entries are built when the reply was filtered, or on the first load, when
                // every server is new to this list.
                HSMInfo hsmInfo = new HSMInfo(ip, port, oldHsmInfo.getPasswd(),
                        oldHsmInfo.getConnectTimeout(), oldHsmInfo.getServiceTimeout(), oldHsmInfo.getHeartbeat());
                hsmInfo.setLoginProtocol(oldHsmInfo.getLoginProtocol());
                hsmInfo.setPoolSize(hsmPool);
                hsmInfo.setSsl(oldHsmInfo.isSsl());
                hsmInfo.setJsseProvider(oldHsmInfo.getJsseProvider());
                hsmInfo.setJceProvider(oldHsmInfo.getJceProvider());
                hsmInfo.setKeyManagerType(oldHsmInfo.getKeyManagerType());
                hsmInfo.setTrustManagerType(oldHsmInfo.getTrustManagerType());
                hsmInfo.setProtocol(oldHsmInfo.getProtocol());
                hsmInfo.setKeyStore(oldHsmInfo.getKeyStore());
                hsmInfo.setKeyStoreType(oldHsmInfo.getKeyStoreType());
                hsmInfo.setKeyStorePassword(oldHsmInfo.getKeyStorePassword());
                hsmInfo.setTrustKeyStore(oldHsmInfo.getTrustKeyStore());
                hsmInfo.setTrustKeyStoreType(oldHsmInfo.getTrustKeyStoreType());
                hsmInfo.setTrustKeyStorePassword(oldHsmInfo.getTrustKeyStorePassword());
                hsmInfo.setIncludeCipherSuiteFilter(oldHsmInfo.getIncludeCipherSuiteFilter());
                hsmInfo.setExcludeCipherSuiteFilter(oldHsmInfo.getExcludeCipherSuiteFilter());
                hsmInfo.setStatus(0);
                // On the first load the entry only goes into config. Later it is also added to the
                // running crypto pool, and a failed add is logged and skipped.
                if (isFirst) {
                    this.config.addHsmInfo(hsmInfo);
                } else {
                    try {
                        if (logger.isLoggable(Level.INFO))
                            logger.info("add HSM " + hsmInfo);
                        this.crypto.addHsm(hsmInfo);
                    } catch (CryptoException e) {
                        logger.log(Level.SEVERE, "Fail to add vsm", e);
                    }
                }
            } else {
                // An unfiltered reply can repeat known IPs, so each matching entry grows by
                // hsmPool instead of being added again.
                for (HSMInfo hsmInfo : this.config.getHsmInfoList()) {
                    if (hsmInfo == null || !hsmInfo.getIp().equals(ip)) continue;
                    // 更改池大小
                    hsmInfo.setPoolSize(hsmInfo.getPoolSize() + hsmPool);
                    if (logger.isLoggable(Level.INFO))
                        logger.info("modify HSM " + hsmInfo);
                }
            }

            cursor++;
        }

        // Removal runs only after the first load; at startup the status-0 new entries are left
        // alone.
        if (!isFirst) {
            // 将VSM移除
            for (HSMInfo hsmInfo : this.config.getHsmInfoList()) {
                // Only status-0 entries stay. Every other non-null entry is deleted by index, and
                // delete failures are ignored.
                if (hsmInfo == null || hsmInfo.getStatus() == 0)
                    continue;
                // 删除坏的HSM
                try {
                    if (logger.isLoggable(Level.INFO))
                        logger.info("Delete HSM " + hsmInfo + " from pool");
                    this.crypto.delHsm(hsmInfo.getIndex());
                } catch (CryptoException ignored) {
                    // do nothing
                }
            }
        }
    }

    public void release() {
        if (this.timer != null) {
            // Setting the field to null makes later release calls harmless; a refresh that is
            // already running still completes.
            this.timer.cancel();
            this.timer = null;
        }
    }
}
