/*
 * Provides a FrameLayout that inflates list_comm_title_pager into itself and keeps its pager,
 * indicator row and caption view. It also holds lists for images, dots, titles and URLs. Its
 * ImageHandler reads viewPager and imageUrls directly, which is why those two fields are
 * package-visible, and uses them to rotate pages automatically. All constructors funnel into the
 * three-argument one, which runs initView once.
 */
package com.tencent.portfolio.news2.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class NewsFocusListFlashView extends FrameLayout{
	private Context context;
	private LinearLayout indicatorLayout;
	private TextView titleView;
	private List<ImageView> imageViews;
	private List<ImageView> dotViews;
	private List<String> titles;
	List<String> imageUrls;
	ViewPager viewPager;
	/**
	 * Created during field initialization, before the constructor body runs, and holds this view
	 * only weakly.
	 */
	NewsFocusListFlashView$ImageHandler imageHandler = new NewsFocusListFlashView$ImageHandler(
			new WeakReference<NewsFocusListFlashView>(this));

	public NewsFocusListFlashView(Context context) {
		this(context,null);
	}

	public NewsFocusListFlashView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewsFocusListFlashView(Context context, AttributeSet attrs,
								  int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<ImageView>();
		titles = new ArrayList<String>();

		imageUrls = new ArrayList<String>();

		// Passing true attaches the inflated layout to this view, so the findViewById calls below
		// can find its children.
		LayoutInflater.from(context).inflate(R.layout.list_comm_title_pager, this,
				true);

		indicatorLayout = (LinearLayout) findViewById(R.id.points);
		viewPager = (ViewPager) findViewById(R.id.vp);
		titleView = (TextView) findViewById(R.id.image_caption);
	}
}
