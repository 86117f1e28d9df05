/*
 * Shows the picked images in a grid with an optional add tile at the end, and sizes the grid so
 * that every row shows without scrolling. setImageData copies the caller's list, attaches a small
 * decoded bitmap to each image and appends an add entry when there is room. It then passes the
 * list through refreshImages to the inner adapter, which waits until the grid has a width because
 * the tile size comes from that width. The outer view and the adapter share the same images list
 * and the addClickable flag, and the last position counts as the add tile only while that flag is
 * set. A tap on the add tile asks the hosting PublishSubjectActivity for a photo picker, other
 * taps open CircleImageDetailActivity, and a tap on a delete badge reports a position to the
 * registered listener.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;

public class CircleWordsGallayView extends LinearLayout {

    private Context context = null;
    private LayoutInflater inflater = null;

    private GridView gridView;
    private ImageGalleryAdapter adapter;
    /**
     * Holds a copy of the caller's list plus an optional add entry at the end. The adapter holds
     * this same list object, so positions used by clicks, deletes and binding all index into it.
     */
    private ArrayList<Image> images;

    /**
     * Tile edge length in pixels, computed once by getItemWidth from the grid width and then kept;
     * -1 means it has not been computed yet.
     */
    private int itemWidth = -1;
    private int maxCount = 9;
    private boolean hasAddSlot = true;
    /**
     * Set together with hasAddSlot by setImageData; while it is true, the last entry in images is
     * treated as the add tile both by the click handler and by isAddItem.
     */
    private boolean addClickable = true;
    /**
     * Optional; when no listener is set, taps on a delete badge do nothing.
     */
    private CircleWordsGallayViewDelListener delListener;

    public interface CircleWordsGallayViewDelListener {
        void onImageDelete(int index);
    }

    public CircleWordsGallayView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both constructors inflate the same layout into this view before wiring the grid, so
        // circle_words_category_gridView must be found in that layout when initGridView runs.
        inflater.inflate(R.layout.circle_words_gallay_view, this);
        initGridView();
        initItemClickListener();
    }

    public CircleWordsGallayView(Context context, AttributeSet data) {
        super(context, data);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.circle_words_gallay_view, this);
        initGridView();
        initItemClickListener();
    }

    private void initGridView() {
        gridView = (GridView) findViewById(R.id.circle_words_category_gridView);
        // A transparent selector removes the default highlight drawn behind a pressed tile.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // 初始化显示数据项
        adapter = new ImageGalleryAdapter(this.context);
        gridView.setAdapter(adapter);
    }

    /** 子项目条目监听器 */
    private void initItemClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Example: four images plus the add tile make five entries, so position 4 opens
                // the picker. When the list is full there is no add entry and addClickable is
                // false, so the last photo opens the detail view instead. The cast requires the
                // host context to be a PublishSubjectActivity.
                if (images.size() - 1 == position && addClickable) {
                    //点击添加图片
                    ((PublishSubjectActivity) context).showPhotoSelectorDialog();
                } else {
                    //浏览大图
                    Intent intent = new Intent(context, CircleImageDetailActivity.class);
                    // The detail screen receives the tapped position and the URL of every entry in
                    // images, including the add entry's when one is present, so its indices line
                    // up with the grid.
                    intent.putExtra("circleImageDetailType", 1);
                    intent.putExtra("circleImageDetailPosition", position);
                    intent.putStringArrayListExtra("circleImageDetailUrl", getImageUrlList());
                    intent.putExtra("group_item_name", "");
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns one URL per entry in list order, and an empty list rather than null when no data has
     * been set.
     */
    private ArrayList<String> getImageUrlList() {
        ArrayList<String> result = new ArrayList<String>();
        if (images == null) {
            return result;
        }
        for (int i = 0; i < images.size(); i++) {
            result.add(images.get(i).imgURL);
        }
        return result;
    }

    private void refreshImages(final ArrayList<Image> images) {
        if (images != null) {
            // Tile size depends on the grid's width, which is zero before the first layout pass.
            // In that case a one-shot layout listener waits for a positive width, removes itself
            // and runs this method again with the same list.
            if (gridView.getWidth() <= 0) {
                gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (gridView.getWidth() > 0) {
                            gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            refreshImages(images);
                        }
                    }
                });
                return;
            }
            // setImages triggers a rebind; the grid height is then recomputed from the new entry
            // count so that all rows stay visible.
            adapter.setImages(images);
            this.setGridViewHeightByChildren(gridView);
        }
    }

    /**
     * 设置最大数量，非正数时取9个
     *
     * @param maxCount
     */
    public void setMaxCount(int maxCount) {
        // Only affects later setImageData calls, which decide from this value whether an add tile
        // fits.
        this.maxCount = maxCount;
        if (this.maxCount <= 0) {
            this.maxCount = 9;
        }
    }

    public void setCircleWordsGallayViewDelListener(CircleWordsGallayViewDelListener l) {
        this.delListener = l;
    }

    private void onImageDeleted(int index) {
        if (this.delListener != null) {
            this.delListener.onImageDelete(index);
        }
    }

    public void setImageData(String content, ArrayList<Image> list) {
        if (list != null) {
            this.images = new ArrayList<Image>();
            // addAll copies references, so each Image here is the same object as in the caller's
            // list, and the bitmaps set below are visible through it too.
            this.images.addAll(list);
            new ArrayList<Bitmap>();
            for (int i = 0; i < this.images.size(); i++) {
                // Each local file is decoded with a requested size of 50 by 50. A null result
                // leaves mBitmap null, which makes the adapter load imgURL from the network
                // instead.
                Bitmap bmp = CircleMutiPicManager.getInstance().decodeSampledBitmap(context, list.get(i).getLocalSavePath(), 50, 50);
                this.images.get(i).mBitmap = bmp;
            }

            //添加控件
            if (images.size() < maxCount && images.size() != 0) {
                hasAddSlot = true;
                addClickable = true;
                Image imgAdd = new Image();
                imgAdd.mBitmap = decodeAddBitmap(context);
                images.add(imgAdd);
            } else {
                hasAddSlot = false;
                addClickable = false;
            }
            refreshImages(this.images);
        }
    }

    /**
     * Decodes the add icon resource in ARGB_8888. It supplies the add entry's bitmap and also the
     * fallback in getBitmap for an entry that has none.
     */
    private Bitmap decodeAddBitmap(Context context) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // Ends up false, so the decode returns pixel data and not only the bounds.
        opts.inJustDecodeBounds = false;
        return TPBitmapFactory.decodeResource(context.getResources(), R.drawable.circle_image_wrods_add, opts,"CircleWordsGallayView_2#");
    }

    private int getItemWidth() {
        // Once it is positive, the cached width is returned even if the grid is resized later.
        if (this.itemWidth > 0) {
            return this.itemWidth;
        }
        int nCount = gridView.getNumColumns();
        // Example: a 900 px wide grid with 3 columns and 10 px spacing gives (900 - 30) / 3 = 290
        // px per tile; integer division drops any remainder.
        this.itemWidth = (gridView.getWidth() - gridView.getHorizontalSpacing() * nCount) / nCount;
        return itemWidth;
    }

    /**
     * 根据图片数量计算gridview显示高度
     *
     * @param gridView
     */
    public void setGridViewHeightByChildren(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        // Example: 7 entries in 3 columns need ceil(7 / 3) = 3 rows, so the height becomes 3 times
        // the tile width.
        int rowCount = (int) Math.ceil((double) listAdapter.getCount() / gridView.getNumColumns());
        int newRequireHeight = getItemWidth() * rowCount;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = newRequireHeight;
        // The cast needs layout params that support margins, otherwise it throws
        // ClassCastException; the margin values are raw pixels.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(10, 10, 10, 10);
        gridView.setLayoutParams(params);
    }

    /**
     * Binds each entry of the shared images list to a square tile that shows a local bitmap, a
     * network image or the add icon, with a delete badge on top.
     */
    private class ImageGalleryAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        /**
         * Once setImages has run, this is the same list object as the outer images field; before
         * that it is null, which getCount reports as zero items.
         */
        private ArrayList<Image> images;

        public ImageGalleryAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.images != null ? images.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the Image at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageGalleryAdapterHolder holder;
            View v = convertView;
            // New tiles get square params of getItemWidth on each side; recycled tiles keep their
            // size and reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new ImageGalleryAdapterHolder();
                v = inflater.inflate(R.layout.image_gallery_item, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(getItemWidth(), getItemWidth());
                v.setLayoutParams(params2);

                holder.imageView = (ImageView) v.findViewById(R.id.circle_image_item);
                holder.addView = (ImageView) v.findViewById(R.id.circle_image_item_add);
                v.setTag(holder);

                holder.deleteView = (ImageView) v.findViewById(R.id.circle_image_del);
                // The listener is attached once per inflated tile and reads the position from the
                // badge's tag at click time, so it stays correct after recycling because
                // bindHolder rewrites that tag.
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageDeleted(((Integer) v.getTag()).intValue());
                    }
                });

            } else {
                holder = (ImageGalleryAdapterHolder) convertView.getTag();
            }
            bindHolder(holder, position);
            return v;
        }

        class ImageGalleryAdapterHolder {
            ImageView imageView;
            ImageView addView;
            ImageView deleteView;
        }

        /**
         * An index past the end gives null; an entry without a bitmap gets a newly decoded add
         * icon.
         */
        private Bitmap getBitmap(int index) {
            if (index < images.size()) {
                Bitmap bitmap = images.get(index).mBitmap;
                return (bitmap != null) ? images.get(index).mBitmap : decodeAddBitmap(context);
            } else {
                return null;
            }
        }

        private String getImageUrl(int index) {
            if (index < images.size()) {
                String url = images.get(index).imgURL;
                return url;
            } else {
                return null;
            }
        }

        /**
         * True for an entry whose local decode left mBitmap null; such an entry is shown from its
         * imgURL instead.
         */
        private boolean needsNetworkLoad(int position) {
            return position < images.size() && images.get(position).mBitmap == null;
        }

        /**
         * Records the loaded bitmap's pixel size on the Image. mBitmap stays null, so the entry
         * still counts as a network entry on later binds.
         */
        private void setImageSize(int position,Bitmap bitmap){
            if (position < images.size() && bitmap != null) {
                Image img = images.get(position);
                img.imgWidth = bitmap.getWidth();
                img.imgHeight = bitmap.getHeight();
            }
        }

        /**
         * Reads the outer list and flag, so it applies the same add-tile rule as the click
         * handler.
         */
        private boolean isAddItem(int position){
            return (CircleWordsGallayView.this.images.size() - 1 == position && addClickable);
        }

        private boolean isBlackSkin() {
            return "skin_state_black".equals(SkinConfig.getSkinState(TPJarEnv.appContext));
        }

        private void bindHolder(final ImageGalleryAdapterHolder holder, final int position) {
            // Under the black skin the add tile hides imageView and shows the separate addView.
            // Under any other skin it goes down the bitmap path and shows its decoded icon.
            if(isAddItem(position)&&isBlackSkin()){
                holder.imageView.setVisibility(View.GONE);
                holder.addView.setVisibility(View.VISIBLE);
            }else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.addView.setVisibility(View.GONE);
                if (needsNetworkLoad(position)) {
                    String url = getImageUrl(position);
                    // The URL is stored on the ImageView so that the async callback can check
                    // whether the view, possibly recycled for another position, still expects this
                    // URL before it sets the bitmap.
                    holder.imageView.setTag(url);
                    QLog.e("PublishSubjectActivity", "需要加载网络图 index：" + position + " url:" + url);
                    Bitmap bitmap1 = ImageLoader.loadWithFlags(url, holder.imageView, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap paramBitmap, ImageView paramImageView, String paramString) {
                            QLog.e("PublishSubjectActivity", "网络图下载完成 url：" + paramString + " bitmap:" + paramBitmap);
                            if (paramBitmap != null && paramImageView.getTag().equals(paramString)) {
                                paramImageView.setImageBitmap(paramBitmap);
                                setImageSize(position, paramBitmap);
                            }
                        }
                    }, true, false, false);
                    // A non-null return is a bitmap that is already available, so it is shown at
                    // once without waiting for the callback.
                    if (bitmap1 != null) {
                        holder.imageView.setImageBitmap(bitmap1);
                        setImageSize(position, bitmap1);
                    }
                } else {
                    QLog.e("PublishSubjectActivity", "不需要加载网络图 index：" + position);
                    holder.imageView.setImageBitmap(getBitmap(position));
                }
            }
            // The badge's tag carries the current position for the click listener set up in
            // getView.
            holder.deleteView.setTag(position);
            if (showDeleteButton(position)) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        }

        /**
         * Hidden for an empty list, for the add tile and for entries shown from the network, so
         * the badge appears only on locally decoded images.
         */
        private boolean showDeleteButton(int position) {
            if (this.images == null || this.images.size() == 0) {
                return false;
            }
            if (isAddItem(position)) {
                return false;
            }
            return !needsNetworkLoad(position);
        }

        public void setImages(ArrayList<Image> images) {
            this.images = images;
            notifyDataSetChanged();
        }

    }
}
