/*
 * A singleton subclass of KeyValueDBManagerBase that opens the database named SHDYN_DATABASE_NAME
 * at version SHDYN_DATABASE_VERSION using the application context. getInstance creates it lazily.
 * clearInstance, called by the base clearDatabase, resets the field so the next getInstance opens
 * the database again.
 */
package com.tencent.portfolio.shdynamic.storage;

import android.content.Context;

import com.tencent.appconfig.PConfigurationCore;

/**
 * @Description Hippy键值数据库,给Hippy的存储接口提供支撑
 **/
public class HippyKeyValueDBManager extends KeyValueDBManagerBase {
    private static HippyKeyValueDBManager instance;

    public static HippyKeyValueDBManager getInstance() {
        // Locks on the shared name constant so two threads cannot both see a null instance and
        // each build a manager.
        synchronized (SHDYN_DATABASE_NAME){
            if (instance == null) {
                instance = new HippyKeyValueDBManager(PConfigurationCore.sApplicationContext);
            }

            return instance;
        }
    }

    @Override
    protected String getDbName() {
        return SHDYN_DATABASE_NAME;
    }

    @Override
    protected int getDbVersion() {
        return SHDYN_DATABASE_VERSION;
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    private HippyKeyValueDBManager(Context context) {
        openDatabase(context);
    }
}
