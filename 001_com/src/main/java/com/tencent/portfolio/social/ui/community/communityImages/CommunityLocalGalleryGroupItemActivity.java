/*
 * Grid screen for one album group: it shows thumbnails of the image paths passed in the intent,
 * lets the user toggle each image in the shared CommunityMutiPicManager selection, opens a
 * full-screen pager on tap, and on confirm submits the selection asynchronously, then returns to
 * PublishSubjectActivity. The manager holds the selection; selectedPaths is a local copy (image
 * URLs, then local paths) rebuilt after each toggle and on resume when the manager reports a
 * change. The nested adapter reads imagePaths and selectedPaths straight from the activity to draw
 * and mark each cell.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.ImageCache;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.social.CommunityMutiPicManager;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;

import java.util.ArrayList;

/**
 * Implements the submit callback so that onSubmitFinished runs once startAsyncSubmit has finished
 * its work.
 */
public class CommunityLocalGalleryGroupItemActivity extends TPBaseActivity implements CommunityMutiPicManager.AsyncSubmitCircleMutiPicCallback {

    String groupName;
    /**
     * Paths of the images in this group, from the intent extra group_item_data. When null the grid
     * shows no cells; entries are removed when their thumbnail fails to load.
     */
    ArrayList imagePaths;
    /**
     * Local mirror of the manager's selection, used by bindSelection to decide which cells show as
     * selected.
     */
    ArrayList selectedPaths;

    //views
    CommunityLocalGalleryGroupItemAdapter adapter;
    private GridView gridView;
    private TextView titleView;
    private ImageView backButton;
    private Button confirmButton;

    CustomProgressDialog progressDialog;

    /**
     * Lets onResume skip its first call, which comes right after onCreate has already read the
     * selection.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_local_gallery_group_item);
        Intent intent = getIntent();
        imagePaths = intent.getStringArrayListExtra("group_item_data");
        groupName  = intent.getStringExtra("group_item_name");

        initViews();
        setupData();
        setListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.community_local_gallery_group_item_back_button);
        titleView = (TextView) findViewById(R.id.community_local_gallery_group_item_title);
        confirmButton = (Button) findViewById(R.id.community_local_gallery_group_item_confirm_button);
        gridView = (GridView) findViewById(R.id.community_local_gallery_group_item_gridview);
        // A transparent selector removes the grid's default tap highlight.
        gridView.setSelector(new ColorDrawable(0));

        progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
        progressDialog.setResponseKey(false);
    }

    private void setupData() {
        titleView.setText(groupName);
        // The count comes from the shared manager, not from this group's imagePaths.
        int count = CommunityMutiPicManager.getInstance().getPathCount();
        updateSelectedCount(count);
        selectedPaths = new ArrayList();
        // bindSelection only tests string equality, so putting URLs before local paths does not
        // change which cells appear selected.
        selectedPaths.addAll(CommunityMutiPicManager.getInstance().getImgURLs());
        selectedPaths.addAll(CommunityMutiPicManager.getInstance().getPaths());
        // The adapter is created once and reads the activity's lists directly, so later changes
        // only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new CommunityLocalGalleryGroupItemAdapter(this, this);
            gridView.setAdapter(adapter);
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when getPathCount is 0; otherwise the progress dialog stays up
                // until onSubmitFinished dismisses it.
                if(CommunityMutiPicManager.getInstance().getPathCount() != 0) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    CommunityMutiPicManager.getInstance().startAsyncSubmit(CommunityLocalGalleryGroupItemActivity.this);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the whole group list plus the tapped index, with detail
                // type 0 and the group name.
                Bundle params = new Bundle();
                params.putInt("circleImageDetailType", 0);
                params.putInt("circleImageDetailPosition", position);
                params.putStringArrayList("circleImageDetailUrl", imagePaths);
                params.putString("group_item_name", groupName);
                TPActivityHelper.showActivity(CommunityLocalGalleryGroupItemActivity.this,
                        CommunityImageDetailActivity.class, params);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // New thumbnail loads are held back only during a fling; on idle the grid is
                // rebound so cells skipped while flinging start their loads, and touch scrolling
                // keeps loading.
                switch(scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        adapter.scrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        adapter.scrolling = false;
                        adapter.notifyDataSetChanged();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        adapter.scrolling = true;
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which already read the selection, so only later
        // resumes refresh.
        if (firstResume) {
            firstResume = false;
        } else {
            // When the manager's isChanged returns true, the local copy, the confirm label and the
            // grid are all rebuilt from it.
            if (CommunityMutiPicManager.getInstance().isChanged()) {
                selectedPaths.clear();
                selectedPaths.addAll(CommunityMutiPicManager.getInstance().getImgURLs());
                selectedPaths.addAll(CommunityMutiPicManager.getInstance().getPaths());
                int count = CommunityMutiPicManager.getInstance().getPathCount();
                updateSelectedCount(count);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSubmitFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(this, PublishSubjectActivity.class);
        // If a PublishSubjectActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes
        // every activity above it, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Static nested adapter holding an explicit activity reference; cell count, thumbnails and
     * selection marks all come from the activity's lists.
     */
    static class CommunityLocalGalleryGroupItemAdapter extends BaseAdapter {

