/*
 * Lets the user pick the value of one of five moving-average lines from a fixed list and stores
 * the pick as soon as it is tapped. onCreate reads which line to edit into maIndex, gives every
 * option row its own listener, and finally marks the value already stored for that line. Each
 * listener calls highlightMaIndex with the option's value minus one, then saveMaValue with the
 * value itself, so the check mark and the stored value change together. The values on offer are 0,
 * then 1 through 60, then 70 through 250 in steps of 10. Both ways of leaving the screen report
 * result -1 to the caller.
 */
package com.tencent.portfolio.settings;

import com.tencent.portfolio.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;

import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
/**
 * Besides maIndex, the activity keeps no state of its own. Each line's chosen value is read from
 * and written to the StockPageRunningStatus singleton, so a tap takes effect at once and closing
 * the screen needs no commit step.
 */
public class MALineSetting extends TPBaseActivity {
    /**
     * Zero-based number of the average line being edited, 0 for the first. It keeps its default of
     * 0 when the launching intent carries no "MAValue" extra. For values outside 0 to 4,
     * saveMaValue stores nothing and getCurrentMaValue falls back to the first line's value.
     */
    private int maIndex;

    /**
     * Setup runs in a fixed order: inflate the layout, read maIndex from the intent, attach a
     * listener to each option, then highlight the stored value. findViewById needs the inflated
     * layout, and the closing highlight needs maIndex already read so that it shows the right
     * line's value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view id looked up below resolves against this layout.
        setContentView(R.layout.ma_line_setting);
        // getExtras returns null when the intent carries no extras, so the bundle is checked
        // before it is read.
        Bundle bundle = getIntent().getExtras();
        // The double negation reduces to "bundle not null and it holds MAValue". In any other case
        // maIndex stays 0 and the screen edits the first line.
        if (!(bundle == null || !bundle.containsKey("MAValue"))) {
            this.maIndex = bundle.getInt("MAValue");
        }
        ((ImageView) findViewById(R.id.MA_SETTING_BACK_BUTTON)).setOnClickListener(new MALineSetting$1(this));
        // Each option view gets its own listener instance, and the pairing is fixed: MA_NONE saves
        // 0 and MA_n saves n. Every listener highlights exactly its saved value minus one, which
        // keeps it in step with the index that onCreate derives from the stored value.
        findViewById(R.id.MA_NONE).setOnClickListener(new MALineSetting$2(this));
        // MA_1 through MA_60 form one contiguous run. For example, MA_5 gets MALineSetting$7,
        // which highlights index 4 and saves 5.
        findViewById(R.id.MA_1).setOnClickListener(new MALineSetting$3(this));
        findViewById(R.id.MA_2).setOnClickListener(new MALineSetting$4(this));
        findViewById(R.id.MA_3).setOnClickListener(new MALineSetting$5(this));
        findViewById(R.id.MA_4).setOnClickListener(new MALineSetting$6(this));
        findViewById(R.id.MA_5).setOnClickListener(new MALineSetting$7(this));
        findViewById(R.id.MA_6).setOnClickListener(new MALineSetting$8(this));
        findViewById(R.id.MA_7).setOnClickListener(new MALineSetting$9(this));
        findViewById(R.id.MA_8).setOnClickListener(new MALineSetting$10(this));
        findViewById(R.id.MA_9).setOnClickListener(new MALineSetting$11(this));
        findViewById(R.id.MA_10).setOnClickListener(new MALineSetting$12(this));
        findViewById(R.id.MA_11).setOnClickListener(new MALineSetting$13(this));
        findViewById(R.id.MA_12).setOnClickListener(new MALineSetting$14(this));
        findViewById(R.id.MA_13).setOnClickListener(new MALineSetting$15(this));
        findViewById(R.id.MA_14).setOnClickListener(new MALineSetting$16(this));
        findViewById(R.id.MA_15).setOnClickListener(new MALineSetting$17(this));
        findViewById(R.id.MA_16).setOnClickListener(new MALineSetting$18(this));
        findViewById(R.id.MA_17).setOnClickListener(new MALineSetting$19(this));
        findViewById(R.id.MA_18).setOnClickListener(new MALineSetting$20(this));
        findViewById(R.id.MA_19).setOnClickListener(new MALineSetting$21(this));
        findViewById(R.id.MA_20).setOnClickListener(new MALineSetting$22(this));
        findViewById(R.id.MA_21).setOnClickListener(new MALineSetting$23(this));
        findViewById(R.id.MA_22).setOnClickListener(new MALineSetting$24(this));
        findViewById(R.id.MA_23).setOnClickListener(new MALineSetting$25(this));
        findViewById(R.id.MA_24).setOnClickListener(new MALineSetting$26(this));
        findViewById(R.id.MA_25).setOnClickListener(new MALineSetting$27(this));
        findViewById(R.id.MA_26).setOnClickListener(new MALineSetting$28(this));
        findViewById(R.id.MA_27).setOnClickListener(new MALineSetting$29(this));
        findViewById(R.id.MA_28).setOnClickListener(new MALineSetting$30(this));
        findViewById(R.id.MA_29).setOnClickListener(new MALineSetting$31(this));
        findViewById(R.id.MA_30).setOnClickListener(new MALineSetting$32(this));
        findViewById(R.id.MA_31).setOnClickListener(new MALineSetting$33(this));
        findViewById(R.id.MA_32).setOnClickListener(new MALineSetting$34(this));
        findViewById(R.id.MA_33).setOnClickListener(new MALineSetting$35(this));
        findViewById(R.id.MA_34).setOnClickListener(new MALineSetting$36(this));
        findViewById(R.id.MA_35).setOnClickListener(new MALineSetting$37(this));
        findViewById(R.id.MA_36).setOnClickListener(new MALineSetting$38(this));
        findViewById(R.id.MA_37).setOnClickListener(new MALineSetting$39(this));
        findViewById(R.id.MA_38).setOnClickListener(new MALineSetting$40(this));
        findViewById(R.id.MA_39).setOnClickListener(new MALineSetting$41(this));
        findViewById(R.id.MA_40).setOnClickListener(new MALineSetting$42(this));
        findViewById(R.id.MA_41).setOnClickListener(new MALineSetting$43(this));
        findViewById(R.id.MA_42).setOnClickListener(new MALineSetting$44(this));
        findViewById(R.id.MA_43).setOnClickListener(new MALineSetting$45(this));
        findViewById(R.id.MA_44).setOnClickListener(new MALineSetting$46(this));
        findViewById(R.id.MA_45).setOnClickListener(new MALineSetting$47(this));
        findViewById(R.id.MA_46).setOnClickListener(new MALineSetting$48(this));
        findViewById(R.id.MA_47).setOnClickListener(new MALineSetting$49(this));
        findViewById(R.id.MA_48).setOnClickListener(new MALineSetting$50(this));
        findViewById(R.id.MA_49).setOnClickListener(new MALineSetting$51(this));
        findViewById(R.id.MA_50).setOnClickListener(new MALineSetting$52(this));
        findViewById(R.id.MA_51).setOnClickListener(new MALineSetting$53(this));
        findViewById(R.id.MA_52).setOnClickListener(new MALineSetting$54(this));
        findViewById(R.id.MA_53).setOnClickListener(new MALineSetting$55(this));
        findViewById(R.id.MA_54).setOnClickListener(new MALineSetting$56(this));
        findViewById(R.id.MA_55).setOnClickListener(new MALineSetting$57(this));
        findViewById(R.id.MA_56).setOnClickListener(new MALineSetting$58(this));
        findViewById(R.id.MA_57).setOnClickListener(new MALineSetting$59(this));
        findViewById(R.id.MA_58).setOnClickListener(new MALineSetting$60(this));
        findViewById(R.id.MA_59).setOnClickListener(new MALineSetting$61(this));
        findViewById(R.id.MA_60).setOnClickListener(new MALineSetting$62(this));
        // From here the options step by 10, from MA_70 to MA_250. For example, MA_70 highlights
        // index 69 and saves 70. Values 61 to 69 and the values between the tens have no option.
        findViewById(R.id.MA_70).setOnClickListener(new MALineSetting$63(this));
        findViewById(R.id.MA_80).setOnClickListener(new MALineSetting$64(this));
        findViewById(R.id.MA_90).setOnClickListener(new MALineSetting$65(this));
        findViewById(R.id.MA_100).setOnClickListener(new MALineSetting$66(this));
        findViewById(R.id.MA_110).setOnClickListener(new MALineSetting$67(this));
        findViewById(R.id.MA_120).setOnClickListener(new MALineSetting$68(this));
        findViewById(R.id.MA_130).setOnClickListener(new MALineSetting$69(this));
        findViewById(R.id.MA_140).setOnClickListener(new MALineSetting$70(this));
        findViewById(R.id.MA_150).setOnClickListener(new MALineSetting$71(this));
        findViewById(R.id.MA_160).setOnClickListener(new MALineSetting$72(this));
        findViewById(R.id.MA_170).setOnClickListener(new MALineSetting$73(this));
        findViewById(R.id.MA_180).setOnClickListener(new MALineSetting$74(this));
        findViewById(R.id.MA_190).setOnClickListener(new MALineSetting$75(this));
        findViewById(R.id.MA_200).setOnClickListener(new MALineSetting$76(this));
        findViewById(R.id.MA_210).setOnClickListener(new MALineSetting$77(this));
        findViewById(R.id.MA_220).setOnClickListener(new MALineSetting$78(this));
        findViewById(R.id.MA_230).setOnClickListener(new MALineSetting$79(this));
        findViewById(R.id.MA_240).setOnClickListener(new MALineSetting$80(this));
        findViewById(R.id.MA_250).setOnClickListener(new MALineSetting$81(this));
        // This runs only after all listeners are attached. A stored 0 gives index -1 and lights
        // the first indicator, the one paired with MA_NONE. A stored 20 gives index 19 and lights
        // MA_INDICATOR_21.
        highlightMaIndex(getCurrentMaValue() - 1);
    }

    // Shows only the check mark of the option matching the given index (value - 1, -1 for none).
    final void highlightMaIndex(int maValue) {
        // highlight is reused for each indicator in turn. Every block hides its indicator unless
        // maValue equals that block's own index, and no two blocks share an index, so at most one
        // indicator is visible after a call. An index that no block owns, such as 60 to 68 or 71,
        // hides all of them.
        ImageView highlight;
        boolean isSelected;
        // Index -1 comes from a tap on MA_NONE or from a stored value of 0, so this first
        // indicator pairs with the MA_NONE option.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_1);
        // The null check skips any indicator missing from the inflated layout instead of throwing.
        // Every block below repeats this guard.
        if (highlight != null) {
            if (maValue == -1) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Index 0 belongs to MA_1 and value 1. Up to MA_INDICATOR_60, each indicator's number is
        // one above the value it marks; MA_INDICATOR_10, for example, marks value 9.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_2);
        if (highlight != null) {
            if (maValue == 0) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 1, which a tap on MA_2 produces, or which onCreate derives from a
        // stored value of 2.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_3);
        if (highlight != null) {
            if (maValue == 1) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 2, which comes from MA_2's neighbour MA_3 or from a stored value of
        // 3.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_4);
        if (highlight != null) {
            if (maValue == 2) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 3: option MA_4, stored value 4.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_5);
        if (highlight != null) {
            if (maValue == 3) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 4: option MA_5, stored value 5.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_6);
        if (highlight != null) {
            if (maValue == 4) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 5: option MA_6, stored value 6.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_7);
        if (highlight != null) {
            if (maValue == 5) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 6: option MA_7, stored value 7.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_8);
        if (highlight != null) {
            if (maValue == 6) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 7: option MA_8, stored value 8.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_9);
        if (highlight != null) {
            if (maValue == 7) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 8: option MA_9, stored value 9.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_10);
        if (highlight != null) {
            if (maValue == 8) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 9: option MA_10, stored value 10.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_11);
        if (highlight != null) {
            if (maValue == 9) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 10: option MA_11, stored value 11.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_12);
        if (highlight != null) {
            if (maValue == 10) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 11: option MA_12, stored value 12.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_13);
        if (highlight != null) {
            if (maValue == 11) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 12: option MA_13, stored value 13.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_14);
        if (highlight != null) {
            if (maValue == 12) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 13: option MA_14, stored value 14.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_15);
        if (highlight != null) {
            if (maValue == 13) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 14: option MA_15, stored value 15.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_16);
        if (highlight != null) {
            if (maValue == 14) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 15: option MA_16, stored value 16.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_17);
        if (highlight != null) {
            if (maValue == 15) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 16: option MA_17, stored value 17.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_18);
        if (highlight != null) {
            if (maValue == 16) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 17: option MA_18, stored value 18.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_19);
        if (highlight != null) {
            if (maValue == 17) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 18: option MA_19, stored value 19.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_20);
        if (highlight != null) {
            if (maValue == 18) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 19: option MA_20, stored value 20.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_21);
        if (highlight != null) {
            if (maValue == 19) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 20: option MA_21, stored value 21.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_22);
        if (highlight != null) {
            if (maValue == 20) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 21: option MA_22, stored value 22.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_23);
        if (highlight != null) {
            if (maValue == 21) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 22: option MA_23, stored value 23.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_24);
        if (highlight != null) {
            if (maValue == 22) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 23: option MA_24, stored value 24.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_25);
        if (highlight != null) {
            if (maValue == 23) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 24: option MA_25, stored value 25.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_26);
        if (highlight != null) {
            if (maValue == 24) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 25: option MA_26, stored value 26.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_27);
        if (highlight != null) {
            if (maValue == 25) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 26: option MA_27, stored value 27.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_28);
        if (highlight != null) {
            if (maValue == 26) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 27: option MA_28, stored value 28.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_29);
        if (highlight != null) {
            if (maValue == 27) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 28: option MA_29, stored value 29.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_30);
        if (highlight != null) {
            if (maValue == 28) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 29: option MA_30, stored value 30.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_31);
        if (highlight != null) {
            if (maValue == 29) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 30: option MA_31, stored value 31.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_32);
        if (highlight != null) {
            if (maValue == 30) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 31: option MA_32, stored value 32.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_33);
        if (highlight != null) {
            if (maValue == 31) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 32: option MA_33, stored value 33.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_34);
        if (highlight != null) {
            if (maValue == 32) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 33: option MA_34, stored value 34.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_35);
        if (highlight != null) {
            if (maValue == 33) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 34: option MA_35, stored value 35.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_36);
        if (highlight != null) {
            if (maValue == 34) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 35: option MA_36, stored value 36.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_37);
        if (highlight != null) {
            if (maValue == 35) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 36: option MA_37, stored value 37.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_38);
        if (highlight != null) {
            if (maValue == 36) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 37: option MA_38, stored value 38.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_39);
        if (highlight != null) {
            if (maValue == 37) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 38: option MA_39, stored value 39.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_40);
        if (highlight != null) {
            if (maValue == 38) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 39: option MA_40, stored value 40.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_41);
        if (highlight != null) {
            if (maValue == 39) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 40: option MA_41, stored value 41.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_42);
        if (highlight != null) {
            if (maValue == 40) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 41: option MA_42, stored value 42.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_43);
        if (highlight != null) {
            if (maValue == 41) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 42: option MA_43, stored value 43.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_44);
        if (highlight != null) {
            if (maValue == 42) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 43: option MA_44, stored value 44.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_45);
        if (highlight != null) {
            if (maValue == 43) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 44: option MA_45, stored value 45.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_46);
        if (highlight != null) {
            if (maValue == 44) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 45: option MA_46, stored value 46.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_47);
        if (highlight != null) {
            if (maValue == 45) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 46: option MA_47, stored value 47.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_48);
        if (highlight != null) {
            if (maValue == 46) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 47: option MA_48, stored value 48.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_49);
        if (highlight != null) {
            if (maValue == 47) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 48: option MA_49, stored value 49.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_50);
        if (highlight != null) {
            if (maValue == 48) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 49: option MA_50, stored value 50.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_51);
        if (highlight != null) {
            if (maValue == 49) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 50: option MA_51, stored value 51.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_52);
        if (highlight != null) {
            if (maValue == 50) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 51: option MA_52, stored value 52.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_53);
        if (highlight != null) {
            if (maValue == 51) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 52: option MA_53, stored value 53.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_54);
        if (highlight != null) {
            if (maValue == 52) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 53: option MA_54, stored value 54.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_55);
        if (highlight != null) {
            if (maValue == 53) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 54: option MA_55, stored value 55.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_56);
        if (highlight != null) {
            if (maValue == 54) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 55: option MA_56, stored value 56.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_57);
        if (highlight != null) {
            if (maValue == 55) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 56: option MA_57, stored value 57.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_58);
        if (highlight != null) {
            if (maValue == 56) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 57: option MA_58, stored value 58.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_59);
        if (highlight != null) {
            if (maValue == 57) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 58: option MA_59, stored value 59.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_60);
        if (highlight != null) {
            if (maValue == 58) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // This indicator is looked up by a numeric id rather than an R.id name. It lights for
        // index 59, which comes from MA_60 or from a stored value of 60.
        highlight = (ImageView) findViewById(2131430318);
        if (highlight != null) {
            if (maValue == 59) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // From here each indicator's number equals the value it marks. MA_INDICATOR_70 lights for
        // index 69, from option MA_70 or a stored value of 70.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_70);
        if (highlight != null) {
            if (maValue == 69) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 79: option MA_80, stored value 80.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_80);
        if (highlight != null) {
            if (maValue == 79) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 89: option MA_90, stored value 90.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_90);
        if (highlight != null) {
            if (maValue == 89) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 99: option MA_100, stored value 100.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_100);
        if (highlight != null) {
            if (maValue == 99) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 109: option MA_110, stored value 110.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_110);
        if (highlight != null) {
            if (maValue == 109) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 119: option MA_120, stored value 120.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_120);
        if (highlight != null) {
            if (maValue == 119) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 129: option MA_130, stored value 130.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_130);
        if (highlight != null) {
            if (maValue == 129) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 139: option MA_140, stored value 140.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_140);
        if (highlight != null) {
            if (maValue == 139) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 149: option MA_150, stored value 150.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_150);
        if (highlight != null) {
            if (maValue == 149) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 159: option MA_160, stored value 160.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_160);
        if (highlight != null) {
            if (maValue == 159) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 169: option MA_170, stored value 170.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_170);
        if (highlight != null) {
            if (maValue == 169) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 179: option MA_180, stored value 180.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_180);
        if (highlight != null) {
            if (maValue == 179) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 189: option MA_190, stored value 190.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_190);
        if (highlight != null) {
            if (maValue == 189) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 199: option MA_200, stored value 200.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_200);
        if (highlight != null) {
            if (maValue == 199) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 209: option MA_210, stored value 210.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_210);
        if (highlight != null) {
            if (maValue == 209) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 219: option MA_220, stored value 220.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_220);
        if (highlight != null) {
            if (maValue == 219) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 229: option MA_230, stored value 230.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_230);
        if (highlight != null) {
            if (maValue == 229) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 239: option MA_240, stored value 240.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_240);
        if (highlight != null) {
            if (maValue == 239) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Lit only for index 249, the last block: option MA_250, stored value 250.
        highlight = (ImageView) findViewById(R.id.MA_INDICATOR_250);
        if (highlight != null) {
            if (maValue == 249) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            highlight.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * System back does the same as the on-screen back button in MALineSetting$1, and
     * super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        // -1 equals Activity.RESULT_OK. The caller gets it whether or not anything was changed,
        // because each tap has already saved its value.
        setResult(-1);
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Stores maValue as the setting of the line chosen by maIndex, once per tap, with no pending
     * state. For example, maIndex 2 with maValue 30 calls setMa3Mode(30, true). When maIndex is
     * outside 0 to 4, the call only logs and returns.
     */
    final void saveMaValue(int maValue) {
        // Logs under the tag "test" with the 1-based line number (maIndex + 1) and the new value.
        QLog.d("test", "设置了第" + (this.maIndex + 1) + "条均线的值为:" + maValue);
        switch (this.maIndex) {
            case 0:
                StockPageRunningStatus.getInstance().setMa1Mode(maValue, true);
                return;
            case 1:
                StockPageRunningStatus.getInstance().setMa2Mode(maValue, true);
                return;
            case 2:
                StockPageRunningStatus.getInstance().setMa3Mode(maValue, true);
                return;
            case 3:
                StockPageRunningStatus.getInstance().setMa4Mode(maValue, true);
                return;
            case 4:
                StockPageRunningStatus.getInstance().setMa5Mode(maValue, true);
                return;
            default:
                return;
        }
    }

    private int getCurrentMaValue() {
        switch (this.maIndex) {
            case 0:
                return StockPageRunningStatus.getInstance().getMa1Mode();
            case 1:
                return StockPageRunningStatus.getInstance().getMa2Mode();
            case 2:
                return StockPageRunningStatus.getInstance().getMa3Mode();
            case 3:
                return StockPageRunningStatus.getInstance().getMa4Mode();
            case 4:
                return StockPageRunningStatus.getInstance().getMa5Mode();
            default:
                return StockPageRunningStatus.getInstance().getMa1Mode();
        }
    }
}
