/*
 * Callback receiving the old and new values of one changed data item.
 */
package com.tencent.rdelivery.listener

import com.tencent.rdelivery.data.RDeliveryData

interface SingleDataChangeListener {
    fun onDataChanged(oldData:RDeliveryData,newData:RDeliveryData)
}