        final CommunityLocalGalleryGroupItemActivity activity;
        private LayoutInflater inflater = null;
        /**
         * Set by the activity's scroll listener; true only while the grid flings, and bindItem
         * starts no new loads then.
         */
        protected boolean scrolling = false;

        /**
         * setupData passes the activity for both arguments; the context only supplies the
         * inflater.
         */
        public CommunityLocalGalleryGroupItemAdapter(CommunityLocalGalleryGroupItemActivity activity, Context context) {
            super();
            this.activity = activity;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return activity.imagePaths != null ? activity.imagePaths.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only; bindItem looks the path up in imagePaths
            // itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommunityLocalGalleryGroupItemHolder holder = null;
            // Standard holder reuse: a fresh cell gets its views looked up once and stored as its
            // tag, a recycled cell reuses them.
            if (convertView == null) {
                holder = new CommunityLocalGalleryGroupItemHolder(this);
                convertView = inflater.inflate(R.layout.list_item_community_local_gallery_group_item, null);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.community_local_gallery_group_item_image);
                holder.selectButton = (Button) convertView.findViewById(R.id.community_local_gallery_group_item_select_button);
                convertView.setTag(holder);
            } else {
                holder = (CommunityLocalGalleryGroupItemHolder) convertView.getTag();
            }
            bindItem(holder, position);
            return convertView;
        }

