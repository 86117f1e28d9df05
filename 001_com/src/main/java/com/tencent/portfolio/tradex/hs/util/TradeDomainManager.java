/*
 * Keeps two domain lists for checking web page domains: a white list that answers isTradeEnabled
 * and a grey list that answers isDomainValid. Both are read from cached "&"-separated strings
 * through TPMmkvUtil. The white list falls back to a built-in set when its cache is empty, while
 * the grey list stays empty. init builds fresh lists outside the lock and swaps them in under the
 * write lock, and both checks scan under the read lock, so a check never sees a half-replaced
 * list. The constructor runs init, and calling init again reloads both lists.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.text.TextUtils;

import com.example.libinterfacemodule.modules.trade.ITradeDomainCompont;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TradeDomainManager implements ITradeDomainCompont {

    private final ArrayList<String> whiteList = new ArrayList<>();
    private final ArrayList<String> greyList = new ArrayList<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public TradeDomainManager() {
        init();
    }

    public static void loadWhiteList(ArrayList<String> whiteList) {
        if (whiteList == null) {
            whiteList = new ArrayList<>();
        }
        // Entries are appended without clearing the list, so callers pass a fresh one. For
        // example, "a.com&&.b.com" adds "a.com" and ".b.com" and skips the empty segment.
        String cache = TPMmkvUtil.getString("jsbridge_whitelist", "");
        if (!TextUtils.isEmpty(cache)) {
            String[] items = cache.split("&");
            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    whiteList.add(item);
                }
            }
        } else {
            // This set is used only when nothing is cached. Entries with a leading dot match any
            // subdomain, and the others match one host exactly.
            whiteList.add(".qq.com");
            whiteList.add(".tenpay.com");
            whiteList.add(".newone.com.cn");
            whiteList.add(".essence.com.cn");
            whiteList.add(".cnhbstock.com");
            whiteList.add(".gf.com.cn");
            whiteList.add(".chinalions.cn");
            whiteList.add("h.dafenghk.com");
            whiteList.add("zixuangu.futu5.com");
            whiteList.add("wzq.gtimg.com");
            whiteList.add(".zszq.com");
            whiteList.add(".gjzq.com.cn");
            whiteList.add(".yongjinbao.com.cn");
            whiteList.add("zxg.txfund.com");
            whiteList.add(".chinapay.com");
            whiteList.add(".cnht.com.cn");
            whiteList.add(".ciccwm.com");
            whiteList.add(".htsec.com");
            whiteList.add(".guosen.com.cn");
            whiteList.add(".citics.com");
            whiteList.add(".cs.ecitic.com");
            whiteList.add(".xyzq.cn");
            whiteList.add(".zhangle.com");
            whiteList.add(".htsc.com.cn");
            whiteList.add(".zxgstock.com");
            whiteList.add(".csc108.com");
            whiteList.add(".cms-cloud.com.cn");
            whiteList.add(".tentrees.cn");
        }
    }

    public static void loadGreyList(ArrayList<String> greyList) {
        if (greyList == null) {
            greyList = new ArrayList<>();
        }
        // Unlike the white list there is no fallback: an empty cache leaves the grey list empty,
        // so isDomainValid then returns false for every domain.
        String cache = TPMmkvUtil.getString("jsbridge_greylist", "");
        if (!TextUtils.isEmpty(cache)) {
            String[] items = cache.split("&");
            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    greyList.add(item);
                }
            }
        }
    }

    public static void filterDomains(ArrayList<String> src, ArrayList<String> target) {
        if (src == null) {
            src = new ArrayList<>();
        }
        if (target == null) {
            target = new ArrayList<>();
        }
        target.clear();
        for (String item : src) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (item.endsWith(".tenpay.com") || item.endsWith(".howbuy.com") || item.equals("www.howbjs.com")) {
                continue;
            }
            target.add(item);
        }
    }

    /**
     * Appends the single host "aics.tenpay.com", and a null list is ignored.
     */
    public static void addAicDomain(ArrayList<String> target) {
        if (target == null) {
            return;
        }
        target.add("aics.tenpay.com");
    }

    @Override
    public void init() {
        ArrayList<String> newWhiteList = new ArrayList<>();
        loadWhiteList(newWhiteList);

        ArrayList<String> newGreyList = new ArrayList<>();
        loadGreyList(newGreyList);

        // Both lists change under one write lock, so readers see either the old pair or the new
        // pair.
        try {
            lock.writeLock().lock();
            whiteList.clear();
            whiteList.addAll(newWhiteList);
            greyList.clear();
            greyList.addAll(newGreyList);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public boolean isTradeEnabled(String domain) {
        boolean ret = false;
        if (!TextUtils.isEmpty(domain)) {
            try {
                lock.readLock().lock();
                for (String white : whiteList) {
                    if (white == null) {
                        continue;
                    }
                    // A leading dot means a suffix match, and that match is case-sensitive:
                    // ".qq.com" accepts "stock.qq.com" but not "qq.com" or "STOCK.QQ.COM". Other
                    // entries need the whole domain to be equal, ignoring case. Null entries are
                    // skipped, and an empty domain returns false without taking the lock.
                    if (white.startsWith(".")) {
                        if (domain.endsWith(white)) {
                            ret = true;
                            break;
                        }
                    } else {
                        if (domain.equalsIgnoreCase(white)) {
                            ret = true;
                            break;
                        }
                    }
                }
            } finally {
                lock.readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * Uses the same matching rules as isTradeEnabled, applied to the grey list.
     */
    @Override
    public boolean isDomainValid(String domain) {
        boolean ret = false;
        if (!TextUtils.isEmpty(domain)) {
            try {
                lock.readLock().lock();
                for (String grey : greyList) {
                    if (grey == null) {
                        continue;
                    }
                    if (grey.startsWith(".")) {
                        if (domain.endsWith(grey)) {
                            ret = true;
                            break;
                        }
                    } else {
                        if (domain.equalsIgnoreCase(grey)) {
                            ret = true;
                            break;
                        }
                    }
                }
            } finally {
                lock.readLock().unlock();
            }
        }
        return ret;
    }

}
