/*
 * Maps a fixed set of 100 bracketed expression codes to drawable resource ids, and keeps a usage
 * count per code that drives a short recently-used list. The static code array fixes display
 * order, and the static map resolves codes to drawables. Counts are read lazily from key-value
 * storage on the first call to recordUsage or getRecentExpressions. recordUsage then updates them
 * in memory, and a 300 ms debounced task posted on the main looper writes them back. Callers share
 * one instance obtained through getInstance.
 */
package com.tencent.portfolio.social.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.tpwidget.R;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ExpressionQQ implements IExpression {

    /**
     * Display order of the full list. Every entry must also be a key in resourceIds. The array
     * must hold at least seven codes, because the recent-list loop indexes up to position 6.
     */
    private static final String[] expressionCodes =
    {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]",
            "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]",
            "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]", "[愉快]", "[白眼]", "[傲慢]",
            "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[悠闲]", "[奋斗]", "[咒骂]",
            "[疑问]", "[嘘]", "[晕]", "[疯了]", "[衰]", "[骷髅]", "[敲打]", "[再见]",
            "[擦汗]", "[抠鼻]", "[鼓掌]", "[糗大了]", "[坏笑]", "[左哼哼]", "[右哼哼]",
            "[哈欠]", "[鄙视]", "[委屈]", "[快哭了]", "[阴险]", "[亲亲]", "[吓]", "[可怜]",
            "[菜刀]", "[西瓜]", "[啤酒]", "[篮球]", "[乒乓]", "[咖啡]", "[饭]", "[猪头]",
            "[玫瑰]", "[凋谢]", "[嘴唇]", "[爱心]", "[心碎]", "[蛋糕]", "[闪电]", "[炸弹]",
            "[刀]", "[足球]", "[瓢虫]", "[便便]", "[月亮]", "[太阳]", "[礼物]", "[拥抱]",
            "[强]", "[弱]", "[握手]", "[胜利]", "[抱拳]", "[勾引]", "[拳头]", "[差劲]",
            "[爱你]", "[NO]", "[OK]", "[爱情]", "[飞吻]", "[跳跳]", "[发抖]", "[怄火]",
            "[转圈]", "[磕头]", "[回头]", "[跳绳]", "[投降]"
    };
    private static volatile ExpressionQQ instance;

    /**
     * Creates the single instance lazily with double-checked locking. The volatile field lets a
     * thread that skips the lock see a fully built object.
     */
    public static ExpressionQQ getInstance() {
        if (instance == null) {
            synchronized (ExpressionQQ.class) {
                if (instance == null) {
                    instance = new ExpressionQQ();
                }
            }
        }
        return instance;
    }

    /**
     * Anonymous HashMap subclass filled in its initializer. Lookups need the exact bracketed code,
     * so "微笑" without brackets finds nothing.
     */
    private static final HashMap<String, Integer> resourceIds = new HashMap<String, Integer>() {{
        put("[微笑]", R.drawable.circle_exp_001);
        put("[撇嘴]", R.drawable.circle_exp_002);
        put("[色]", R.drawable.circle_exp_003);
        put("[发呆]", R.drawable.circle_exp_004);
        put("[得意]", R.drawable.circle_exp_005);
        put("[流泪]", R.drawable.circle_exp_006);
        put("[害羞]", R.drawable.circle_exp_007);
        put("[闭嘴]", R.drawable.circle_exp_008);
        put("[睡]", R.drawable.circle_exp_009);
        put("[大哭]", R.drawable.circle_exp_010);
        put("[尴尬]", R.drawable.circle_exp_011);
        put("[发怒]", R.drawable.circle_exp_012);
        put("[调皮]", R.drawable.circle_exp_013);
        put("[呲牙]", R.drawable.circle_exp_014);
        put("[惊讶]", R.drawable.circle_exp_015);
        put("[难过]", R.drawable.circle_exp_016);
        put("[酷]", R.drawable.circle_exp_017);
        put("[冷汗]", R.drawable.circle_exp_018);
        put("[抓狂]", R.drawable.circle_exp_019);
        put("[吐]", R.drawable.circle_exp_020);
        put("[偷笑]", R.drawable.circle_exp_021);
        put("[愉快]", R.drawable.circle_exp_022);
        put("[白眼]", R.drawable.circle_exp_023);
        put("[傲慢]", R.drawable.circle_exp_024);
        put("[饥饿]", R.drawable.circle_exp_025);
        put("[困]", R.drawable.circle_exp_026);
        put("[惊恐]", R.drawable.circle_exp_027);
        put("[流汗]", R.drawable.circle_exp_028);
        put("[憨笑]", R.drawable.circle_exp_029);
        put("[悠闲]", R.drawable.circle_exp_030);
        put("[奋斗]", R.drawable.circle_exp_031);
        put("[咒骂]", R.drawable.circle_exp_032);
        put("[疑问]", R.drawable.circle_exp_033);
        put("[嘘]", R.drawable.circle_exp_034);
        put("[晕]", R.drawable.circle_exp_035);
        put("[疯了]", R.drawable.circle_exp_036);
        put("[衰]", R.drawable.circle_exp_037);
        put("[骷髅]", R.drawable.circle_exp_038);
        put("[敲打]", R.drawable.circle_exp_039);
        put("[再见]", R.drawable.circle_exp_040);
        put("[擦汗]", R.drawable.circle_exp_041);
        put("[抠鼻]", R.drawable.circle_exp_042);
        put("[鼓掌]", R.drawable.circle_exp_043);
        put("[糗大了]", R.drawable.circle_exp_044);
        put("[坏笑]", R.drawable.circle_exp_045);
        put("[左哼哼]", R.drawable.circle_exp_046);
        put("[右哼哼]", R.drawable.circle_exp_047);
        put("[哈欠]", R.drawable.circle_exp_048);
        put("[鄙视]", R.drawable.circle_exp_049);
        put("[委屈]", R.drawable.circle_exp_050);
        put("[快哭了]", R.drawable.circle_exp_051);
        put("[阴险]", R.drawable.circle_exp_052);
        put("[亲亲]", R.drawable.circle_exp_053);
        put("[吓]", R.drawable.circle_exp_054);
        put("[可怜]", R.drawable.circle_exp_055);
        put("[菜刀]", R.drawable.circle_exp_056);
        put("[西瓜]", R.drawable.circle_exp_057);
        put("[啤酒]", R.drawable.circle_exp_058);
        put("[篮球]", R.drawable.circle_exp_059);
        put("[乒乓]", R.drawable.circle_exp_060);
        put("[咖啡]", R.drawable.circle_exp_061);
        put("[饭]", R.drawable.circle_exp_062);
        put("[猪头]", R.drawable.circle_exp_063);
        put("[玫瑰]", R.drawable.circle_exp_064);
        put("[凋谢]", R.drawable.circle_exp_065);
        put("[嘴唇]", R.drawable.circle_exp_066);
        put("[爱心]", R.drawable.circle_exp_067);
        put("[心碎]", R.drawable.circle_exp_068);
        put("[蛋糕]", R.drawable.circle_exp_069);
        put("[闪电]", R.drawable.circle_exp_070);
        put("[炸弹]", R.drawable.circle_exp_071);
        put("[刀]", R.drawable.circle_exp_072);
        put("[足球]", R.drawable.circle_exp_073);
        put("[瓢虫]", R.drawable.circle_exp_074);
        put("[便便]", R.drawable.circle_exp_075);
        put("[月亮]", R.drawable.circle_exp_076);
        put("[太阳]", R.drawable.circle_exp_077);
        put("[礼物]", R.drawable.circle_exp_078);
        put("[拥抱]", R.drawable.circle_exp_079);
        put("[强]", R.drawable.circle_exp_080);
        put("[弱]", R.drawable.circle_exp_081);
        put("[握手]", R.drawable.circle_exp_082);
        put("[胜利]", R.drawable.circle_exp_083);
        put("[抱拳]", R.drawable.circle_exp_084);
        put("[勾引]", R.drawable.circle_exp_085);
        put("[拳头]", R.drawable.circle_exp_086);
        put("[差劲]", R.drawable.circle_exp_087);
        put("[爱你]", R.drawable.circle_exp_088);
        put("[NO]", R.drawable.circle_exp_089);
        put("[OK]", R.drawable.circle_exp_090);
        put("[爱情]", R.drawable.circle_exp_091);
        put("[飞吻]", R.drawable.circle_exp_092);
        put("[跳跳]", R.drawable.circle_exp_093);
        put("[发抖]", R.drawable.circle_exp_094);
        put("[怄火]", R.drawable.circle_exp_095);
        put("[转圈]", R.drawable.circle_exp_096);
        put("[磕头]", R.drawable.circle_exp_097);
        put("[回头]", R.drawable.circle_exp_098);
        put("[跳绳]", R.drawable.circle_exp_099);
        put("[投降]", R.drawable.circle_exp_100);
    }};

    /**
     * Maps each code to its usage count. It stays null until loadRecent runs and is never null
     * afterwards, so each method that reads it calls loadRecent first.
     */
    private HashMap<String, Integer> recentCounts; //表情使用频率
    /**
     * Created on the first scheduleSave and bound to the main looper, so saves always run on the
     * main thread.
     */
    private Handler handler;
    /**
     * The pending debounced save, or null once it has run. It is kept so the next scheduleSave can
     * cancel it.
     */
    private Runnable saveTask;
    private boolean recentDirty;

    private ExpressionQQ() {

    }

    public boolean isExpression(String name) {
        return name != null && name.length() != 0 && resourceIds.containsKey(name);
    }

    @Override
    public String stripCode(String code) {
        if (code == null) {
            return "";
        }
        // Removes every bracket anywhere in the text: "[微笑]" becomes "微笑", and "a[b]c" becomes
        // "abc".
        return code.replace("[", "").replace("]", "");
    }


    @Override
    public int getResId(String name) {
        // Null, empty or unknown names return 0 instead of throwing. The containsKey check also
        // keeps the unboxing of get from meeting a null.
        if (name != null && name.length() != 0 && resourceIds.containsKey(name)) {
            return resourceIds.get(name);
        } else {
            return 0;
        }
    }

    /**
     * The body runs only while recentCounts is null, so storage is read once per instance and
     * later in-memory changes are never overwritten by it.
     */
    private void loadRecent() {
        if (recentCounts == null) {
            recentCounts = new HashMap<>();
            String latestStr = TPMmkvUtil.getString("key_expression_recent_qq");
            if (!TextUtils.isEmpty(latestStr)) {
                //表情使用频率,格式:[表情符号]/[常用度]
                String[] items = latestStr.split(",");
                // Reads at most one item per code (100 here). Items past that are not loaded, and
                // because saveRecent writes only what is in memory, they are not written back
                // either.
                int length = Math.min(expressionCodes.length, items.length);
                for (int i = 0; i < length; i++) {
                    String item = items[i];
                    if (!TextUtils.isEmpty(item)) {
                        // "[微笑]/3" splits into "[微笑]" and "3". An item without a slash has one
                        // part and is skipped.
                        String[] countStr = item.split("/");
                        if (countStr != null && countStr.length >= 2) {
                            // Keys are not checked against resourceIds. An unknown key is kept and
                            // saved again, but it never appears in the recent list, because only
                            // the known codes are sorted.
                            recentCounts.put(countStr[0], (int) ValueUtils.parseNumber(countStr[1]));
                        }
                    }
                }
            }
        }

    }

    @Override
    public String[] getExpressionNames() {
        // Returns the shared static array, not a copy, so writes into it change the order for
        // every caller.
        return expressionCodes;
    }

    @Override
    public String[] getRecentExpressions() {
        loadRecent();
        // Returns null rather than an empty array when nothing has been recorded or loaded.
        if (recentCounts == null || recentCounts.isEmpty()) {
            return null;
        }
        String[] expressions = expressionCodes.clone();
        // Sorts a clone by descending count. Arrays.sort on objects is stable, so codes with equal
        // counts keep their order from expressionCodes.
        Arrays.sort(expressions, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                Integer freq1 = recentCounts.get(o1);
                Integer freq2 = recentCounts.get(o2);
                int i1 = freq1 == null ? 0 : freq1;
                int i2 = freq2 == null ? 0 : freq2;
                //由大到小排序
                return i2 - i1;
            }
        });
        // Keeps up to seven leading codes and cuts at the first one with no count. With counts
        // {[色]=3, [微笑]=1}, the sorted array starts [色], [微笑], [撇嘴], so the loop stops at index 2
        // and two codes are returned.
        int length = 7;
        for (int i = 0; i < 7; i++) {
            if (!recentCounts.containsKey(expressions[i])) {
                //表情排序后,取出前七个
                length = i;
                break;
            }
        }
        return Arrays.copyOfRange(expressions, 0, length);
    }

    @Override
    public void recordUsage(String code) {
        loadRecent();
        Integer frequency = recentCounts.get(code);
        // The first use stores 1 and each later use adds 1. Any string gets a count, whether or
        // not it is a known code.
        int f = frequency == null ? 1 : frequency + 1;
        recentCounts.put(code, f);
        scheduleSave();
    }


    /**
     * Debounces writes: each call cancels the pending task and posts a new one 300 ms later. A
     * burst of uses less than 300 ms apart therefore ends in one write, after the last of them.
     */
    private void scheduleSave() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (saveTask != null) {
            handler.removeCallbacks(saveTask);
        }

        saveTask = new Runnable() {
            @Override
            public void run() {
                if (recentDirty) {
                    saveRecent();
                    recentDirty = false;
                }
                saveTask = null;
            }
        };

        recentDirty = true;
        handler.postDelayed(saveTask, 300);
    }


    private void saveRecent() {
        // With no counts, nothing is written and the stored value stays as it was.
        if (recentCounts == null || recentCounts.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Writes each entry as code/count plus a comma, in HashMap order, e.g. "[微笑]/2,[色]/1,".
        // split(",") in loadRecent drops the trailing empty item.
        for (Map.Entry<String, Integer> entry : recentCounts.entrySet()) {
            builder.append(entry.getKey());
            builder.append("/");
            builder.append(entry.getValue());
            builder.append(",");
        }
        TPMmkvUtil.putString("key_expression_recent_qq", builder.toString());
    }
}
