package com.tencent.portfolio.shdynamic.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.liteav.txcvodplayer.TextureRenderView;
import com.tencent.liteav.txcvodplayer.c;

/**
 * Texture view that, in hippy mode, does its own video sizing through a c helper and lays itself
 * out again after a short delay; outside hippy mode every override defers to the superclass.
 */
public class SdLivePlayerTextureRender
	extends TextureRenderView
{
	private boolean hippyMode = false;
	private c layoutHelper;
	private View parentView;
	private boolean layoutPending = false;
	private boolean fillAspect = false;

	public SdLivePlayerTextureRender(Context paramContext)
	{
		super(paramContext);
		initHelper();
	}

	public SdLivePlayerTextureRender(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		initHelper();
	}

	public SdLivePlayerTextureRender(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		initHelper();
	}

	@TargetApi(21)
	public SdLivePlayerTextureRender(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
	{
		super(paramContext, paramAttributeSet, paramInt1, paramInt2);
		initHelper();
	}

	public void setHippy(boolean paramBoolean)
	{
		this.hippyMode = paramBoolean;
	}

	public void setParentView(View paramView)
	{
		this.parentView = paramView;
	}

	private void initHelper()
	{
		this.layoutHelper = new c(this);
	}

	@Override
	public void requestLayout()
	{
		// Only the first request in a burst gets a 10 ms delay; any request made while one is
		// pending posts with 300 ms, and whichever runnable fires first clears the flag so the
		// others do nothing.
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
			this.layoutPending = true;
		}
		super.requestLayout();
	}

	private void layoutRender(SdLivePlayerTextureRender paramSdLivePlayerTextureRender)
	{
		if (paramSdLivePlayerTextureRender == null)
			return;
		// 1073741824 is MeasureSpec.EXACTLY, so the helper measures against the view's current
		// size as a fixed bound.
		this.layoutHelper.c(View.MeasureSpec.makeMeasureSpec(paramSdLivePlayerTextureRender.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(paramSdLivePlayerTextureRender.getHeight(), 1073741824));
		int i = this.layoutHelper.a();
		// fillAspect is set only by setAspectRatio(1); that path scales the video to cover
		// parentView and does nothing while parentView is null.
		if (this.fillAspect)
		{
			if (this.parentView != null)
			{
				int j = this.layoutHelper.b();
				int k = this.parentView.getWidth();
				int m = this.parentView.getHeight();
				// A size of 0 means the video size is not known yet, and layout is skipped.
				if ((i == 0) || (j == 0))
					return;
				// A video wider in aspect than the parent is scaled by height below instead.
				if ((i < k) && ((long) i * m <= (long) j * k))
				{
					// Height scaled to the parent width while keeping the video ratio, e.g. a
					// 400x300 video in an 800-wide parent gives 300*800/400 = 600.
					int i2 = j * k / i;
					// Centres the taller frame vertically, e.g. a 600 height in a 500 parent at
					// top 0 starts at -50.
					int i3 = this.parentView.getTop() - (i2 - m) / 2;
					int i1 = Math.min(this.parentView.getTop(), i3);
					int n = Math.max(i1 + i2, this.parentView.getBottom());
					paramSdLivePlayerTextureRender.measure(k, i2);
					paramSdLivePlayerTextureRender.layout(this.parentView.getLeft(), i1, this.parentView.getRight(), n);
				}
				else if (j < m)
				{
					// Width scaled to the parent height, e.g. 300x400 in a 600-high parent gives
					// 300*600/400 = 450.
					int i2 = i * m / j;
					int i3 = Math.min(this.parentView.getLeft() - (i2 - k) / 2, this.parentView.getLeft());
					int n = Math.max(i3 + i2, this.parentView.getRight());
					paramSdLivePlayerTextureRender.measure(i2, m);
					paramSdLivePlayerTextureRender.layout(i3, this.parentView.getTop(), n, this.parentView.getBottom());
				}
			}
		}
		else
		{
			int j = paramSdLivePlayerTextureRender.getWidth();
			// A width of 0 means the helper has no size yet, and an equal width needs no new
			// layout.
			if ((i == 0) || (i == j))
				return;
			paramSdLivePlayerTextureRender.measure(this.layoutHelper.a(), this.layoutHelper.b());
			if (i < j)
			{
				int i3 = paramSdLivePlayerTextureRender.getLeft();
				// Centres the narrower frame, e.g. a width of 300 in a 500-wide view moves the
				// left edge by 100.
				int m = (j - i) / 2;
				int n = i3 + m;
				int i1 = i + n;
				int i2 = paramSdLivePlayerTextureRender.getTop();
				paramSdLivePlayerTextureRender.layout(n, i2, i1, paramSdLivePlayerTextureRender.getBottom());
			}
			else if (getLeft() > 0)
			{
				int i1 = paramSdLivePlayerTextureRender.getLeft() - (i - j) / 2;
				// Shifts left by half the excess only while the edge stays at or above 0;
				// otherwise the current bounds are kept.
				if (i1 >= 0)
				{
					int n = paramSdLivePlayerTextureRender.getTop();
					paramSdLivePlayerTextureRender.layout(i1, n, i1 + i, paramSdLivePlayerTextureRender.getBottom());
				}
				else
				{
					paramSdLivePlayerTextureRender.layout(paramSdLivePlayerTextureRender.getLeft(), paramSdLivePlayerTextureRender.getTop(), paramSdLivePlayerTextureRender.getRight(), paramSdLivePlayerTextureRender.getBottom());
				}
			}
			else
			{
				paramSdLivePlayerTextureRender.layout(paramSdLivePlayerTextureRender.getLeft(), paramSdLivePlayerTextureRender.getTop(), paramSdLivePlayerTextureRender.getRight(), paramSdLivePlayerTextureRender.getBottom());
			}
		}
	}

	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
	}

	@Override
	public void setVideoSize(int paramInt1, int paramInt2)
	{
		// Non-positive sizes are ignored in hippy mode, so the helper never gets a zero divisor
		// from them.
		if (this.hippyMode)
		{
			if ((paramInt1 > 0) && (paramInt2 > 0))
			{
				this.layoutHelper.a(paramInt1, paramInt2);
				requestLayout();
			}
		}
		else
			super.setVideoSize(paramInt1, paramInt2);
	}

	@Override
	public void setVideoSampleAspectRatio(int paramInt1, int paramInt2)
	{
		if (this.hippyMode)
		{
			if ((paramInt1 > 0) && (paramInt2 > 0))
			{
				this.layoutHelper.b(paramInt1, paramInt2);
				requestLayout();
			}
		}
		else
			super.setVideoSampleAspectRatio(paramInt1, paramInt2);
	}

	@Override
	public void setVideoRotation(int paramInt)
	{
		if (this.hippyMode)
		{
			this.layoutHelper.a(paramInt);
			// The view itself is rotated as well as the helper being told the angle.
			setRotation(paramInt);
		}
		else
			super.setVideoRotation(paramInt);
	}

	@Override
	public void setAspectRatio(int paramInt)
	{
		if (this.hippyMode)
		{
			boolean i;
			if (paramInt == 1)
				i = true;
			else
				i = false;
			this.fillAspect = i;
			this.layoutHelper.b(paramInt);
			requestLayout();
		}
		else
			super.setAspectRatio(paramInt);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2)
	{
		if (this.hippyMode)
		{
			// Size comes from the helper, not from the superclass, while in hippy mode.
			this.layoutHelper.c(paramInt1, paramInt2);
			setMeasuredDimension(this.layoutHelper.a(), this.layoutHelper.b());
		}
		else
			super.onMeasure(paramInt1, paramInt2);
	}
}
