/*
 * Wraps a video texture render view so that in hippy mode the video size, sample aspect, rotation,
 * aspect mode and measuring all go to a helper object instead of the superclass. Without hippy
 * mode, each of those overrides passes straight to the superclass. In hippy mode, requestLayout
 * also posts a delayed task that reads the helper's sizes and re-lays out this view by hand. With
 * fill mode on, it scales the video to cover the parent view's bounds and centres the overflow;
 * otherwise it centres the view horizontally within its current bounds.
 */
package com.tencent.portfolio.shdynamic.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.liteav.txcvodplayer.TextureRenderView;
import com.tencent.liteav.txcvodplayer.c;

public class SdLivePlayerTextureRender
	extends TextureRenderView
{
	/**
	 * When true, the setters and onMeasure below use layoutHelper instead of the superclass; only
	 * setHippy changes it.
	 */
	private boolean hippyMode = false;
	private c layoutHelper;
	/**
	 * Supplies the bounds for the fill layout; while it is null, fill mode lays out nothing.
	 */
	private View parentView;
	/**
	 * True from a hippy-mode requestLayout until a posted task runs; it picks the shorter or
	 * longer delay.
	 */
	private boolean layoutPending = false;
	/**
	 * Set only by setAspectRatio, and true only when the value passed is 1.
	 */
	private boolean fillAspect = false;

	public SdLivePlayerTextureRender(Context context)
	{
		super(context);
		// Every constructor calls initHelper, so layoutHelper is non-null before any override can
		// use it.
		initHelper();
	}

	public SdLivePlayerTextureRender(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initHelper();
	}

	public SdLivePlayerTextureRender(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initHelper();
	}

	@TargetApi(21)
	public SdLivePlayerTextureRender(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initHelper();
	}

	public void setHippy(boolean hippy)
	{
		this.hippyMode = hippy;
	}

	public void setParentView(View parent)
	{
		this.parentView = parent;
	}

	private void initHelper()
	{
		this.layoutHelper = new c(this);
	}

	@Override
	public void requestLayout()
	{
		if (this.hippyMode)
		{
			// the first pending request is laid out quickly, repeated ones wait longer
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (SdLivePlayerTextureRender.this.layoutPending)
					{
						SdLivePlayerTextureRender.this.layoutPending = false;
						SdLivePlayerTextureRender.this.layoutRender(SdLivePlayerTextureRender.this);
					}
				}
			}
			, !this.layoutPending ? 10L : 300L);
			// Set after posting so the delay choice sees the earlier state; the first task to run
			// clears it and lays out once, and the other tasks queued in the same burst find it
			// false and do nothing.
			this.layoutPending = true;
		}
		// Normal layout still runs in both modes; the posted task adjusts the bounds afterwards.
		super.requestLayout();
	}

	private void layoutRender(SdLivePlayerTextureRender render)
	{
		if (render == null)
			return;
		// With MeasureSpec.EXACTLY the helper measures against the view's current
		// size as a fixed bound.
		this.layoutHelper.c(View.MeasureSpec.makeMeasureSpec(render.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(render.getHeight(), View.MeasureSpec.EXACTLY));
		int videoWidth = this.layoutHelper.a();
		if (this.fillAspect)
		{
			if (this.parentView != null)
			{
				int videoHeight = this.layoutHelper.b();
				int parentWidth = this.parentView.getWidth();
				int parentHeight = this.parentView.getHeight();
				// A size of 0 means the video size is not known yet, and layout is skipped.
				if ((videoWidth == 0) || (videoHeight == 0))
					return;
				// A video wider in aspect than the parent is scaled by height below instead.
				if ((videoWidth < parentWidth) && ((long) videoWidth * parentHeight <= (long) videoHeight * parentWidth))
				{
					int scaledHeight = videoHeight * parentWidth / videoWidth;
					int centeredTop = this.parentView.getTop() - (scaledHeight - parentHeight) / 2;
					int top = Math.min(this.parentView.getTop(), centeredTop);
					int bottom = Math.max(top + scaledHeight, this.parentView.getBottom());
					render.measure(parentWidth, scaledHeight);
					render.layout(this.parentView.getLeft(), top, this.parentView.getRight(), bottom);
				}
				else if (videoHeight < parentHeight)
				{
					int scaledWidth = videoWidth * parentHeight / videoHeight;
					int left = Math.min(this.parentView.getLeft() - (scaledWidth - parentWidth) / 2, this.parentView.getLeft());
					int right = Math.max(left + scaledWidth, this.parentView.getRight());
					render.measure(scaledWidth, parentHeight);
					render.layout(left, this.parentView.getTop(), right, this.parentView.getBottom());
				}
			}
		}
		else
		{
			int renderWidth = render.getWidth();
			// Nothing to do when the helper has no width yet, or when the width already matches
			// the view.
			if ((videoWidth == 0) || (videoWidth == renderWidth))
				return;
			render.measure(this.layoutHelper.a(), this.layoutHelper.b());
			// Example: a width of 1080 with videoWidth 720 gives an offset of 180, so the new
			// bounds are oldLeft+180 to oldLeft+900.
			if (videoWidth < renderWidth)
			{
				int currentLeft = render.getLeft();
				int offset = (renderWidth - videoWidth) / 2;
				int left = currentLeft + offset;
				int right = videoWidth + left;
				int top = render.getTop();
				render.layout(left, top, right, render.getBottom());
			}
			else if (getLeft() > 0)
			{
				int left = render.getLeft() - (videoWidth - renderWidth) / 2;
				if (left >= 0)
				{
					int top = render.getTop();
					render.layout(left, top, left + videoWidth, render.getBottom());
				}
				else
				{
					render.layout(render.getLeft(), render.getTop(), render.getRight(), render.getBottom());
				}
			}
			else
			{
				render.layout(render.getLeft(), render.getTop(), render.getRight(), render.getBottom());
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void setVideoSize(int width, int height)
	{
		if (this.hippyMode)
		{
			// Non-positive sizes are ignored, and no layout is requested for them.
			if ((width > 0) && (height > 0))
			{
				this.layoutHelper.a(width, height);
				requestLayout();
			}
		}
		else
			super.setVideoSize(width, height);
	}

	@Override
	public void setVideoSampleAspectRatio(int sarNum, int sarDen)
	{
		if (this.hippyMode)
		{
			if ((sarNum > 0) && (sarDen > 0))
			{
				this.layoutHelper.b(sarNum, sarDen);
				requestLayout();
			}
		}
		else
			super.setVideoSampleAspectRatio(sarNum, sarDen);
	}

	@Override
	public void setVideoRotation(int rotation)
	{
		if (this.hippyMode)
		{
			// The rotation goes both to the helper and to the view's own rotation property.
			this.layoutHelper.a(rotation);
			setRotation(rotation);
		}
		else
			super.setVideoRotation(rotation);
	}

	@Override
	public void setAspectRatio(int aspectRatio)
	{
		if (this.hippyMode)
		{
			boolean fill;
			if (aspectRatio == 1)
				fill = true;
			else
				fill = false;
			this.fillAspect = fill;
			this.layoutHelper.b(aspectRatio);
			requestLayout();
		}
		else
			super.setAspectRatio(aspectRatio);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (this.hippyMode)
		{
			// The measured size is whatever the helper reports after it receives these specs.
			this.layoutHelper.c(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(this.layoutHelper.a(), this.layoutHelper.b());
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
