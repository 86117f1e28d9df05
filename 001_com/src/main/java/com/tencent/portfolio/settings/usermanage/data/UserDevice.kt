package com.tencent.portfolio.settings.usermanage.data

import java.io.Serializable

/**
 * One device logged in to the user's account, as the device list request returns it (Gson fills
 * the fields): its id, editable name, type, login status (1 while logged in) and last login time
 * ("yyyy-MM-dd HH:mm:ss").
 */
class UserDevice : Serializable {
    var id: String = ""
    var name: String = ""
    var type: String = ""
    var status: Int = 0
    var datetime: String = ""
}
