/*
 * Shows one group of local images in a grid and lets the user mark each as pending in the
 * CircleMutiPicManager singleton. The image list comes from the intent, or from SocialImageManager
 * for the social type. The manager holds the real selection state; selectedList is a local
 * snapshot of selected plus pending URLs, rebuilt after every toggle and on resume when the
 * manager reports dirty, and the adapter reads it to draw each check button. Tapping a cell opens
 * CircleImageDetailActivity. The submit button shows a progress dialog and calls startSubmit with
 * this activity as callback, and submitCircleMutiPicComplete then branches on the manager's
 * multiSelect value. Thumbnails come from the memory cache or ImageLoader, and loading is deferred
 * while the grid flings.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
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
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.ImageCache;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class CircleLocalGalleryGroupItemActivity extends TPBaseActivity implements CircleMutiPicManager.AsyncSubmitCircleMutiPicCallback {

    private TextView titleView;
    private Button submitButton;
    private GridView gridView;
    private ImageView backButton;

    /**
     * The same code is passed when the detail screen is launched for a result and is matched again
     * in onActivityResult, so both places must agree.
     */
    private int requestCode = 1;
    /**
     * Shared with the adapter and changed in place: an entry is removed when its thumbnail fails
     * to load, which shifts every later position.
     */
    private ArrayList<String> imageList;
    private CircleLocalGalleryGroupItemAdapter adapter;
    /**
     * Membership is all that matters here; a URL can appear twice if the manager lists it as both
     * selected and pending.
     */
    private ArrayList<String> selectedList;
    private String groupName;
    /**
     * Lets the first onResume be skipped, because initData has just built the same state in
     * onCreate.
     */
    private boolean firstResume = true;
    private boolean isSocialImageType = false;

    /**
     * 进度提示框
     */
    private CustomProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_local_gallery_groupitem_activity);
        Intent intent = this.getIntent();
        imageList = intent.getStringArrayListExtra("group_item_data");
        isSocialImageType = intent.getBooleanExtra("socail_imaes_data_type", false);

        // The social list replaces the intent list only when the manager holds one; otherwise
        // imageList may stay null, and the adapter then reports zero items.
        if (isSocialImageType && SocialImageManager.getImageUrls()!=null){
            imageList = SocialImageManager.getImageUrls();
        }
        groupName = intent.getStringExtra("group_item_name");
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.btn_friends_naviBack);
        titleView = (TextView) this.findViewById(R.id.circle_local_gallery_groupitem_nav_title);
        submitButton = (Button) this.findViewById(R.id.circle_local_gallery_groupitem_submit);
        gridView = (GridView) this.findViewById(R.id.circle_local_gallery_groupitem_gridview);
        // A color of 0 is fully transparent, so no press highlight is drawn over the thumbnails.
        gridView.setSelector(new ColorDrawable(0));

        progressDialog = CustomProgressDialog.createDialog(this,
                "数据处理中...");
        progressDialog.setResponseKey(false);
    }

    private void initData() {
        titleView.setText(groupName);
        // Pending items may already exist from earlier screens, so the button count is set before
        // the user touches anything.
        updateSubmitButton(CircleMutiPicManager.getInstance().getPendingCount());

        /**
         * 存在listview中的数据，用来告知哪项数据被选中
         */
        selectedList = new ArrayList<String>();
        // Selected URLs are added before pending ones, matching the order used at every later
        // rebuild.
        selectedList.addAll(CircleMutiPicManager.getInstance().getSelectedUrls());
        selectedList.addAll(CircleMutiPicManager.getInstance().getPendingUrls());

        // Creates the adapter only once; onDestroy sets it back to null.
        if (adapter == null) {
            adapter = new CircleLocalGalleryGroupItemAdapter(this);
            gridView.setAdapter(adapter);
        }

    }

    private void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int count = CircleMutiPicManager.getInstance().getPendingCount();
                // With nothing pending, submit does nothing: no dialog is shown and no submit is
                // started.
                if (count == 0) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // The dialog stays up until the completion callback or onDestroy dismisses it.
                CircleMutiPicManager.getInstance().startSubmit(CircleLocalGalleryGroupItemActivity.this);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                Bundle bundle = new Bundle();
                bundle.putInt("circleImageDetailType", 0);
                bundle.putInt("circleImageDetailPosition", position); // 点击在第几个图片
                if (isSocialImageType) {
                    bundle.putBoolean("socail_imaes_data_type", true);
                    // For the social type the list travels through the SocialImageManager static
                    // field instead of the bundle.
                    SocialImageManager.setImageUrls(imageList);
                } else {
                    bundle.putStringArrayList("circleImageDetailUrl", imageList);
                }
                bundle.putString("group_item_name", groupName);
                // Only when multiSelect is 5 is the detail screen started for a result, so its
                // result code 2 can be forwarded by onActivityResult.
                if (CircleMutiPicManager.getInstance().multiSelect == 5) {
                    TPActivityHelper.showActivityForResult(CircleLocalGalleryGroupItemActivity.this, CircleImageDetailActivity.class, null, bundle, 102, 110, requestCode);
                } else {
                    TPActivityHelper.showActivity(CircleLocalGalleryGroupItemActivity.this, CircleImageDetailActivity.class, bundle);
                }
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fling sets isScrolling so bindItem skips ImageLoader. Idle clears the flag and
                // rebinds the visible cells, which starts the loads skipped during the fling.
                // Touch scrolling clears the flag without forcing a rebind.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        adapter.isScrolling = false;
                        adapter.notifyDataSetChanged();
                        return;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        adapter.isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        adapter.isScrolling = true;
                        return;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisiableItem, int visiableItemCount,
                                 int totalItemCount) {
            }
        });
    }

    /**
     * Backs the grid with imageList and reads the outer selectedList and isSocialImageType state
     * directly, so it must only be used while the activity is alive.
     */
    class CircleLocalGalleryGroupItemAdapter extends BaseAdapter {
        /**
         * Written by the outer scroll listener and read in bindItem.
         */
        protected boolean isScrolling = false;
        private LayoutInflater inflater = null;

        public CircleLocalGalleryGroupItemAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A null list yields an empty grid instead of an exception.
         */
        public int getCount() {
            if (imageList != null) {
                return imageList.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself rather than the path; callers index imageList directly.
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final CircleLocalGalleryGroupItemHolder holder;
            // View-holder reuse: a new cell stores its views in the tag, and a recycled cell reads
            // them back from it.
            if (convertView == null) {
                holder = new CircleLocalGalleryGroupItemHolder();
                convertView = inflater.inflate(R.layout.circle_local_gallery_groupitem_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.circle_local_gallery_groupitem_iv);
                holder.selectButton = (Button) convertView.findViewById(R.id.circle_local_gallery_groupitem_btn);
                convertView.setTag(holder);
            } else {
                holder = (CircleLocalGalleryGroupItemHolder) convertView.getTag();
            }

            bindItem(holder, position);
            return convertView;
        }

        private void bindItem(final CircleLocalGalleryGroupItemHolder holder, final int position) {
            // Guards against an empty list, for example after failed loads have removed every
            // entry.
            if (imageList == null || imageList.size() <= 0) {
                return;
            }

            String uri = imageList.get(position);
            boolean loadImage = true;
            // The image view's tag holds the URI last bound to it. When it differs, the cell shows
            // either a cached bitmap or the placeholder. When it is the same, the current picture
            // is kept and no placeholder flashes. Only a memory-cache hit clears loadImage.
            String uri1 = (String) holder.imageView.getTag();
            if (!uri.equals(uri1)) {
                Bitmap iconBitmap = ImageCache.shared().getBitmapFromMemCache(uri);
                if (iconBitmap != null) {
                    holder.imageView.setImageBitmap(iconBitmap);
                    holder.imageView.setTag(uri);
                    loadImage = false;
                } else {
                    holder.imageView.setImageResource(R.drawable.circle_local_gallery_item_pic_nomal);
                    holder.imageView.setTag(uri);
                }
            }
            // Example: during a fling a cache miss shows the placeholder and sets the tag, but
            // nothing loads. On idle the rebind finds the same tag, keeps the placeholder, and now
            // calls ImageLoader.
            if (loadImage && !isScrolling) {
                holder.imageView.setTag(uri);
                Bitmap bitmap = ImageLoader.loadSized(uri, holder.imageView, new ImageLoader.ImageLoaderCallback() {

                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imgView,
                                                 String path) {
                        // The tag is compared with the loaded path so a recycled cell never shows
                        // a bitmap that arrives late for a URI it no longer holds.
                        String uri = (String) imgView.getTag();
                        if (bitmap != null) {
                            if (uri != null) {
                                if (uri.equals(path)) {
                                    imgView.setImageBitmap(bitmap);
                                }
                            }
                        } else {
                            // A null bitmap is treated as an unusable file. The first matching
                            // path is removed from imageList, and the grid is refreshed so
                            // positions close up.
                            int count = imageList.size();
                            for (int i = 0; i < count; i++) {
                                String pathStr = imageList.get(i);
                                if (pathStr.equals(path)) {
                                    imageList.remove(i);
                                    CircleLocalGalleryGroupItemAdapter.this.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }

                }, true, false, false, 184, 184);
                // A bitmap returned directly by loadSized is shown at once; otherwise the callback
                // above sets it later.
                if (bitmap != null) {
                    holder.imageView.setImageBitmap(bitmap);
                }
            }

            // Runs on every bind, because a recycled button may still carry another cell's
            // selection state.
            updateSelectState(position, holder);

            holder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's own selected flag decides whether this tap adds or removes the
                    // picture.
                    if (v.isSelected()) {
                        CircleMutiPicManager.getInstance().removePendingPicture(imageList.get(position));
                        v.setSelected(false);
                    } else {
                        CircleMutiPicManager.getInstance().addPendingPicture(imageList.get(position));
                        v.setSelected(true);
                    }

                    // 防止图片超过最大数量，撤回加进去的数据
                    boolean isOverCount = CircleMutiPicManager.getInstance().isFull();
                    // Whenever the manager reports full after the toggle, this picture is removed
                    // again, unmarked, and the limit dialog is shown.
                    if (isOverCount) {
                        CircleMutiPicManager.getInstance().removePendingPicture(imageList.get(position));
                        v.setSelected(false);
                        showMaxCountDialog();
                    } else if (v.isSelected()) {
                        holder.selectButton.setBackgroundResource(R.drawable.circle_local_item_btn_clicked);
                    } else {
                        holder.selectButton.setBackgroundResource(R.drawable.circle_local_item_btn_nomal);
                    }

                    // The submit label follows the manager's pending count after the toggle or
                    // rollback.
                    int count = CircleMutiPicManager.getInstance().getPendingCount();
                    updateSubmitButton(count);

                    // Rebuilt from the manager so that cells bound later reflect this change.
                    selectedList.clear();
                    selectedList.addAll(CircleMutiPicManager.getInstance().getSelectedUrls());
                    selectedList.addAll(CircleMutiPicManager.getInstance().getPendingUrls());
                }
            });
        }

        /**
         * Marks the button selected when the cell's URI appears in selectedList. Each mismatch
         * unmarks it, but the loop stops at the first match, so the final state means "found".
         * Example: with list [a, b] and cell URI b, i=0 unmarks and i=1 marks and stops.
         */
        private void updateSelectState(int position,
                                       CircleLocalGalleryGroupItemHolder holder) {
            if (selectedList == null) {
                return;
            }
            int count = selectedList.size();

            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (imageList.get(position).equals(selectedList.get(i))) {
                        holder.selectButton.setSelected(true);
                        holder.selectButton.setBackgroundResource(R.drawable.circle_local_item_btn_clicked);
                        break;
                    } else {
                        holder.selectButton.setSelected(false);
                        holder.selectButton.setBackgroundResource(R.drawable.circle_local_item_btn_nomal);
                    }
                }
            } else {
                holder.selectButton.setSelected(false);
                holder.selectButton.setBackgroundResource(R.drawable.circle_local_item_btn_nomal);
            }
        }

        class CircleLocalGalleryGroupItemHolder {
            ImageView imageView;
            Button selectButton;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, where initData has already read the manager.
        if (firstResume) {
            firstResume = false;
            return;
        }

        // Refreshes the snapshot, button and grid only when the manager's isDirty reports true;
        // otherwise the existing state is kept.
        if (CircleMutiPicManager.getInstance().isDirty()) {
            selectedList.clear();
            selectedList.addAll(CircleMutiPicManager.getInstance().getSelectedUrls());
            selectedList.addAll(CircleMutiPicManager.getInstance().getPendingUrls());
            updateSubmitButton(CircleMutiPicManager.getInstance().getPendingCount());

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * For multiSelect 1, 2 and 4 it dismisses the dialog and brings the matching screen forward.
     * For 5 it uploads the images first, and the dialog stays up until the upload reports back.
     */
    public void submitCircleMutiPicComplete() {
        QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity SubmitCircleMutiPicComplete");
        int multiSelect = CircleMutiPicManager.getInstance().multiSelect;
        if (multiSelect == 1) {
            dismissProgressDialog();
            Intent intent = new Intent(CircleLocalGalleryGroupItemActivity.this, PublishSubjectActivity.class);
            // CLEAR_TOP finishes any activities above the target if it already runs in the task,
            // so the gallery screens close with it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (multiSelect == 2) {
            dismissProgressDialog();
            Intent intent = new Intent(CircleLocalGalleryGroupItemActivity.this, CustomBrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (multiSelect == 4) {
            dismissProgressDialog();
            Intent intent = new Intent(CircleLocalGalleryGroupItemActivity.this, LiveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (multiSelect == 5) {
            QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity SubmitCircleMutiPicComplete 开始上传图片");
            PublishDataManager.getInstance().uploadShyImages(CircleMutiPicManager.getInstance().getImages(), new PublishDataManager.INotifyPublishSHYImages() {
                @Override
                public void onUploadSucceeded(ArrayList<String> urls) {
                    if (urls != null) {
                        QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity SubmitCircleMutiPicComplete 上传图片成功 数量：" + urls.toString());
                    } else {
                        QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity SubmitCircleMutiPicComplete 上传图片完成 数量为0");
                    }

                    // Pending items are cleared before getSelectedUrls is read, so imagePaths
                    // holds the manager's selected list as it stands after the clear.
                    CircleMutiPicManager.getInstance().clearPending();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imageUrls", urls);
                    ArrayList<String> paths = CircleMutiPicManager.getInstance().getSelectedUrls();
                    bundle.putStringArrayList("imagePaths", paths);
                    intent.putExtras(bundle);
                    // Result code 2 is what onActivityResult in this class checks before passing a
                    // result further up.
                    CircleLocalGalleryGroupItemActivity.this.setResult(2, intent);
                    finish();
                    dismissProgressDialog();
                }

                @Override
                public void onUploadFailed(String failedMessage) {
                    QLog.d("select_picture", "CircleLocalGalleryGroupItemActivity onPublishSHYImagesFailed 上传图片失败");
                    // On failure the screen and the pending pictures stay as they are, so the user
                    // can tap submit again.
                    dismissProgressDialog();
                    TPToast.shortTimeShow("上传失败");
                }
            });
        }
    }

    /**
     * Example: 3 pending gives "完成(3)" with the button unselected; 0 gives plain "完成" with the
     * button selected.
     */
    private void updateSubmitButton(int number) {
        if (number > 0) {
            submitButton.setText("完成" + "(" + number + ")");
            submitButton.setSelected(false);
        } else {
            submitButton.setText("完成");
            submitButton.setSelected(true);
        }
    }

    /**
     * 显示弹框
     */
    private void showMaxCountDialog() {

        // The limit shown comes from the manager, so the message matches the isFull check that
        // triggered it.
        String str = "您最多只能选择" + CircleMutiPicManager.getInstance().getMaxCount() + "张照片";

        CommonAlertDialog dialog = new CommonAlertDialog(this, "", str, "确认", "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.showDialog();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back clears the local snapshot and finishes. The manager's pending pictures are left as
        // they are.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            if (selectedList.size() > 0) {
                selectedList.clear();
            }
            finish();
            return true;
        }
        // The menu key is consumed so it does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored even when its code is 2.
        if (data == null) {
            return;
        }
        // Forwards the detail screen's upload result unchanged to whoever opened this screen, then
        // closes this screen as well.
        if (resultCode == 2 && requestCode == this.requestCode) {
            setResult(2, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the manager to cancel any submit still running while this activity is destroyed.
        CircleMutiPicManager.getInstance().cancelSubmit();

        if (progressDialog != null) {
            // Dismisses and cancels, then drops the reference so the dialog is not held after
            // destruction.
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        adapter = null;
    }
}
