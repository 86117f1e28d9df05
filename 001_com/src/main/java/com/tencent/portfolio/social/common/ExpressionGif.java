/*
 * Maps each of sixteen fixed GIF expression names to a local drawable resource and to a remote
 * image URL, held in two static maps keyed by the same NAMES entries. Lookups go by name,
 * returning a resource id or URL, or in reverse by URL; a URL is first rewritten from http: to
 * https: and then compared with each stored value in turn. A single lazily created instance serves
 * all callers. The usage-recording, code-stripping and recent-list methods do nothing, return
 * their input unchanged or return an empty array.
 */
package com.tencent.portfolio.social.common;

import com.tencent.tpwidget.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Gif表情提供者，根据表情名返回Gif图片URL及本地资源
 */
public class ExpressionGif implements IExpression {

    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed object.
     */
    private static volatile ExpressionGif instance;

    public static ExpressionGif getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ExpressionGif.class) {
                if (instance == null) {
                    instance = new ExpressionGif();
                }
            }
        }
        return instance;
    }

    private ExpressionGif() {
    }

    /**
     * Both maps below are filled by index, so NAMES[i] is paired with the i-th resource and the
     * i-th URL; reordering this array changes those pairings. getExpressionNames returns this
     * array itself.
     */
    private static final String[] NAMES = new String[]{
            "暴富喷雾",
            "财富密码",
            "关灯吃面",
            "还不到底",
            "好棒棒",
            "利好来了",
            "满仓涨停",
            "牛皮牛皮",
            "抢了个寂寞",
            "我不玩了",
            "我就看看",
            "我来接盘",
            "谢谢老板",
            "一把梭",
            "涨停一堆",
            "中签符",
    };

    /**
     * Filled in an instance initializer of an anonymous subclass when the class loads; it has a
     * key for every entry in NAMES, so containsName is true for exactly these sixteen names.
     */
    private static final HashMap<String, Integer> DRAWABLE_RES_BY_NAME = new HashMap<String, Integer>() {
        {
            put(NAMES[0], R.drawable.circle_exp_gif_bfpw);
            put(NAMES[1], R.drawable.circle_exp_gif_cfmm);
            put(NAMES[2], R.drawable.circle_exp_gif_gdcm);
            put(NAMES[3], R.drawable.circle_exp_gif_hbdd);
            put(NAMES[4], R.drawable.circle_exp_gif_hbb);
            put(NAMES[5], R.drawable.circle_exp_gif_lhll);
            put(NAMES[6], R.drawable.circle_exp_gif_mczt);
            put(NAMES[7], R.drawable.circle_exp_gif_npnp);
            put(NAMES[8], R.drawable.circle_exp_gif_qlgjm);
            put(NAMES[9], R.drawable.circle_exp_gif_wbwl);
            put(NAMES[10], R.drawable.circle_exp_gif_wjkk);
            put(NAMES[11], R.drawable.circle_exp_gif_wljp);
            put(NAMES[12], R.drawable.circle_exp_gif_xxlb);
            put(NAMES[13], R.drawable.circle_exp_gif_ybs);
            put(NAMES[14], R.drawable.circle_exp_gif_ztyd);
            put(NAMES[15], R.drawable.circle_exp_gif_zqf);
        }
    };

    /**
     * Has the same keys as the resource map; getDrawableResByUrl relies on this, because it looks
     * up the resource for whichever key matched the URL.
     */
    private static final HashMap<String, String> GIF_URL_BY_NAME = new HashMap<String, String>() {
        {
            put(NAMES[0], "https://p.qpic.cn/pf/0/gif123y3suytaeil1626751389/0");
            put(NAMES[1], "https://p.qpic.cn/pf/0/gif123hti418abig1626751420/0");
            put(NAMES[2], "https://p.qpic.cn/pf/0/gif1234duwi1l8of1626751450/0");
            put(NAMES[3], "https://p.qpic.cn/pf/0/gif123tbg0stkcc21626751469/0");
            put(NAMES[4], "https://p.qpic.cn/pf/0/gif123hflontjiob1626751435/0");
            put(NAMES[5], "https://p.qpic.cn/pf/0/gif123hzng5pvql51626751499/0");
            put(NAMES[6], "https://p.qpic.cn/pf/0/gif123npt3xveea51626751531/0");
            put(NAMES[7], "https://p.qpic.cn/pf/0/gif123l0xwtcb9sn1626751560/0");
            put(NAMES[8], "https://p.qpic.cn/pf/0/gif123l0cfdto1nn1626751598/0");
            put(NAMES[9], "https://p.qpic.cn/pf/0/gif12307gp98rekr1626751616/0");
            put(NAMES[10], "https://p.qpic.cn/pf/0/gif123zkoq2txl8o1626751632/0");
            put(NAMES[11], "https://p.qpic.cn/pf/0/gif123yycxxs9t6m1626751484/0");
            put(NAMES[12], "https://p.qpic.cn/pf/0/gif123omrlvoc3rv1626751646/0");
            put(NAMES[13], "https://p.qpic.cn/pf/0/gif123kqrcz4n6i31626751660/0");
            put(NAMES[14], "https://p.qpic.cn/pf/0/gif123gztuzd5c2s1626751671/0");
            put(NAMES[15], "https://p.qpic.cn/pf/0/gif1238mbxxp45th1626751684/0");
        }
    };

    @Override
    public String[] getExpressionNames() {
        return NAMES;
    }

    public boolean containsName(String name) {
        return name != null
                && name.length() != 0
                && DRAWABLE_RES_BY_NAME.containsKey(name);
    }

    @Override
    public int getResId(String name) {
        if (name != null
                && name.length() != 0
                && DRAWABLE_RES_BY_NAME.containsKey(name)) {
            // The containsKey check ensures get returns an Integer here, so auto-unboxing it to
            // int is fine.
            return DRAWABLE_RES_BY_NAME.get(name);
        }
        // 0 is returned for a null, empty or unknown name, so callers test the result for 0.
        return 0;
    }

    public int getDrawableResByUrl(String url) {
        if (url == null || url.length() == 0) {
            return 0;
        }
        //gif地址统一替换成 https 后再比较
        final String actualUrl = url.replace("http:", "https:");
        for (Map.Entry<String, String> entry : GIF_URL_BY_NAME.entrySet()) {
            if (actualUrl.equals(entry.getValue())) {
                return DRAWABLE_RES_BY_NAME.get(entry.getKey());
            }
        }
        // 0 when no stored URL equals the rewritten one; the match is exact, so a URL with extra
        // query text or a trailing slash is not found.
        return 0;
    }

    public String getUrlByName(String name) {
        if (name != null
                && name.length() != 0
                && GIF_URL_BY_NAME.containsKey(name)) {
            return GIF_URL_BY_NAME.get(name);
        }
        // Returns null, not an empty string, for a null, empty or unknown name.
        return null;
    }

    /*
    链接统一替换成 https 后再比较
     */
    public boolean containsUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        final String actualUrl = url.replace("http:", "https:");
        // Performs the same scan as getDrawableResByUrl but only reports whether a match exists.
        for (Map.Entry<String, String> entry : GIF_URL_BY_NAME.entrySet()) {
            if (actualUrl.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Usage is not recorded, and getRecentExpressions always returns a new empty array.
     */
    @Override
    public void recordUsage(String name) {
    }

    @Override
    public String stripCode(String htmlText) {
        return htmlText;
    }

    @Override
    public String[] getRecentExpressions() {
        return new String[0];
    }
}
