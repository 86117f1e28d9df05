/*
 * Share module adapter that keeps no state. Logo bytes and platform share items come from
 * SHYShareUtils, sharing goes to ShareManager.INSTANCE by channel id, and image saving goes to
 * ShareBitmapUtils. The init method does nothing.
 */
package com.tencent.portfolio.module;

import android.content.Context;

import com.example.funcshymodule.utils.SHYShareUtils;
import com.example.libinterfacemodule.modules.share.ShareModuleComponent;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.share.data.ShareParams;

import java.io.File;

public class ShareModuleComponentImpl implements ShareModuleComponent {
    @Override
    public void init() {
    }

    @Override
    public byte[] getShareImageBytes(Context context, int id) {
        return SHYShareUtils.getShareLogoBytes(context, id);
    }

    @Override
    public boolean share(Context context, int shareChannelId, ShareParams shareItem) {
        // Success is whatever performShare reports for the given channel id and parameters.
        return ShareManager.INSTANCE.performShare(context, shareChannelId, shareItem);
    }

    @Override
    public File saveShareImage(byte[] imageBytes, String fileName) {
        // The returned File and its failure behaviour are those of
        // ShareBitmapUtils.writeBytesToFile.
        return ShareBitmapUtils.writeBytesToFile(imageBytes, fileName);
    }

    @Override
    public ShareItemData getShareItem(String shareType) {
        // shareType is passed through unchanged, so which types are recognised is decided by
        // createPlatformShareItem.
        return SHYShareUtils.createPlatformShareItem(shareType);
    }
}
