/*
 * Turns the cell list held in LocationMonitor.lastCellLInfo into CellData records. getAllCellInfo
 * checks the API level, getAllCellInfo17 walks the list, and create maps each CellInfo subtype to
 * a type code and four identity numbers. Cells it cannot map are dropped.
 */
package com.tencent.qmethod.monitor.ext.traffic

import android.annotation.SuppressLint
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import com.tencent.qmethod.pandoraex.core.ApiCallEngine
import com.tencent.qmethod.pandoraex.monitor.LocationMonitor

/**
 * 基站兼容工具类
 */
internal object CellCompat {

    /**
     * These type codes go into CellData.type; CellData.toString labels any other value with its
     * fallback text.
     */
    const val GSM: Int = 2
    const val CDMA: Int = 3
    const val WCDMA: Int = 4
    const val LTE: Int = 5

    fun getAllCellInfo(): ArrayList<CellData> {
        // Below API 17 the result is an empty list, never null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getAllCellInfo17()
        } else {
            ArrayList()
        }
    }


    /**
     * Returns null for unmapped subtypes and for CDMA cells without a usable MCC; callers skip
     * nulls.
     */
    private fun create(cellInfo: CellInfo): CellData? {
        if (cellInfo is CellInfoGsm) {
            val cell = cellInfo.getCellIdentity();
            return CellData(
                GSM,
                cell.mcc,
                cell.mnc,
                cell.lac,
                LocationMonitor.getCid(cell)
            );
        } else if (cellInfo is CellInfoCdma) {
            val cell = cellInfo.getCellIdentity();
            var mcc: Int = 0
            // CDMA identities have no MCC, so it comes from the first three characters of this
            // call's result. If the result is null, control falls through to the final return
            // null.
            val code = ApiCallEngine.a().a(
                "device", "TM#G_SIM_OP"
            )
            if (null != code) {
                try {
                    // For example, "46003" gives 460. A shorter string or a non-numeric prefix
                    // throws, and that discards the cell.
                    mcc = Integer.parseInt(code.substring(0, 3));
                } catch (e: Exception) {
                    return null
                }
                // The system ID goes into the mnc slot and the network ID into the lac slot.
                return CellData(
                    CDMA,
                    mcc,
                    cell.systemId,
                    cell.networkId,
                    LocationMonitor.getBaseStationId(cell)
                );
            }

        } else if (cellInfo is CellInfoLte) {
            val cell = cellInfo.getCellIdentity();
            return CellData(
                LTE,
                cell.mcc,
                cell.mnc,
                cell.tac,
                LocationMonitor.getCellCid(cell)
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (cellInfo is CellInfoWcdma) {
                val cell = cellInfo.getCellIdentity();
                return CellData(
                    WCDMA,
                    cell.mcc,
                    cell.mnc,
                    cell.lac,
                    LocationMonitor.getCellCid(cell)
                );
            }
        }
        return null
    }

    @SuppressLint("MissingPermission")
    private fun getAllCellInfo17(): ArrayList<CellData> {

        val allInfo: List<CellInfo>? = LocationMonitor.lastCellLInfo;

        if (null == allInfo || allInfo.isEmpty()) {
            // no cell info available
            return ArrayList()
        } else {
            // 获取到至少一条小区信息
            val result = ArrayList<CellData>();
            // Output keeps the source order but can be shorter or empty.
            for (cell in allInfo) {
                val cellData: CellData? = create(cell)
                if (null != cellData) {
                    result.add(cellData)
                }
            }
            return result
        }
    }
}
