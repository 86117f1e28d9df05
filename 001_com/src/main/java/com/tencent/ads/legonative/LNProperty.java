/*
 * Wraps one named attribute from a layout template and converts its raw value into a form ready
 * for the device when it is constructed. The constructor passes the value through a shared static
 * list of converters and keeps the first non-null result. The built-in converter scales module
 * coordinates to the screen and parses colors, gravity flags, padding and text sizes. Typed
 * getters then read the stored value back as a color, int, float, bitmap and so on. The static
 * helpers do the string parsing and can also be called on their own.
 */
package com.tencent.ads.legonative;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 留意属性表示的坐标都是用px而非dp
 */
public class LNProperty {
    private static final String TAG = LNProperty.class.getSimpleName();
    public static class Name {
        public static final String ALIGN = "align";
        public static final String BACKGROUND = "background";
        public static final String BODY = "body";
        public static final String BORDER_COLOR ="borderColor";
        public static final String BORDER_WIDTH = "borderWidth";
        public static final String BTN_COLOR = "btnColor";
        public static final String BTN_HEIGHT = "btnHeight";
        public static final String BTN_WIDTH = "btnWidth";
        public static final String CLICK_URL = "clickUrl";
        public static final String COLOR = "color";
        public static final String CUSTOM = "custom";
        public static final String FONTSIZE = "fontSize";
        public static final String HEAD = "head";
        public static final String HEIGHT = "height";
        public static final String IMAGE_URL = "imgUrl";
        //值是一个url列表
        public static final String IMAGE_URL_LIST = "imgUrlList";
        public static final String INVALID = "invalid";
        public static final String IS_BOLD = "isBold";
        public static final String LANDSCAPE = "landscape";
        public static final String ORIENTATION = "orientation";
        public static final String PADDING = "padding";
        public static final String RATIO = "ratio";
        //root布局背景颜色,非root布局的话直接用background字段
        public static final String ROOT_BACKGROUND = "rootBackground";
        public static final String SCALE = "scale";
        public static final String SHOULD_ROTATE = "shouldRotate";
        public static final String SUBVIEWS = "subviews";
        public static final String TEXT = "text";
        public static final String TEXTCOLOR = "textColor";
        public static final String TEXTSIZE = "textSize";
        public static final String TITLE = "title";
        // 视频封面图
        public static final String VIDEO_COVER = "videoCover";
        // 视频id
        public static final String VIDEO_ID = "videoId";
        // 视频类型
        public static final String VIDEO_TYPE = "videoType";
        // 视频地址
        public static final String VIDEO_URL = "videoUrl";
        public static final String VIEW = "view";
        public static final String WIDTH = "width";
        public static final String X = "x";
        public static final String Y = "y";
    }

    public static class Widget {
        public static final String BUTTON = "button";
        public static final String FRAMELAYOUT = "framelayout";
        public static final String GALLERY = "gallery";
        public static final String IMAGE = "image";
        public static final String LAYOUT = "page";
        public static final String LINEARLAYOUT = "linearlayout";
        public static final String PAGE = "scrollView";
        public static final String PANORAMA = "landscape";
        public static final String SCROLLLAYOUT = "scrolllayout";
        public static final String TEXT = "text";
        public static final String VIDEO = "video";
    }

    public static final String HORIZONTAL = "horizontal";
    public static final String VERTICAL = "vertical";

    /**
     * Shared by every instance. addConverter inserts at the front, so the most recently added
     * converter is tried first and the default one, added in the static block, ends up last.
     */
    private static List<PropertyConverter> converterList = new ArrayList<>();

    static {
        addConverter(new DefaultPropertyConverter());
    }

    /**
     * A null converter is rejected with false. Otherwise the converter is put ahead of every
     * earlier one.
     */
    public static boolean addConverter(PropertyConverter converter) {
        if (converter == null) {
            return false;
        }
        converterList.add(0, converter);
        return true;
    }

    private String name;
    private Object value;

