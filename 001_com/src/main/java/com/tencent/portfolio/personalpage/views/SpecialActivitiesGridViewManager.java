/*
 * Builds the personal page's activities grid from the two tiles held by FactoryReminder's
 * singleton, keeping only those whose shouldShow() is true. Two lists are filled in step: cell
 * maps for the SimpleAdapter and the tile objects for clicks. A tap at a grid position therefore
 * opens the tile at the same index. The grid is the parent's gridview_special_activities view when
 * one is found, otherwise a newly inflated asset-grid layout.
 */
package com.tencent.portfolio.personalpage.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.personalpage.model.AShareGame;
import com.tencent.portfolio.personalpage.model.FactoryReminder;
import com.tencent.portfolio.personalpage.model.PersonalPageItemObject;
import com.tencent.portfolio.personalpage.model.SpecialActivities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The personal page's activities grid: the featured-activities and stock-competition tiles that
 * are on, in the cells of the asset grid (AssetManageGridViewManager's item layout and keys). A tap
 * opens the tile's page. Written from PersonalPageFragment, which builds it on every refresh.
 */
public class SpecialActivitiesGridViewManager extends GridViewManagerBase {

    public SpecialActivitiesGridViewManager(final Activity activity, View parent) {
        super();
        // Clears every base field, including the grid and adapter, so this constructor starts from
        // nulls and fills them below.
        init();
        final SpecialActivities specialActivities = FactoryReminder.getInstance().getSpecialActivities();
        final AShareGame aShareGame = FactoryReminder.getInstance().getAShareGame();

        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        // This list is appended in the same order as items, so adapter position i is tile i; with
        // only the game showing, position 0 is the game.
        final ArrayList<PersonalPageItemObject> tiles = new ArrayList<PersonalPageItemObject>();
        if (specialActivities.shouldShow()) {
            items.add(itemMap(specialActivities));
            tiles.add(specialActivities);
        }
        if (aShareGame.shouldShow()) {
            items.add(itemMap(aShareGame));
            tiles.add(aShareGame);
        }

        // A null parent, or a parent without this id, falls through to inflation, so gridView is
        // never null past the next check.
        gridView = parent != null ? (GridView) parent.findViewById(R.id.gridview_special_activities) : null;
        if (gridView == null) {
            gridView = (GridView) LayoutInflater.from(activity).inflate(R.layout.gridviews_asset_manege, null);
        }
        // The four keys bind in order to the four view ids, so fillItemMap must store a tile's
        // values under exactly these keys for a cell to show them.
        adapter = new android.widget.SimpleAdapter(activity, items, R.layout.gridview_asset_manege_item,
                new String[]{"gridview_asset_manage_itemimage", "gridview_asset_manage_itemtext", "gridview_asset_manage_NEW", "gridview_asset_manage_itemtext_tips"},
                new int[]{R.id.gridview_asset_manage_itemimage, R.id.gridview_asset_manage_itemtext, R.id.gridview_asset_manage_NEW, R.id.gridview_asset_manage_itemtext_tips});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
                // This lookup is valid because tiles and the adapter's items were built together;
                // a tile of any other type does nothing on tap.
                PersonalPageItemObject tile = tiles.get(position);
                if (tile instanceof SpecialActivities) {
                    ((SpecialActivities) tile).performClick(activity);
                } else if (tile instanceof AShareGame) {
                    ((AShareGame) tile).performClick(activity);
                }
            }
        });
    }

    /** A tile's cell, filled as the asset grid fills its own. */
    private static HashMap<String, Object> itemMap(PersonalPageItemObject tile) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The cell is filled by the asset grid's static helper, which keeps both grids' cells
        // alike.
        AssetManageGridViewManager.fillItemMap(map, tile);
        return map;
    }
}
