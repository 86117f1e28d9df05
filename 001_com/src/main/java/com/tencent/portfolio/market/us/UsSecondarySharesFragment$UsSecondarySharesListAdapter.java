/*
 * List adapter for the shares rows. It holds the list it is given, reuses recycled rows through a
 * view holder stored in the row's tag, and passes all binding to the fragment's bindItem. Rows are
 * inflated only when no recycled view is offered, and each new row is tied to the header's
 * horizontal scroll so all columns scroll together.
 */
package com.tencent.portfolio.market.us;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;

import java.util.List;

import me.grantland.widget.AutofitTextView;

class UsSecondarySharesFragment$UsSecondarySharesListAdapter extends BaseAdapter {
    final UsSecondarySharesFragment fragment;
    /**
     * Set to the fragment's sharesItems by updateItems, so the adapter and the fragment read one
     * list; it must not be null, since getCount calls size on it.
     */
    private List<SecondarySharesItem> items;

    UsSecondarySharesFragment$UsSecondarySharesListAdapter(UsSecondarySharesFragment fragment, List<SecondarySharesItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * notifyDataSetChanged must run after every change, even when the same list object comes back
     * after rows were appended to it.
     */
    void updateItems(List<SecondarySharesItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsSecondarySharesFragment$ViewHolder viewHolder;
        SecondarySharesItem item = (SecondarySharesItem) getItem(position);
        // Only new rows are wired up; a recycled view keeps its holder and the header listener
        // added when it was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.getContext()).inflate(2130904218, parent, false);
            viewHolder = new UsSecondarySharesFragment$ViewHolder();
            viewHolder.nameText = (AutofitTextView) convertView.findViewById(2131690443);
            viewHolder.symbolText = (AutofitTextView) convertView.findViewById(2131690444);
            viewHolder.sharesText = (AutofitTextView) convertView.findViewById(2131690445);
            viewHolder.changeRateText = (AutofitTextView) convertView.findViewById(2131690446);
            viewHolder.changeText = (AutofitTextView) convertView.findViewById(2131690447);
            viewHolder.priceText = (AutofitTextView) convertView.findViewById(2131690448);
            viewHolder.marketCapText = (AutofitTextView) convertView.findViewById(2131690449);
            viewHolder.turnoverText = (AutofitTextView) convertView.findViewById(2131690450);
            viewHolder.volumeText = (AutofitTextView) convertView.findViewById(2131690451);
            viewHolder.icon = (ImageView) convertView.findViewById(2131690437);
            viewHolder.extraText = (AutofitTextView) convertView.findViewById(2131696598);
            viewHolder.fixedNameText = (AutofitTextView) convertView.findViewById(2131696599);
            ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) convertView.findViewById(2131690442);
            viewHolder.scrollView = scrollViewItem;
            // Each row follows the horizontal scrolling of the list header.
            ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) this.fragment.listHeaderLayout.findViewById(2131696594);
            // One listener is added per inflated row, so their number grows with the rows the list
            // creates, not with the item count.
            headScrollView.addScrollListener(new UsSecondarySharesFragment$OnScrollChangedListenerImp(this.fragment, scrollViewItem));
            int headScrollX = headScrollView.getScrollX();
            // If the header is already scrolled, alignment is posted instead of done now, because
            // the new row has not been laid out yet.
            if (scrollViewItem.getScrollX() != headScrollX) {
                viewHolder.scrollView.post(new UsSecondarySharesFragment$UsSecondarySharesListAdapter$1(this, scrollViewItem, headScrollView));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UsSecondarySharesFragment$ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike and sets every cell.
        this.fragment.bindItem(item, viewHolder);
        return convertView;
    }
}
