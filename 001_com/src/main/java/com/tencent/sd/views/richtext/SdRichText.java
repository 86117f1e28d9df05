/*
 * A layout holding the rich-text view, plus a small tail label pinned to its bottom-end corner
 * that sends a "tailClick" event when tapped. Setters stage new text spans, tail text and tail
 * configs in fields and raise dataHasChanged. commitChanges then applies the staged data in one
 * pass: the tail first, then the text. The pending span and config are cleared once applied, so
 * each is used only once. Copy support turns on text selection and installs a selection callback
 * that removes clipboard menu items.
 */
package com.tencent.sd.views.richtext;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.sd.R;
import com.tencent.sd.views.richtext.extra.TailConfig;

public class SdRichText extends RelativeLayout implements HippyViewBase {

    private SdTextView mTextView;
    private AppCompatTextView mTailTextView;
    private Context mContext;
    private String mTailText;
    private Spannable mTextSpan;
    private boolean dataHasChanged = false;
    private int mMaxLines;
    private NativeGestureDispatcher mGestureDispatcher;
    private TailConfig mTailConfig;

    public SdRichText(Context context) {
        super(context);
        mContext = context;
        // Unwraps the Hippy instance context, so the child views are built on its base context.
        if (mContext instanceof HippyInstanceContext) {
            mContext = ((HippyInstanceContext) context).getBaseContext();
        }
        setPadding(0, 0, 0, 0);
        mTextView = new SdTextView(mContext);
        mTextView.setTextColor(Color.BLACK);
        // The id is required because the tail view's ALIGN_END and ALIGN_BOTTOM rules refer to it.
        mTextView.setId(R.id.sd_richtext_textview);
        addView(mTextView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initTailTextView();
    }

    private void initTailTextView() {
        mTailTextView = new AppCompatTextView(mContext);
        mTailTextView.setGravity(Gravity.END | Gravity.BOTTOM);
        mTailTextView.setIncludeFontPadding(false);
        mTailTextView.setPadding(0, 0, 0, 0);
        // The tail occupies a fixed 68 x 32 dp box, converted to pixels.
        RelativeLayout.LayoutParams tailLayParams = new RelativeLayout.LayoutParams((int) PixelUtil.dp2px(68), (int) PixelUtil.dp2px(32));
        tailLayParams.addRule(RelativeLayout.ALIGN_END, R.id.sd_richtext_textview);
        tailLayParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sd_richtext_textview);
        addView(mTailTextView, tailLayParams);
        mTailTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTailClickEvent();
            }
        });
        // Starts hidden. updateTailView shows it only when a config asks for it and the tail text
        // is non-empty.
        mTailTextView.setVisibility(View.INVISIBLE);
    }

    public void setText(CharSequence text) {
        setText(text, TextView.BufferType.NORMAL);
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        this.mTextView.setText(text, type);
    }

    public SdTextView getTextLayout() {
        return mTextView;
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return this.mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher mGestureDispatcher) {
        this.mGestureDispatcher = mGestureDispatcher;
    }

    private void removeClipboardMenu(){
        // ActionMode.Callback2 exists only from API 23, so older devices keep the default
        // selection menu.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback2() {

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Removes menu items whose title matches either of the two clipboard labels.
                    // Returning false reports that the menu was not updated.
                    if(menu != null && menu.size() > 0) {
                        for (int i = 0; i < menu.size(); i++){
                            MenuItem menuItem = menu.getItem(i);
                            if("剪贴板".equals(menuItem.getTitle().toString()) || "剪切板".equals(menuItem.getTitle().toString())){
                                menu.removeItem(menuItem.getItemId());
                            }
                        }
                    }
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    public void setCanCopy(boolean canCopy) {
        // Does nothing when selectability already matches, so the callback is not installed again.
        if (getTextLayout().isTextSelectable() == canCopy) {
            return;
        }
        getTextLayout().setTextIsSelectable(canCopy);
        if (canCopy) {
            removeClipboardMenu();
        }
    }

    private void sendTailClickEvent() {
        new HippyViewEvent("tailClick").send(this, new HippyMap());
    }

    private void updateTailView() {
        if (mTailConfig == null) {
            return;
        }
        // Shows the tail only with isShowTail set and non-empty tail text. Color and size are
        // applied only when the config carries a style.
        if (mTailConfig.isShowTail && mTailText != null && mTailText.length() > 0) {
            mTailTextView.setVisibility(View.VISIBLE);
            if(mTailConfig.style != null) {
                mTailTextView.setTextColor(mTailConfig.style.textColor);
                mTailTextView.setTextSize(mTailConfig.style.textSize);
            }
            mTailTextView.setText(mTailText);
            mTextView.setTailView(mTailTextView);
        } else {
            mTailTextView.setVisibility(View.INVISIBLE);
            mTextView.setTailView(null);
        }

        // The config is consumed here. A later commit caused only by setTailText returns early
        // above, so the tail keeps its state until showTail is called again.
        mTailConfig = null;
    }

    public void setTailText(String tailText) {
        // TextUtils.equals is null-safe. The change flag is raised only when the text really
        // differs.
        if (!TextUtils.equals(tailText, this.mTailText)) {
            this.mTailText = tailText;
            dataHasChanged = true;
        }
    }

    public void showTail(TailConfig tailConfig) {
        // A null config is ignored, so a null value cannot hide the tail.
        if(tailConfig == null) {
            return;
        }
        this.mTailConfig = tailConfig;
        dataHasChanged = true;
    }

    public void setTextSpan(Spannable span) {
        // A null span is ignored and leaves the current text in place.
        if(span == null){
            return;
        }
        this.mTextSpan = span;
        dataHasChanged = true;
    }

    private void updateTextView() {
        if(mTextSpan != null){
            // Hands the pending span over once, then drops it, so a later commit does not re-apply
            // it.
            mTextView.setOriginText(mTextSpan, TextView.BufferType.SPANNABLE);
            mTextSpan = null;
        }
    }

    public void commitChanges() {
        // Skips all work when no setter has staged anything since the last commit.
        if (!dataHasChanged) {
            return;
        }
        dataHasChanged = false;
        updateTailView();
        updateTextView();
    }
}
