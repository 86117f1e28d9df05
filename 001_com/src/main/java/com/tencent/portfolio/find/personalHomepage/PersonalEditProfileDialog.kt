/*
 * Shows a bottom-anchored dialog with a title, nickname, optional description and a circle-cropped
 * avatar, and offers two actions: open the edit-profile page, or save the shown nickname and
 * avatar as the profile. The init block sets up all views and window attributes in one pass, so
 * the constructor arguments are its only data. Every way out ends in dismiss(), which notifies an
 * optional PushOpenListener. The listener is read only at the first dismiss, so
 * setPushOpenListener works any time before then.
 */
package com.tencent.portfolio.find.personalhomepage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.foundation.framework.TPDialog
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.social.data.SocialProfileChangeRecord
import com.tencent.portfolio.social.listener.IChangeProfileCallback
import com.tencent.portfolio.social.request2.SocialRequestCallCenter
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PersonalEditProfileDialog(ctx: Context?,
                                title: String, nickName: String,
                                avatar: String, userDesc: String,
                                banFlag: Int) : TPDialog(ctx, R.style.popShareDialogTheme) {

    interface PushOpenListener {
    fun onPushDismissed()
}

    /**
     * Stays uninitialized when no caller sets a listener, which is why dismiss() checks
     * isInitialized before using it.
     */
    private lateinit  var pushListener: PushOpenListener
    private var isDismissHandled = false

    fun setPushOpenListener(listener: PushOpenListener) {
        this.pushListener = listener
    }

    init {
        setContentView(R.layout.personal_profile_edit_dialog)
        // close button
        findViewById<View>(R.id.push_open_dlg_close).setOnClickListener {
            this@PersonalEditProfileDialog.dismiss()
        }
        val titlev = findViewById<TextView>(R.id.edit_profile_tips)
        titlev.text = title
        val nicknamev = findViewById<TextView>(R.id.edit_profile_nickname)
        nicknamev.text = nickName
        val userdescv = findViewById<TextView>(R.id.edit_profile_userdesc)
        // An empty description hides the row entirely rather than leaving a blank text line.
        if (userDesc.isEmpty()) {
            userdescv.visibility = View.GONE
        } else {
            userdescv.text = userDesc
        }
        val editb = findViewById<View>(R.id.edit_profile_modify_btn)
        editb.setOnClickListener {
            // The scene JSON goes through RouterUtil.encode before it becomes the info query
            // value, and the dialog closes right after the jump so it does not sit over the edit
            // page.
            RouterFactory.getInstance().jumpToScheme(context, "qqstock://EditProfile?info=${
                RouterUtil.encode("""{"scene":"semiEditProfile"}""")}")
            dismiss()
        }
        val avatarv = findViewById<ImageView>(R.id.edit_profile_avatar)
        // The placeholder comes from the skin resources, so it follows the current theme while the
        // avatar loads, and CircleCrop makes the loaded image round.
        Glide.with(context).load(avatar)
                .placeholder(SkinResourcesUtils.getDrawable(R.drawable.usercenter_placeholder))
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(avatarv)

        val savedb = findViewById<View>(R.id.edit_profile_default_btn)
        savedb.setOnClickListener {
            // Sends the same avatar and nickname the dialog was built with, so saving accepts the
            // shown values unchanged; the dialog stays open until one of the two callbacks runs.
            SocialRequestCallCenter.Shared.reqChangeProfile(avatar, nickName, 1, object : IChangeProfileCallback {
            override fun requestChangeProfileComplete(res: SocialProfileChangeRecord) {
                // Only code 0 counts as success: the credentials are stored locally and a local
                // PROFILE_CHANGED broadcast lets in-process receivers refresh; any other code
                // shows a retry toast.
                if (res.mCode == 0) {
                    DesignSpecificationToast.INSTANCE.showToast(TPActivityUtil.getSingleton().topActivity, "恭喜您已完善个人资料")
                    MDMG.getComponent(LoginComponent::class.java)?.saveCredentials(nickName, avatar)
                    val intent = Intent("PROFILE_CHANGED")
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)
                } else {
                    DesignSpecificationToast.INSTANCE.showToast(TPActivityUtil.getSingleton().topActivity, "设置失败，请稍后重试")
                }
                dismiss()
            }

            // The error codes and message are not inspected; every request failure gets the same
            // check-network toast.
            override fun requestChangeProfileFailed(connectionError: Int, requestError: Int, userError: Int, userMsg: String) {
                DesignSpecificationToast.INSTANCE.showToast(TPActivityUtil.getSingleton().topActivity, "设置失败，请检查网络后重试")
                dismiss()
            }
        })
        }
        // With banFlag 1 the edit route is hidden and a ban notice is shown, while the save button
        // stays available.
        if (banFlag == 1) {
            editb.visibility = View.GONE
            val bantipv = findViewById<View>(R.id.edit_profile_ban_tips)
            bantipv.visibility = View.VISIBLE
        }
        // window attributes
        window!!.attributes?.run {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT

            onWindowAttributesChanged(this)
        }
        window!!.setWindowAnimations(R.style.shareMenuShow)
    }

    /**
     * Every close path goes through here: the close button, the edit button, and both save
     * callbacks. The listener is therefore notified only on the first dismiss(), which sets
     * isDismissHandled.
     */
    override fun dismiss() {
        super.dismiss()
        if (!isDismissHandled) {
            isDismissHandled = true
            // Reading an unset lateinit property would throw, so a dialog with no listener simply
            // dismisses.
            if (this::pushListener.isInitialized) {
                pushListener.onPushDismissed()
            }
        }
    }
}
