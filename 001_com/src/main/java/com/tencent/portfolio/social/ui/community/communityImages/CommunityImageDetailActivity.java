/*
 * Full-screen image pager with modes chosen by the intent's detailType. Mode 0 is gallery picking,
 * with top and bottom bars, a select toggle and a done count. Mode 3 is reviewing, with a send bar
 * holding send and delete. onCreate reads the extras and, in mode 0, takes a snapshot of the
 * manager's selection. It then binds views, sets up the pager and attaches the helper listeners,
 * in that order, since the later steps use fields set by bindViews. Package-private fields are
 * shared with the numbered helper classes. Page-change callbacks keep currentIndex up to date, and
 * every per-image action depends on it.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.social.CommunityMutiPicManager;
import com.tencent.portfolio.social.CommunityMutiPicManager.AsyncSubmitCircleMutiPicCallback;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;

import java.util.ArrayList;

public class CommunityImageDetailActivity extends TPBaseFragmentActivity implements
		CommunityMutiPicManager.AsyncSubmitCircleMutiPicCallback {
	private RelativeLayout topBar;
	private Button backButton;
	/**
	 * Package-private so the helper listeners can move the pager after a delete.
	 */
	CommunityImageDetailViewPager viewPager;
	private LinearLayout indicatorLayout;
	private RelativeLayout bottomBar;
	private ImageButton selectButton;
	private Button doneButton;
	private RelativeLayout selectBar;
	private Button sendButton;
	private ImageButton deleteButton;
	CommunityImageDetailLocalPagerAdapter pagerAdapter;
	private ArrayList indicatorViews = new ArrayList();
	String groupItemName;
	/**
	 * Taken from the intent and changed in place by the delete handler.
	 */
	ArrayList imageUrls;
	/**
	 * Only created in mode 0. It holds the manager's image URLs followed by its paths, and
	 * updateSelectState matches the current image against it.
	 */
	ArrayList selectedImages;
	/**
	 * Mode 0 and mode 3 build the pager. Mode 1 only builds indicators in bindViews. Any other
	 * value leaves the pager without an adapter.
	 */
	int detailType;
	/**
	 * Page shown first.
	 */
	private int position;
	/**
	 * Stays 0 until the adapter reports its first primary page.
	 */
	int currentIndex = 0;

	CustomProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_image_detail);

		Intent intent = getIntent();
		detailType = intent.getIntExtra("circleImageDetailType", 0);
		position = intent.getIntExtra("circleImageDetailPosition", 0);
		imageUrls = intent.getStringArrayListExtra("circleImageDetailUrl");
		groupItemName = intent.getStringExtra("group_item_name");
		if (detailType == 0) {
			selectedImages = new ArrayList();
			selectedImages.addAll(CommunityMutiPicManager.getInstance()
					.getImgURLs());
			selectedImages.addAll(CommunityMutiPicManager.getInstance()
					.getPaths());
		}
		bindViews();
		setupPager();
		bindListeners();
	}

	@Override
	public void onDestroy() {
		// Releases the pager's scale image view before dropping the reference. After that, the
		// remaining view references are cleared.
		if (viewPager != null) {
			viewPager.clearScaleImageView();
			viewPager = null;
		}

		topBar = null;
		indicatorLayout = null;
		doneButton = null;
		selectButton = null;
		deleteButton = null;
		backButton = null;
		bottomBar = null;
		pagerAdapter = null;

		selectBar = null;
		sendButton = null;
		if (indicatorViews != null) {
			indicatorViews.clear();
			indicatorViews = null;
		}
		super.onDestroy();
	}

	private void bindViews() {
		topBar = (RelativeLayout) findViewById(R.id.community_image_detail_top);
		backButton = (Button) findViewById(R.id.community_image_back_button);
		viewPager = (CommunityImageDetailViewPager) findViewById(R.id.circle_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicators);
		bottomBar = (RelativeLayout) findViewById(R.id.community_image_detail_bottom);
		selectButton = (ImageButton) findViewById(R.id.circle_selected_button);
		doneButton = (Button) findViewById(R.id.circle_done_button);

		selectBar = (RelativeLayout) findViewById(R.id.community_image_send_bar);
		sendButton = (Button) findViewById(R.id.community_image_btn_send);
		deleteButton = (ImageButton) findViewById(R.id.community_image_btn_del);
		// Mode 0 shows the current selection count straight away. Mode 1 builds the page
		// indicators instead.
		if (detailType == 0) {
			int pathCount = CommunityMutiPicManager.getInstance()
					.getPathCount();
			updateDoneButton(pathCount);
		} else if (detailType == 1) {
			buildIndicators();
		}
		// The progress dialog is created in every mode, but only the done handler shows it.
		progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
		progressDialog.setResponseKey(false);
	}

	/**
	 * A positive count shows it in the label, e.g. 3 gives "完成(3)" with the button not selected.
	 * Zero gives the plain label in the selected state.
	 */
	final void updateDoneButton(int pathCount) {
		if(pathCount > 0)
		{
			doneButton.setText("完成("+pathCount+")");
			doneButton.setSelected(false);
		}else{
			doneButton.setText("完成");
			doneButton.setSelected(true);
		}
	}

	private void setupPager() {
		if (detailType == 0) {
			selectBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			topBar.setVisibility(View.VISIBLE);
			indicatorLayout.setVisibility(View.GONE);
			pagerAdapter = new CommunityImageDetailLocalPagerAdapter(this,
					imageUrls);
			pagerAdapter.setOnItemChangeListener(new CommunityImageDetailActivity$1(this));
			// Keeps one page on each side of the current one alive.
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(position);
			// Called directly so the button is right before the adapter's first primary-page
			// callback.
			updateSelectState(position);
		} else if (detailType == 3) {
			bottomBar.setVisibility(View.GONE);
			topBar.setVisibility(View.GONE);
			indicatorLayout.setVisibility(View.GONE);
			selectBar.setVisibility(View.VISIBLE);
			pagerAdapter = new CommunityImageDetailLocalPagerAdapter(this,
					imageUrls);
			pagerAdapter.setOnItemChangeListener(new CommunityImageDetailActivity$2(this));
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * Does nothing when selectedImages is null, as in mode 3. Each non-matching entry sets the
	 * button to unselected, and the first match sets it to selected and stops. Example: selected
	 * [a, b] with current b sets false at a, then true at b.
	 */
	final void updateSelectState(int currentIndex) {
		if (selectedImages != null) {
			int size = selectedImages.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					Object url = selectedImages.get(i);
					if (((String) this.imageUrls.get(currentIndex))
							.equals(url)) {
						selectButton.setSelected(true);
						break;
					}
					selectButton.setSelected(false);
				}
			} else {
				selectButton.setSelected(false);
			}
		}
	}

	/**
	 * Shown after the select handler has already rolled back the over-limit addition.
	 */
	final void showMaxSelectDialog() {

		AlertDialog ad = new AlertDialog.Builder(this)
				.setIcon(R.drawable.common_alert_icon)
				.setTitle("您最多只能选择9张照片")
				.setNegativeButton(R.string.ok,
						new CommunityImageDetailActivity$3(this)).create();
		TPShowDialogHelper.show(ad);
	}

	/**
	 * The positive button runs the deletion in the $5 handler. The negative button only dismisses.
	 */
	final void showDeleteDialog() {
		AlertDialog ad = new AlertDialog.Builder(this)
				.setTitle("确认要删除这张照片吗?")
				.setPositiveButton("确定",
						new CommunityImageDetailActivity$5(this))
				.setNegativeButton("取消", new CommunityImageDetailActivity$4(this)).create();
		TPShowDialogHelper.show(ad);
	}

	/**
	 * Clears any earlier indicators so that rebuilding does not duplicate them.
	 */
	private void buildIndicators() {
		if (this.indicatorViews != null && this.indicatorViews.size() > 0) {
			this.indicatorViews.clear();
			this.indicatorLayout.removeAllViews();
		}
		if (this.imageUrls != null && this.imageUrls.size() > 0) {
			int size = this.imageUrls.size();
			// One image needs no indicator. Two get two unfocused marks. Three or more get first
			// and last drawables at the ends, e.g. size 4 gives first, unfocused, unfocused, last.
			if (size == 1) {
				this.indicatorLayout.setVisibility(View.GONE);
			} else if (size == 2) {
				this.indicatorLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < 2; i++) {
					ImageView imageView = new ImageView(this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					param.weight = 1.0F;
					imageView
							.setBackgroundResource(R.drawable.page_indicator_unfocused);
					this.indicatorViews.add(imageView);
					this.indicatorLayout.addView(imageView);
				}
			} else {
				this.indicatorLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					ImageView imageView = new ImageView(this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					param.weight = 1.0F;
					if (i == 0) {
						imageView
								.setBackgroundResource(R.drawable.page_indicator_first);
					} else if (i == size - 1) {
						imageView
								.setBackgroundResource(R.drawable.page_indicator_last);
					} else {
						imageView
								.setBackgroundResource(R.drawable.page_indicator_unfocused);
					}

					this.indicatorViews.add(imageView);
					this.indicatorLayout.addView(imageView);
				}
			}
		}
	}

	/**
	 * All five listeners are attached in every mode, whether or not their bars are visible.
	 */
	private void bindListeners() {
		this.backButton.setOnClickListener(new CommunityImageDetailActivity$6(this));
		this.selectButton.setOnClickListener(new CommunityImageDetailActivity$7(this));
		this.doneButton.setOnClickListener(new CommunityImageDetailActivity$8(this));
		this.sendButton.setOnClickListener(new CommunityImageDetailActivity$9(this));
		this.deleteButton.setOnClickListener(new CommunityImageDetailActivity$10(this));
	}

	@Override
	public void onSubmitFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// CLEAR_TOP finishes every activity above an existing PublishSubjectActivity in the task,
		// this one included.
		Intent intent = new Intent(this, PublishSubjectActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Switches bars between VISIBLE and INVISIBLE, not GONE, so the layout does not shift. isShown
	 * is also false while an ancestor is hidden.
	 */
	public void toggleBars(int currentIndex) {
		if (detailType == 0) {
			if (bottomBar.isShown()) {
				bottomBar.setVisibility(View.INVISIBLE);
			} else {
				bottomBar.setVisibility(View.VISIBLE);
			}

			if (topBar.isShown()) {
				topBar.setVisibility(View.INVISIBLE);
			} else {
				topBar.setVisibility(View.VISIBLE);
			}
		}

		if (detailType == 3) {
			if (selectBar.isShown()) {
				selectBar.setVisibility(View.INVISIBLE);
			} else {
				selectBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Unlike the camera screen, back here only finishes and sends no cancel broadcast. The
		// menu key is consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
			finish();
		} else if (keyCode != KeyEvent.KEYCODE_MENU) {
			// 菜单键视为已处理，其余按键交给父类
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}
}
