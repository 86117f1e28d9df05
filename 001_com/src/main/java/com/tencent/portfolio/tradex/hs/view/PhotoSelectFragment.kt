/*
 * Lets the user pick one photo from the device's JPEG and PNG images and hands the compressed
 * result to a PhotoResultListener. Once the media permission is granted, initView, initData and
 * initViewData run in that order. A background thread fills mLocalGroup and then posts message 0,
 * and mHandler turns it into GalleryGroup entries on the handler's thread. The adapter draws
 * mDataList, the current group's paths, and keeps cells in step with CircleMutiPicManager's
 * pending list, which mSelectedList mirrors. Submitting calls startSubmit, and
 * submitCircleMutiPicComplete then feeds getSelectImg, which reports the url and resets all
 * selection state.
 */
package com.tencent.portfolio.tradex.hs.view

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener
import com.tencent.foundation.utility.ImageCache
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.control.CustomProgressDialog
import com.tencent.portfolio.common.utils.CommonAlertDialog
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.social.CircleMutiPicManager
import com.tencent.portfolio.social.data.GalleryGroup
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils
import com.tencent.portfolio.tradex.hs.OCRMainTabActivity
import com.tencent.portfolio.tradex.hs.R
import com.tencent.portfolio.tradex.hs.interfaces.PhotoResultListener
import com.tencent.portfolio.tradex.report.BossMDUtils
import com.tencent.portfolio.tradex.util.TradeUI
import com.tencent.portfolio.utils.ImageLoader
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor
import java.io.File

class PhotoSelectFragment : Fragment(),CircleMutiPicManager.AsyncSubmitCircleMutiPicCallback {
    private lateinit var mCircleLocalLoading: LinearLayout
    private lateinit var mCircleLocalGridview: GridView
    private lateinit var mCircleLocalTitle: TextView
    private lateinit var mFriendsNaviBack: TextView
    private lateinit var mCircleHeaderRela: RelativeLayout
    private lateinit var mSubmitLayout: Button
    private lateinit var mChangeIndicator: ImageView
    private lateinit var mHeaderLayout: RelativeLayout
    private var mGroupName: String? = null
    /**
     * Groups built from mLocalGroup in its insertion order. An index into this list is what
     * mCurrentIndex and the pop window's item clicks refer to.
     */
    private val mLocalImg: ArrayList<GalleryGroup> = ArrayList<GalleryGroup>()
    /**
     * Maps a group name to its image paths. The fixed key is inserted first during the scan, so it
     * becomes group 0 and is the group shown by default. It is written on the scan thread and read
     * only after that thread posts message 0.
     */
    private val mLocalGroup: LinkedHashMap<String, ArrayList<String>> =
        LinkedHashMap<String, ArrayList<String>>()
    private var mAdapter: CircleLocalGalleryGroupItemAdapter? = null
    private var mHoldingDialog: CustomProgressDialog? = null
    private var mImagePopWindow: PhotoCircleImagePopWindow? = null
    /**
     * Index of the group now shown in the grid, starting at 0.
     */
    private var mCurrentIndex = 0
    private var isInitView = false

