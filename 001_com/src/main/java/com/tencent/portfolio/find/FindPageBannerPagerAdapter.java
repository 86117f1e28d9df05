/*
 * Feeds the find page banner pager with one image view per banner item. instantiateItem starts an
 * image load keyed by the item's title and shows a default drawable until a bitmap is available.
 * Each time a bitmap is shown, it resizes the pager container, and the callback classes report
 * loads and clicks to the optional listener. setItems replaces the item list, and getItemPosition
 * makes the pager rebuild pages on a data change.
 */
package com.tencent.portfolio.find;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.data.FindPageBannerItem;
import com.tencent.portfolio.social.request2.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindPageBannerPagerAdapter extends PagerAdapter {

    FindPageBannerPagerAdapter$IPagerItemListener itemListener;

    private Context context;

    private List<FindPageBannerItem> items = new ArrayList();

    public FindPageBannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setPagerItemListener(FindPageBannerPagerAdapter$IPagerItemListener findPageBannerPagerAdapter$IPagerItemListener) {
        this.itemListener = findPageBannerPagerAdapter$IPagerItemListener;
    }

    public void setItems(List<FindPageBannerItem> list) {
        // Replaces rather than appends; a null list makes addAll throw after the clear, and the
        // pager is not notified here.
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(list);
    }

    // Sizes the banner container to the screen width minus margins, keeping the banner's aspect ratio
    final void adjustBannerSize(ViewGroup viewGroup, Bitmap bitmap) {
        // Worked example: a 1080 px screen with dip2pix(30) returning 90 gives width 990 and
        // height (int)(990 * 0.20289855) = 200.
        int dip2pix = ((int) JarEnv.sScreenWidth) - JarEnv.dip2pix(30.0f);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = dip2pix;
        layoutParams.height = (int) (((float) dip2pix) * 0.20289855f);
        viewGroup.setLayoutParams(layoutParams);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // With no items, no view is built and null is returned.
        if (this.items == null || this.items.size() == 0) {
            return null;
        }
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String str = this.items.get(i).title;
        // The tag holds the load key so the callback can check that a bitmap still belongs to this
        // view.
        imageView.setTag(str);
        Bitmap load = ImageLoader.load(str, imageView, new FindPageBannerPagerAdapter$1(this, viewGroup), true, true, false);
        // A non-null result is applied at once, the same way the callback applies a later one:
        // bitmap, listener notice, resize.
        if (load != null) {
            imageView.setImageBitmap(load);
            if (this.itemListener != null) {
                this.itemListener.onImageLoaded();
            }
            adjustBannerSize(viewGroup, load);
        } else {
            imageView.setImageResource(R.drawable.find_default_banner_img);
        }
        imageView.setOnClickListener(new FindPageBannerPagerAdapter$2(this, i));
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            ((ViewPager) parent).removeView(imageView);
        }
        viewGroup.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // Never below 1: zero or one item gives 1, three items give 3.
        return (this.items == null || this.items.size() <= 1) ? 1 : this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object obj) {
        // Returning POSITION_NONE makes the pager treat every page as changed and recreate it
        // after notifyDataSetChanged.
        return -2;
    }
}
