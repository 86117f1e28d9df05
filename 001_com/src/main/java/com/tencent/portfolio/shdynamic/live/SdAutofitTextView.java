/*
 * A text view that, in addition to the normal layout request, posts a delayed pass. The pass
 * measures the view at its current size with EXACTLY specs and lays it out again at its current
 * bounds.
 */
package com.tencent.portfolio.shdynamic.live;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SdAutofitTextView extends AppCompatTextView
{
    public SdAutofitTextView(Context context)
    {
        super(context);
    }

    public SdAutofitTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SdAutofitTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True from a requestLayout call until one of its posted passes runs; it also chooses the
     * delay for the next post.
     */
    boolean layoutPending;

    // Re-measures and lays out the view shortly after a layout request; repeated requests wait longer
    @Override
    public void requestLayout()
    {
        // Every call posts a runnable, but only the first one to run while the flag is set does
        // the pass, because it clears the flag for the rest. A first request waits 10 ms; one made
        // while a pass is pending waits 300 ms.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if(layoutPending)
                {
                    layoutPending = false;
                    remeasureView(SdAutofitTextView.this);
                }
            }
        }, (layoutPending==false)?10:300);

        layoutPending = true;
        super.requestLayout();
    }

    private void remeasureView(SdAutofitTextView view)
    {
        if(view!=null)
        {
            // Forcing the current width and height keeps the view's size, so the pass only
            // refreshes its content layout.
            view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(),

                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(view.getHeight(),

                    MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }


}
