/*
 * Groups a flat list of regions into lettered sections for a grouped RecyclerView: each section
 * has one header and then its regions. updateData rebuilds two structures together. mDataList maps
 * each key to its regions, and mPinYinList holds the sorted keys. A key's index in mPinYinList is
 * the group position that every count and bind method reads. Regions whose name starts with "中国"
 * go into a "热门" group, which is moved to the front. Header and row colours are chosen at bind
 * time from the skin type last passed to setSkinType.
 */
package com.tencent.portfolio.widget.region

import android.content.Context
import com.example.func_widgetmodule.R
import com.tencent.basedesignspecification.color.ColorStyle
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.portfolio.common.utils.PinYinUtil
import com.tencent.portfolio.widget.groupedrecyclerview.BaseViewHolder
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedRecyclerViewAdapter
import com.tencent.portfolio.widget.region.RegionJsonModel.RegionData

class RegionSelectAdapter(context: Context)  : GroupedRecyclerViewAdapter(context) {

    /**
     * Maps each key to its regions in the order they came in. Only addDataToList fills it, and it
     * is always cleared and rebuilt together with mPinYinList.
     */
    private val mDataList: HashMap<String?, ArrayList<RegionData>> = HashMap()

    /**
     * Index i in this list is group position i. It must hold exactly the key set of mDataList, or
     * counts and binds will look up the wrong group.
     */
    private val mPinYinList: ArrayList<String?> = ArrayList<String?>()

    private var mSkinType: String? = null

    private fun clearData() {
        mDataList.clear()
        mPinYinList.clear()
    }

    /**
     * Any value other than "skin_state_black" uses the white palette. This includes null, before
     * setSkinType has been called.
     */
    private fun getColorType(): ColorStyle = if (mSkinType == "skin_state_black") {
        ColorStyle.BLACK
    } else {
        ColorStyle.WHITE
    }

    fun setSkinType(skinType: String) {
        mSkinType = skinType
    }

    /**
     * Returns a copy, so callers can't change the group order. The copy leaves out the "热门" group,
     * e.g. ["热门","A","B"] gives ["A","B"].
     */
    fun getPinYinListFilter(): List<String?> = ArrayList<String?>().apply {
        addAll(mPinYinList)
        remove("热门")
    }

    override fun getGroupCount(): Int = mPinYinList.size

    /**
     * Finds the key's index in the group order and turns it into an adapter position through the
     * base class's getPositionForGroup.
     */
    fun getGroupPostion(charater: String) = getPositionForGroup(mPinYinList.indexOf(charater))

    override fun hasHeader(groupPosition: Int): Boolean = true

    override fun hasFooter(groupPosition: Int): Boolean = false

    override fun getHeaderLayout(viewType: Int): Int = R.layout.region_list_group_view

    override fun getFooterLayout(viewType: Int): Int = 0

    override fun getChildLayout(viewType: Int): Int = R.layout.region_list_item_view

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        holder.setText(R.id.region_list_group_name, getPinYin(groupPosition))
        val colorType = getColorType()
        holder.setTextColor(R.id.region_list_group_name, DesignSpecificationColorUtil.getColor(TPColor.MidGray, colorType))
        holder.setBackgroundColor(R.id.region_list_group_bg, DesignSpecificationColorUtil.getColor(TPColor.ContentLayer, colorType))
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {
    }

    /**
     * A group whose key has no list counts as empty instead of failing.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val pinyin = getPinYin(groupPosition)
        mDataList[pinyin]?.let {
            return it.size
        }
        return 0
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val itemData = getItemData(groupPosition, childPosition)
        holder.setText(R.id.region_list_item_name, itemData?.name)
        holder.setText(R.id.region_list_item_number, itemData?.number)
        val colorType = getColorType()
        holder.setTextColor(R.id.region_list_item_name, DesignSpecificationColorUtil.getColor(TPColor.HeavyGray, colorType))
        holder.setTextColor(R.id.region_list_item_number, DesignSpecificationColorUtil.getColor(TPColor.LightGray, colorType))
        holder.setBackgroundColor(R.id.region_list_item_divider, DesignSpecificationColorUtil.getColor(TPColor.LightDivider, colorType))
    }

    /**
     * Returns null instead of throwing when the child index is past the end of the group. Binding
     * then passes null text to the row's views.
     */
    private fun getItemData(groupPosition: Int, childPosition: Int): RegionData? {
        val pinyin = getPinYin(groupPosition) ?: return null
        val regionList = mDataList[pinyin] ?: return null

        if (regionList.size <= childPosition) {
            return null
        }

        return regionList[childPosition]
    }

    private fun getPinYin(groupPosition: Int): String? = mPinYinList[groupPosition]?.let {
        return mPinYinList[groupPosition]
    }

    /**
     * Clearing first means repeated calls replace the data instead of appending to it. A null list
     * leaves the adapter with no groups. Keys are sorted only after every region has been grouped.
     */
    fun updateData(regionDataList: List<RegionData>?) {
        clearData()

        regionDataList ?: return

        regionDataList.forEach { addDataToList(it) }

        generateGroupHeaderData()
    }

    private fun addDataToList(region: RegionData) {

        val regionName = region.name
        // Names with the "中国" prefix go to the fixed "热门" key instead of a pinyin initial, so such
        // a region never also appears under a letter.
        val firstCharacter = if (regionName.startsWith("中国")) "热门" else PinYinUtil.getPinyinFirstChar(regionName)
        var regionList = mDataList[firstCharacter]

        // The first region for a key creates its list and later ones are appended, so each group
        // keeps the input order.
        regionList ?: run {
            regionList = ArrayList()
            mDataList[firstCharacter] = regionList
        }

        regionList?.add(region)
    }

    private fun generateGroupHeaderData() {
        mPinYinList.addAll(mDataList.keys)
        // Keys sort in natural string order, and a null key, if any, goes last. For example,
        // {"B","热门","A"} becomes ["A","B","热门"], and the next step then moves "热门" to the front.
        mPinYinList.sortWith(nullsLast(naturalOrder()))
        // 热门放到前面
        if (mPinYinList.remove("热门")) {
            mPinYinList.add(0, "热门")
        }
    }

    init {
        println("main constructor init")
    }
}
