/*
 * Shows one line of text at a time from a list and, on a timer, replaces it with the next entry,
 * wrapping back to the first. The ViewSwitcher factory builds single-line TextViews from the
 * styled attributes, and vertical slide-in and slide-out animations are installed on the switcher.
 * Timing runs through a handler that reposts its own tick message every mDuration milliseconds
 * until a stop message removes the pending tick. A tap on the text reports the list position of
 * the entry last counted, so callers should set the list before starting the scroll.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.tpwidget.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends ViewSwitcher implements ViewSwitcher.ViewFactory
{
    /**
     * Message codes handled by AnimHandler: a start tick advances the text and reschedules itself,
     * a stop removes pending ticks.
     */
    private static final int MSG_START_AUTO_SCROLL 	= 0;
    private static final int MSG_STOP_AUTO_SCROLL 	= 1;

    /**
     * Default paddings in pixels, replaced by XML values in initAttrs and applied to each TextView
     * in makeView.
     */
    private int mPadingLeft = (int)(5);
    private int mPadingTop = (int)(5);
    private int mPadingRight = (int)(5);
    private int mPadingBottom = (int)(5);
    private int mTextColor = 0xff000000;
    /**
     * Applied with COMPLEX_UNIT_PX, so the default 16 means 16 pixels, not 16 sp.
     */
    private int mTextSize = 16;
    /**
     * Milliseconds for both slide animations; init reads it when building them, so XML values must
     * be loaded first.
     */
    private int mAnimDuration = 600;
    /**
     * Milliseconds between text changes, and also the delay before the first change after
     * startAutoScroll.
     */
    private int mDuration = 5000;

    // 将要展示的文本集合
    private List<String> mTextList = new ArrayList<>();
    // 当前位置

    private int mCurrentIndex = -1;

    private Context mContext;

    private Handler mHandler;

    /**
     * Static, with only a weak reference to the view, so delayed messages in the queue do not keep
     * a detached view alive.
     */
    private static class AnimHandler extends Handler
    {
        WeakReference<VerticalScrollTextView> outRef;

        AnimHandler(VerticalScrollTextView outRef)
        {
            this.outRef = new WeakReference<VerticalScrollTextView>(outRef);
        }

        @Override
        public void handleMessage(Message msg) {
            VerticalScrollTextView viewFillper = outRef.get();
            if (viewFillper == null)
            {
                // Once the view has been collected the tick is not reposted, which ends the loop.
                return;
            }
            switch (msg.what)
            {
                case MSG_START_AUTO_SCROLL:
                    if (viewFillper.mTextList.size() > 0)
                    {
                        // The index only grows and the modulo maps it into the list; with 3
                        // entries and the index at 2, the next tick makes it 3 and shows entry 3 %
                        // 3 = 0.
                        viewFillper.mCurrentIndex ++;
                        View currentView = viewFillper.getCurrentView();
                        if(currentView != null && currentView instanceof TextView)
                        {
                            ((TextView)currentView).setText(viewFillper.mTextList.get(viewFillper.mCurrentIndex % viewFillper.mTextList.size()));
                        }
                    }
                    // Reposted even when the list is empty, so the loop keeps waiting until a list
                    // is set or a stop arrives.
                    viewFillper.mHandler.sendEmptyMessageDelayed(MSG_START_AUTO_SCROLL, viewFillper.mDuration);
                    break;
                case MSG_STOP_AUTO_SCROLL:
                    viewFillper.mHandler.removeMessages(MSG_START_AUTO_SCROLL);
                    break;
            }
        }
    }

    public VerticalScrollTextView(Context context)
    {
        super(context);
        mContext = context;
        init();
        // The no-argument Handler binds to the Looper of the constructing thread, normally the UI
        // thread.
        mHandler = new AnimHandler(this);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // Attributes are read before init because setFactory creates the child views at once and
        // the animations take mAnimDuration.
        initAttrs(attrs);
        init();
        mHandler = new AnimHandler(this);
    }

    private void initAttrs(AttributeSet attrs)
    {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.VerticalScrollTextView);

        mPadingLeft = typedArray.getDimensionPixelSize(R.styleable.VerticalScrollTextView_paddingLeft, mPadingLeft);
        mPadingTop = typedArray.getDimensionPixelSize(R.styleable.VerticalScrollTextView_paddingTop, mPadingTop);
        mPadingRight = typedArray.getDimensionPixelSize(R.styleable.VerticalScrollTextView_paddingRight, mPadingRight);
        mPadingBottom = typedArray.getDimensionPixelSize(R.styleable.VerticalScrollTextView_paddingBottom, mPadingBottom);
        mTextColor = typedArray.getColor(R.styleable.VerticalScrollTextView_vstvTextColor, mTextColor);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.VerticalScrollTextView_vstvTextSize, mTextSize);
        mAnimDuration = typedArray.getInt(R.styleable.VerticalScrollTextView_animDuration, mAnimDuration);
        mDuration = typedArray.getInt(R.styleable.VerticalScrollTextView_duration, mDuration);

        typedArray.recycle();
    }

    private OnTextClickListener mTextClickListener;

    public void setOnTextClickListener(OnTextClickListener listener)
    {
        mTextClickListener = listener;
    }

    public interface OnTextClickListener
    {
        void onTextClick(int index);
    }

    public List<String> getTextList()
    {
        return mTextList;
    }

    /**
     * A null or empty list is ignored and the previous entries stay; otherwise the entries are
     * copied and the first is shown at once.
     */
    public void setTextList(List<String> textList)
    {
        if (textList != null && textList.size() != 0)
        {
            if(mTextList == null)
            {
                mTextList = new ArrayList<>();
            }
            mTextList.clear();
            mTextList.addAll(textList);
            // Restarting at 0 means the next tick shows entry 1.
            mCurrentIndex = 0;
            if(getCurrentView() != null && getCurrentView() instanceof TextView) {
                ((TextView)getCurrentView()).setText(mTextList.get(0));
            }
        }
    }

    private void init()
    {
        setFactory(this);
        // Incoming text starts one view-height below and slides up; outgoing text moves up by one
        // view-height.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        in.setDuration(mAnimDuration);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f);
        out.setDuration(mAnimDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll()
    {
        if(mHandler != null) {
            // Both pending messages are cleared so a repeated start does not stack ticks and a
            // queued stop cannot cancel the new schedule.
            mHandler.removeMessages(MSG_STOP_AUTO_SCROLL);
            mHandler.removeMessages(MSG_START_AUTO_SCROLL);
            mHandler.sendEmptyMessageDelayed(MSG_START_AUTO_SCROLL, mDuration);
        }
    }

    public void stopAutoScroll() {
        if(mHandler != null) {
            // The stop is queued rather than applied at once, so pending ticks are removed only
            // when the handler reaches it.
            mHandler.sendEmptyMessage(MSG_STOP_AUTO_SCROLL);
        }
    }

    @Override
    public View makeView() {
        // Called by the ViewSwitcher for each child it creates, using the padding, color and size
        // already resolved.
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setMaxLines(1);
        textView.setPadding(mPadingLeft, mPadingTop, mPadingRight, mPadingBottom);
        textView.setTextColor(mTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index of -1 means no list has been set yet; otherwise the raw counter is
                // folded into the list, so with 2 entries and the index at 5 it reports 1.
                if(mTextClickListener != null && mTextList.size() > 0 && mCurrentIndex != -1) {
                    mTextClickListener.onTextClick(mCurrentIndex % mTextList.size());
                }
            }
        });
        return textView;
    }

}
