/*
 * Builds the price axis of a chart: from a high and low price (and, for createLabel, a center) it
 * fills a PriceLabel with lower and upper bounds, a descending list of tick values and a display
 * decimal count. formatLabels then turns a tick list into strings. buildLabel keeps a
 * PriceReference on the label: fillReference fills it once, using findStepAndSpacing's lookup
 * tables and roundToNiceValue, and computeStepSize rescales its step on every call. createLabel
 * clears that reference and uses a symmetric layout around the center or a range layout.
 * buildLabel and buildRangeLabel both end by replacing the ticks with seven evenly spaced values
 * from upper down to lower.
 */
package com.tencent.portfolio.graphics.utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class PriceLabelHelper {

    /**
     * Treats magnitudes below 1e-6 as zero, so float noise in prices or differences takes the zero
     * branches of the symmetric and range layouts.
     */
    private static boolean isNearZero(float v) {
        return Math.abs(v) < 0.000001f;
    }

    /**
     * Candidate step values for two decimals, scanned in array order by findStepAndSpacing. The
     * entry at the same index in level2Spacings is returned with it, so both arrays must keep the
     * same length (19 here).
     */
    static float[] level2Values = new float[]{
            0.05f, 0.1f, 0.15f, 0.2f, 0.25f,
            0.3f, 0.35f, 0.4f, 0.45f, 0.5f,
            0.6f, 0.7f, 0.8f, 0.9f, 1.0f,
            1.2f, 1.4f, 1.6f, 1.8f
    };

    /**
     * Paired by index with level2Values; findStepAndSpacing returns the entry at the chosen index
     * as element 0 of its result.
     */
    static float[] level2Spacings = new float[]{
            0.05f, 0.05f, 0.15f, 0.05f, 0.25f,
            0.15f, 0.35f, 0.05f, 0.45f, 0.25f,
            0.15f, 0.35f, 0.05f, 0.45f, 0.25f,
            0.15f, 0.35f, 0.05f, 0.45f
    };

    /**
     * Three-decimal candidates, scanned in array order exactly like level2Values; it has 36
     * entries, matching level3Spacings.
     */
    static float[] level3Values = new float[]{
            0.005f, 0.01f, 0.015f, .18f,
            0.02f, 0.025f, 0.03f, 0.035f, 0.36f,
            0.04f, 0.045f, 0.05f, 0.56f,
            0.06f, 0.07f, 0.72f,
            0.08f, 0.09f, 0.1f, 0.12f, 0.14f, 0.16f, 0.2f, 0.24f, 0.28f, 0.32f, 0.4f, 0.48f, 0.64f,
            0.8f, 0.96f, 1.12f, 1.28f, 1.44f, 1.6f, 1.92f,
    };

    /**
     * Paired by index with level3Values; it has 36 entries, so every index the scan can reach
     * exists here.
     */
    static float[] level3Spacings = new float[]{
            0.005f, 0.005f, 0.015f, 0.045f,
            0.005f, 0.025f, 0.015f, 0.035f, 0.045f,
            0.005f, 0.045f, 0.025f, 0.035f,
            0.015f, 0.035f, 0.045f,
            0.005f, 0.045f, 0.025f, 0.015f, 0.035f, 0.005f, 0.025f, 0.015f, 0.035f, 0.005f, 0.025f, 0.015f, 0.005f, 0.025f, 0.015f, 0.035f, 0.005f, 0.045f, 0.025f, 0.015f
    };

    /**
     * Four-decimal candidates, used only when the height has been halved down to 0.2 or less; it
     * has 36 entries, matching level4Spacings.
     */
    static float[] level4Values = new float[]{
            0.0005f, 0.001f, 0.015f, .018f,
            0.002f, 0.0025f, 0.003f, 0.0035f, 0.036f,
            0.004f, 0.0045f, 0.005f, 0.056f,
            0.006f, 0.007f, 0.072f,
            0.008f, 0.009f, 0.01f, 0.012f, 0.014f, 0.016f, 0.02f, 0.024f, 0.028f, 0.032f, 0.04f, 0.048f, 0.064f,
            0.08f, 0.096f, 0.112f, 0.128f, 0.144f, 0.16f, 0.192f,
    };

    /**
     * Paired by index with level4Values, with the same 36-entry length.
     */
    static float[] level4Spacings = new float[]{
            0.0005f, 0.0005f, 0.0015f, 0.0045f,
            0.0005f, 0.0025f, 0.0015f, 0.0035f, 0.00045f,
            0.0005f, 0.0045f, 0.0025f, 0.0035f,
            0.00015f, 0.0035f, 0.0045f,
            0.0005f, 0.0045f, 0.0025f, 0.0015f, 0.0035f, 0.0005f, 0.0025f, 0.0015f, 0.0035f, 0.0005f, 0.0025f, 0.0015f, 0.0005f, 0.0025f, 0.0015f, 0.0035f, 0.0005f, 0.0045f, 0.0025f, 0.0015f
    };

    /**
     * Returns {spacing entry, scaled value entry}. Example with two decimals and height 5: unit
     * halves to 1.25, the scan stops at 1.4 and steps back to 1.2 with spacing 0.15, and doubling
     * gives 2.4 and then 4.8, because 9.6 is not below 5. The result is {0.15, 4.8}. With height
     * 1.0 the scan stops at 1.0 and steps back to 0.9, so the result is {0.45, 0.9}.
     */
    private static float[] findStepAndSpacing(int decimals, float height) {
        // Any decimal count outside 2..4 falls back to the two-decimal tables.
        if (decimals < 2 || decimals > 4) {
            decimals = 2;
        }
        float unit = height;
        // Halves the height until it is at most 2.0 (0.2 for four decimals), so it lies within the
        // span the tables cover; height 5 becomes 2.5 and then 1.25.
        if (decimals < 4) {
            while (unit > 2.0) {
                unit /= 2;
            }
        } else {
            while (unit > 0.2) {
                unit /= 2;
            }
        }

        float minStep = 0.0f;
        float lineStep = 0.0f;
        int index = 0;
        if (decimals == 2) {
            while (unit > level2Values[index] && index + 1 < level2Values.length) index++;
            // The scan stops on the first entry not below unit, so this steps back one entry; at
            // index 0 nothing moves.
            if (index > 0) {
                index--;
            }
            minStep = level2Values[index];
            lineStep = level2Spacings[index];
        } else if (decimals == 3) {
            while (unit > level3Values[index] && index + 1 < level3Values.length) index++;
            if (index > 0) {
                index--;
            }
            minStep = level3Values[index];
            lineStep = level3Spacings[index];
        } else if (decimals == 4) {
            while (unit > level4Values[index] && index + 1 < level4Values.length) index++;
            if (index > 0) {
                index--;
            }
            minStep = level4Values[index];
            lineStep = level4Spacings[index];
        }
        // Compares against the original height, not the halved unit, which restores the scale
        // removed by the halving loop.
        while (minStep * 2 < height) {
            minStep *= 2;
        }
        return new float[]{lineStep, minStep};
    }

    /**
     * Counts the lines a step gives over the range, plus 2 extra lines when originY is 1. Example:
     * range 10 with reference step 1 and originY 0 gives 10 lines, which is too many, so the step
     * doubles to 2 and 5 lines are left. A range of 0.0001 or less returns the reference step
     * unchanged.
     */
    private static float computeStepSize(float high, float low, int decimals, PriceReference reference, int originY) {
        float step = reference.step;
        int startY = originY == 1 ? 2 : 0;
        float range = high - low;
        if (range > 0.0001) {
            int lineCount = (int) (range / step) + startY;
            // Doubling continues until at most 6 lines remain.
            while (lineCount > 6) {
                step *= 2;
                lineCount = (int) (range / step) + startY;
            }
            // This loop compares the reference fields, not the local step, and each halving raises
            // lineCount, so it stops once 3 lines are reached.
            while (lineCount < 3 && reference.step > reference.minStep) {
                step /= 2;
                lineCount = (int) (range / step) + startY;
            }
        }
        return step;
    }

    /**
     * Snaps the midpoint of low and high to the nearest quarter of a whole unit. Example with two
     * decimals: a middle of 12.3 gives p4 1230 and mod 30, so the result is 1225/100 = 12.25.
     */
    private static float roundToNiceValue(int decimals, float low, float high) {
        float middle = (low + high) / 2.0f;

        // Negative middles give a negative mod here and in the four-decimal branch, so they fall
        // into the truncating else branch.
        if (decimals == 2) {
            int multiplier = 100 * 1;
            int p4 = (int) (middle * multiplier);
            int mod = p4 % 100;
            int result;
            if (mod >= 13) {
                if (mod < 37) {
                    result = p4 / 100 * 100 + 25;
                } else if (mod < 63) {
                    result = p4 / 100 * 100 + 50;
                } else if (mod < 87) {
                    result = p4 / 100 * 100 + 75;
                } else {
                    result = p4 / 100 * 100 + 100;
                }
            } else {
                result = p4 / 100 * 100;
            }
            return result / (float) multiplier;
        } else if (decimals == 3) {
            int multiplier = 1000 * 1;
            int p4 = (int) (middle * multiplier);
            int mod = p4 % 1000;
            int result;
            if (mod < 125) {
                result = p4 / 1000 * 1000;
            } else if (mod < 375) {
                result = p4 / 1000 * 1000 + 250;
            } else if (mod < 625) {
                result = p4 / 1000 * 1000 + 500;
            } else if (mod < 875) {
                result = p4 / 1000 * 1000 + 750;
            } else {
                result = p4 / 1000 * 1000 + 1000;
            }
            return result / (float) multiplier;
        } else if (decimals == 4) {
            int multiplier = 10000 * 1;
            int p4 = (int) (middle * multiplier);
            int mod = p4 % 100;
            int result;
            if (mod >= 13) {
                if (mod < 37) {
                    result = p4 / 100 * 100 + 25;
                } else if (mod < 63) {
                    result = p4 / 100 * 100 + 50;
                } else if (mod < 87) {
                    result = p4 / 100 * 100 + 75;
                } else {
                    result = p4 / 100 * 100 + 100;
                }
            } else {
                result = p4 / 100 * 100;
            }
            return result / (float) multiplier;
        }
        // Decimal counts other than 2, 3 and 4 give a center of 0, which fillReference reads as
        // still unset.
        return 0.0f;
    }

    /**
     * Zero works as the "unset" marker: the step pair is computed only while minStep is 0, and the
     * center only while center is 0. A reference whose real center is 0 is therefore recomputed.
     * The height passed in is a quarter of the price range.
     */
    private static PriceReference fillReference(int decimals,
                                                float high,
                                                float low,
                                                PriceReference reference
    ) {
        if (reference == null) {
            reference = new PriceReference();
        }

        if (reference.minStep == 0.0f) {
            float[] temp = findStepAndSpacing(decimals, (high - low) / 4.0f);
            reference.minStep = temp[0];
            reference.step = temp[1];
        }

        if (reference.center == 0.0f) {
            // The argument order differs from the parameter order of roundToNiceValue, but only
            // their midpoint is used, so the result does not change.
            reference.center = roundToNiceValue(decimals, high, low);
        }
        return reference;
    }

    /**
     * Reuses label.reference when it is present, so repeated calls keep the first center and
     * minStep. The step is written back on every call, so the next call starts from the adjusted
     * step. The assert only runs when assertions are enabled.
     */
    public static PriceLabel buildLabel(PriceLabel label,
                                        int decimals, // 小数位
                                        float high, // 最高价
                                        float low, // 最低价
                                        int originY, // 纵轴起始位置，0表示在最低端，1表示在中央
                                        boolean ignoreZero // 忽略0点
    ) {
        assert high >= low;
        if (label == null) {
            label = new PriceLabel();
        }
        label.decimals = decimals;

        if (label.reference == null) {
            label.reference = fillReference(decimals, high, low, label.reference);
        }
        label.reference.step = computeStepSize(high, low, decimals, label.reference, originY);

        // Widening by one step on each side gives the tick loops below a non-empty range.
        if (high == low) {
            // 最高价与最低价相同时，上下各扩展一个步长
            high += label.reference.step;
            low -= label.reference.step;
        }
        // A negative low forces ignoreZero, which lets the downward loops add negative ticks.
        if (low < 0) {
            ignoreZero = true;
        }

        label.ticks.clear();
        label.upper = high;
        label.lower = low;

        float midStep = label.reference.center;

        // A center outside the range is walked back by whole steps until it lies within the range,
        // so ticks stay aligned to the stored center.
        if (midStep >= high || midStep <= low) {
            while(midStep > high) {
                midStep -= label.reference.step;
            }
            while(midStep < low) {
                midStep += label.reference.step;
            }
            label.ticks.add(midStep);
        } else {
            label.ticks.add(midStep);
        }

        // With a central origin, ticks are added upward until one reaches or passes high, and
        // upper becomes that tick; the downward loop does the same for lower.
        if (originY == 1) {
            float tempStep = midStep;
            while(tempStep < high) {
                tempStep += label.reference.step;
                label.ticks.add(tempStep);
                label.upper = tempStep;
            }

            while(midStep > low) {
                midStep -= label.reference.step;
                label.ticks.add(0, midStep);

                if (ignoreZero) {
                    label.ticks.add(0, midStep);
                } else {
                    if (midStep < 0) {
                        midStep = 0;
                    } else {
                        label.ticks.add(0, midStep);
                    }
                }
                label.lower = midStep;
            }
        } else {
            // With the origin at the bottom, only ticks strictly inside (low, high) are added, and
            // upper and lower stay at the raw prices.
            float tempStep = midStep;
            while(tempStep + label.reference.step < high) {
                tempStep += label.reference.step;
                label.ticks.add(tempStep);
            }

            while(midStep - label.reference.step > low) {
                midStep -= label.reference.step;
                if (ignoreZero) {
                    label.ticks.add(0, midStep);
                } else {
                    if (midStep < 0) {
                        midStep = 0;
                    } else {
                        label.ticks.add(0, midStep);
                    }
                }
                label.ticks.add(0, midStep);
            }
        }
        // Fallback when fewer than two ticks came out. The decimals depend on magnitude: above
        // 1000 it uses 0 decimals if the range exceeds 100, else 1; above 100 it uses 1 if the
        // range exceeds 10, else 2. Example: low 1500, high 1700 gives dd 0 and step 1, doubled to
        // 64 because 200/32 is still above 6. The ticks are 1436, 1500, …, 1756.
        if (label.ticks.size() < 2) {
            label.ticks.clear();
            int dd = label.decimals;
            if (low > 1000) {
                if (high - low > 100) {
                    dd = 0;
                } else {
                    dd = 1;
                }
            } else if (low > 100) {
                if (high - low > 10) {
                    dd = 1;
                } else {
                    dd = 2;
                }
            }

            float step = (float) Math.pow(10, -dd);

            float temp = high - low;
            // Near-zero range: three ticks one unit apart around low, or 0, step and 2*step when
            // low does not exceed one step.
            if (temp < 0.00001) {
                // 范围几乎为0时，围绕最低价取三个刻度
                if (low > step) {
                    label.ticks.add(low - step);
                    label.ticks.add(low);
                    label.ticks.add(low + step);
                } else {
                    label.ticks.add(0.0f);
                    label.ticks.add(step);
                    label.ticks.add(2 * step);
                }
            } else {
                while (temp / step > 6) {
                    step *= 2;
                }
                // Starts one step below low, or at -step when low is below one step; the next
                // check drops negative values, so the first kept tick is 0.
                temp = (low < step ? 0 : low) - step;
                while (temp < high  + step) {
                    if (temp >= 0) {
                        Float targetValue;
                        // Rounding through a formatted string keeps float noise out of the ticks;
                        // dd values other than 3 and 4 use two decimals.
                        if (dd == 4) {
                            targetValue = Float.valueOf(String.format(Locale.US, "%.04f", temp));
                        } else if (dd == 3) {
                            targetValue = Float.valueOf(String.format(Locale.US, "%.03f", temp));
                        } else {
                            targetValue = Float.valueOf(String.format(Locale.US, "%.02f", temp));
                        }
                        label.ticks.add(targetValue);
                    }
                    temp += step;
                }
            }

            // Only lower and upper survive from this fallback, because the ticks are rebuilt right
            // below.
            if (dd == 4) {
                label.lower = Float.valueOf(String.format(Locale.US, "%.04f", label.ticks.get(0)));
                label.upper = Float.valueOf(String.format(Locale.US, "%.04f", label.ticks.get(label.ticks.size() - 1)));
            } else if (dd == 3) {
                label.lower = Float.valueOf(String.format(Locale.US, "%.03f", label.ticks.get(0)));
                label.upper = Float.valueOf(String.format(Locale.US, "%.03f", label.ticks.get(label.ticks.size() - 1)));
            } else {
                label.lower = Float.valueOf(String.format(Locale.US, "%.02f", label.ticks.get(0)));
                label.upper = Float.valueOf(String.format(Locale.US, "%.02f", label.ticks.get(label.ticks.size() - 1)));
            }
        }
        // Replaces the ticks with seven values at sixths of the span. Example: upper 12 and lower
        // 6 give ep 1 and ticks 12, 11, 10, 9, 8, 7, 6. The interior values come from repeated
        // subtraction, while lower is added as is.
        label.ticks.clear();
        label.ticks.add(label.upper);
        float ep = (label.upper - label.lower) / 6;
        float endPoint = label.upper;
        for (int i = 0; i < 5; ++i) {
            label.ticks.add(endPoint -= ep);
        }
        label.ticks.add(label.lower);
        return label;
    }

    /**
     * Clears any reference left by buildLabel and then picks a layout: symmetric around center
     * when originSymmetrical is true, otherwise range-based.
     */
    public static PriceLabel createLabel(PriceLabel label,
                                         int decimals, // 小数位
                                         float high, // 最高价
                                         float low, // 最低价
                                         float center,  // 中点
                                         boolean originSymmetrical // 数轴是否对称
    ) {
        if (label == null) {
            label = new PriceLabel();
        }
        label.reference = null;
        return originSymmetrical ?
                buildSymmetricLabel(label, decimals, high, low, center) :
                buildRangeLabel(label, decimals, high, low, center);
    }

    /**
     * The half-span up is the larger distance from center to high or low. If it is near zero it
     * becomes 2% of center, and it is never below three units of the last decimal. Example with 2
     * decimals: center 10, high 10.5 and low 9.8 give up 0.5 and ticks 10.5, 10.333, 10.167, 10,
     * 9.833, 9.667, 9.5.
     */
    private static PriceLabel buildSymmetricLabel(PriceLabel label,
                                                  int decimals, // 小数位
                                                  float high, // 最高价
                                                  float low, // 最低价
                                                  float center  // 中点
    ) {
        assert decimals >= 0;

        float step = (float) Math.pow(10.0, -decimals);

        float up = Math.max(Math.abs(high - center), Math.abs(low - center));
        if (isNearZero(up)) {
            up = 0.02f * center;
        }

        up = up < 3 * step ? 3 * step : up;

        // All-zero input gets a tiny half-span, which then selects the three-tick layout below.
        if (isNearZero(high) && isNearZero(low) && isNearZero(center)) {
            up = 0.000001f;
        }
        // A flat series sitting at center whose lower bound would drop below zero gets up equal to
        // one unit when center is at least one unit, otherwise the fixed value in the else branch.
        if (isNearZero(high - low) && isNearZero(center - high)) {
            if (center - up < 0) {
                if (center - step >= 0) {
                    up = step;
                } else {
                    up = 31.0f;
                }
            }
        }

        label.upper = center + up;
        label.lower = center - up;

        if (label.ticks == null) {
            label.ticks = new LinkedList<>();
        }
        label.ticks.clear();
        // Three ticks are used for all-zero input or when up equals exactly one unit; otherwise
        // the layout has seven ticks at thirds of up on each side.
        if ((isNearZero(high) && isNearZero(low) && isNearZero(center)) || isNearZero(up - step)) {
            label.ticks.add(label.upper);
            label.ticks.add(center);
            label.ticks.add(label.lower);
        } else {
            label.ticks.add(label.upper);
            label.ticks.add(center + 2 * up / 3);
            label.ticks.add(center + up / 3);
            label.ticks.add(center);
            label.ticks.add(center - up / 3);
            label.ticks.add(center - 2 * up / 3);
            label.ticks.add(label.lower);
        }

        // dd is the smallest trailing-zero count over all ticks, capped at 4. Those zeros are
        // shared by every tick, so that many decimals can be dropped; this only happens with seven
        // ticks. Example: ticks like 13.00 and 12.50 give dd 1, so two decimals become one.
        int dd = 4;
        int size = label.ticks.size();
        for (int i = 0; i < size; ++i) {
            float temp = label.ticks.get(i);
            int r = countTrailingZeros(temp, decimals);
            if (dd > r) {
                dd = r;
            }
        }

        if (size > 3) {
            label.decimals = decimals - dd;
        } else {
            label.decimals = decimals;
        }
        return label;
    }

    /**
     * The range is stretched to include center, so it spans from min(low, center) to max(high,
     * center).
     */
    private static PriceLabel buildRangeLabel(PriceLabel label,
                                              int decimals, // 小数位
                                              float high, // 最高价
                                              float low, // 最低价
                                              float center  // 中点
    ) {
        assert high >= low;
        float step = (float) Math.pow(10.0, -decimals);

        float maxPrice = Math.max(high, center);
        float minPrice = Math.min(low, center);
        int steps = 0;

        // Near-zero data gets three tiny ticks around 0 and a decimal count of 0.
        if (isNearZero(high - low) && isNearZero(high)) {
            // 数据几乎全是0，调整标签
            label.ticks.clear();
            label.ticks.add(0.00001f);
            label.ticks.add(0.000f);
            label.ticks.add(-0.00001f);
            label.decimals = 0;
            label.upper = 0.00001f;
            label.lower = -0.00001f;
            return label;
        } else if (isNearZero(high - low)) {
            // 最高价与最低价相同
            label.ticks.clear();
            float base = step;
            if (high > 1) {
                base *= (float) Math.pow(10.0F, (int) Math.log10(high));
            }
            label.ticks.add(high + base);
            label.ticks.add(high);
            label.ticks.add(high - base);
            label.decimals = decimals;
            label.upper = label.ticks.get(0);
            label.lower = label.ticks.get(2);
            return label;
        }

        float resultStep = Float.MAX_VALUE;

        // 范围是否至少为最小单位的10倍
        boolean groupThree = maxPrice - minPrice >= step * 10;

        float range = maxPrice - minPrice;
        float center2 = (high + low) / 2;

        // 分别计算2、4、6格时的步长，取最小的合适者
        float groupTwoStep = findNiceStep(range / 2, center2, step, groupThree);
        float groupThreeStep = findNiceStep(range / 4, center2, step, groupThree);
        float groupFourStep = findNiceStep(range / 6, center2, step, groupThree);
        if (resultStep > groupTwoStep && (range / groupTwoStep) < 4) {
            resultStep = groupTwoStep;
            steps = 2;
        }
        if (resultStep > groupThreeStep && (range / groupThreeStep) < 5) {
            resultStep = groupThreeStep;
            steps = 4;
        }
        if (resultStep > groupFourStep && (range / groupFourStep) < 7) {
            resultStep = groupFourStep;
            steps = 6;
        }

        float stp = resultStep;
        // If no candidate fits, the range is split into two halves.
        if (steps == 0) {
            steps = 2;
            stp = range / 2;
        }

        // The midpoint is expressed in units of the last decimal, truncated, and then snapped down
        // to a multiple of the step length in units, rounded up. Example: min 10, max 11 and step
        // 0.25 with 2 decimals give 1050 units and margin 25, so 1050 stays. Then from is 10.50
        // minus half of steps times 0.25.
        int centerMargin = (int) (((maxPrice + minPrice) / 2) / step);
        int margin = (int) Math.ceil(stp / step);
        centerMargin = (int) ((float) centerMargin - (centerMargin % margin));

        float from = centerMargin * step - steps * stp / 2;

        // A step wider than the range is replaced by single units, at least 3 of them, centered on
        // the snapped midpoint.
        if (stp > range) {
            steps = (int) (range / step);
            if (steps < 3) steps = 3;
            from = centerMargin * step - (steps / 2) * step;
            stp = step;
        }
        label.ticks.clear();
        // Each value is inserted at the front while from grows, so index 0 always holds the
        // largest tick.
        while (steps > 0) {
            label.ticks.add(0, from);
            from += stp;
            steps--;
        }

        // Extends upward until the top tick reaches maxPrice; this loop needs the list to be
        // non-empty, which the loop above ensures because steps is positive.
        while (label.ticks.get(0) < maxPrice) {
            label.ticks.add(0, from);
            from += stp;
        }

        // Drops bottom ticks while the second-lowest is still at or below minPrice, so exactly one
        // tick stays at or below the bottom of the range.
        while (label.ticks.size() > 2 && label.ticks.get(label.ticks.size() - 2) <= minPrice) {
            label.ticks.remove(label.ticks.size() - 1);
        }

        int dd = 4;
        int size = label.ticks.size();
        for (int i = 0; i < size; ++i) {
            float temp = label.ticks.get(i);
            int r = countTrailingZeros(temp, decimals);
            if (dd > r) {
                dd = r;
            }
        }

        label.decimals = decimals - dd;
        // Upper and lower come from the two ends of the trimmed list, and then the ticks are
        // rebuilt as seven values at sixths of the span, as in buildLabel.
        label.upper = label.ticks.get(0);
        label.lower = label.ticks.get(size - 1);
        label.ticks.clear();
        label.ticks.add(label.upper);
        float ep = (label.upper - label.lower) / 6;
        float endPoint = label.upper;
        for (int i = 0; i < 5; ++i) {
            label.ticks.add(endPoint -= ep);
        }
        label.ticks.add(label.lower);
        return label;
    }

    /**
     * Tries multiples of the unit in the order 5, 10, 50, 100, 500… until one exceeds range. With
     * groupThree it returns that candidate; otherwise it returns the previous, largest
     * non-exceeding one. Example: unit 0.01 and range 0.3 reach 0.5, so the result is 0.5, or 0.1
     * without groupThree. If the very first candidate already exceeds range, groupThree returns a
     * tenth of the power of ten below center instead.
     */
    private static float findNiceStep(float range, float center, float step, boolean groupThree) {
        boolean one = true;
        int multiplier = 1;
        float res = -1.0f;
        while (true) {
            if (one) {
                multiplier *= 5;
            } else {
                multiplier *= 2;
            }
            one = !one;
            float temp = multiplier * step;
            if (range < temp) {
                float result;
                if (res == -1.0f) {
                    result = (float) (Math.pow(10.0, (int) Math.log10(center)) * 0.1f);
                    res = temp;
                } else {
                    result = temp;
                }
                // res 为上一个候选步长（首次命中时为当前步长）
                return groupThree ? result : res;
            }
            res = temp;
        }
    }

    /**
     * Formats number with the given decimals and counts '0' characters from the end, looking at no
     * more than decimals characters. Example: 12.5 with 2 decimals gives "12.50" and a count of 1.
     * Decimal counts outside 1..4 format with two places, and 0 counts nothing.
     */
    public static int countTrailingZeros(float number, int decimals) {
        String temp;
        switch (decimals) {
            case 4:
                temp = String.format(Locale.US, "%.4f", number);
                break;
            case 3:
                temp = String.format(Locale.US, "%.3f", number);
                break;
            case 2:
            default:
                temp = String.format(Locale.US, "%.2f", number);
                break;
            case 1:
                temp = String.format(Locale.US, "%.1f", number);
                break;
        }

        int count = 0;
        int index = temp.length() - 1;
        int i = 0;
        while (i < decimals && temp.charAt(index - i) == '0') {
            ++count;
            ++i;
        }
        return count;
    }

    /**
     * Treats the first and last labels as the bounds, swapping them if the list ascends. When
     * every label is above 2000 (or above 100) with a span wider than 100 (or 10), and the span
     * exceeds two units, it switches to 0 (or 1) decimals. An over-2000 label is not also counted
     * as over-100.
     */
    public static ArrayList<String> formatLabels(LinkedList<Float> labels,
            int decimals, // 小数位
                                                 int maxDecimals // 最大小数位
    ) {
        int size = labels.size();
        ArrayList<String> result = new ArrayList<>(size);
        float high = labels.get(0);
        float low = labels.get(size - 1);
        if (high < low) {
            float temp = high;
            high = low;
            low = temp;
        }
        int over2000 = 0;
        int over100 = 0;

        for (int i = 0; i < size; ++i) {
            float temp = labels.get(i);
            if (temp > 2000 && high - low > 100) {
                ++over2000;
            } else if (temp > 100 && high - low > 10) {
                ++over100;
            }
        }

        float step = (float) Math.pow(10.0, -decimals);
        if (high - low > 2 * step) {
            if (over2000 == size) {
                decimals = 0;
            } else if (over100 == size) {
                decimals = 1;
            }
        }

        int dd = 0;
        for (int i = 0; i < size; ++i) {
            float temp = labels.get(i);
            // When all labels are above 2000, each is rounded to the nearest ten: 2347 becomes
            // 2350 and 2344 becomes 2340.
            if (over2000 == size) {
                int t = (int) temp;
                temp = (t % 10 >= 5 ? t + 5 : t) / 10 * 10;
            }
            String label;
            switch (decimals) {
                case 4:
                    label = String.format(Locale.US, "%.4f", temp);
                    break;
                case 3:
                    label = String.format(Locale.US, "%.3f", temp);
                    break;
                case 2:
                default:
                    label = String.format(Locale.US, "%.2f", temp);
                    break;
                case 1:
                    label = String.format(Locale.US, "%.1f", temp);
                    break;
                case 0:
                    label = String.format(Locale.US, "%d", (int) temp);
                    break;
            }
            // Above maxDecimals, trailing zeros are only counted here and not cut, and at least
            // one digit after the point is kept. dd ends as the largest count any label still
            // needs.
            int curDecimals = decimals;
            if (decimals > maxDecimals) {
                int cursor = label.length() - 1;
                while (cursor > 1 && label.charAt(cursor) == '0' && label.charAt(cursor - 1) != '.') {
                    --cursor;
                    --curDecimals;
                }
            }
            if (dd < curDecimals) {
                dd = curDecimals;
            }
            // Drops the minus sign from a formatted negative zero such as "-0.00".
            if (label.matches("-0.[0]+[%]?")) {
                label = label.substring(1);
            }

            result.add(label);
        }
        // All labels lose the same number of trailing characters, so the columns stay aligned.
        // Example: decimals 4 with maxDecimals 2 turns 1.2500 and 1.5000 into 1.25 and 1.50.
        if (dd < decimals) {
            int size1 = result.size();
            for (int i = 0; i < size1; ++i) {
                String temp = result.remove(i);
                temp = temp.substring(0, temp.length() - decimals + dd);
                result.add(i, temp);
            }
        }
        return result;
    }

    /**
     * The builders fill these fields; fillReference reads 0 in minStep or center as "not yet
     * computed".
     */
    public static class PriceReference {
        float minStep = 0.0f;
        float step = 0.0f;
        float center = 0.0f;
    }

    /**
     * After any builder runs, ticks run from upper down to lower, and decimals is the number of
     * decimals the builder chose for display.
     */
    public static class PriceLabel {
        public float lower;
        public float upper;
        public int decimals;
        public PriceReference reference;
        public LinkedList<Float> ticks = new LinkedList<Float>();
    }
}
