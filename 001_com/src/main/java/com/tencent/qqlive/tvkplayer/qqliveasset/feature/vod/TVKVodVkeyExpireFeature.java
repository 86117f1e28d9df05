/*
 * Carries request parameters stored from an earlier request into the next VOD CGI request.
 * TVKVkeyExpireFeatureParam wraps a string map. buildVodCGIParams looks that param up by class in
 * the group it is given and copies each entry into the outgoing map. isMatchFeature returns false
 * for any input, and the hooks for parsing and CGI success are empty. The strategy getters return
 * automatic choices and no retry priority.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureBase;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.w3c.dom.Node;

public class TVKVodVkeyExpireFeature extends TVKVodPlayerFeatureBase
{
    /**
     * Keeps the map reference it is given, and getRequestMap returns that same reference, so later
     * changes to the caller's map show up in the next request.
     */
    public static class TVKVkeyExpireFeatureParam implements ITVKFeatureBase.ITVKFeatureParam
    {
        private Map<String, String> mRequestMap;

        public TVKVkeyExpireFeatureParam(Map<String, String> requestMap)
        {
            mRequestMap = requestMap;
        }

        public Map<String, String> getRequestMap()
        {
            return mRequestMap;
        }
    }

    public TVKVodVkeyExpireFeature(TVKContext context)
    {
        super(context);
    }

    @Override
    public boolean isSupportVideoPostProcess()
    {
        return true;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority()
    {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority()
    {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy()
    {
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy()
    {
        return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy()
    {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo tvkNetVideoInfo)
    {
        // False for every input, null included, so this feature is never chosen by stream
        // matching.
        return false;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry()
    {
        // False keeps the feature active across retries.
        return false;
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam inputParam, TVKPlayerRuntimeParam runtimeParam)
    {

    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo tvkVodVideoInfo, Node node) throws Exception
    {
    }

    @Override
    public void buildVodCGIParams(TVKCGIRequestParam requestParam, ITVKFeatureParamGroup tvkFeatureParamGroup, Map<String, String> requestParamMap)
    {
        // 从对应特性列表中匹配到本特性，并且取到上次保存的参数，添加到本次CGI请求中
        TVKVkeyExpireFeatureParam tvkFeatureParam = tvkFeatureParamGroup == null
                ? null
                : tvkFeatureParamGroup.getFeatureParamByClass(TVKVkeyExpireFeatureParam.class);
        if (tvkFeatureParam != null)
        {
            // putAll replaces any key already in the request map with the stored value, so stored
            // entries take priority over parameters added earlier.
            requestParamMap.putAll(tvkFeatureParam.getRequestMap());
        }
    }
}