    /**
     * An empty or null name is stored as "invalid". If a converter throws, the exception is
     * swallowed and value stays null, so the getters then see a null value.
     */
    public LNProperty(String name, Object value, int moduleWidth, int moduleHeight) {
        if (TextUtils.isEmpty(name)) {
            this.name = Name.INVALID;
        } else {
            this.name = name;
        }
        try {
            this.value = convertValue(this.name, value, moduleWidth, moduleHeight);
        } catch (Exception e) {
        }
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /**
     * A null raw value skips conversion. Each converter returns null to decline. If all of them
     * decline, the raw value is kept unchanged.
     */
    private Object convertValue(String name, Object value, int moduleWidth, int moduleHeight) {
        if (value == null) {
            return null;
        }

        Object newValue = null;
        for (PropertyConverter converter : converterList) {
            // The default converter never returns null for a non-null input, so any converter
            // placed after it would never be reached.
            if (null != (newValue = converter.convert(name, value, moduleWidth, moduleHeight))) {
                return newValue;
            }
        }
        return value;
    }

    /**
     * Color keys are already converted to an int, and toString gives the number back for parsing.
     * A raw string such as "#fff" or a null value fails, and the result is white.
     */
    public int getValueColor() {
        int color;
        try {
            color = Integer.valueOf(value.toString());
        } catch (Throwable e) {
            Log.e(TAG, e);
            color = android.graphics.Color.WHITE;
        }
        return color;
    }

    public String getValueString() {
        String string;
        try {
            // String.valueOf turns a null value into the text "null", not into a null reference.
            string = String.valueOf(value);
        } catch (Throwable e) {
            Log.e(TAG, e);
            string = null;
        }
        return string;
    }

    /**
     * Position and size keys are stored as a Float by convertModuleSizeToDeviceSize, and a Float
     * is truncated here: 540.7f gives 540. Any other type, including Double, String or null, gives
     * 0.
     */
    public int getValueInt() {
        if (value instanceof Integer) {
            return Integer.class.cast(value);
        } else if (value instanceof Float) {
            return (int) getValueFloat();
        }
        return 0;
    }

    public float getValueFloat() {
        // Parses the value's text. A null value throws NullPointerException and non-numeric text
        // throws NumberFormatException.
        float value = Float.valueOf(this.value.toString());
        return value;
    }

    public Boolean getValueBoolean() {
        // True only for the text "true" in any case; any other text is false. A null value throws
        // NullPointerException.
        boolean value = Boolean.valueOf(this.value.toString());
        return value;
    }

    public Bitmap getValueBitmap() {
        // A value that is not a Bitmap throws ClassCastException. A null value returns null.
        Bitmap ret = (Bitmap) value;
        return ret;
    }

    public int[] getValuePadding() {
        // Accepts only the four-element array that convertPadding produces. A padding string with
        // the wrong number of parts was stored as null, so it reads back here as all zeros.
        if ((value instanceof int[]) && ((int[])value).length == 4) {
            return (int[])value;
        }
        return new int[]{0, 0, 0, 0};
    }

    public Drawable getValueBitmapDrawable() {
        // Wraps the bitmap with the system Resources rather than resources from an app context.
        return new BitmapDrawable(Resources.getSystem(), getValueBitmap());
    }


    /**
     * The suffix picks the unit: "12dp" goes through dpToPx, "12sp" through spToPx, and "12px" is
     * parsed as an integer, so "1.5px" throws. "50%" is a share of the device width: on a
     * 1080-wide screen it gives 540. "match" or "full" maps to MATCH_PARENT and "wrap" to
     * WRAP_CONTENT, with case ignored. A bare number is treated as sp.
     */
    public static float convertLengthToPixel(String lengthString) {
        if (lengthString.endsWith("dp")) {
            float dp = Float.parseFloat(lengthString.substring(0, lengthString.length() - 2));
            return Utils.dpToPx(dp);
        } else if (lengthString.endsWith("sp")) {
            float sp = Float.parseFloat(lengthString.substring(0, lengthString.length() - 2));
            return Utils.spToPx(sp);
        } else if (lengthString.endsWith("px")) {
            return Integer.parseInt(lengthString.substring(0, lengthString.length() - 2));
        } else if (lengthString.endsWith("%")) {
            float percent = Float.parseFloat(lengthString.substring(0, lengthString.length() - 1));
            return (int) (percent / 100f * Utils.deviceWidth());
        } else if (lengthString.equalsIgnoreCase("match") || lengthString.equalsIgnoreCase("full")) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (lengthString.equalsIgnoreCase("wrap")) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return Utils.spToPx(Float.parseFloat(lengthString));
        }
    }

    /**
     * 当前机型和模板分辨率的缩放按照宽度优先的策略处理，竖屏情况下以模板宽度为标准，横屏情况下以模板高度为标准
     * @param moduleSize 模块上报原始分辨率
     * @param moduleWidth 模块上报原始宽度
     * @param moduleHeight 模块上报原始高度
     */
    public static float convertModuleSizeToDeviceSize(int moduleSize, int moduleWidth, int moduleHeight) {
        // A portrait module (width less than height) scales by device width, and any other module,
        // square included, scales by device height. Example: size 375 in a 750x1334 module on a
        // screen 1080 wide gives 375*1080/750 = 540.
        float deviceSize;
        if (moduleWidth < moduleHeight) {
            deviceSize = moduleSize * Utils.deviceWidth() / moduleWidth;
        } else {
            deviceSize = moduleSize * Utils.deviceHeight() / moduleHeight;
        }
        return deviceSize;
    }

