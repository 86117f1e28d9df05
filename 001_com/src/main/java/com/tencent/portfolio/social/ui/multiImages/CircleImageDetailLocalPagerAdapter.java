/*
 * Pager adapter for local images. Each page is a CircleImageDetailLocalView loaded from the large
 * path, and the primary page's image view is stored on the pager as scaleImageView so the base
 * class can reset its zoom.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CircleImageDetailLocalPagerAdapter extends CircleImageDetailBasePagerAdapter {

	public CircleImageDetailLocalPagerAdapter(Context context, List<String> imageUrls, List<String> smallImageUrls) {
		super(context, imageUrls, smallImageUrls);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
							   Object object) {
		// super runs first, so the zoom reset hits the image view stored for the previous page
		// before this page's view replaces it.
		super.setPrimaryItem(container, position, object);
		if (object != null && object instanceof CircleImageDetailLocalView) {
			CircleImageDetailViewPager pager = (CircleImageDetailViewPager) container;
			pager.scaleImageView = ((CircleImageDetailLocalView) object)
					.getImageView();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CircleImageDetailLocalView layout = new CircleImageDetailLocalView(
				context);
		layout.setImagePath(getLargeUrl(position));
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(layout, 0);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		CircleImageDetailLocalView view = (CircleImageDetailLocalView) object;
		view.release();
		container.removeView((View) object);
	}
}
