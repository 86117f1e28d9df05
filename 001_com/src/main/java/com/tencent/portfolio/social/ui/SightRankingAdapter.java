/*
 * Supplies the rows of a list of user sight rankings: getCount and getView read the list given to
 * setRankings, inflating one row layout per new view and caching its child views in a ViewHolder
 * stored as the view's tag. updateItemView then fills those cached views with the rank badge,
 * score, name, avatar and a user-type marker. The ranking list is state shared through the
 * adapter's own monitor, which getCount, updateItemView and setRankings all lock. setRankings does
 * not notify the list itself, so the caller redraws it.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.UserSightRanking;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

public class SightRankingAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference exactly as passed to setRankings; it is null until then, which getCount
     * reports as zero rows.
     */
    private ArrayList<UserSightRanking> rankings;

    /**
     * Caches a row's child views, looked up once in initViewHolder, so recycled rows skip
     * findViewById; any field may be null if the layout lacks that id, and updateItemView checks
     * each one before use.
     */
    private class ViewHolder {
        private ImageView headIcon;
        private ImageView headIconType;
        private TextView nameView;
        private TextView scoreView;
        private TextView crown;

        private ViewHolder() {
        }
    }

    /**
     * Keeps the context for resource lookups in updateItemView and builds the inflater used by
     * getView; no rankings exist until setRankings is called.
     */
    public SightRankingAdapter(Context ctx) {
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        synchronized (this) {
            if (this.rankings != null) {
                int size = this.rankings.size();
                return size;
            }
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getRankingAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Returns null for an index outside 0..size-1, e.g. index 5 on a five-item list; it reads
     * rankings without the adapter lock and expects setRankings to have run first.
     */
    public UserSightRanking getRankingAt(int index) {
        if (index >= 0 && index < this.rankings.size()) {
            return this.rankings.get(index);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated with no parent
        // and its new holder is attached as the tag; otherwise the holder made earlier is read
        // back from the tag.
        if (convertView == null) {
            synchronized (this) {
                convertView = this.mInflater.inflate(R.layout.social_sight_ranking_item, null);
                holder = new ViewHolder();
                initViewHolder(convertView, holder);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every shown row is rebound to the item at this
        // position.
        updateItemView(position, holder);
        return convertView;
    }

    private void updateItemView(int position, ViewHolder holder) {
        synchronized (this) {
            // position is used directly as the list index, so it must be below the size getCount
            // returned.
            UserSightRanking ranking = this.rankings.get(position);
            int score = ranking.mScore;
            int rank = ranking.mRanking;
            String headIcon = ranking.mUserData.mUserImageLink;
            String nickName = ranking.mUserData.mUserName;
            int userType = ranking.mUserData.mUserType;
            Drawable crownImg = null;
            if (!(holder == null || holder.crown == null || holder.scoreView == null)) {
                // The first three places get their own crown, everyone else the default one
                if (position == 0) {
                    crownImg = this.mContext.getResources().getDrawable(R.drawable.social_crown_gold);
                } else if (position == 1) {
                    crownImg = this.mContext.getResources().getDrawable(R.drawable.social_crown_solver);
                } else if (position == 2) {
                    crownImg = this.mContext.getResources().getDrawable(R.drawable.social_crown_brown);
                } else {
                    crownImg = this.mContext.getResources().getDrawable(R.drawable.social_crown_default);
                }
                // The top three rows get a badge top padding of 8 and black score text, later rows
                // zero padding and a different fixed colour; both branches set both values because
                // a recycled row may carry the other branch's settings.
                if (position < 3) {
                    // setBackground is only available from API level 16
                    if (JarEnv.sOsVersionInt >= 16) {
                        if (holder.crown != null) {
                            holder.crown.setBackground(crownImg);
                        }
                    } else if (holder.crown != null) {
                        holder.crown.setBackgroundDrawable(crownImg);
                    }
                    holder.scoreView.setTextColor(Color.BLACK);
                    if (holder.crown != null) {
                        holder.crown.setPadding(0, 8, 0, 0);
                        // The badge text is mRanking from the data, while the crown image follows
                        // the row position.
                        holder.crown.setText(rank + "");
                    }
                } else {
                    if (JarEnv.sOsVersionInt >= 16) {
                        if (holder.crown != null) {
                            holder.crown.setBackground(crownImg);
                        }
                    } else if (holder.crown != null) {
                        holder.crown.setBackgroundDrawable(crownImg);
                    }
                    if (holder.scoreView != null) {
                        holder.scoreView.setTextColor(-9736329);
                    }
                    if (holder.crown != null) {
                        holder.crown.setPadding(0, 0, 0, 0);
                        holder.crown.setText(rank + "");
                    }
                }
            }
            if (!(holder == null || holder.headIcon == null)) {
                // The tag guards against a recycled view showing an image loaded for another row
                holder.headIcon.setTag(headIcon);
                // The default avatar is set first so a recycled row does not keep the previous
                // user's picture while the new one loads.
                holder.headIcon.setImageDrawable(PConfiguration.sApplicationContext.getResources().getDrawable(R.drawable.common_personal_defaultlogo));
                // A non-null return is shown at once; otherwise the bitmap arrives later through
                // the callback, which applies it only if the view's tag still equals this URL.
                Bitmap head = ImageLoader.loadWithFlags(headIcon, holder.headIcon, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView view, String imageURL) {
                        if (bitmap != null && imageURL.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }, true, true, true);
                if (head != null) {
                    holder.headIcon.setImageBitmap(head);
                }
            }
            if (!(holder == null || holder.headIconType == null)) {
                // Only user type 2 shows the marker; other types hide it with GONE so it takes no
                // space and a recycled row loses any marker left from before.
                if (userType == 2) {
                    holder.headIconType.setVisibility(View.VISIBLE);
                } else {
                    holder.headIconType.setVisibility(View.GONE);
                }
            }
            if (!(holder == null || holder.nameView == null)) {
                holder.nameView.setText(nickName);
            }
            if (!(holder == null || holder.scoreView == null)) {
                holder.scoreView.setText(score + "");
            }
        }
    }

    /**
     * Looks up the five child views once per inflated row; getView then stores the filled holder
     * as the row's tag.
     */
    private void initViewHolder(View view, ViewHolder holder) {
        holder.crown = (TextView) view.findViewById(R.id.crown);
        holder.headIcon = (ImageView) view.findViewById(R.id.sight_ranking_headicon);
        holder.headIconType = (ImageView) view.findViewById(R.id.sight_ranking_headicon_type);
        holder.nameView = (TextView) view.findViewById(R.id.sight_ranking_name);
        holder.scoreView = (TextView) view.findViewById(R.id.sight_ranking_score);
    }

    /**
     * Swaps the list reference under the adapter lock so getCount and updateItemView never see it
     * change mid-call; the list is not copied.
     */
    public void setRankings(ArrayList<UserSightRanking> rankings) {
        synchronized (this) {
            this.rankings = rankings;
        }
    }
}
