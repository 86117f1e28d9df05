/*
 * Replaces the player's snapshot: it reads the superclass's private texture view by reflection,
 * copies its bitmap with the view transform and an optional horizontal flip, and passes the result
 * to the listener on the main thread. The snapshotting flag makes calls that arrive while one is
 * pending return with no callback.
 */
package com.tencent.portfolio.shdynamic.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;

import java.lang.reflect.Field;

public class SdTXVodPlayer
	extends TXVodPlayer
{
	/**
	 * Recorded here so snapshot can flip the copy; the superclass also receives it.
	 */
	private boolean mirror;
	private boolean snapshotting = false;

	public SdTXVodPlayer(Context paramContext)
	{
		super(paramContext);
	}

	// reads the player's private texture view from the superclass
	private TextureView findTextureView()
	{
		try
		{
			// Any lookup or access failure is caught and printed, and null is returned.
			Field localField = getClass().getSuperclass().getDeclaredField("mTextureView");
			localField.setAccessible(true);
			TextureView localTextureView = (TextureView)localField.get(this);
			return localTextureView;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return null;
	}

	@Override
	public void setMirror(boolean paramBoolean)
	{
		super.setMirror(paramBoolean);
		this.mirror = paramBoolean;
	}

	@Override
	public void snapshot(TXLivePlayer.ITXSnapshotListener paramITXSnapshotListener)
	{
		// A second request while one is pending gets no callback at all.
		if (this.snapshotting)
			return;
		if (paramITXSnapshotListener == null)
		{
			return;
		}
		this.snapshotting = true;
		TextureView localTextureView = findTextureView();
		if (localTextureView != null)
		{
			Bitmap localBitmap1 = localTextureView.getBitmap();
			// If getBitmap returns null, null is still delivered through deliverSnapshot.
			if (localBitmap1 != null)
			{
				Matrix localMatrix = localTextureView.getTransform(null);
				if (this.mirror)
					localMatrix.postScale(-1.0F, 1.0F);
				Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, localBitmap1.getWidth(), localBitmap1.getHeight(), localMatrix, true);
				localBitmap1.recycle();
				localBitmap1 = localBitmap2;
			}
			deliverSnapshot(paramITXSnapshotListener, localBitmap1);
		}
		else
		{
			// No post happens on this path, so the flag is cleared here before the listener gets
			// null.
			this.snapshotting = false;
			paramITXSnapshotListener.onSnapshot(null);
		}
	}

	private void deliverSnapshot(final TXLivePlayer.ITXSnapshotListener paramITXSnapshotListener, final Bitmap paramBitmap)
	{
		if (paramITXSnapshotListener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				paramITXSnapshotListener.onSnapshot(paramBitmap);
				// Cleared on the main thread only after the listener returns.
				SdTXVodPlayer.this.snapshotting = false;
			}
		});
	}
}
