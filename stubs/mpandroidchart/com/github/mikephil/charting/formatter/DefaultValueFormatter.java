// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter.DefaultValueFormatter): a value with a
// fixed number of decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DefaultValueFormatter implements IValueFormatter, IAxisValueFormatter {
    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }

    /**
     * Gives plain digits rounded half up, so 1234.5f at 0 digits gives 1235, where the library's
     * grouped, half-even DecimalFormat gives 1,234.
     */
    private String format(float value) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }
}
