package com.tencent.qmethod.monitor.ext.agree

/**
 * 隐私政策事件
 * 可以链式调用以下方法
 * 1、设置政策详细信息：policyType、policyInfo、policyVersion
 * 2、设置用户动作：action
 * 3、设置扩充信息：putExtraInfo
 * 4、最后调用reportAccount、reportAccountAfterLogin或者reportGuest上报
 */
class AgreeRecord {
    /**
     * The policy type codes are fixed strings that are sent as they are in the report's
     * policy_type field.
     */
    companion object {
        // 登录账号用户类型
        const val USER_TYPE_ACCOUNT = 1

        // 游客用户类型
        const val USER_TYPE_GUEST = 2

        // 拒绝
        const val ACTION_DISAGREE = 0

        // 同意
        const val ACTION_AGREE = 1

        // 浏览
        const val ACTION_VIEW = 2

        // 提交声明
        const val ACTION_COMMIT = 3

        // 隐私政策
        const val POLICY_TYPE_PRIVACY_POLICY = "0001"

        // 功能政策协议，独立声明的功能
        const val POLICY_TYPE_EXTERN_FUNCTION = "0002"

        // 推荐协议
        const val POLICY_TYPE_NEED_AGREE_RECOMMEND = "0100"

        // 广告投放协议
        const val POLICY_TYPE_NEED_AGREE_ADVERTISE = "0101"

        // 体验改进计划
        const val POLICY_TYPE_NEED_AGREE_EXP_IMPROVE = "0102"

        // 对第三方的数据共享协议
        const val POLICY_TYPE_NEED_AGREE_THIRD_SHARE = "0103"

        // 数据跨境传输协议
        const val POLICY_TYPE_NEED_AGREE_DATA_ACROSS = "0104"

        // 隐私数据处理细则
        const val POLICY_TYPE_PRIVACY_DATA_HANDLE = "1000"
    }

    // 用户类型
    internal var userType = 0

    // 用户id
    internal var userId: String? = null

    // 协议编号
    private var policyTypeValue = ""

    // 协议信息
    private var infoValue = ""

    // 协议版本
    private var versionValue = ""

    // 协议用户操作
    private var actionValue = 0

    // 协议发生的页面
    private var curPageValue = ""

    // 扩展字段信息
    internal val extInfo = HashMap<String, String>()

    // 组织id
    internal var organizationId: String? = null

    // 事件时间
    internal var eventTime = System.currentTimeMillis()

    /**
     * set policy type
     *
     * @param type policy type
     */
    fun setPolicyType(type: String): AgreeRecord {
        policyTypeValue = type
        return this
    }

    /**
     * @param info policy info
     */
    fun setPolicyInfo(info: String): AgreeRecord {
        infoValue = info
        return this
    }

    /**
     * set version
     *
     * @param version version
     */
    fun setPolicyVersion(version: String): AgreeRecord {
        versionValue = version
        return this
    }

    /**
     * set page
     *
     * @param curPage current page
     */
    fun setCurrentPage(curPage: String): AgreeRecord {
        curPageValue = curPage
        return this
    }

    /**
     * append extra info
     *
     * @param key   key
     * @param value value
     */
    fun putExtraInfo(key: String, value: String): AgreeRecord {
        // Putting the same key again overwrites the earlier value. The map is sent as the "exinfo"
        // field only when it is not empty.
        extInfo[key] = value
        return this
    }

    /**
     * 设置用户操作
     *
     * @param action [.ACTION_DISAGREE], [.ACTION_AGREE], [.ACTION_VIEW], [.ACTION_COMMIT]
     */
    fun setAction(action: Int): AgreeRecord {
        // The value is not checked against the ACTION_ constants, so any Int is reported as given.
        actionValue = action
        return this
    }

    val policyType: String
        get() = policyTypeValue

    val info: String
        get() = infoValue

    val version: String
        get() = versionValue

    val curPage: String
        get() = curPageValue

    val action: Int
        get() = actionValue

    /**
     * 登录使用账号上报, 游客不用上报账号
     *
     * @param account account
     */
    fun reportAccount(account: String) {
        // The record is reported first, then the version check is posted. Both go through
        // AgreeManager's organizationId, so initWithOrganizationId must run first or org_id is
        // sent as an empty string.
        AgreeManager.reportAccount(account, this)
        // 检测账号是否更新了APP版本
        AgreeManager.reportAccountAppVersionIfUpdated(account)
    }

    /**
     * 登录前调用此方法，等到登录后再上报
     */
    fun reportAccountAfterLogin() {
        // The record is only saved to storage. It gets its user id and is sent the next time
        // AgreeManager.updateAccount is called.
        AgreeManager.reportAccountAfterLogin(this)
    }

    /**
     * 不登录，使用游客模式上报
     *
     * @param guestId 游客id
     */
    fun reportGuest(guestId: String) {
        // Guest reports skip the app-version check. That check only runs for accounts.
        AgreeManager.reportGuest(guestId, this)
    }
}
