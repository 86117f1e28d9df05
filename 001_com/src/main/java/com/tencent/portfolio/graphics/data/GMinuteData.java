package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.utils.PercentLabelHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class GMinuteData {

    public float paddingLeft;
    public float paddingBottom;
    public float paddingTop;

    public BaseStockData stockData;

    public float width;
    public float height;

    public float minValue;
    public float maxValue;
    public float baseline;
    public float averageValue;

    public float xOffset;
    public float yOffset;

    // Price and percent at the top and bottom edges of the drawn chart, margins included, which the
    // GL minute canvas works out while drawing and labels the axes with.
    public float topPrice;
    public float bottomPrice;
    public float topPercent;
    public float bottomPercent;

    /**
     * Stays 0 until a layout computes the horizontal scale.
     */
    public float xScale = 0.0F;
    public float yScale = 0.0F;

    // Time of the latest quote, which the converters copy from the realtime data.
    public byte hour;
    public byte minute;

    public byte dataMode;

    public byte scaleType = 2;

    public byte drawMode = 0;
    public byte pointMode;

    public int pointSpacing = 1;
    public int[] lineColors;

    public int pointCount;
    public int startIndex = 0;
    public int endIndex = 0;
    /**
     * -1 means no point is selected.
     */
    public int selectedIndex = -1;

    public int lastIndex = 0;

    public String dateText;
    public String timeText;
    // The day the minute lines belong to, as the parsed minute data carries it (month 1-12).
    public TTime date = new TTime();

    public GMinutePoint[] points = null;
    public ArrayList<String> labels = null;
    public ArrayList<Float> values = null;
    public ArrayList<Float> averages = null;

    public PriceLabelHelper.PriceLabel priceLabel;
    public PercentLabelHelper.PercentLabel percentLabel;

    public boolean hasData = false;
    // Load state: 0 not loaded, 1 loaded, 2 and 3 stock states with no data, 5 failed.
    public int state;
    // Handed to ScaleProxy before the minute render reads its rects.
    public int layoutMode;
    /**
     * Lock around reads and writes of the point and label fields shared between the code that
     * fills the data and the code that draws it.
     */
    public ReentrantLock dataLock = new ReentrantLock();

    public GMinuteData() {}

}
