/*
 * Translates animation codes into anim resource ids for activity transitions. It uses two switches
 * that must be kept in step: for every code, the entry in the exit switch is the mirror of the
 * entry in the enter switch.
 */
package com.tencent.portfolio.module.base_animmodule;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;

/**
 * Maps the TPActivityHelper.ANIM_* codes to anim resources. getEnterAnim gives the animation the
 * code names; getExitAnim gives its reverse, played when the page opened with it closes.
 * ANIM_NOTHING and unknown codes give 0 (no animation).
 */
public class TPAnimHelper {

    /**
     * Returns the resource the code itself names, so SLIDE_IN codes give move-in animations and
     * SLIDE_OUT codes give move-out ones. A code added here needs a matching case in getExitAnim,
     * or it closes with 0.
     */
    public static int getEnterAnim(int animType) {
        switch (animType) {
            case TPActivityHelper.ANIM_SLIDE_IN_LEFT:
                return R.anim.foundation_move_in_from_left;
            case TPActivityHelper.ANIM_SLIDE_OUT_LEFT:
                return R.anim.foundation_move_out_of_left;
            case TPActivityHelper.ANIM_SLIDE_IN_RIGHT:
                return R.anim.foundation_move_in_from_right;
            case TPActivityHelper.ANIM_SLIDE_OUT_RIGHT:
                return R.anim.foundation_move_out_of_right;
            case TPActivityHelper.ANIM_SLIDE_IN_DOWN:
                return R.anim.basemod_move_in_from_bottom;
            case TPActivityHelper.ANIM_SLIDE_OUT_DOWN:
                return R.anim.basemod_move_out_of_bottom;
            case TPActivityHelper.ANIM_SLIDE_IN_UP:
                return R.anim.basemod_move_in_from_top;
            case TPActivityHelper.ANIM_SLIDE_OUT_UP:
                return R.anim.basemod_move_out_of_top;
            // The two fade codes are each other's reverse, so a page that faded in fades out when
            // it closes.
            case TPActivityHelper.ANIM_FADE_IN:
                return R.anim.basemod_fade_in;
            case TPActivityHelper.ANIM_FADE_OUT:
                return R.anim.basemod_fade_out;
            // HOLD maps to the same resource in both switches, since holding still has no reverse.
            case TPActivityHelper.ANIM_HOLD:
                return R.anim.basemod_hold;
            case TPActivityHelper.ANIM_SLIDE_OUT_LEFT_QUICK:
                return R.anim.basemod_move_out_of_left_quick;
            case TPActivityHelper.ANIM_SLIDE_IN_RIGHT_QUICK:
                return R.anim.basemod_move_in_from_right_quick;
            default:
                return 0;
        }
    }

    /**
     * Swaps in and out on the same edge. For example, ANIM_SLIDE_IN_RIGHT enters with
     * move_in_from_right and exits with move_out_of_right, so the closing page leaves the way it
     * came.
     */
    public static int getExitAnim(int animType) {
        switch (animType) {
            case TPActivityHelper.ANIM_SLIDE_IN_LEFT:
                return R.anim.foundation_move_out_of_left;
            case TPActivityHelper.ANIM_SLIDE_OUT_LEFT:
                return R.anim.foundation_move_in_from_left;
            case TPActivityHelper.ANIM_SLIDE_IN_RIGHT:
                return R.anim.foundation_move_out_of_right;
            case TPActivityHelper.ANIM_SLIDE_OUT_RIGHT:
                return R.anim.foundation_move_in_from_right;
            case TPActivityHelper.ANIM_SLIDE_IN_DOWN:
                return R.anim.basemod_move_out_of_bottom;
            case TPActivityHelper.ANIM_SLIDE_OUT_DOWN:
                return R.anim.basemod_move_in_from_bottom;
            case TPActivityHelper.ANIM_SLIDE_IN_UP:
                return R.anim.basemod_move_out_of_top;
            case TPActivityHelper.ANIM_SLIDE_OUT_UP:
                return R.anim.basemod_move_in_from_top;
            case TPActivityHelper.ANIM_FADE_IN:
                return R.anim.basemod_fade_out;
            case TPActivityHelper.ANIM_FADE_OUT:
                return R.anim.basemod_fade_in;
            case TPActivityHelper.ANIM_HOLD:
                return R.anim.basemod_hold;
            // The quick pair reverses to quick resources that appear only in this switch.
            // SLIDE_OUT_LEFT_QUICK gives a quick move in from the left, and SLIDE_IN_RIGHT_QUICK
            // gives a quick move out of the right.
            case TPActivityHelper.ANIM_SLIDE_OUT_LEFT_QUICK:
                return R.anim.basemod_move_in_from_left_quick;
            case TPActivityHelper.ANIM_SLIDE_IN_RIGHT_QUICK:
                return R.anim.basemod_move_out_of_right_quick;
            default:
                return 0;
        }
    }
}
