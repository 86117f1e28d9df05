/*
 * Full-screen image pager that runs in one of three modes held in type: 0 browses local pictures
 * and lets the user mark them for a multi-picture submission, 1 shows network images with a row of
 * indicator dots, and 3 reviews picked pictures with a delete option. onCreate reads the mode, URL
 * list and start index from either a router JSON parameter or plain intent extras. It then calls
 * initViews, setupViewPager and setListeners in that order, because each uses views or fields the
 * step before it set. Selection state lives in the CircleMutiPicManager singleton, which this
 * activity mirrors in selectedPaths and passes itself to as the submit callback.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.sd.core.helper.SdLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleImageDetailActivity extends TPBaseFragmentActivity implements CircleMutiPicManager.AsyncSubmitCircleMutiPicCallback {
	private RelativeLayout navLayout;
	private Button backButton;
	private CircleImageDetailViewPager viewPager;
	private CircleImageDetailLocalPagerAdapter localAdapter;
	private CircleImageDetailNetPagerAdapter netAdapter;
	/**
	 * Index of the page to open first; in the router path it is reset to 0 when it falls outside
	 * the URL list.
	 */
	private int position;
	/**
	 * Display mode: 0, 1 or 3 select a layout in setupViewPager, and any other value leaves the
	 * pager without an adapter.
	 */
	private int type;
	private LinearLayout pointLayout;
	private RelativeLayout submitLayout;
	private ImageButton selectButton;
	private Button submitButton;
	private CustomProgressDialog progressDialog;
	private ArrayList<ImageView> pointViews = new ArrayList<>();
	private RelativeLayout nav2Layout;
	private Button backButton2;
	private ImageButton deleteButton;
	/**
	 * When true, the URL list comes from SocialImageManager and is handed back there, not through
	 * the bundle, when mode 0 goes back.
	 */
	private boolean useSocialImageData;
	private ArrayList<String> imageUrls;
	private ArrayList<String> smallImageUrls;
	private String groupItemName;
	/**
	 * Built only in mode 0; it stays null in the other modes, which makes updateSelectButton
	 * return without doing anything.
	 */
	private ArrayList<String> selectedPaths;
	/**
	 * Kept up to date by the mode 0 and mode 3 page listeners and used as the index for select and
	 * delete; mode 1 never updates it.
	 */
	private int currentPage = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_image_detail_activity_2);
		Intent intent = getIntent();
		// A router intent always ends in mode 1 with URLs parsed from JSON, whatever plain extras
		// the intent also carries.
		if (SdConfiguration.handleHippyIntent(intent)) {
			parseHippyIntent(intent);
		} else {
			type = intent.getIntExtra("circleImageDetailType", 0);
			position = intent.getIntExtra("circleImageDetailPosition", 0);
			imageUrls = intent.getStringArrayListExtra("circleImageDetailUrl");
			useSocialImageData = intent.getBooleanExtra("socail_imaes_data_type", false);
			// The shared list replaces the extra only when it is non-null, so an empty manager
			// falls back to the intent's URLs.
			if (useSocialImageData && SocialImageManager.getImageUrls() != null) {
				imageUrls = SocialImageManager.getImageUrls();
			}
			groupItemName = intent.getStringExtra("group_item_name");
		}
		// Selected URLs and then pending ones are merged into one list so a single membership test
		// can decide the select button state.
		if (type == 0) {
			selectedPaths = new ArrayList<>();
			selectedPaths.addAll(CircleMutiPicManager.getInstance().getSelectedUrls());
			selectedPaths.addAll(CircleMutiPicManager.getInstance().getPendingUrls());
		}
		initViews();
		setupViewPager();
		setListeners();
	}

	/**
	 * Expects JSON such as {"images":[{"large":..,"small":..}],"currentIndex":n}; it always leaves
	 * type at 1 and returns false.
	 */
	private boolean parseHippyIntent(Intent intent) {
		String infoParam = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
		SdLog.debug("CircleImageDetailActivity", "handleHippyIntentData infoParam: " + infoParam);
		// No parameter gives two empty lists, so the pager shows no pages and no dots.
		if (TextUtils.isEmpty(infoParam)) {
			imageUrls = new ArrayList<>();
			smallImageUrls = new ArrayList<>();
			type = 1;
			return false;
		}
		// Any parse error is printed and swallowed; URLs added before the failure stay in both
		// lists.
		try {
			imageUrls = new ArrayList<>();
			smallImageUrls = new ArrayList<>();
			JSONObject infoItem = new JSONObject(infoParam);
			JSONArray images = infoItem.optJSONArray("images");
			// Large and small URLs are added together, a missing one taking the other's value, so
			// the two lists stay aligned.
			if (images != null) {
				for (int i = 0; i < images.length(); ++i) {
					JSONObject item = images.optJSONObject(i);
					String s = item.optString("large");
					String small = item.optString("small");
					if (TextUtils.isEmpty(s)) {
						s = small;
					}
					if (TextUtils.isEmpty(small)) {
						small = s;
					}
					if (!TextUtils.isEmpty(s)) {
						imageUrls.add(s);
						smallImageUrls.add(small);
					}
				}
			}
			position = infoItem.optInt("currentIndex", 0);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		type = 1;
		// Clamps a bad index, for example currentIndex 5 with three images becomes 0.
		if (position >= imageUrls.size()) {
			position = 0;
		}
		return false;
	}

	/**
	 * Releases the pager's images and drops view references, then cancels any submit still running
	 * on the shared manager before the activity goes away.
	 */
	@Override
	public void onDestroy() {
		if (viewPager != null) {
			viewPager.releaseImageView();
			viewPager = null;
		}
		navLayout = null;
		pointLayout = null;
		submitButton = null;
		selectButton = null;
		deleteButton = null;
		backButton = null;
		submitLayout = null;
		localAdapter = null;
		netAdapter = null;
		nav2Layout = null;
		backButton2 = null;
		if (pointViews != null) {
			pointViews.clear();
			pointViews = null;
		}
		CircleMutiPicManager.getInstance().cancelSubmit();
		// The progress dialog is dismissed before super.onDestroy so its window is not left
		// attached to a finished activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		navLayout = (RelativeLayout) findViewById(R.id.circle_image_detail_nav);
		backButton = (Button) findViewById(R.id.circle_image_detail_nav_back);
		viewPager = (CircleImageDetailViewPager) findViewById(R.id.circle_image_detail_viewpager);
		pointLayout = (LinearLayout) findViewById(R.id.cicle_image_detail_point);
		submitLayout = (RelativeLayout) findViewById(R.id.circle_image_detail_submit_layout);
		selectButton = (ImageButton) findViewById(R.id.circle_image_detail_nav_imageSeleced);
		submitButton = (Button) findViewById(R.id.cicle_image_detail_submit);
		nav2Layout = (RelativeLayout) findViewById(R.id.circle_image_detail_nav2);
		backButton2 = (Button) findViewById(R.id.circle_image_detail_nav_back2);
		deleteButton = (ImageButton) findViewById(R.id.circle_image_detail_nav_imageSeleced2);
		// Mode 0 labels the submit button with the manager's pending count and mode 1 builds one
		// indicator dot per image; mode 3 needs neither.
		if (type == 0) {
			updateSubmitButton(CircleMutiPicManager.getInstance().getPendingCount());
		} else if (type == 1) {
			initPointViews();
		}

		// Created once here and shown only by the submit button, then dismissed in the submit
		// callback or in onDestroy.
		progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
		progressDialog.setResponseKey(false);
	}

	/**
	 * With 3 pending pictures the text reads the label followed by "(3)" and the button is not
	 * selected; with none the plain label shows and the button is selected.
	 */
	private void updateSubmitButton(int pendingCount) {
		if (pendingCount > 0) {
			submitButton.setText("完成(" + pendingCount + ")");
			submitButton.setSelected(false);
		} else {
			submitButton.setText("完成");
			submitButton.setSelected(true);
		}
	}

	/**
	 * Each mode shows only its own chrome: mode 0 the top bar and submit bar, mode 1 the dots,
	 * mode 3 the second bar with the delete button.
	 */
	private void setupViewPager() {
		if (type == 0) {
			nav2Layout.setVisibility(View.GONE);
			submitLayout.setVisibility(View.VISIBLE);
			navLayout.setVisibility(View.VISIBLE);
			pointLayout.setVisibility(View.GONE);
			// Both adapters keep the activity's own list objects, so edits to imageUrls, such as
			// the delete dialog's removal, reach the pager.
			localAdapter = new CircleImageDetailLocalPagerAdapter(this, imageUrls, smallImageUrls);
			localAdapter.setOnItemChangeListener(new CircleImageDetailBasePagerAdapter.OnItemChangeListener() {
				@Override
				public void onItemChanged(int currentPosition) {
					currentPage = currentPosition;
					updateSelectButton(currentPosition);
				}
			});
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(localAdapter);
			viewPager.setCurrentItem(position);
			// Sets the select state for the start page right away rather than waiting for the
			// adapter's first page-change callback.
			updateSelectButton(position);
		} else if (type == 1) {
			nav2Layout.setVisibility(View.GONE);
			submitLayout.setVisibility(View.GONE);
			navLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.VISIBLE);
			netAdapter = new CircleImageDetailNetPagerAdapter(this, imageUrls, smallImageUrls);
			netAdapter.setOnItemChangeListener(new CircleImageDetailBasePagerAdapter.OnItemChangeListener() {

				@Override
				public void onItemChanged(int currentPosition) {
					// Mode 1 only moves the dot highlight; currentPage is not tracked here.
					updatePointViews(currentPosition);
				}
			});
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(netAdapter);
			viewPager.setCurrentItem(position);
		} else if (type == 3) {
			submitLayout.setVisibility(View.GONE);
			navLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.GONE);
			nav2Layout.setVisibility(View.VISIBLE);
			localAdapter = new CircleImageDetailLocalPagerAdapter(this, imageUrls, smallImageUrls);
			localAdapter.setOnItemChangeListener(new CircleImageDetailBasePagerAdapter.OnItemChangeListener() {
				@Override
				public void onItemChanged(int currentPosition) {
					currentPage = currentPosition;
				}
			});
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(localAdapter);
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * Sets the select button when the current URL appears in selectedPaths. Example with paths [a,
	 * b] on page b: i=0 sets unselected, i=1 matches, sets selected and returns.
	 */
	private void updateSelectButton(int currentPosition) {
		if (selectedPaths == null) {
			return;
		}
		int count = selectedPaths.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (imageUrls.get(currentPosition).equals(selectedPaths.get(i))) {
					selectButton.setSelected(true);
					return;
				} else {
					selectButton.setSelected(false);
				}
			}
		} else {
			selectButton.setSelected(false);
		}
	}

	/**
	 * Tells the user the maximum number of pictures, taken from the manager's getMaxCount, that
	 * may be chosen.
	 */
	private void showMaxSelectDialog() {
		String dialogtext = "您最多只能选择" + CircleMutiPicManager.getInstance().getMaxCount() + "张照片";
		CommonAlertDialog dialog = new CommonAlertDialog(this, "", dialogtext, "确认", "");
		dialog.setCanceledOnTouchOutside(false);
		dialog.showDialog();
	}

	/**
	 * On confirm, the picture at currentPage is removed from the manager's selection and then from
	 * imageUrls. The order matters because the URL is looked up by that index before the removal.
	 */
	private void showDeleteDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(CircleImageDetailActivity.this).setTitle(
						"确认要删除这张照片吗?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								CircleMutiPicManager.getInstance()
										.removeSelected(imageUrls.get(currentPage));
								imageUrls.remove(currentPage);
								// notifyDataSetChanged rebuilds every page because the base
								// adapter returns POSITION_NONE for each item.
								if (imageUrls.size() > 0)
									localAdapter.notifyDataSetChanged();
								// currentPage keeps its index, so the pager lands on the picture
								// that moved into that slot; an emptied list closes the screen.
								if (currentPage > 0)
									viewPager.setCurrentItem(currentPage);
								else if (imageUrls.size() > 0)
									viewPager.setCurrentItem(currentPage);
								else
									finish();
								// Sends an event through the manager so its listener can react to
								// the changed selection.
								CircleMutiPicManager.getInstance().notifyCallback("ssss");
							}
						}
				).setNegativeButton(
						"取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}
				).create();
		TPShowDialogHelper.show(alertDialog);
	}

	/**
	 * Highlights the dot for currentPosition and resets the rest. With four dots on page 2: dot 0
	 * gets the right-end drawable, dot 1 normal, dot 3 the left-end drawable.
	 */
	private void updatePointViews(int currentPosition) {
		// A single image has no dots, so nothing happens in that case.
		if (pointViews != null && pointViews.size() > 0) {
			pointViews.get(currentPosition).setBackgroundResource(
					R.drawable.finance_detail_point_clicked);
			int count = pointViews.size();
			for (int i = 0; i < count; i++) {
				if (count == 2) {
					if (i != currentPosition) {
						pointViews.get(i).setBackgroundResource(
								R.drawable.finance_detail_point_nomal);
					}
				} else {
					if (i != currentPosition) {
						if (i == 0) {
							pointViews.get(i).setBackgroundResource(
									R.drawable.finance_detail_point_nomal_right);
						} else if (i == count - 1) {
							pointViews.get(i).setBackgroundResource(
									R.drawable.finance_detail_point_nomal_left);
						} else {
							pointViews.get(i).setBackgroundResource(
									R.drawable.finance_detail_point_nomal);
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the dot row from imageUrls: one image hides the row, two get plain dots, and three
	 * or more get special drawables on the first and last dots.
	 */
	private void initPointViews() {
		if (pointViews != null && pointViews.size() > 0) {
			pointViews.clear();
			pointLayout.removeAllViews();
		}
		if (imageUrls != null && imageUrls.size() > 0) {
			if (imageUrls.size() == 1) {
				pointLayout.setVisibility(View.GONE);
			} else {
				if (imageUrls.size() == 2) {
					pointLayout.setVisibility(View.VISIBLE);
					for (int i = 0; i < 2; i++) {
						ImageView iv = new ImageView(CircleImageDetailActivity.this);
						iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = 1;
						iv.setBackgroundResource(R.drawable.finance_detail_point_nomal);
						pointViews.add(iv);
						pointLayout.addView(iv);
					}
				} else {
					pointLayout.setVisibility(View.VISIBLE);
					int count = imageUrls.size();
					for (int i = 0; i < count; i++) {
						ImageView iv = new ImageView(CircleImageDetailActivity.this);
						iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = 1;
						if (i == 0) {
							iv.setBackgroundResource(R.drawable.finance_detail_point_nomal_right);
						} else if (i == count - 1) {
							iv.setBackgroundResource(R.drawable.finance_detail_point_nomal_left);
						} else {
							iv.setBackgroundResource(R.drawable.finance_detail_point_nomal);
						}
						pointViews.add(iv);
						pointLayout.addView(iv);
					}
				}
			}
		}
	}

	/**
	 * Wires the five buttons. The select, submit and back-to-grid logic applies to mode 0 and the
	 * second back button and delete button to mode 3.
	 */
	private void setListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In mode 0, going back opens CircleImageItemActivity with the current list and
				// group name before this screen finishes; every other mode just finishes.
				if (type == 0) {
					Bundle bundle = new Bundle();
					if (useSocialImageData) {
						bundle.putBoolean("socail_imaes_data_type", true);
						SocialImageManager.setImageUrls(imageUrls);
					} else {
						bundle.putStringArrayList("group_item_data", imageUrls);
					}
					bundle.putString("group_item_name", groupItemName);
					TPActivityHelper.showActivity(
							CircleImageDetailActivity.this,
							CircleImageItemActivity.class,
							bundle,
							102,
							110
					);
				}
				finish();
			}
		});
		// Toggles the current picture in the manager's pending set. If the manager then reports
		// full, the picture is removed again and the limit dialog shows.
		selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageUrls == null) {
					return;
				}
				if (v.isSelected()) {
					CircleMutiPicManager.getInstance().removePendingPicture(
							imageUrls.get(currentPage));
					v.setSelected(false);
				} else {
					CircleMutiPicManager.getInstance().addPendingPicture(
							imageUrls.get(currentPage));
					v.setSelected(true);
				}
				if (CircleMutiPicManager.getInstance().isFull()) {
					CircleMutiPicManager.getInstance().removePendingPicture(
							imageUrls.get(currentPage));
					v.setSelected(false);
					showMaxSelectDialog();
				}
				int pendingCount = CircleMutiPicManager.getInstance().getPendingCount();
				updateSubmitButton(pendingCount);
				// Rebuilds selectedPaths in the same order as onCreate, so later page changes test
				// against the new selection.
				selectedPaths.clear();
				selectedPaths.addAll(CircleMutiPicManager.getInstance().getSelectedUrls());
				selectedPaths.addAll(CircleMutiPicManager.getInstance().getPendingUrls());
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A submit with nothing pending does nothing and does not show the progress
				// dialog.
				if (CircleMutiPicManager.getInstance().getPendingCount() == 0) {
					return;
				}
				if (progressDialog != null)
					progressDialog.show();
				// Passes this activity as the callback; submitCircleMutiPicComplete runs when the
				// manager finishes.
				CircleMutiPicManager.getInstance().startSubmit(CircleImageDetailActivity.this);
			}
		});
		backButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends a send event through the manager before leaving the review screen.
				CircleMutiPicManager.getInstance().notifyCallback("muti_pic_send");
				finish();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
	}

	/**
	 * Dismisses the progress dialog and then routes on the manager's multiSelect value. Values 1,
	 * 2 and 4 bring the matching screen to the top with CLEAR_TOP; any other value only dismisses
	 * the dialog.
	 */
	@Override
	public void submitCircleMutiPicComplete() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		int multiSelectMode = CircleMutiPicManager.getInstance().multiSelect;
		if (multiSelectMode == 1) {
			Intent intent = new Intent(CircleImageDetailActivity.this, PublishSubjectActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (multiSelectMode == 2) {
			Intent intent = new Intent(CircleImageDetailActivity.this, CustomBrowserActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (multiSelectMode == 4) {
			Intent intent = new Intent(CircleImageDetailActivity.this, LiveActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (multiSelectMode == 5) {
			// Mode 5 uploads the manager's images; on success it clears pending and returns result
			// code 2 with the uploaded URLs and the local selected paths.
			PublishDataManager.getInstance().uploadShyImages(
					CircleMutiPicManager.getInstance().getImages(),
					new PublishDataManager.INotifyPublishSHYImages() {
						@Override
						public void onUploadSucceeded(ArrayList<String> imageUrls) {
							CircleMutiPicManager.getInstance().clearPending();
							Intent appIntent = new Intent();
							Bundle appBundle = new Bundle();
							appBundle.putStringArrayList("imageUrls", imageUrls);
							appBundle.putStringArrayList("imagePaths", CircleMutiPicManager.getInstance().getSelectedUrls());
							appIntent.putExtras(appBundle);
							setResult(2, appIntent);
							finish();
						}

						@Override
						public void onUploadFailed(String errorMessage) {
						}
					}
			);
		}
	}

	/**
	 * Toggles the bars for the current mode: both bars in mode 0 and the second bar in mode 3;
	 * mode 1 has no bars to toggle.
	 */
	public void viewOption(int keyCode) { // 隐藏、显示返回按钮和选择按钮
		if (type == 0) {
			if (submitLayout.isShown()) {
				submitLayout.setVisibility(View.INVISIBLE);
			} else {
				submitLayout.setVisibility(View.VISIBLE);
			}
			if (navLayout.isShown()) {
				navLayout.setVisibility(View.INVISIBLE);
			} else {
				navLayout.setVisibility(View.VISIBLE);
			}
		}
		if (type == 3) {
			if (nav2Layout.isShown()) {
				nav2Layout.setVisibility(View.INVISIBLE);
			} else {
				nav2Layout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the screen only when the inherited isValidKeyUp check accepts the key; the
		// menu key is consumed and does nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			// Unhandled key-ups are passed to onKeyUp.
			return super.onKeyUp(keyCode, event);
		}
	}
}
