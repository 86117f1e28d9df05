/*
 * Hippy controller for "SdRichText". It creates the view, and an SdRichTextNode that measures the
 * text for flex layout. The text prop is parsed into a span and staged on the view. Tail props are
 * staged the same way, and onAfterUpdateProps commits them all together. Line, font, ellipsis and
 * copy props act directly on the inner SdTextView. After each layout pass, updateLayout sends an
 * "onHeightChanged" event whose isExtend flag says whether the text fits in its line limit.
 */
package com.tencent.sd.views.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.dom.node.StyleNode;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.uimanager.ControllerRegistry;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.sd.utils.SdUtil;
import com.tencent.sd.views.dom.HippyStyle;
import com.tencent.sd.views.richtext.extra.TailConfig;
import com.tencent.sd.views.richtext.node.AbsTextNode;

@SuppressWarnings(value = "unused")
@HippyController(name = "SdRichText")
public class SdRichTextController extends HippyViewController<SdRichText> {

    @Override
    protected View createViewImpl(Context context){
        return new SdRichText(context);
    }

    @Override
    public void onAfterUpdateProps(SdRichText innerView) {
        super.onAfterUpdateProps(innerView);
        // Runs after every prop in the batch is set, so staged text and tail changes are applied
        // together.
        innerView.commitChanges();
    }

    @Override
    protected StyleNode createNode(boolean isLazy){
        return new SdRichTextNode(isLazy);
    }

    @HippyControllerProps(name = "text", defaultType = "array")
    public void setText(SdRichText text, HippyArray textStr){
        // A null array is ignored, and the previous text stays.
        if(textStr == null){
            return;
        }
        text.setTextSpan(AbsTextNode.parse(text.getContext(), textStr));
    }

    @Override
    public void updateLayout(int id, int x, int y, int w, int h, ControllerRegistry controllerRegistry){
        super.updateLayout(id, x, y, w, h, controllerRegistry);
        View view = controllerRegistry.getView(id);
        SdTextView sdTextView = null;
        if(view instanceof SdRichText){
            sdTextView = ((SdRichText) view).getTextLayout();
        }
        if(sdTextView == null){
            return;
        }
        int lines = sdTextView.getLineCount();
        int maxLines = sdTextView.getMaxLines();
        // In the multi-line case, the text counts as fitting when the line count does not exceed
        // maxLines. For example, 3 lines with maxLines 2 gives false.
        boolean hasExtendText = lines <= maxLines;
        if(lines == 1 && maxLines == 1 && sdTextView.getText().length() > 0){
            Layout layout = sdTextView.getLayout();
            if(TextUtils.TruncateAt.END.equals(sdTextView.getEllipsize())){
                hasExtendText = layout.getEllipsisCount(0) <= 0;
            }else{
                int end = sdTextView.getText().length() - 1;
                Rect bounds = new Rect();
                layout.getLineBounds(layout.getLineForOffset(end), bounds);
                hasExtendText = layout.getSecondaryHorizontal(end) <= sdTextView.getMeasuredWidth();
            }
        }
        HippyMap heightMap = new HippyMap();
        heightMap.pushBoolean("isExtend", hasExtendText);
        new HippyViewEvent("onHeightChanged").send(view, heightMap);
    }

    @HippyControllerProps(name = "numberOfLines", defaultType = "number", defaultNumber = Integer.MAX_VALUE)
    public void setMaxLines(SdRichText text, int value){
        // Skips the call when the limit is unchanged.
        if(text.getTextLayout().getMaxLines() == value){
            return;
        }
        // Values of 1 or less, including 0 and negatives, become single-line with a limit of 1.
        if(value <= 1){
            text.getTextLayout().setSingleLine();
            text.getTextLayout().setMaxLines(1);
        }else{
            text.getTextLayout().setSingleLine(false);
            text.getTextLayout().setMaxLines(value);
        }
    }

    @HippyControllerProps(name = "lineSpacing", defaultType = "number", defaultNumber = 5)
    public void setLineSpacing(SdRichText text, int value){
        // Compares the current extra spacing with the new dp value in pixels; for example, 5 dp at
        // density 3 is 15 px. The multiplier is always reset to 1.
        if(text.getTextLayout().getLineSpacingExtra() - (int) PixelUtil.dp2px(value) == 0){
            return;
        }
        int adjustSpace = (int) PixelUtil.dp2px(value);
        text.getTextLayout().setLineSpacing(adjustSpace, 1);
    }

    @HippyControllerProps(name = "canCopy", defaultType = "string", defaultString = "true")
    public void setCanCopy(SdRichText text, String canCopyStr) {
        // Any string other than "true", compared without case, disables copying.
        text.setCanCopy("true".equalsIgnoreCase(canCopyStr));
    }

    @HippyControllerProps(name = "ellipsizeMode", defaultType = "string", defaultString = "tail")
    public void setEllipsize(SdRichText text, String value){
        // Unknown values leave mode null, which turns ellipsizing off.
        TextUtils.TruncateAt mode = null;
        if("head".equals(value)){
            mode = TextUtils.TruncateAt.START;
        }else if("middle".equals(value)){
            mode = TextUtils.TruncateAt.MIDDLE;
        }else if("tail".equals(value)){
            mode = TextUtils.TruncateAt.END;
        }
        text.getTextLayout().setEllipsize(mode);
    }

    @HippyControllerProps(name = "fontSize", defaultType = "number", defaultNumber = 14)
    public void fontSize(SdRichText text, float value){
        // The current size is in pixels, so the sp value is converted with the display metrics
        // before the two are compared. setTextSize(float) then takes the value as sp.
        if (text.getTextLayout().getTextSize() == TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, text.getTextLayout().getResources().getDisplayMetrics())) {
            return;
        }
        text.getTextLayout().setTextSize(value);
    }

    @Override
    public void dispatchFunction(SdRichText view, String functionName, HippyArray dataArray, Promise promise){
        super.dispatchFunction(view, functionName, dataArray, promise);
    }

    @HippyControllerProps(name = "tailText", defaultType = "string", defaultString = "")
    public void setTailText(SdRichText text, String tailText) {
        text.setTailText(tailText);
    }

    @HippyControllerProps(name = "tailConfig", defaultType = "map")
    public void setTailConfig(SdRichText text, HippyMap tailConfig) {
        if(tailConfig == null){
            return;
        }

        TailConfig config = new TailConfig();

        HippyMap styleConfig = tailConfig.getMap("style");
        config.style = new TailConfig.Style();

        // Default color is fully transparent. Color.parseColor throws IllegalArgumentException on
        // a string it cannot parse.
        String colorStr = SdUtil.getString(styleConfig, "color", "#00000000");
        int color = Color.parseColor(colorStr);
        config.style.textColor = color;
        float fontSize = HippyStyle.getFontSize(styleConfig,12);
        config.style.textSize = fontSize;

        //是否展现
        config.isShowTail = tailConfig.getBoolean("isShowTail");

        // Only stages the config. The tail changes when onAfterUpdateProps commits.
        text.showTail(config);
    }

    @Override
    protected void updateExtra(View view,Object exObj){

    }
}
