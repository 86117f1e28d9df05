/*
 * Binds recommended live-room rows (nick, description, head image) in a recycler list, each row
 * with a follow button. mFollowedItems holds the items whose subscription succeeded, so a recycled
 * row shows the right icon when bound again. The item is stored as the button's tag, and the async
 * callbacks use it to check that the row still shows the same room before changing the icon.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.portfolio.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class LiveRecommendRoomAdapter extends BaseQuickRecyclerViewAdapter
{
    /**
     * Membership rests on the items' equals and hashCode. Entries are added on success and removed
     * on failure.
     */
    private final Set<Object> mFollowedItems = new HashSet<Object>();
    public LiveRecommendRoomAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        // Every data element must be a contentLiveItem, or this cast throws.
        final CEachNews2ListItem.contentLiveItem data = (CEachNews2ListItem.contentLiveItem) item;
        helper.setText(R.id.live_recommend_room_adapter_title, data.nick);
        helper.setText(R.id.live_recommend_room_adapter_subtitle, data.desc);
        helper.setImageUrl(R.id.live_recommend_room_adapter_img, data.head_url, false, true);
        final ImageView imageView = (ImageView) helper.getView(R.id.live_recommend_room_adapter_follow);
        // The callbacks compare this tag by reference (==) to detect a recycled row.
        imageView.setTag(item);
        imageView.setImageResource(mFollowedItems.contains(item) ? R.drawable.btn_followed_bg : R.drawable.btn_follow_bg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subscription request goes out on every tap. The result callbacks switch the
                // icon to followed or back to follow, whatever it was before, if the row still shows this room.
                LiveCallCenter.getInstance().setVipSubscription(data.zbid, new LiveCallCenter.SetVipSubscriptionDelegate() {
                    @Override
                    public void onComplete(String roomId, int err, int subType, boolean isVip, long expireDay) {
                        // The item is recorded as followed even if its row has been rebound to
                        // another room meanwhile.
                        mFollowedItems.add(item);
                        if (imageView.getTag() == item) {
                            imageView.setImageResource(R.drawable.btn_followed_bg);
                        }
                        Toast.makeText(LiveRecommendRoomAdapter.this.mContext, "订阅成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String roomId, int err, int subType, int message, String errstring) {
                        mFollowedItems.remove(item);
                        if (imageView.getTag() == item) {
                            imageView.setImageResource(R.drawable.btn_follow_bg);
                        }

                        Toast.makeText(LiveRecommendRoomAdapter.this.mContext, errstring, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
