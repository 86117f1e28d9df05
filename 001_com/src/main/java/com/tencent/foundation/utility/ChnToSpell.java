package com.tencent.foundation.utility;

import android.content.Context;

import com.tencent.portfolio.common.utils.PinYinUtil;

/**
 * Spelling codes of Chinese text for sorting and indexing lists (pinyin4j's tables, through
 * PinYinUtil).
 */
public class ChnToSpell {

    /** Mode of MakeSpellCode: the whole spelling, e.g. "zhangsan" for 张三. */
    public static final int SPELL_WHOLE = 1;

    /**
     * Readies the spelling tables; pinyin4j loads them on first use, so this makes that first
     * lookup here rather than in the middle of a list build.
     */
    public static void initChnToSpellDB(Context context) {
        PinYinUtil.getPinyinWhole("\u4e00");
    }

    /**
     * The spelling of text: SPELL_WHOLE gives the whole spelling, any other mode the first letter
     * of each character's spelling. Letters stay as they are, other characters become "#".
     */
    public static String MakeSpellCode(String text, int mode) {
        if (mode == SPELL_WHOLE || text == null) {
            return PinYinUtil.getPinyinWhole(text);
        }
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String spell = PinYinUtil.getPinyinWhole(text.substring(i, i + 1));
            if (spell.length() > 0 && !Character.isWhitespace(text.charAt(i))) {
                initials.append(spell.charAt(0));
            }
        }
        return initials.toString();
    }
}
