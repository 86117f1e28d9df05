/*
 * After a successful CGI response, turns off super resolution for the current definition when it
 * is "shd" and the video is VVC, but only while the enable_vod_vvc_shd_tvmsr_mutual_execlusion
 * config switch is on. It matches every video, stays enabled across retries, and uses automatic or
 * default strategy and priority everywhere. It adds no CGI parameters and parses nothing, so its
 * only effect is this change to runtime video info.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.w3c.dom.Node;

public class TVKVodVvcTvmsrMutualExeclusionFeature extends TVKVodPlayerFeatureBase
{
	// 'SUPER RESOLUTION_UNSUPPORTED': 不支持超分
	private static final int SUPER_RESOLUTION_UNSUPPORTED = 0;

    public TVKVodVvcTvmsrMutualExeclusionFeature(TVKContext context)
    {
		super(context);
	}
    
    @Override
	public void processOnCGISuccess(TVKPlayerInputParam inputParam, TVKPlayerRuntimeParam runtimeParam)
	{
    	// Without net video info or a current definition there is nothing to adjust, so the method
    	// returns without change.
    	if (null != runtimeParam.getNetVideoInfo() && null != runtimeParam.getNetVideoInfo().getCurDefinition())
    	{
	    	if (TVKMediaPlayerConfig.PlayerConfig.enable_vod_vvc_shd_tvmsr_mutual_execlusion)
	    	{
    			String strDefn = runtimeParam.getNetVideoInfo().getCurDefinition().getDefn();
    	    	// The constant-first equals keeps a null definition name from throwing, and the
    	    	// match is exact and lowercase: "hd", or "shd" on a non-VVC stream, leaves the
    	    	// type untouched.
    	    	if ("shd".equals(strDefn) && runtimeParam.getNetVideoInfo().isVvc())
    			{
					// Only ever writes 0 (unsupported); this method never restores an earlier
					// super-resolution type.
					runtimeParam.getNetVideoInfo().getCurDefinition().setVideoSuperResolutionType(
							SUPER_RESOLUTION_UNSUPPORTED);
    			}
	    	}
    	}
	}
    
	@Override
	public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority()
	{
		return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
	}
	
    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy()
    {
    	return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }
	
    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy()
    {
		return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_AUTO;
	}
	
	@Override
	public TVKStrategyEnum.ProxyStrategy getProxyStrategy()
	{
		return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
	}

	@Override
	public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority()
	{
		return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
	}

	/**
	 * No request parameters are needed, because the decision uses only the parsed response.
	 */
	@Override
	public void buildVodCGIParams(TVKCGIRequestParam requestParam, ITVKFeatureParamGroup featureParamGroup, Map<String, String> paramList)
	{

	}
    
	@Override
	public void parseVodCGIResponse(TVKVodVideoInfo vodVideoInfo, Node vinfoNode) throws Exception
	{

	}

	/**
	 * Matching is unconditional; the real shd and VVC test happens in processOnCGISuccess.
	 */
	@Override
	public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo)
	{
		return true;
	}

	@Override
	public boolean isNeedDisableFeatureForRetry()
	{
		// Kept active on retries so the super-resolution rule still applies after a retry.
		return false;
	}

	@Override
	public boolean isSupportVideoPostProcess()
	{
		return true;
	}
}
