/*
 * An AlertDialog that, once given a name and adapter, runs a Lua script before each show, cancel
 * and dismiss, then does the normal dialog action. The script is fetched from the adapter by a key
 * built from the name and the action. It runs in a fresh Lua state, its global main is called with
 * this dialog, and the state is closed. Exceptions from scripts and dialog actions are printed,
 * not rethrown; Builder.show likewise returns null on failure.
 */
package com.tencent.foundation.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class TPAlertDialog extends AlertDialog{
	private String mLuaName;
	private ILuaAdapter mLuaAdapter;
	protected TPAlertDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	protected TPAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	protected TPAlertDialog(Context context) {
		super(context);
	}
	/**
	 * Must be called before show, cancel or dismiss for scripts to run; an empty name or null
	 * adapter turns them off.
	 */
	public void setNameAndILuaAdapter(String name, ILuaAdapter iLuaAdapter){
		mLuaName = name;
		mLuaAdapter = iLuaAdapter;
	}
	@Override
    public void show() {
		if(!TextUtils.isEmpty(mLuaName) && mLuaAdapter != null){
			// For example, name pay gives a key ending in /pay/show.
			String key = "/QQStock/" + mLuaName + "/show";
			lauchLuaScript(key);
		}
        try {
            // The script has already run, so a failing show still leaves its effects.
            super.show();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

	@Override
    public void cancel() {
		if(!TextUtils.isEmpty(mLuaName) && mLuaAdapter != null){
			String key = "/QQStock/" + mLuaName + "/cancel";
			lauchLuaScript(key);
		}
        try {
            super.cancel();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

	@Override
    public void dismiss() {
		if(!TextUtils.isEmpty(mLuaName) && mLuaAdapter != null){
			String key = "/QQStock/" + mLuaName + "/dismiss";
			lauchLuaScript(key);
		}
        try {
            super.dismiss();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
	
	private void lauchLuaScript(String luakey){
        if(mLuaAdapter != null && !TextUtils.isEmpty(luakey)) {
            String luaScript = mLuaAdapter.getLuaScript(luakey);
            if (!TextUtils.isEmpty(luaScript)) {
                try {
                    // A new state per call means no Lua globals carry over between events; finally
                    // closes it even when the script throws.
                    LuaState mLuaState = LuaStateFactory.newLuaState();
                    try {
                        mLuaState.LdoString(luaScript);
                        // Pushes the script's global main and then this dialog, calling main with
                        // one argument and no results.
                        mLuaState.getField(LuaState.LUA_GLOBALSINDEX, "main");
                        mLuaState.pushJavaObject(this);
                        mLuaState.call(1, 0);
                    } finally {
                        mLuaState.close();
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        }
    }
	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
		public Builder(Context context, int theme) {
			super(context, theme);
		}
		@Override
		public AlertDialog show() {
			AlertDialog dlg = null;
			try {
				// If show throws, dlg stays null, so callers must handle a null dialog.
				dlg = super.show();
			} catch (Exception e) {
			}
			return dlg;
		}
	}
}
