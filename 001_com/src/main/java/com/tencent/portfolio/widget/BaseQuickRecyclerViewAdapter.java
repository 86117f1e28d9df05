/*
 * Base RecyclerView adapter that binds a list of T into rows built from one layout and can add a
 * single footer row after the data. Subclasses supply convert(). onCreateViewHolder builds either
 * the footer holder or a default holder and hooks up the item click listener. onBindViewHolder
 * passes each data row's item to convert. BaseViewHolder caches child views by id and offers
 * chainable setters. OnItemChildClickListener, tied to a holder by setOnClickListener, reports
 * child clicks with the row position to the adapter's child listener.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.List;

public abstract class BaseQuickRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent each time a holder is created, so it is null until the first
     * onCreateViewHolder.
     */
    public Context mContext;
    /**
     * Also set in onCreateViewHolder; getItemView relies on it, so createBaseViewHolder works only
     * after that call.
     */
    protected LayoutInflater mLayoutInflater;

    /**
     * Layout inflated for every non-footer row by onCreteDefViewHolder; it stays 0 unless a
     * constructor passes a non-zero id.
     */
    protected int mLayoutResId;
    /**
     * May be null, in which case getItemCount reports 0 and the footer is not shown either.
     */
    protected List<T> mData;

    /**
     * View type reserved for the footer row. A getDefItemViewType override must not return it, or
     * that data row gets the footer container and is never bound.
     */
    public static final int FOOTER_VIEW = 0x00000333;

    /**
     * Vertical container holding every added footer view; null means the adapter has no footer
     * row.
     */
    private LinearLayout mFooterLayout;//底部View

    /**
     * Keeps the first container created, which addFooterView reuses whenever mFooterLayout is
     * null.
     */
    private LinearLayout mCopyFooterLayout = null;//底部View

    public OnRecyclerViewChildItemClickListener mChildClikListener;
    public OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public BaseQuickRecyclerViewAdapter() {
    }

    public BaseQuickRecyclerViewAdapter(int layoutResId) {
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickRecyclerViewAdapter(int layoutResId, List<T> data) {
        this.mData = data;
        if (layoutResId != 0) this.mLayoutResId = layoutResId;
    }

    public BaseQuickRecyclerViewAdapter(List<T> data) {
        this(0, data);
    }

    /**
     * With append, data is added into the current list object. Without it, the current list is
     * cleared before data replaces it, so data must not be that same list.
     */
    public void updateListData(List<T> data, boolean append) {
        if (append) {
            if (mData != null) {
                mData.addAll(data);
            } else {
                mData = data;
            }
        } else {
            if (mData != null) {
                mData.clear();
            }
            mData = data;
        }
        // Runs after mData is settled and before notifyDataSetChanged, so a subclass change to
        // mData shows in the same refresh.
        handleAd();

        notifyDataSetChanged();
    }

    /**
     * 抽取方法给广告调用
     */
    protected void handleAd() {

    }

    /**
     * 创建View Holder
     * @param parent
     * @param viewType
     * @return
     */
    protected BaseViewHolder onCreteDefViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here; every default row uses mLayoutResId.
        return createBaseViewHolder(parent, mLayoutResId);
    }

    /**
     * 创建View Holder
     * @param parent
     * @param layoutResId
     * @return
     */
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(getItemView(layoutResId, parent));
    }

    protected int getDefItemViewType(int position) {
        // RecyclerView's default, which is 0 for every position.
        return super.getItemViewType(position);
    }

    /**
     * 创建 View
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);

        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case FOOTER_VIEW:
                // Every footer holder wraps the one shared mFooterLayout.
                baseViewHolder = new BaseViewHolder(mFooterLayout);
                break;
            default:
                baseViewHolder = onCreteDefViewHolder(parent, viewType);
                break;
        }
        // The footer holder also gets the item click listener; a click on it reports position
        // mData.size().
        initItemClickListener(baseViewHolder);
        return baseViewHolder;
    }


    /**
     * Adapter 做View适配
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data rows come before the footer, so the position indexes mData directly.
        if (holder.getItemViewType() == FOOTER_VIEW) return;
        convert((BaseViewHolder) holder, mData.get(position));
    }

    /**
     * 使用查看holder做View适配
     * @param helper
     * @param item
     */
    protected abstract void convert(BaseViewHolder helper, T item);


    /**
     * 获取数据个数
     * @return
     */
    @Override
    public int getItemCount() {
        // For example, 5 items plus a footer give 6 rows. A null list gives 0 even when a footer
        // exists.
        return mData != null ? mData.size() + getFooterLayoutCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position mData.size() exists only when a footer is set, as the last row. With 5 items,
        // positions 0–4 are data and 5 is the footer.
        if (position == mData.size()) {
            return FOOTER_VIEW;
        } else {
            return getDefItemViewType(position);
        }
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null ? 0 : 1;
    }

    /**
     * 基本holder
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches findViewById results per id. A missing view is stored as null, which reads back
         * as null, so it is looked up again on the next call.
         */
        private SparseArray<View> views = new SparseArray<>();
        private View mConverView;

        public BaseViewHolder(View v) {
            super(v);
            this.mConverView = v;
        }

        public View getConvertView() {
            return mConverView;
        }

        /**
         * 通过viewID获取对象p
         * @param viewId
         * @param <T>
         * @return
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = mConverView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: a wrong target type fails with ClassCastException where the caller
            // assigns the result.
            return (T) view;
        }

        /**
         * 设置TextView 文字
         * @param viewId
         * @param str
         */
        public void setText(int viewId, String str) {
            // The view with viewId must be a TextView.
            getTextView(viewId).setText(str);
        }

        /**
         * 设置可视条件
         * @param viewId
         * @param visible
         */
        public BaseViewHolder setVisible(int viewId, boolean visible) {
            View view = getView(viewId);
            // Hidden views use GONE, so they take no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public BaseViewHolder setBackgroundRes(int viewId, int resId) {
            View view = getView(viewId);
            view.setBackgroundResource(resId);
            return this;
        }

        /**
         * 获取TextView
         *
         * @param viewId
         * @return
         */
        public TextView getTextView(int viewId) {
            return getView(viewId);
        }

        /**
         * 获取ImageView
         *
         * @param viewId
         * @return
         */
        public ImageView getImageView(int viewId) {
            return getView(viewId);
        }

        public LinearLayout getLinearLayout(int viewId) {
            return getView(viewId);
        }

        public RelativeLayout getRelativeLayout(int viewId) {
            return getView(viewId);
        }

        public ViewGroup getViewGroup(int viewId) {
            return getView(viewId);
        }

        public BaseViewHolder setImageResource(int viewId, int resId) {
            getImageView(viewId).setImageResource(resId);
            return this;
        }

        /**
         * Shows the view and loads the url into it (circle-cropped if asked); the url is the view's tag, so a
         * late result is dropped once the row is bound to another url. Until it arrives, a default head
         * (isHead) or the news placeholder shows.
         */
        public BaseViewHolder setImageUrl(int viewId, String url, boolean circle, boolean isHead) {
            ImageView view = getImageView(viewId);
            view.setVisibility(View.VISIBLE);
            view.setTag(url);
            Bitmap bitmap = ImageLoader.loadWithFlags(url, view, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap imageHolder, ImageView imageView, String tag) {
                    if (imageHolder != null && imageView != null && tag.equals(imageView.getTag())) {
                        imageView.setImageBitmap(imageHolder);
                    }
                }
            }, true, true, circle);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(isHead ? R.drawable.talent_head_default : R.drawable.news2_newsimage_default_bg);
            }
            return this;
        }

        /** A child-click listener is told this row, which its default onClick reports the position of. */
        public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            if (listener instanceof BaseQuickRecyclerViewAdapter<?>.OnItemChildClickListener) {
                ((BaseQuickRecyclerViewAdapter<?>.OnItemChildClickListener) listener).mViewHolder = this;
            }
            getView(viewId).setOnClickListener(listener);
            return this;
        }
    }

    /**
     * Valid only for data positions; the footer position is out of range for mData.
     */
    public T getItem(int position) {
        return mData.get(position);
    }


    protected View getItemView(int layoutResId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent still supplies
        // the layout params.
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /**
     * 主要用于onCreateViewHolder方法中
     * @param baseViewHolder
     */
    private void initItemClickListener(final BaseViewHolder baseViewHolder) {
        // Checked when the holder is created, so a listener set after holders exist reaches only
        // holders created later.
        if (onRecyclerViewItemClickListener != null) {
            //设置父item View 监听事件
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured when the holder was
                    // created.
                    onRecyclerViewItemClickListener.onItemClick(v, baseViewHolder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * 设置监听事件
     * @param listener
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewChildItemClickListener listener) {
        this.mChildClikListener = listener;
    }

    /**
     * 需要加入到子元素具体控件的点击事件的时候(注:不适合所有元素)
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        /**
         * Set by BaseViewHolder.setOnClickListener and read in onClick, so the listener must be
         * attached through that method.
         */
        public RecyclerView.ViewHolder mViewHolder;

        @Override
        public void onClick(View v) {
            // Does nothing when no child listener is set on the adapter.
            if (mChildClikListener != null)
                mChildClikListener.onItemChildClick(BaseQuickRecyclerViewAdapter.this, v,
                        mViewHolder.getLayoutPosition());
        }
    }

    /**
     * 添加底部View
     *
     * @param footer
     */
    public void addFooterView(View footer) {
        // The first call creates the container; later calls add footer views into that same
        // container.
        if (mFooterLayout == null) {
            if (mCopyFooterLayout == null) {
                mFooterLayout = new LinearLayout(footer.getContext());
                mFooterLayout.setOrientation(LinearLayout.VERTICAL);
                mFooterLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mCopyFooterLayout = mFooterLayout;
            } else {
                mFooterLayout = mCopyFooterLayout;
            }

        }
        // Index -1 appends at the end, so footers stack in the order they were added.
        mFooterLayout.addView(footer, -1);

        // Refreshes every row, since the item count grows by one when the first footer appears.
        notifyDataSetChanged();
    }

    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewChildItemClickListener {
        public void onItemChildClick(BaseQuickRecyclerViewAdapter adapter, View view, int position);
    }

}