        private void bindItem(final CommunityLocalGalleryGroupItemHolder holder, final int position) {
            if (activity.imagePaths != null && activity.imagePaths.size() > 0) {
                final String path = (String)activity.imagePaths.get(position);
                boolean newRequest = true;
                // A cell already tagged with this path still requests the image. For a different
                // path the memory cache is checked first and the placeholder is shown on a miss.
                // Example: a recycled cell tagged a.jpg rebound to an uncached b.jpg shows the
                // placeholder and, unless flinging, starts a load.
                if (path.equals((String) holder.thumbnail.getTag())) {
                    newRequest = true;
                } else {
                    Bitmap bp = ImageCache.shared().getBitmapFromMemCache(path);
                    if (bp != null) {
                        holder.thumbnail.setImageBitmap(bp);
                        holder.thumbnail.setTag(path);
                        newRequest = false;
                    } else {
                        holder.thumbnail.setImageResource(R.drawable.community_local_gallery_group_loading_image);
                        holder.thumbnail.setTag(path);
                        newRequest = true;
                    }
                }

                // The thumbnail's tag records which path the cell now shows, so the callback can
                // ignore a result meant for a cell that has since been rebound.
                if (newRequest && !scrolling) {
                    holder.thumbnail.setTag(path);
                    // Requests a 150 by 150 decode; a bitmap returned directly is shown at once,
                    // otherwise the callback delivers it.
                    Bitmap bm = ImageLoader.loadImage(path, holder.thumbnail, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                            String tag = (String)imageView.getTag();
                            // A failed load removes the first matching path from imagePaths and
                            // refreshes the grid, so unreadable images drop out of the group.
                            if (bitmap == null) {
                                int size = activity.imagePaths.size();
                                for (int index = 0; index < size; index++) {
                                    if (path.equals(activity.imagePaths.get(index))) {
                                        activity.imagePaths.remove(index);
                                        notifyDataSetChanged();
                                        return;
                                    }
                                }
                            } else {
                                // A bitmap is applied only if the view is still tagged with the
                                // loaded url.
                                if (tag != null && tag.equals(url)) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    }, true, false, false, 150, 150);
                    if (bm != null) {
                        holder.thumbnail.setImageBitmap(bm);
                    }
                }
                // Selection marks are applied on every bind, including while flinging.
                this.bindSelection(position, holder);
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's selected state tells whether this path is currently added,
                        // so a click adds or removes it in the manager.
                        if (v.isSelected()) {
                            CommunityMutiPicManager.getInstance().removePath((String)activity.imagePaths.get(position));
                            v.setSelected(false);
                        } else {
                            CommunityMutiPicManager.getInstance().addPath((String)activity.imagePaths.get(position));
                            v.setSelected(true);
                        }
                        // After the toggle, an over-limit manager means the add is undone: the
                        // path is removed again, the button deselected and the limit dialog shown.
                        // The background only changes when the toggle is kept.
                        if (CommunityMutiPicManager.getInstance().isOverLimit()) {
                            CommunityMutiPicManager.getInstance().removePath((String)activity.imagePaths.get(position));
                            v.setSelected(false);
                            activity.showMaxSelectDialog();
                        } else {
                            if (v.isSelected()) {
                                holder.selectButton.setBackgroundResource(R.drawable.community_local_gallery_group_select_selected);
                            } else {
                                holder.selectButton.setBackgroundResource(R.drawable.community_local_gallery_group_select_normal);
                            }
                        }
                        // The label and local copy are refreshed whether or not the toggle was
                        // undone.
                        int count = CommunityMutiPicManager.getInstance().getPathCount();
                        activity.updateSelectedCount(count);
                        activity.selectedPaths.clear();
                        activity.selectedPaths.addAll(CommunityMutiPicManager.getInstance().getImgURLs());
                        activity.selectedPaths.addAll(CommunityMutiPicManager.getInstance().getPaths());
                    }
                });
            }

        }

        /**
         * Marks the cell selected when its path equals any entry of selectedPaths, stopping at the
         * first match; each non-matching entry resets it, so the end state depends only on whether
         * a match exists. Example: selectedPaths [x, p] with path p is reset at x, then selected
         * at p. An empty list leaves it unselected.
         */
        private void bindSelection(int position, final CommunityLocalGalleryGroupItemHolder holder) {
            if (activity.selectedPaths != null) {
                int size = activity.selectedPaths.size();
                if (size > 0) {
                    for (int index = 0; index < size; index++) {
                        if ((((String)activity.imagePaths.get(position)).equals(activity.selectedPaths.get(index)))) {
                            holder.selectButton.setSelected(true);
                            holder.selectButton.setBackgroundResource(R.drawable.community_local_gallery_group_select_selected);
                            return;
                        }
                        else {
                            holder.selectButton.setSelected(false);
                            holder.selectButton.setBackgroundResource(R.drawable.community_local_gallery_group_select_normal);
                        }
                    }
                } else {
                    holder.selectButton.setSelected(false);
                    holder.selectButton.setBackgroundResource(R.drawable.community_local_gallery_group_select_normal);
                }
            }
        }

        /**
         * Cached views for one grid cell, stored as the cell's tag.
         */
        static class CommunityLocalGalleryGroupItemHolder {
            final CommunityLocalGalleryGroupItemAdapter adapter;
            ImageView thumbnail;
            Button selectButton;

            CommunityLocalGalleryGroupItemHolder(CommunityLocalGalleryGroupItemAdapter adapter) {
                this.adapter = adapter;
            }
        }
    }

    /**
     * Example: count 3 gives the label 完成(3) with the button unselected; count 0 gives 完成 with the
     * button put in the selected state.
     */
    final void updateSelectedCount(int count) {
        if (count > 0) {
            confirmButton.setText("完成(" + count + ")");
            confirmButton.setSelected(false);
        } else {
            confirmButton.setText("完成");
            confirmButton.setSelected(true);
        }
    }

    /**
     * The 9 is fixed in the title text; whether a toggle goes over the limit is decided by the
     * manager's isOverLimit.
     */
    final void showMaxSelectDialog() {
        TPShowDialogHelper.show(new AlertDialog
                .Builder(this)
                .setIcon(R.drawable.icon_request_error)
                .setTitle("您最多只能选择" + 9 + "张照片")
                .setNegativeButton(R.string.com_tencent_portfolio_app_util_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back clears the local selection copy and closes the screen. Menu is consumed. Other keys
        // are passed on to onKeyUp.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (isValidKeyUp(KeyEvent.KEYCODE_BACK))) {
            // Only the local copy is cleared; the manager's selection stays as it is.
            if (selectedPaths.size() > 0) {
                selectedPaths.clear();
            }
            finish();
        } else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            result=true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // No cleanup beyond the base class is done here.
        super.onDestroy();
    }
}
