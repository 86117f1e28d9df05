/*
 * Lets the user browse local JPEG and PNG images, grouped by parent directory, and pick images to
 * submit. onCreate resets the shared CircleMutiPicManager and PublishDataManager state and reads
 * intent extras into limits and a mode. A background thread then queries MediaStore into
 * localImageMap and posts to handler, which builds the GalleryGroups, the dropdown pop window and
 * the grid on the main thread. Tapping a cell toggles its path in the manager's pending list, and
 * the submit button starts the manager's submit with this activity as callback.
 * submitCircleMutiPicComplete then routes on multiSelect either to another screen or to an upload
 * that returns result code 2. selectedPaths mirrors the manager's selected plus pending URLs and
 * is refreshed on every tap, and on resume when the manager reports dirty.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.ImageCache;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.data.GalleryGroup;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CircleImageItemActivity extends TPBaseActivity implements CircleMutiPicManager.AsyncSubmitCircleMutiPicCallback {

    public final static String CT_S_Sdcard_Sign_Storage_sdcard = "storage/sdcard";
    public final static String CT_S_Sdcard_Sign_Storage_emulated = "storage/emulated/";
    private Button backButton;
    private TextView titleView;
    private ImageView indicatorView;
    private RelativeLayout headerLayout;
    private RelativeLayout navLayout;
    private GridView gridView;
    private LinearLayout loadingLayout;
    private Button submitButton;
    private CircleImagePopWindow popWindow;
    private CustomProgressDialog progressDialog;
    /**
     * Filled from localImageMap in insertion order, so index 0 is the 相机胶卷 group holding every
     * loaded image whenever the query returned at least one usable row.
     */
    private List<GalleryGroup> galleryGroups = new ArrayList<>();
    private String groupItemName;
    /**
     * Keys are 相机胶卷 plus each image's parent directory name. Because the key is only getName(),
     * two directories with the same name under different paths share one group. It is written by
     * the loader thread and read by handler only after the loader posts its message.
     */
    private LinkedHashMap<String, List<String>> localImageMap = new LinkedHashMap<>();
    /**
     * Paths shown by the grid. After loading it is the same list object as the chosen group's
     * groupPicURL, so removals made by the load-failure callback also change that group's list.
     */
    private ArrayList<String> imageUrls;
    private CircleLocalGalleryGroupItemAdapter adapter;
    /**
     * Request code for the detail screen when multiSelect is 5. onActivityResult forwards a result
     * only when it matches this value.
     */
    private int requestCode = 1;
    /**
     * Skips the refresh on the first onResume, because initData has already filled selectedPaths
     * and the submit label.
     */
    private boolean firstResume = true;
    private boolean socialImageDataType = false;
    /**
     * Paths drawn as checked: the manager's selected URLs followed by its pending URLs, rebuilt
     * after every change rather than patched.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Index into galleryGroups of the group on screen. It stays 0 until a different dropdown entry
     * is picked.
     */
    private int selectedGroupIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_image_groupitem_activity);
        // The manager is reset before initConfig reads the extras, so limits and mode come only
        // from this launch's intent or the defaults applied there.
        CircleMutiPicManager.getInstance().clearPending();
        PublishDataManager.getInstance().clearImageUrls();
        CircleMutiPicManager.getInstance().reset();
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("group_item_data");
        socialImageDataType = intent.getBooleanExtra("socail_imaes_data_type", false);
        // When the flag is set and SocialImageManager already holds a list, that list replaces the
        // intent's group_item_data. handler later overwrites imageUrls anyway once any group is
        // loaded.
        if (socialImageDataType && SocialImageManager.getImageUrls() != null) {
            imageUrls = SocialImageManager.getImageUrls();
        }
        groupItemName = intent.getStringExtra("group_item_name");
        // Order matters: initViews must run before initConfig, because the handler message posted
        // from there touches loadingLayout, gridView and titleView. initData needs submitButton
        // and gridView to exist.
        initViews();
        initConfig();
        initData();
        initListeners();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_friends_naviBack);
        titleView = (TextView) findViewById(R.id.circle_local_gallery_groupitem_nav_title);
        headerLayout = (RelativeLayout) findViewById(R.id.circle_header_rela);
        indicatorView = (ImageView) findViewById(R.id.image_change_indicator);
        navLayout = (RelativeLayout) findViewById(R.id.circle_local_gallery_nav);
        // Without a group name the title defaults to 相机胶卷, matching the group that handler selects
        // first.
        if (groupItemName == null) {
            setTitleText("相机胶卷");
        }
        submitButton = (Button) findViewById(R.id.circle_local_gallery_groupitem_submit);
        gridView = (GridView) findViewById(R.id.circle_local_gallery_groupitem_gridview);
        // A transparent selector removes the grid's default press highlight, so selection shows
        // only through the item layout and button state.
        gridView.setSelector(new ColorDrawable(0));
        // The grid stays hidden behind loadingLayout until handler swaps their visibility.
        gridView.setVisibility(View.GONE);
        progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
        progressDialog.setResponseKey(false);
        loadingLayout = (LinearLayout) findViewById(R.id.circle_local_gallery_loading);
    }

    private void initConfig() {
        // img_is_add sets autoSubmit only when the key is present; otherwise the manager's current
        // value is kept.
        if (getIntent().getExtras().containsKey("img_is_add")) {
            CircleMutiPicManager.getInstance().autoSubmit = getIntent().getExtras().getBoolean("img_is_add");
        }

        // autoSubmit allows up to 9 picks and keeps existing images. Otherwise existing images are
        // cleared and only 1 pick is allowed.
        if (CircleMutiPicManager.getInstance().autoSubmit) {
            CircleMutiPicManager.getInstance().setMaxCount(9);
        } else {
            CircleMutiPicManager.getInstance().clearImages();
            CircleMutiPicManager.getInstance().setMaxCount(1);
        }

        // Applied after the branch above, so img_max_count overrides both defaults. Since the key
        // is known to be present, the 9 default only applies if the stored value is not an int.
        if (getIntent().getExtras().containsKey("img_max_count")) {
            int maxCount = getIntent().getExtras().getInt("img_max_count", 9);
            CircleMutiPicManager.getInstance().setMaxCount(maxCount);
        }
        if (getIntent().getExtras().containsKey("img_max_size")) {
            // The default 500 * 1024 = 512000 is passed as-is to setMaxSizeKb, and is used only if
            // the present value is not an int.
            int maxSize = getIntent().getExtras().getInt("img_max_size", 500 * 1024);
            CircleMutiPicManager.getInstance().setMaxSizeKb(maxSize);
        }
        if (getIntent().getExtras().containsKey("img_source")) {
            // multiSelect picks how the detail screen is launched and where
            // submitCircleMutiPicComplete goes.
            CircleMutiPicManager.getInstance().multiSelect = getIntent().getExtras().getInt("img_source");
        }
        // Without mounted external storage no query runs. The handler still gets a message, so the
        // spinner hides and an empty grid shows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            loadLocalImages();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    private void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Runs the MediaStore query on a new thread and fills localImageMap. Only JPEG or PNG rows are
     * selected, newest modification first, so every group's list is ordered newest to oldest. Each
     * row's DATA path is added twice, to 相机胶卷 and to its directory's list. For example,
     * /sdcard/DCIM/Camera/a.jpg lands under 相机胶卷 and under Camera.
     */
    private void loadLocalImages() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                Cursor mCursor = mContentResolver.query(mImageUri, new String[]{
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE
                }, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{
                        "image/jpeg", "image/png"
                }, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // A null cursor still notifies the handler, so the loading layout is hidden.
                if (mCursor != null) {
                    if (mCursor.moveToFirst()) {
                        do {
                            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            File parentFile = null;
                            try {
                                // A null path makes new File throw, and a path without a parent
                                // makes getName throw. Either exception is caught before anything
                                // is added, so that row appears in no group at all.
                                parentFile = new File(path).getParentFile();
                                String dirName = parentFile.getName();
                                if (!localImageMap.containsKey("相机胶卷")) {
                                    List<String> list = new ArrayList<>();
                                    list.add(path);
                                    localImageMap.put("相机胶卷", list);
                                } else {
                                    List<String> list = localImageMap.get("相机胶卷");
                                    list.add(path);
                                }
                                if (!localImageMap.containsKey(dirName)) {
                                    List<String> list = new ArrayList<>();
                                    list.add(path);
                                    localImageMap.put(dirName, list);
                                } else {
                                    List<String> list = localImageMap.get(dirName);
                                    list.add(path);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        } while (mCursor.moveToNext());
                        // The message is sent only after the loop ends, so handler never sees a
                        // partly filled map. The cursor is closed on this thread afterwards.
                        handler.sendEmptyMessage(0);
                        mCursor.close();
                    } else {
                        handler.sendEmptyMessage(0);
                        mCursor.close();
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            for (Map.Entry<String, List<String>> entry : localImageMap.entrySet()) {
                String key = entry.getKey();
                List<String> value = entry.getValue();
                GalleryGroup galleryGroup = new GalleryGroup();
                galleryGroup.groupName = key;
                // The raw cast holds because every list in localImageMap is an ArrayList created
                // by the loader.
                galleryGroup.groupPicURL = (ArrayList) value;
                galleryGroup.groupValue = String.valueOf(value.size());
                // Every list starts with one element, so get(0) cannot fail. With newest-first
                // order, the first URL is the newest image and the last is the oldest.
                galleryGroup.groupFristPicURL = value.get(0);
                galleryGroup.groupLastURL = value.get(value.size() - 1);
                QLog.dd("devuser", "mLocalImg- " + key);
                galleryGroups.add(galleryGroup);
            }
            // The pop window is built here, after the groups exist, since it is created once with
            // a reference to galleryGroups.
            initPopWindow();
            if (adapter == null) {
                adapter = new CircleLocalGalleryGroupItemAdapter(CircleImageItemActivity.this);
                gridView.setAdapter(adapter);
            }

            // At first load selectedGroupIndex is 0, so the grid switches to the 相机胶卷 group and
            // any imageUrls from the intent are dropped. With an empty map, imageUrls keeps its
            // earlier value.
            if (galleryGroups != null && galleryGroups.size() > 0
                    && selectedGroupIndex < galleryGroups.size()) {
                imageUrls = galleryGroups.get(selectedGroupIndex).groupPicURL;
                setTitleText(galleryGroups.get(selectedGroupIndex).groupName);
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Runs before loading finishes, while the grid is still hidden. The adapter created here is
     * the one handler reuses, since handler only builds one when adapter is null.
     */
    private void initData() {
        if (groupItemName != null) {
            titleView.setText(groupItemName);
        }
        updateSubmitButton(CircleMutiPicManager.getInstance().getPendingCount());
        selectedPaths = new ArrayList<>();
        selectedPaths.addAll(CircleMutiPicManager.getInstance().getSelectedUrls());
        selectedPaths.addAll(CircleMutiPicManager.getInstance().getPendingUrls());
        if (adapter == null) {
            adapter = new CircleLocalGalleryGroupItemAdapter(this);
            gridView.setAdapter(adapter);
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                togglePopWindow();
            }
        });
        // Taps do nothing while nothing is pending. Otherwise the progress dialog stays up until
        // submitCircleMutiPicComplete dismisses it, through a route change or an upload result.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CircleMutiPicManager.getInstance().getPendingCount() == 0) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.show();
                }
                CircleMutiPicManager.getInstance().startSubmit(CircleImageItemActivity.this);
            }
        });

        // The current list goes to the detail screen through the static SocialImageManager rather
        // than the bundle. socail_imaes_data_type tells the receiver to read it there, and the
        // position indexes into that same list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("circleImageDetailType", 0);
                bundle.putInt("circleImageDetailPosition", position);
                bundle.putBoolean("socail_imaes_data_type", true);
                SocialImageManager.setImageUrls(imageUrls);
                bundle.putString("group_item_name", groupItemName);
                // Only in mode 5 is the detail screen started for a result with requestCode, so
                // onActivityResult can pass code 2 back up.
                if (CircleMutiPicManager.getInstance().multiSelect == 5) {
                    TPActivityHelper.showActivityForResult(CircleImageItemActivity.this, CircleImageDetailActivity.class, null, bundle, 102, 110, requestCode);
                } else {
                    TPActivityHelper.showActivity(CircleImageItemActivity.this, CircleImageDetailActivity.class, bundle);
                }
            }
        });
        // isScrolling is true only during a fling, so bindItem skips decoding while cells fly
        // past. Returning to idle rebinds every visible cell so its thumbnail loads.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        adapter.isScrolling = false;
                        adapter.notifyDataSetChanged();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        adapter.isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        adapter.isScrolling = true;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Does nothing while imageUrls is null. Otherwise it toggles the group dropdown below
     * navLayout and dims the content behind it.
     */
    private void togglePopWindow() {
        initPopWindow();
        if (imageUrls != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            } else {
                indicatorView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_header_close));
                popWindow.showAsDropDown(navLayout);
                try {
                    // 设置背景变暗
                    View parent = null;
                    // On API levels above 22 the layout params are taken from the content view's
                    // grandparent, and on older levels from its parent. If the cast fails, the
                    // exception is caught and the popup stays shown, just without the dim.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        parent = (View) popWindow.getContentView().getParent().getParent();
                    } else {
                        parent = (View) popWindow.getContentView().getParent();
                    }
                    WindowManager wm = (WindowManager) this
                            .getSystemService(Context.WINDOW_SERVICE);
                    android.view.WindowManager.LayoutParams p = (android.view.WindowManager.LayoutParams) parent
                            .getLayoutParams();
                    // This adds FLAG_DIM_BEHIND to the window's existing flags, with a 0.3 dim.
                    p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    p.dimAmount = 0.3f;
                    wm.updateViewLayout(parent, p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The window is created once, but both listeners are set again on every call, each replacing
     * the previous one.
     */
    private void initPopWindow() {
        if (popWindow == null) {
            popWindow = new CircleImagePopWindow(this, galleryGroups, selectedGroupIndex);
        }
        popWindow.setItemClickListener(new CircleImagePopWindow.ImageItemClickListener() {

            @Override
            public void onItemSelected(int position) {
                // Picking the group already shown is ignored. Otherwise the list switches before
                // selectedGroupIndex is updated.
                if (selectedGroupIndex != position) {
                    switchGroup(position);
                    popWindow.setSelectedIndex(position);
                    selectedGroupIndex = position;
                }
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                indicatorView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_header_image_expand));
            }
        });
    }

    /**
     * Out-of-range positions at or past the end are ignored. Checked state survives a group switch
     * because selectedPaths is matched by path, not by position.
     */
    private void switchGroup(int position) {
        if (galleryGroups == null || position >= galleryGroups.size()) {
            return;
        }
        imageUrls = galleryGroups.get(position).groupPicURL;
        setTitleText(galleryGroups.get(position).groupName);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        // Returning from the detail screen, a dirty manager means the selection changed there.
        // selectedPaths, the submit label and the cells are then rebuilt from the manager.
        if (CircleMutiPicManager.getInstance().isDirty()) {
            selectedPaths.clear();
            selectedPaths.addAll(CircleMutiPicManager.getInstance().getSelectedUrls());
            selectedPaths.addAll(CircleMutiPicManager.getInstance().getPendingUrls());
            updateSubmitButton(CircleMutiPicManager.getInstance().getPendingCount());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads imageUrls, selectedPaths and isScrolling on every call, so swapping imageUrls and
     * calling notifyDataSetChanged is enough to show another group.
     */
    class CircleLocalGalleryGroupItemAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        protected boolean isScrolling = false;

        public CircleLocalGalleryGroupItemAdapter(Context context) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the path. The click handlers index imageUrls
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard holder reuse: a new cell inflates the layout and stores its views in the tag,
         * and a recycled cell takes them back from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CircleLocalGalleryGroupItemHolder holder;
            if (convertView == null) {
                holder = new CircleLocalGalleryGroupItemHolder();
                convertView = inflater.inflate(R.layout.circle_local_gallery_groupitem_item, null);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.circle_local_gallery_groupitem_iv);
                holder.itemLayout = (RelativeLayout) convertView
                        .findViewById(R.id.circle_local_gallery_groupitem_rel);
                holder.selectButton = (Button) convertView
                        .findViewById(R.id.circle_local_gallery_groupitem_btn);
                convertView.setTag(holder);
            } else {
                holder = (CircleLocalGalleryGroupItemHolder) convertView.getTag();
            }
            bindItem(holder, position);
            return convertView;
        }

        class CircleLocalGalleryGroupItemHolder {

            public ImageView imageView;
            public RelativeLayout itemLayout;
            public Button selectButton;
        }

        /**
         * The image view's tag records the path it was last bound to. A memory-cache hit sets the
         * bitmap and skips decoding. Otherwise a placeholder shows, and when the path equals the
         * tag the old bitmap is kept while it loads again. The async callback compares the view's
         * tag with hashKey, so a recycled cell ignores a bitmap that arrives for a path it no
         * longer shows.
         */
        private void bindItem(final CircleLocalGalleryGroupItemHolder holder, final int position) {
            if (imageUrls != null && imageUrls.size() > 0) {
                boolean isNeedLoad = true;
                final String path = imageUrls.get(position);
                String tagObj = (String) holder.imageView.getTag();
                if (!path.equals(tagObj)) {
                    Bitmap imageMem = ImageCache.shared().getBitmapFromMemCache(path);
                    if (imageMem != null) {
                        isNeedLoad = false;
                        holder.imageView.setImageBitmap(imageMem);
                        holder.imageView.setTag(path);
                    } else {
                        holder.imageView.setImageResource(R.drawable.circle_local_gallery_item_pic_nomal);
                        holder.imageView.setTag(path);
                    }
                }

                if (isNeedLoad && !isScrolling) {
                    holder.imageView.setTag(path);
                    // Requests a 150 by 150 thumbnail. A non-null return is a bitmap available at
                    // once and is set right away. Otherwise the callback delivers it later.
                    Bitmap b = ImageLoader.loadSized(path, holder.imageView,
                            new ImageLoader.ImageLoaderCallback() {

                                @Override
                                public void completeGetImage(Bitmap bitmap, ImageView imageView,
                                                             String hashKey) {
                                    String tagObj = (String) imageView.getTag();
                                    if (bitmap != null) {
                                        if (tagObj != null && tagObj.equals(hashKey)) {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    } else {
                                        // 加载失败的图片从列表中移除
                                        for (int i = 0; i < imageUrls.size(); i++) {
                                            if (tagObj.equals(imageUrls.get(i))) {
                                                imageUrls.remove(i);
                                                notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }, true, false, false, 150, 150);
                    if (b != null) {
                        holder.imageView.setImageBitmap(b);
                    }
                }
                updateSelectState(position, holder);
                // Uses the layout's selected state, set by updateSelectState, to choose between
                // add and remove. After the change, if the manager reports full, the tapped path
                // is removed again, the cell is deselected and the limit dialog shows. Either way
                // the label and selectedPaths are rebuilt from the manager.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.isSelected()) {
                            CircleMutiPicManager.getInstance().removePendingPicture(imageUrls.get(position));
                            v.setSelected(false);
                        } else {
                            CircleMutiPicManager.getInstance().addPendingPicture(imageUrls.get(position));
                            v.setSelected(true);
                        }
                        if (CircleMutiPicManager.getInstance().isFull()) {
                            CircleMutiPicManager.getInstance().removePendingPicture(imageUrls.get(position));
                            v.setSelected(false);
                            showMaxCountDialog();
                        } else {
                            if (v.isSelected()) {
                                holder.selectButton.setBackgroundResource(R.drawable.circle_header_image_selected);
                            } else {
                                holder.selectButton.setBackgroundResource(R.drawable.circle_header_image_unselected);
                            }
                        }
                        int selectedCount = CircleMutiPicManager.getInstance().getPendingCount();
                        updateSubmitButton(selectedCount);
                        selectedPaths.clear();
                        selectedPaths.addAll(CircleMutiPicManager.getInstance().getSelectedUrls());
                        selectedPaths.addAll(CircleMutiPicManager.getInstance().getPendingUrls());
                    }
                });
            }
        }

        /**
         * Scans selectedPaths for this cell's path and breaks on a match. Non-matches before it
         * set the unselected state, so the final state is selected exactly when the path is
         * present. An empty list leaves the cell unselected.
         */
        private void updateSelectState(int position, CircleLocalGalleryGroupItemHolder holder) {
            if (selectedPaths == null) {
                return;
            }
            int s = selectedPaths.size();
            if (s > 0) {
                for (int i = 0; i < s; i++) {
                    if (imageUrls.get(position).equals(selectedPaths.get(i))) {
                        holder.itemLayout.setSelected(true);
                        holder.selectButton.setSelected(true);
                        holder.selectButton
                                .setBackgroundResource(R.drawable.circle_header_image_selected);
                        break;
                    } else {
                        holder.itemLayout.setSelected(false);
                        holder.selectButton.setSelected(false);
                        holder.selectButton
                                .setBackgroundResource(R.drawable.circle_header_image_unselected);
                    }
                }
            } else {
                holder.itemLayout.setSelected(false);
                holder.selectButton.setSelected(false);
                holder.selectButton
                        .setBackgroundResource(R.drawable.circle_header_image_unselected);
            }
        }

    }

    /**
     * With a maximum of 9 the message reads 您最多只能选择9张照片. It has a single confirm button and cannot
     * be dismissed by touching outside.
     */
    private void showMaxCountDialog() {
        String msg = "您最多只能选择"
                + CircleMutiPicManager.getInstance().getMaxCount() + "张照片";
        CommonAlertDialog dialog = new CommonAlertDialog(this, "", msg, "确认", "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.showDialog();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back clears the local selection copy, broadcasts a cancel and finishes. The menu key is
        // consumed and does nothing.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            if (selectedPaths.size() > 0) {
                selectedPaths.clear();
            }
            sendCancelBroadcast();
            finish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        // Other keys fall through to super.onKeyUp.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The second argument to sendBroadcast is a receiver permission, so only receivers holding
     * that permission get the cancel action.
     */
    private void sendCancelBroadcast() {
        Intent mIntent = new Intent("certification_upload_multi_pic_cancel");
        sendBroadcast(mIntent, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
    }

    /**
     * Called by the manager when submit completes. Modes 1, 2 and 4 open their screens with
     * FLAG_ACTIVITY_CLEAR_TOP, which brings back an existing instance in the task and closes the
     * activities above it, this screen included.
     */
    @Override
    public void submitCircleMutiPicComplete() {
        QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity SubmitCircleMutiPicComplete");
        int selectType = CircleMutiPicManager.getInstance().multiSelect;
        if (selectType == 1) {
            dismissProgressDialog();
            Intent intent = new Intent(CircleImageItemActivity.this, PublishSubjectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (selectType == 2) {
            dismissProgressDialog();
            Intent intent = new Intent(CircleImageItemActivity.this, CustomBrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (selectType == 4) {
            dismissProgressDialog();
            Intent intent = new Intent(CircleImageItemActivity.this, LiveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (selectType == 5) {
            QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity SubmitCircleMutiPicComplete 开始上传图片");
            // Mode 5 uploads the manager's images while the progress dialog stays up. On success
            // pending is cleared, and the uploaded URLs plus the local selected paths are returned
            // with result code 2. On failure only a toast shows and the user stays here to try
            // again.
            PublishDataManager.getInstance().uploadShyImages(CircleMutiPicManager.getInstance().getImages(), new PublishDataManager.INotifyPublishSHYImages() {
                @Override
                public void onUploadSucceeded(ArrayList<String> array) {
                    if (array != null) {
                        QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity SubmitCircleMutiPicComplete 上传图片成功 数量：" + array.toString());
                    } else {
                        QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity SubmitCircleMutiPicComplete 上传图片完成 数量为0");
                    }
                    CircleMutiPicManager.getInstance().clearPending();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imageUrls", array);
                    bundle.putStringArrayList("imagePaths", CircleMutiPicManager.getInstance().getSelectedUrls());
                    intent.putExtras(bundle);
                    CircleImageItemActivity.this.setResult(2, intent);
                    CircleImageItemActivity.this.finish();
                    dismissProgressDialog();
                }

                @Override
                public void onUploadFailed(String errorString) {
                    QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity onPublishSHYImagesFailed 上传图片失败");
                    dismissProgressDialog();
                    TPToast.shortTimeShow("上传失败");
                }
            });
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * With 3 pending the label reads 完成(3) and the button is not selected. With 0 the plain label
     * shows with the selected state, and the click handler ignores taps at 0.
     */
    private void updateSubmitButton(int selectedCount) {
        if (selectedCount > 0) {
            submitButton.setText("完成(" + selectedCount + ")");
            submitButton.setSelected(false);
        } else {
            submitButton.setText("完成");
            submitButton.setSelected(true);
        }
    }

    /**
     * A code 2 result from the detail screen, started with requestCode, is passed up unchanged and
     * this screen finishes, so the caller gets the same result as from a direct upload. A null
     * data intent is ignored even with code 2.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        if (resultCode == 2 && requestCode == this.requestCode) {
            setResult(2, data);
            finish();
        }
    }

    /**
     * Cancels any submit the manager is running and closes the dialog and popup, since windows
     * still attached to a destroyed activity are reported as leaked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CircleMutiPicManager.getInstance().cancelSubmit();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        popWindow = null;
        adapter = null;
    }
}