    public static float convertSizeToPixel(String size) {
        float pixel;
        float sp;
        // "14sp" and "14" give the same result, because every size is treated as sp. Any other
        // suffix makes parseFloat throw.
        if (size.endsWith("sp")) {
            sp = Float.parseFloat(size.substring(0, size.length() - 2));
        } else {
            sp = Float.parseFloat(size);
        }
        pixel = Utils.spToPx(sp);
        return pixel;
    }

    public static int convertColor(String colorValue) {
        // Only a lowercase "0x" prefix is rewritten, so "0xFF8800" becomes "#FF8800". Text that
        // Color.parseColor does not accept throws IllegalArgumentException.
        if (colorValue.startsWith("0x")) {
            return android.graphics.Color.parseColor("#" + colorValue.substring(2));
        } else {
            return android.graphics.Color.parseColor(colorValue);
        }
    }

    public static int convertAlign(String alignValue) {
        // Tokens are separated by "|", matched case-sensitively, and OR-ed together.
        // "center_x|top" gives CENTER_HORIZONTAL|TOP. Unknown tokens are ignored, so an empty
        // string or text with no known token gives 0.
        String[] aligns = alignValue.split("\\|");
        int align = 0;
        for (String a : aligns) {
            if ("center".equals(a)) {
                align = align | Gravity.CENTER;
            } else if ("center_x".equals(a)) {
                align = align | Gravity.CENTER_HORIZONTAL;
            } else if ("center_y".equals(a)) {
                align = align | Gravity.CENTER_VERTICAL;
            } else if ("top".equals(a)) {
                align = align | Gravity.TOP;
            } else if ("bottom".equals(a)) {
                align = align | Gravity.BOTTOM;
            } else if ("left".equals(a)) {
                align = align | Gravity.LEFT;
            } else if ("right".equals(a)) {
                align = align | Gravity.RIGHT;
            }
        }
        return align;
    }

    public static int[] convertPadding(String paddingValue) {
        // Needs exactly four comma-separated lengths, such as "10dp,0,10dp,0", each converted by
        // convertLengthToPixel in the order given. Any other count returns null.
        String[] paddings = paddingValue.split(",");
        int[] return_ = new int[4];
        if (paddings.length != 4) {
            return null;
        }
        for (int i = 0; i < 4; ++i) {
            return_[i] = (int) LNProperty.convertLengthToPixel(paddings[i]);
        }
        return return_;
    }

    public interface PropertyConverter {
        /**
         * Return null to decline the key, so the next converter in the list is tried.
         */
        Object convert(String key, Object originValue, int moduleWidth, int moduleHeight);
    }
    public static class DefaultPropertyConverter implements PropertyConverter {
        public DefaultPropertyConverter() {
        }

        @SuppressWarnings("ResultOfMethodCallIgnored")
        @Override
        public Object convert(String key, Object originValue, int moduleWidth, int moduleHeight) {
            // Unknown keys, and any parse failure (caught and logged below), leave the original
            // value in place. This is why the converter never returns null for a non-null input.
            Object value = originValue;
            try {
                if (key.equals(Name.WIDTH) || key.equals(Name.HEIGHT) || key.equals(Name.X) || key.equals(Name.Y) || key.equals(Name.BTN_HEIGHT) || key.equals(Name.BTN_WIDTH)) {
                    // Coordinates must be whole module units. Text such as "12.5" or "10dp" fails
                    // to parse, and the raw string is kept.
                    int pixel = Integer.valueOf(originValue.toString());
                    value = LNProperty.convertModuleSizeToDeviceSize(pixel, moduleWidth, moduleHeight);
                } else if (key.equals(Name.COLOR) || key.equals(Name.TEXTCOLOR) || key.equals(Name.BORDER_COLOR) || key.equals(Name.BTN_COLOR) || key.equals(Name.ROOT_BACKGROUND)) {
                    value = LNProperty.convertColor(originValue.toString());
                } else if (key.equals(Name.ALIGN)) {
                    value = LNProperty.convertAlign(originValue.toString());
                } else if (key.equals(Name.PADDING)) {
                    value = LNProperty.convertPadding(originValue.toString());
                } else if (key.equals(Name.TEXTSIZE) || key.equals(Name.FONTSIZE) || key.equals(Name.BORDER_WIDTH)) {
                    value = LNProperty.convertSizeToPixel(originValue.toString());
                } else if (key.equals(Name.BACKGROUND)) {
                    // Plain background is parsed as a color too, the same way as rootBackground.
                    value = LNProperty.convertColor(originValue.toString());
                }
            } catch (Throwable e) {
                Log.e(TAG, "convert failed", e);
            }
            return value;
        }
    }
}