    /**
     * Created without a looper, so it handles messages on the thread that constructs the fragment.
     * Every branch of the scan ends by sending message 0 here.
     */
    private val mHandler: Handler =
        object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The scan can finish after the user has left the screen; then there is nothing
                // to show and no context for the adapter or the pop window.
                if (context == null) return
                mCircleLocalLoading.visibility = View.GONE
                mCircleLocalGridview.visibility = View.VISIBLE
                // Each list was created holding the path that made its key, so it always has at
                // least one element, and indexes 0 and size-1 are always valid.
                val ite: Iterator<MutableMap.MutableEntry<String, ArrayList<String>>> =
                    mLocalGroup.entries.iterator()
                while (ite.hasNext()) {
                    val entry: MutableMap.MutableEntry<String, ArrayList<String>> = ite.next()
                    val key: String = entry.key
                    val multiPicUrls: ArrayList<String> = entry.value
                    val galleryGroup = GalleryGroup()
                    galleryGroup.groupName = key
                    galleryGroup.groupPicURL = multiPicUrls
                    galleryGroup.groupValue = multiPicUrls.size.toString()
                    galleryGroup.groupFristPicURL = multiPicUrls[0]
                    galleryGroup.groupLastURL = multiPicUrls[multiPicUrls.size - 1]
                    QLog.dd("tester01", "mLocalImg- $key")
                    mLocalImg.add(galleryGroup)
                }
                getTitlePopView()
                // initViewData may already have created the adapter. The null check keeps a single
                // adapter on the grid whichever path runs first.
                if (mAdapter == null) {
                    mAdapter = context?.let { CircleLocalGalleryGroupItemAdapter(it) }
                    mCircleLocalGridview.adapter = mAdapter
                }
                // With no images, or no mounted storage, mLocalImg stays empty, mDataList stays
                // null and the adapter reports 0 items.
                if (mLocalImg.size > 0 && mCurrentIndex < mLocalImg.size) {
                    setMDataList(mLocalImg[mCurrentIndex].groupPicURL)
                    val groupName: String = mLocalImg[mCurrentIndex].groupName
                    updateHeaderName(groupName)
                }
                mAdapter!!.notifyDataSetChanged()
            }
        }

    /**
     * Copy of the manager's pending urls, rebuilt after every toggle. The adapter compares it
     * against each cell's url to decide that cell's checked state.
     */
    private var mSelectedList: ArrayList<String>? = null

    fun getMSelectedList(): ArrayList<String>? {
        return mSelectedList
    }

    fun setMSelectedList(mSelectedList: ArrayList<String>?) {
        this.mSelectedList = mSelectedList
    }

    /**
     * The same list object as the current group's groupPicURL, not a copy, so the adapter's
     * removal of unloadable urls also shrinks that group.
     */
    private var mDataList: ArrayList<String>? = null

    fun getMDataList(): ArrayList<String>? {
        return mDataList
    }

    fun setMDataList(mDataList: ArrayList<String>?) {
        this.mDataList = mDataList
    }

    private var mCurrentSelectUrlString: String? = null

    fun getMCurrentSelectUrlString(): String? {
        return mCurrentSelectUrlString
    }

    fun setMCurrentSelectUrlString(mCurrentSelectUrlString: String?) {
        this.mCurrentSelectUrlString = mCurrentSelectUrlString
    }

    private var mListener : PhotoResultListener? = null

    /**
     * Each time the fragment becomes visible to the user, one event and one page view are reported
     * under the same key.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            BossMDUtils.reportEventWithContext(context, "trade.apply.open.idcard.photo")
            BossMDUtils.reportPageWithContext(context, "trade.apply.open.idcard.photo")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_photo_identity_layout, container, false)
        mCircleLocalLoading =
            view.findViewById(R.id.circle_local_gallery_loading)
        mCircleLocalGridview =
            view.findViewById(R.id.circle_local_gallery_groupitem_gridview)
        mCircleLocalTitle =
            view.findViewById(R.id.circle_local_gallery_groupitem_nav_title)
        mFriendsNaviBack =
            view.findViewById(R.id.btn_friends_naviBack)
        mCircleHeaderRela =
            view.findViewById(R.id.circle_header_rela)
        mSubmitLayout =
            view.findViewById(R.id.circle_local_gallery_groupitem_submit)
        mChangeIndicator =
            view.findViewById(R.id.image_change_indicator)
        mHeaderLayout =
            view.findViewById(R.id.circle_local_gallery_nav)
        return view
    }

    /**
     * Nothing is set up until the permission callback fires. On denial, only a prompt is shown and
     * the grid stays on its loading view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getConfigData()
        TradePermissionUtils.requestPermission(
            Manifest.permission.READ_MEDIA_IMAGES,
            object : CheckRequestPermissionListener {
                override fun onPermissionOk(permission: Permission) {
                    initView()
                    initData()
                    initViewData()
                }

                override fun onPermissionDenied(permission: Permission) {
                    TradeUI.showPromptDialog(
                        activity,
                        TradePermissionUtils.getStorageDenyTips(
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    )
                }
            })
    }

    /**
     * Reads the pending count before clearing anything here. initView has already cleared the
     * manager, so the count is normally 0 and the submit button starts in its empty state.
     */
    private fun initViewData() {
        val selectedSize =
            CircleMutiPicManager.getInstance().getPendingCount()
        CircleMutiPicManager.getInstance().setMaxSizeKb(1024)
        submitButtonHandle(selectedSize)
        mSelectedList = ArrayList<String>()
        mSelectedList?.addAll(CircleMutiPicManager.getInstance().getPendingUrls())
        if (mAdapter == null) {
            mAdapter = context?.let { CircleLocalGalleryGroupItemAdapter(it) }
            mCircleLocalGridview.adapter = mAdapter
        }
    }

    private fun getConfigData() {
        mGroupName = "相机胶卷"
    }

    fun updateHeaderName(name: String) {
        mCircleLocalTitle.text = name
    }

    /**
     * Resets the shared CircleMutiPicManager so no selection from an earlier visit carries into
     * this screen.
     */
    private fun initView() {
        CircleMutiPicManager.getInstance().clearPending()
        CircleMutiPicManager.getInstance().reset()
        mFriendsNaviBack.setOnClickListener {
            activity?.finish()
        }
        mCircleHeaderRela.setOnClickListener(View.OnClickListener {
            onClickPopTitleArea()
        })
        mSubmitLayout.setOnClickListener {
            val selectedSize: Int =
                CircleMutiPicManager.getInstance().getPendingCount()
            // Nothing is picked, so no dialog is shown and no submit starts.
            if (selectedSize == 0) {
                return@setOnClickListener
            }
            mHoldingDialog?.show()
            mSubmitLayout.isSelected = true
            // submitCircleMutiPicComplete hands the compressed picture to getSelectImg, which
            // closes the progress dialog.
            CircleMutiPicManager.getInstance().startSubmit(this)
        }

        // Must be created before any submit click, since the click handler shows this dialog
        // through a null-safe call.
        mHoldingDialog = CustomProgressDialog.createDialog(context, "数据处理中...")
        mHoldingDialog!!.setResponseKey(false)
        mCircleLocalGridview.selector = ColorDrawable(Color.TRANSPARENT)
        // Stays hidden until mHandler swaps the loading view for the grid.
        mCircleLocalGridview.visibility = View.GONE
        // During a fling the adapter skips image loads. On reaching idle, a full rebind loads the
        // images of the cells that are now visible.
        mCircleLocalGridview.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                when (scrollState) {
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                        mAdapter!!.mBusyStatus = false
                        mAdapter!!.notifyDataSetChanged()
                    }
                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                        mAdapter!!.mBusyStatus = false
                    }
                    AbsListView.OnScrollListener.SCROLL_STATE_FLING -> {
                        mAdapter!!.mBusyStatus = true
                    }
                }
            }

            override fun onScroll(
                p0: AbsListView?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }
        })
    }

    private fun initData() {
        // Only one photo can be picked at a time on this screen.
        CircleMutiPicManager.getInstance().setMaxCount(1)
        val sdStatus = Environment.getExternalStorageState()
        if (sdStatus == Environment.MEDIA_MOUNTED) {
            initLocalImgData()
        } else {
            // No scan runs, so the handler receives an empty mLocalGroup and shows an empty grid.
            mHandler.sendEmptyMessage(0)
        }
    }

    /**
     * The resolver is taken on the calling thread because the worker thread cannot rely on context
     * still being available.
     */
    private fun initLocalImgData() {
        if (context == null) {
            return
        }
        val resolver = context!!.contentResolver
        Thread(Runnable {
            //扫描图片
            val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            //显示类别
            val projImage =
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE
                )

            //读取扫描到的图片
            val mCursor = ContactsMonitor.query(
                resolver,
                mImageUri, projImage,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                arrayOf("image/jpeg", "image/png"),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            )
            // Determine whether the query result is null
            if (mCursor == null) {
                // Message 0 is still posted, so the loading view is replaced by the empty grid.
                mHandler.sendEmptyMessage(0)
                return@Runnable
            }
            // Each path goes into two groups: the fixed all-photos key and its parent folder's
            // name. For example, /sdcard/DCIM/Camera/a.jpg is added to the fixed key's list and to
            // the list under "Camera".
            if (mCursor.moveToFirst()) {
                do {
                    val path =
                        mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    try {
                        // A path with no parent folder makes parentFile null, so reading its name
                        // throws. The catch below then logs the error and asks the hosting
                        // activity to finish with an error code.
                        val parentName: String = File(path).parentFile.name
                        if (!mLocalGroup.containsKey("相机胶卷")) {
                            val childList = ArrayList<String>()
                            childList.add(path)
                            mLocalGroup["相机胶卷"] = childList
                        } else {
                            val childList = mLocalGroup["相机胶卷"]
                            childList?.add(path)
                        }
                        if (!mLocalGroup.containsKey(parentName)) {
                            val childList = ArrayList<String>()
                            childList.add(path)
                            mLocalGroup[parentName] = childList
                        } else {
                            val childList = mLocalGroup[parentName]

                            childList?.add(path)
                        }
                    } catch (e: Exception) {
                        PLog.d(
                            PLogTag.TRADE_LOG,
                            "相机初始化异常:$e"
                        )
                        if (activity != null) {
                            (activity as OCRMainTabActivity?)?.setCallBackAndFinish(
                                "10007",
                                "相册初始化异常"
                            )
                        }
                    }
                } while (mCursor.moveToNext())
                mHandler.sendEmptyMessage(0)
            } else {
                mHandler.sendEmptyMessage(0)
            }
            // The cursor is closed only after message 0 is sent. The handler reads mLocalGroup,
            // not the cursor.
            mCursor.close()
        }).start()
    }

    /**
     * The pop window is built, or its listeners refreshed, on every tap. It opens only once a
     * group has been loaded into mDataList, and a second tap closes it.
     */
    private fun onClickPopTitleArea() {
        getTitlePopView()
        if (mDataList != null) {
            if (mImagePopWindow?.isShowing == true) {
                mImagePopWindow?.dismiss()
            } else {
                mChangeIndicator.setImageDrawable(
                    SkinResourcesUtils.getDrawable(
                        R.drawable.circle_header_close
                    )
                )
                mImagePopWindow?.showAsDropDown(mHeaderLayout)
                try {
                    val win: View
                    // Climbs from the pop window's content view to the view that carries the
                    // window's layout params. That is two parents up above API 22 and one parent
                    // up otherwise. It then sets a 0.3 dim behind the pop window.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        win = mImagePopWindow?.contentView?.parent?.parent as View
                    } else {
                        win = mImagePopWindow?.contentView?.parent as View
                    }
                    val windowManager =
                        activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val params = win.layoutParams as WindowManager.LayoutParams
                    params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    params.dimAmount = 0.3f
                    windowManager.updateViewLayout(win, params)
                } catch (e: java.lang.Exception) {
                    PLog.d(
                        PLogTag.TRADE_LOG,
                        "相册格式化异常:$e"
                    )
                    if (activity != null) {
                        (activity as OCRMainTabActivity?)?.setCallBackAndFinish(
                            "10008",
                            "相册格式化异常"
                        )
                    }
                }
            }
        }
    }

    /**
     * The pop window is built once, sharing the mLocalImg list and starting at the current index.
     * Its click and dismiss listeners are attached again on each call.
     */
    private fun getTitlePopView() {
        if (mImagePopWindow == null) {
            mImagePopWindow = PhotoCircleImagePopWindow(context, mLocalImg, mCurrentIndex)
        }
        mImagePopWindow?.setItemClickListener(object : PhotoCircleImagePopWindow.ImageItemClickListener {
            override fun onImageItemClick(index: Int) {
                // Tapping the group already shown changes nothing.
                if (mCurrentIndex != index) {
                    updateSelectImgGroup(index)
                    mImagePopWindow?.setSelectedIndex(index)
                    mCurrentIndex = index
                }
            }
        })
        mImagePopWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
            // Restores the expand arrow whenever the window closes, whether by item click, outside
            // tap or a second tap on the header.
            mChangeIndicator.setImageDrawable(
                SkinResourcesUtils.getDrawable(
                    R.drawable.circle_header_image_expand
                )
            )
        })
    }

    /**
     * Changing groups does not change the pending selection. Cells in the new group appear checked
     * only if their url is already in mSelectedList.
     */
    private fun updateSelectImgGroup(index: Int) {
        if (index < mLocalImg.size) {
            mDataList = mLocalImg[index].groupPicURL
            val groupName: String = mLocalImg[index].groupName
            updateHeaderName(groupName)
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * With setMaxCount(1) from initData, the message reports a limit of 1 photo.
     */
    private fun createDialog() {
        val message =
            (
                    "您最多只能选择" + CircleMutiPicManager.getInstance().getMaxCount()
                        .toString() + "张照片")
        val dialogT =
            CommonAlertDialog(context, "", message, "确认", "")
        dialogT.setCanceledOnTouchOutside(false)
        dialogT.showDialog()
    }

    /**
     * Flips one cell's selection in the manager. If the manager then reports full, the same url is
     * removed again and a dialog shows the limit. Otherwise the check mark is redrawn. Either way,
     * the submit button and mSelectedList are resynced from the manager.
     */
    private fun switchPhotoSelectState(
        holder: CircleLocalGalleryGroupItemAdapter.CircleLocalGalleryGroupItemHolder,
        position: Int
    ) {
        // A tap may arrive for a position that no longer exists after the adapter dropped an
        // unloadable url.
        if (mDataList == null || position >= mDataList!!.size) return
        val selectRel = holder.selectRel
        if (selectRel != null) {
            if (selectRel.isSelected) {
                CircleMutiPicManager.getInstance().removePendingPicture(mDataList!![position])
                selectRel.isSelected = false
            } else {
                CircleMutiPicManager.getInstance().addPendingPicture(mDataList!![position])
                selectRel.isSelected = true
            }
        }
        if (CircleMutiPicManager.getInstance().isFull()) {
            CircleMutiPicManager.getInstance().removePendingPicture(mDataList!![position])
            selectRel?.isSelected = false
            createDialog()
        } else if (selectRel != null) {
            if (selectRel.isSelected) {
                holder.btn?.setBackgroundResource(R.drawable.circle_header_image_selected)
            } else {
                holder.btn?.setBackgroundResource(R.drawable.circle_header_image_unselected)
            }
        }
        submitButtonHandle(CircleMutiPicManager.getInstance().getPendingCount())
        mSelectedList!!.clear()
        mSelectedList!!.addAll(CircleMutiPicManager.getInstance().getPendingUrls())
    }

    /**
     * The selected state is true only when nothing is picked. The label is reset each time, and
     * the grid is redrawn so the cover overlays follow the new count.
     */
    private fun submitButtonHandle(numofSelctedPhoto: Int) {
        mSubmitLayout.isSelected = numofSelctedPhoto <= 0
        mSubmitLayout.text = "完成"
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Drops any pending message 0 so mHandler does not touch views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Draws the cells of mDataList. Each cell's image tag holds the url last bound to it, which
     * lets late image callbacks and recycled cells be matched up.
     */
    inner class CircleLocalGalleryGroupItemAdapter(context: Context) : BaseAdapter() {
        private var inflater: LayoutInflater? =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Set by the grid's scroll listener. While true, getView only uses memory-cached bitmaps
         * and a placeholder.
         */
        var mBusyStatus = false

        override fun getCount(): Int {
            return if (mDataList == null) 0 else mDataList!!.size
        }

        /**
         * Returns the position itself, not the url.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView
            var holder: CircleLocalGalleryGroupItemHolder
            // A new cell gets a holder stored in its tag. A recycled cell reuses that holder, so
            // the lookups by id run only once per cell.
            if (convertView == null) {
                holder = CircleLocalGalleryGroupItemHolder()
                convertView = inflater?.inflate(R.layout.tradex_circle_local_gallery_groupitem_item, null)
                convertView!!.let {
                    holder.iv = it.findViewById(R.id.circle_local_gallery_groupitem_iv)
                    holder.selectRel =
                        it.findViewById(R.id.circle_local_gallery_groupitem_rel)
                    holder.btn = it.findViewById(R.id.circle_local_gallery_groupitem_btn)
                    holder.coverView = it.findViewById(R.id.cover_layout_item)
                }
                convertView.tag = holder
            } else {
                holder = (convertView.tag as? CircleLocalGalleryGroupItemHolder)!!
            }
            initView(holder, position)
            return convertView
        }

        /**
         * The size check means an empty mDataList binds nothing, leaving the recycled cell as it
         * was.
         */
        private fun initView(holder: CircleLocalGalleryGroupItemHolder, position: Int) {
            if (mDataList != null && mDataList!!.size > 0) {
                val url = mDataList!![position]
                val oldUrl = if (holder.iv?.tag != null) holder.iv?.tag as String? else ""
                // stays true unless a cached bitmap was applied for a new url
                var needLoad = true
                // For a new url, a memory-cached bitmap is shown at once and no load is needed.
                // Otherwise a placeholder is shown while the load runs.
                if (url != oldUrl) {
                    val bitmap = ImageCache.shared().getBitmapFromMemCache(url)
                    if (bitmap != null) {
                        holder.iv!!.setImageBitmap(bitmap)
                        holder.iv!!.tag = url
                        needLoad = false
                    } else {
                        holder.iv!!.setImageResource(R.drawable.circle_local_gallery_item_pic_nomal)
                        holder.iv!!.tag = url
                    }

                }
                if (needLoad && !mBusyStatus) {
                    holder.iv!!.tag = url
                    // The callback may run after the cell has been recycled. The image is set only
                    // when the view's current tag equals the url the load was started for.
                    val map: Bitmap? = ImageLoader.loadSized(
                        url, holder.iv, { bitmap, imageView, urlStrUniqueID ->
                            val url = imageView.tag as String
                            if (bitmap != null) {
                                if (url == urlStrUniqueID) {
                                    imageView.setImageBitmap(bitmap)
                                }
                            } else {
                                // A url that produced no bitmap is removed from mDataList and the
                                // grid refreshed, so unloadable files drop out of the group.
                                val indexOf: Int = mDataList!!.indexOf(url)
                                if (indexOf >= 0) {
                                    mDataList!!.removeAt(indexOf)
                                    notifyDataSetChanged()
                                }
                            }
                        }, true, false, false, 150, 150
                    )
                    if (map != null) {
                        holder.iv!!.setImageBitmap(map)
                    }
                }
                localSelectedHandle(position, holder)
                // Once any photo is pending, every unchecked cell shows the cover view. The picked
                // cell and all cells when nothing is pending show no cover.
                if (holder.selectRel?.isSelected == false && CircleMutiPicManager.getInstance()
                        .getPendingCount() > 0
                ) {
                    holder.coverView?.visibility = View.VISIBLE
                } else {
                    holder.coverView?.visibility = View.GONE
                }
                // A new listener is set on each bind, so a recycled cell toggles the url at its
                // current position.
                holder.selectRel!!.setOnClickListener { switchPhotoSelectState(holder, position) }
            }
        }

        /**
         * The loop marks the cell unchecked for each url that does not match and stops at the
         * first match. The cell ends checked only if its url is in mSelectedList. For example,
         * with mSelectedList [b, a], cell "a" is unchecked at i=0 and checked at i=1.
         */
        private fun localSelectedHandle(
            p: Int,
            holder: CircleLocalGalleryGroupItemHolder
        ) {
            mSelectedList ?: return
            val selectedPhotoNum = mSelectedList!!.size
            if (selectedPhotoNum > 0) {
                for (i in 0 until selectedPhotoNum) {
                    val selectedUrl = mDataList?.get(p)
                    if (selectedUrl == mSelectedList!![i]) {
                        holder.selectRel!!.isSelected = true
                        holder.btn!!.isSelected = true
                        holder.btn!!.setBackgroundResource(R.drawable.circle_header_image_selected)
                        break
                    } else {
                        holder.selectRel!!.isSelected = false
                        holder.btn!!.isSelected = false
                        holder.btn!!.setBackgroundResource(R.drawable.circle_header_image_unselected)
                    }
                }
            } else {
                holder.selectRel!!.isSelected = false
                holder.btn!!.isSelected = false
                holder.btn!!.setBackgroundResource(R.drawable.circle_header_image_unselected)
            }
        }

        inner class CircleLocalGalleryGroupItemHolder {
            var iv: ImageView? = null
            var selectRel: RelativeLayout? = null
            var btn: Button? = null
            var coverView: View? = null
        }
    }


    /**
     * Passes the url with 0 to the listener, closes the progress dialog shown at submit, then
     * clears mSelectedList and the manager so the grid returns to having nothing picked.
     */
    private fun getSelectImg(urlString: String?) {
        mCurrentSelectUrlString = urlString
        mListener?.photoSelectResult(mCurrentSelectUrlString, 0)
        closeLoadingView()
        mSelectedList!!.clear()
        mAdapter?.notifyDataSetChanged()
        CircleMutiPicManager.getInstance().clearPending()
        CircleMutiPicManager.getInstance().reset()
    }

    fun setPhotoListener(listener: PhotoResultListener) {
        this.mListener = listener
    }

    private fun closeLoadingView() {
        mHoldingDialog?.dismiss()
    }

    /**
     * Reports only the first selected url, or null if the manager returned none.
     */
    override fun submitCircleMutiPicComplete() {
        getSelectImg(CircleMutiPicManager.getInstance().getSelectedUrls().firstOrNull())
    }

    /**
     * Can be called from outside. It sets the submit button to its selected state only when
     * nothing is pending, and touches mSubmitLayout, which onCreateView assigns.
     */
    fun startSelectBackGround() {
        if (mSubmitLayout != null) {
            val selectedSize =
                CircleMutiPicManager.getInstance().getPendingCount()
            if (selectedSize == 0) {
                mSubmitLayout.isSelected = true
            }
        }
    }
}
