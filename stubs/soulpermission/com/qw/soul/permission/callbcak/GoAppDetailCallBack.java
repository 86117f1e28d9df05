// Stand-in for SoulPermission (com.qw.soul.permission), the runtime-permission helper library: no registry serves it.
package com.qw.soul.permission.callbcak;

import android.content.Intent;

public interface GoAppDetailCallBack {
    void onBackFromAppDetail(Intent data);
}
