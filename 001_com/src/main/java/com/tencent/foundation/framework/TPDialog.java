/*
 * Runs a Lua hook before each show, cancel and dismiss of an Android dialog. Once
 * setNameAndILuaAdapter supplies a non-empty name and an adapter, each event builds a key such as
 * "/QQStock/<name>/show" and asks the adapter for a script. The script's global main function is
 * called with this dialog as its only argument, and then the normal Dialog method runs. Each event
 * gets a new Lua state, so no Lua state is kept between events.
 */
package com.tencent.foundation.framework;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

/**
 *  TPDialog
 * @description  dialog that runs the configured Lua script on show, cancel and dismiss
 * @{@link Dialog}
 *
 */
public class TPDialog extends Dialog 
{
    protected TPDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected TPDialog(Context context, int theme) {
        super(context, theme);
    }
    
    protected TPDialog(Context context) {
        super(context);
    }
    
    //////////////////////////////////////////////////////////
    //
    // Dialog支持Lua方案
    // 
    //////////////////////////////////////////////////////////
    
    private String mLuaName;
    private ILuaAdapter mLuaAdapter;
    
    /**
     * Both values must be set for hooks to run; an empty name or a null adapter turns every hook
     * off, and calling this again replaces them.
     */
    public void setNameAndILuaAdapter(String strName, ILuaAdapter luaAdapter)
    {
        mLuaName = strName;
        mLuaAdapter = luaAdapter;
    }
    
    @Override
    public void show() {
        
        if (!TextUtils.isEmpty(mLuaName) && mLuaAdapter != null) {
            // For example, the name "Buy" gives the key "/QQStock/Buy/show".
            String strKey = "/QQStock/" + mLuaName + "/show";
            // The script runs before super.show(), so it sees the dialog before it is on screen.
            this.lauchLuaScript(strKey);
        }
        
        try {
            // Exceptions from showing the window are printed, not thrown, so callers see no
            // failure.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void cancel() {
        
        if (!TextUtils.isEmpty(mLuaName) && mLuaAdapter != null) {
            String strKey = "/QQStock/" + mLuaName + "/cancel";
            this.lauchLuaScript(strKey);
        }
        
        try {
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void dismiss() {
        if (!TextUtils.isEmpty(mLuaName) && mLuaAdapter != null) {
            String strKey = "/QQStock/" + mLuaName + "/dismiss";
            this.lauchLuaScript(strKey);
        }
        
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void lauchLuaScript(String luakey)
    {
        if (this.mLuaAdapter != null && !TextUtils.isEmpty(luakey)) {
            // If the adapter returns an empty script for the key, nothing runs.
            String str = this.mLuaAdapter.getLuaScript(luakey);
            if (!TextUtils.isEmpty(str)) {
                try {
                    //create state
                    LuaState mLuaState = LuaStateFactory.newLuaState();
                    try {
                    
                    // load the script, then look up its main function
                    mLuaState.LdoString(str);
                    // Looks up main in the globals that the loaded script defined.
                    mLuaState.getField(LuaState.LUA_GLOBALSINDEX, "main");
                    
                    // push this dialog as the first arg
                    mLuaState.pushJavaObject(this);
                    
                    //Lua RunTime with arg= 1
                    mLuaState.call(1, 0);
                    
                    } finally {
                        // close() runs whether the call succeeds or throws.
                        mLuaState.close();
                    }
                    
                } catch (Exception e) {
                    // A failing script is only printed; the dialog event still goes ahead.
                    e.printStackTrace();
                }
            
            }
        }
    }

}
