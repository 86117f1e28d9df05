/*
 * Maps 40 codes of the form [s/name] to drawable resource ids and counts how often each is used,
 * in order to build a recently-used list of at most seven codes. Counts are loaded lazily from
 * key-value storage under their own key and incremented by recordUsage. A 300 ms debounced task on
 * the main looper writes them back. Stored entries put '-' between code and count, because the
 * codes themselves contain '/'.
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

public class ExpressionZxg implements IExpression {

    /**
     * Display order of the full list. Each entry needs a matching key in resourceIds. At 40 codes,
     * the array is long enough for the seven-slot loop in getRecentExpressions.
     */
    private static final String[] expressionCodes =
    {
            "[s/呲牙]", "[s/流泪]", "[s/微笑]", "[s/得意]", "[s/撇嘴]", "[s/尴尬]", "[s/吃瓜]",
            "[s/发呆]", "[s/色]", "[s/大哭]", "[s/调皮]", "[s/强]", "[s/流汗]", "[s/抠鼻]",
            "[s/憨笑]", "[s/难过]", "[s/闭嘴]", "[s/害羞]", "[s/抱拳]", "[s/惊讶]", "[s/奋斗]",
            "[s/疑问]", "[s/抓狂]", "[s/白眼]", "[s/衰]", "[s/再见]", "[s/666]", "[s/愉快]",
            "[s/鄙视]", "[s/晕]", "[s/惊恐]", "[s/OK]", "[s/睡]", "[s/傲慢]", "[s/可怜]",
            "[s/鼓掌]", "[s/胜利]", "[s/爱心]", "[s/叹气]", "[s/困]"
    };
    private static volatile ExpressionZxg instance;

    /**
     * Double-checked locking on the class, with the volatile field, gives one shared instance.
     */
    public static ExpressionZxg getInstance() {
        if (instance == null) {
            synchronized (ExpressionZxg.class) {
                if (instance == null) {
                    instance = new ExpressionZxg();
                }
            }
        }
        return instance;
    }

    /**
     * Keys carry the "[s/" prefix, so "[微笑]" or "微笑" finds no drawable here and getResId returns
     * 0.
     */
    private static final HashMap<String, Integer> resourceIds = new HashMap<String, Integer>() {{
        put("[s/呲牙]", R.drawable.circle_exp_zxg_001);
        put("[s/流泪]", R.drawable.circle_exp_zxg_002);
        put("[s/微笑]", R.drawable.circle_exp_zxg_003);
        put("[s/得意]", R.drawable.circle_exp_zxg_004);
        put("[s/撇嘴]", R.drawable.circle_exp_zxg_005);
        put("[s/尴尬]", R.drawable.circle_exp_zxg_006);
        put("[s/吃瓜]", R.drawable.circle_exp_zxg_007);
        put("[s/发呆]", R.drawable.circle_exp_zxg_008);
        put("[s/色]", R.drawable.circle_exp_zxg_009);
        put("[s/大哭]", R.drawable.circle_exp_zxg_010);
        put("[s/调皮]", R.drawable.circle_exp_zxg_011);
        put("[s/强]", R.drawable.circle_exp_zxg_012);
        put("[s/流汗]", R.drawable.circle_exp_zxg_013);
        put("[s/抠鼻]", R.drawable.circle_exp_zxg_014);
        put("[s/憨笑]", R.drawable.circle_exp_zxg_015);
        put("[s/难过]", R.drawable.circle_exp_zxg_016);
        put("[s/闭嘴]", R.drawable.circle_exp_zxg_017);
        put("[s/害羞]", R.drawable.circle_exp_zxg_018);
        put("[s/抱拳]", R.drawable.circle_exp_zxg_019);
        put("[s/惊讶]", R.drawable.circle_exp_zxg_020);
        put("[s/奋斗]", R.drawable.circle_exp_zxg_021);
        put("[s/疑问]", R.drawable.circle_exp_zxg_022);
        put("[s/抓狂]", R.drawable.circle_exp_zxg_023);
        put("[s/白眼]", R.drawable.circle_exp_zxg_024);
        put("[s/衰]", R.drawable.circle_exp_zxg_025);
        put("[s/再见]", R.drawable.circle_exp_zxg_026);
        put("[s/666]", R.drawable.circle_exp_zxg_027);
        put("[s/愉快]", R.drawable.circle_exp_zxg_028);
        put("[s/鄙视]", R.drawable.circle_exp_zxg_029);
        put("[s/晕]", R.drawable.circle_exp_zxg_030);
        put("[s/惊恐]", R.drawable.circle_exp_zxg_031);
        put("[s/OK]", R.drawable.circle_exp_zxg_032);
        put("[s/睡]", R.drawable.circle_exp_zxg_033);
        put("[s/傲慢]", R.drawable.circle_exp_zxg_034);
        put("[s/可怜]", R.drawable.circle_exp_zxg_035);
        put("[s/鼓掌]", R.drawable.circle_exp_zxg_036);
        put("[s/胜利]", R.drawable.circle_exp_zxg_037);
        put("[s/爱心]", R.drawable.circle_exp_zxg_038);
        put("[s/叹气]", R.drawable.circle_exp_zxg_039);
        put("[s/困]", R.drawable.circle_exp_zxg_040);
    }};

    /**
     * Null until loadRecent first runs, and a map from then on.
     */
    private HashMap<String, Integer> recentCounts; //表情使用频率
    private Handler handler;
    private Runnable saveTask;
    private boolean recentDirty;

    private ExpressionZxg() {

    }

    @Override
    public String[] getExpressionNames() {
        return expressionCodes;
    }

    public boolean isExpression(String name) {
        return name != null && name.length() != 0 && resourceIds.containsKey(name);
    }

    @Override
    public String stripCode(String code) {
        if (code == null) {
            return "";
        }
        // Removes every "[s/" and every "]": "[s/666]" becomes "666". A bare "[" is left, so
        // "[abc]" becomes "[abc".
        return code.replace("[s/", "").replace("]", "");
    }

    @Override
    public int getResId(String name) {
        if (name != null && name.length() != 0 && resourceIds.containsKey(name)) {
            return resourceIds.get(name);
        } else {
            return 0;
        }
    }

    /**
     * Loads stored counts once, only while recentCounts is null, so later calls keep the in-memory
     * counts.
     */
    private void loadRecent() {
        if (recentCounts == null) {
            recentCounts = new HashMap<>();
            String latestStr = TPMmkvUtil.getString("key_expression_recent_zxg");
            if (!TextUtils.isEmpty(latestStr)) {
                //表情使用频率,格式:[表情符号]-[常用度]
                String[] items = latestStr.split(",");
                // At most 40 items, one per code, are read. Later items are neither loaded nor
                // saved again.
                int length = Math.min(expressionCodes.length, items.length);
                for (int i = 0; i < length; i++) {
                    String item = items[i];
                    if (!TextUtils.isEmpty(item)) {
                        // "[s/微笑]-3" splits into "[s/微笑]" and "3". Splitting on "/" would instead
                        // cut the code itself. An item without '-' is skipped.
                        String[] countStr = item.split("-");
                        if (countStr != null && countStr.length >= 2) {
                            recentCounts.put(countStr[0], (int) ValueUtils.parseNumber(countStr[1]));
                        }
                    }
                }
            }
        }
    }

    @Override
    public String[] getRecentExpressions() {
        loadRecent();
        if (recentCounts == null || recentCounts.isEmpty()) {
            return null;
        }
        String[] expressions = expressionCodes.clone();
        // Sorts a copy by descending count. The stable sort leaves codes with equal counts in
        // expressionCodes order.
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
        // Stops at the first code with no count. If only [s/强] was used, the result is that single
        // code.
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
        // A missing count starts at 1. Otherwise the stored count goes up by 1, and the code is
        // not checked against resourceIds.
        Integer frequency = recentCounts.get(code);
        int f = frequency == null ? 1 : frequency + 1;
        recentCounts.put(code, f);
        scheduleSave();
    }


    /**
     * Each call replaces any pending task with a new one due 300 ms later, so rapid uses produce
     * one write.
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
                // recentDirty is set before posting, so a task that runs normally finds it true
                // and saves.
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
        // An empty map writes nothing, so the stored value stays unchanged.
        if (recentCounts == null || recentCounts.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Writes each entry as code-count plus a comma, e.g. "[s/强]-2,[s/OK]-1,", in HashMap
        // iteration order rather than by count.
        for (Map.Entry<String, Integer> entry : recentCounts.entrySet()) {
            builder.append(entry.getKey());
            builder.append("-");
            builder.append(entry.getValue());
            builder.append(",");
        }
        TPMmkvUtil.putString("key_expression_recent_zxg", builder.toString());
    }
}
