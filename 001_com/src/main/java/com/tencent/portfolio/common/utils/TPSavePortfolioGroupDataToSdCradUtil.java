/*
 * Collects the stock codes of the first portfolio group from MyGroupsLogic and joins them into one
 * string. It wraps that string in a JSON object under the key "data", encrypts the JSON text with
 * TPAESCoder.encryptCFB and writes the result to two files named FirstPortfolioGroupData.txt. One
 * file goes under the app's external files directory and one under the external storage root, and
 * both writes happen only while external storage reports itself mounted.
 */
package com.tencent.portfolio.common.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.foundation.cipher.TPAESCoder;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把第一个自选股分组里的数据直接保存到sdcrad
 */
public class TPSavePortfolioGroupDataToSdCradUtil {
    
    public static void saveFristGroupDataToSdcard(Context context){
        
        PortfolioGroupData mPortfolioGroupDataForSave = MyGroupsLogic.INSTANCE.getFirstPortfolioGroupData();
        if (mPortfolioGroupDataForSave != null){
            // Each kept code is followed by "|", so codes A and B give "A|B|". A null or empty
            // item list leaves the string empty, and "data" is then saved as an empty string.
            String mGroupStockCodesForSave = "";
            if (mPortfolioGroupDataForSave.mGroupItems != null) {
                for (PortfolioGroupItem item : mPortfolioGroupDataForSave.mGroupItems) {
                    // Items with no stock or no code are skipped without adding a separator.
                    if (item != null && item.mStock != null && item.mStock.mStockCode != null) {
                        String usIndex = StockCode.removeDotForUSIndexCode(item.mStock.mStockCode.toString(4));  //外部不需要.SPX这种格式，需要做处理
                        mGroupStockCodesForSave += usIndex;
                        mGroupStockCodesForSave += "|";
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("data", mGroupStockCodesForSave);
                String encryptByAES = TPAESCoder.encryptCFB("AES_KEY_PLACEHOLDER", jsonObject.toString());

                // When storage is not mounted nothing is written, and a JSON failure is only
                // printed, so the caller gets no signal in either case.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    saveToExternalFilesDir(context,encryptByAES);
                    saveToSdcard(encryptByAES);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    private static void saveToExternalFilesDir(Context context, String encryptByAES){
        String savePath = context.getExternalFilesDir(null) + "/portfolio/FirstPortfolioGroupData.txt";
        TPFileSysUtil.makeSureFileExist(savePath);
        TPFileSysUtil.writeObjectToFile(encryptByAES, savePath);
    }
    
    private static void saveToSdcard (String encryptByAES){  //sd不一定有，需要判断手机是否有sd卡
        String savePath = Environment.getExternalStorageDirectory() + "/portfolio/FirstPortfolioGroupData.txt";
        TPFileSysUtil.makeSureFileExist(savePath);
        TPFileSysUtil.writeObjectToFile(encryptByAES, savePath);
    }
}
