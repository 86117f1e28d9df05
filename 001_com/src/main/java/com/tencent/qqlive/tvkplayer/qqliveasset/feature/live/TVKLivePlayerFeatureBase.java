package com.tencent.qqlive.tvkplayer.qqliveasset.feature.live;

import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKLivePlayerFeature;
import com.tencent.qqlive.tvkplayer.tools.log.TVKLogger;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.qqlive.tvkplayer.tpplayer.tools.TVKTPCapability;

import java.util.Map;

/**
 * 直播特性基类: the runtime switch, the logger, and the helpers the features share to add their
 * capability bits (DRM, audio, stream format) to the CGI request.
 */
public abstract class TVKLivePlayerFeatureBase implements ITVKLivePlayerFeature {
    protected final TVKLogger mLogger;
    /** Runtime switch; a feature turned off for a retry stops asking for its capability. */
    protected boolean mEnable = true;

    public TVKLivePlayerFeatureBase(TVKContext context) {
        mLogger = new TVKLogger(context, getClass().getSimpleName());
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /** ORs the DRM bit into the "drm" request value. */
    protected void addDrmCapabilities(Map<String, String> params, int drmCapability) {
        addBits(params, "drm", drmCapability);
    }

    /** ORs each audio bit into the "spaudio" request value. */
    protected void addSpaudioCapabilities(Map<String, String> params, int... audioCapabilities) {
        for (int capability : audioCapabilities) {
            addBits(params, "spaudio", capability);
        }
    }

    /** ORs the stream format bit into the "formats" request value; one request may ask for several. */
    protected void addFormatCapabilities(Map<String, String> params, int format) {
        addBits(params, "formats", format);
    }

    /** Whether the SDK's own player can play live streams on this device. */
    protected boolean isSelfPlayerAvailableForLive() {
        return TVKTPCapability.isSelfPlayerAvailableForLive();
    }

    private static void addBits(Map<String, String> params, String key, int bits) {
        params.put(key, String.valueOf(TVKUtils.optInt(params.get(key), 0) | bits));
    }
}
