/*
 * Binds the broker list to rows showing name, small logo, commission and description. onRefresh
 * replaces the whole list and asks the ListView to redraw, and a null list counts as zero rows.
 * Rows reuse their views through a holder kept in the view tag. Logos load through ImageLoader,
 * and the ImageView's tag lets a late image be dropped when its row now shows another broker.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.List;

public class AccountQsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<AccountQsData> mAccountQsList;

    public AccountQsListAdapter(Context context)
    {
        mContext = context;
    }

    public void onRefresh(List<AccountQsData> qsList)
    {
        // Keeps the caller's list reference, so later changes to that list show up at the next
        // redraw.
        mAccountQsList = qsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mAccountQsList == null) return 0;
        return mAccountQsList.size();
    }

    @Override
    public AccountQsData getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing; getView relies on
        // this check.
        if (mAccountQsList == null || position < 0 || position >= mAccountQsList.size())
            return null;
        return mAccountQsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountQsData accountQs = getItem(position);
        // A null item, whether from an out-of-range position or a null entry, stops binding with a
        // message giving position and count, for example "when: 5/3".
        if (accountQs == null)
        {
            throw new NullPointerException(
                    "BindBrokerListAdapter getView() return null when: "
                            + position + "/" + getCount());
        }

        // Children are inflated and looked up only for a new row; a recycled row already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.account_qs_listview_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mContainer = convertView
                    .findViewById(R.id.ll_accountqs_item);
            viewHolder.mNameText = (TextView) convertView
                    .findViewById(R.id.tv_qs_name);
            viewHolder.mSmallIcon = (ImageView) convertView
                    .findViewById(R.id.iv_qs_small_logo);
            viewHolder.mCommissionTv = (TextView) convertView.findViewById(R.id.tv_qs_commission);
            viewHolder.mDescTv = (TextView) convertView.findViewById(R.id.tv_qs_description);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder.mNameText != null)
        {
            holder.mNameText.setText(accountQs.name);
        }
        if (holder.mSmallIcon != null) {
            // The default logo is set first, so a recycled row never keeps the previous broker's
            // logo while the new one loads.
            holder.mSmallIcon.setImageResource(R.drawable.transaction_broker_logo_small_default);
            // The tag records which URL this ImageView currently expects, for the callback check
            // below.
            holder.mSmallIcon.setTag(accountQs.logoSmall);
            if (!TextUtils.isEmpty(accountQs.logoSmall)) {
                Bitmap bmd = ImageLoader.loadWithFlags(accountQs.logoSmall,
                        holder.mSmallIcon,
                        new ImageLoader.ImageLoaderCallback() {
                            @Override
                            public void completeGetImage(Bitmap bitmap,
                                                         ImageView imageView, String url) {
                                // The late bitmap is applied only if the view's tag still equals
                                // its URL. A row reused for another broker has a different tag, so
                                // the image is ignored.
                                if (bitmap != null
                                        && url.equals((String) imageView.getTag())) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }, true, true, false);
                // A non-null return is set right away; otherwise the default logo stays until the
                // callback delivers an image.
                if (bmd != null) {
                    holder.mSmallIcon.setImageBitmap(bmd);
                }
            }
        }
        if(holder.mCommissionTv != null){
            // The commission value is shown followed by 佣金; a null commission is shown as the text
            // null.
            holder.mCommissionTv.setText(accountQs.commission + "佣金");
        }
        if(holder.mDescTv!=null){
            holder.mDescTv.setText(accountQs.desc);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private class ViewHolder
    {
        public View mContainer;
        public TextView mNameText;
        public ImageView mSmallIcon;
        public TextView mCommissionTv;
        public TextView mDescTv;
    }

}
