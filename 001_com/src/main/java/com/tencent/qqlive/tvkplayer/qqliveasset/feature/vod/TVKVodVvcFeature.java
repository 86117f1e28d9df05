/*
 * Adds VVC (Versatile Video Coding) support to on-demand playback requests and decides how VVC
 * streams are played. buildVodCGIParams puts an "spvvc" level into the CGI request parameters.
 * parseVodCGIResponse marks the returned video info as VVC from the current definition's codec,
 * and isMatchFeature returns that same flag. For matched videos, player and decoder choice both
 * come from the vvc_player config entry, and retry priority depends on a config switch.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.capability.TVKCapabilityMgr;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.TVKPlayerFeatureUtils;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.w3c.dom.Node;

public class TVKVodVvcFeature extends TVKVodPlayerFeatureBase
{
	
	public TVKVodVvcFeature(TVKContext context)
	{
		super(context);
	}
	
	@Override
	public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority()
    {
		// Only when this config switch is on does a failed VVC play ask for the VVC retry
		// priority; otherwise the feature requests no retry.
		if (TVKMediaPlayerConfig.PlayerConfig.is_need_retry_after_vvc_failed)
		{
			return ITVKPlayerFeature.FeatureRetryPriority.RETRY_VVC;
		}

		return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
	}
	
	@Override
	public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority()
	{
		return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_VVC;
	}
	
	@Override
	public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo)
	{
		// A missing video info never matches, so VVC handling is skipped rather than failing on
		// null.
		if (null == netVideoInfo)
		{
			return false;
		}
		
	    return netVideoInfo.isVvc();
	}
	    
	@Override
	public TVKStrategyEnum.ProxyStrategy getProxyStrategy()
	{
		return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
	}
	
	@Override
	public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy()
	{
		// The player strategy and the decoder strategy both read the same vvc_player value, so
		// changing that config entry moves both choices together.
		return TVKPlayerFeatureUtils.getPlayerStrategyFromConfig(TVKMediaPlayerConfig.PlayerConfig.vvc_player);
	}
	
	@Override
	public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy()
	{
		return TVKPlayerFeatureUtils.getVideoDecoderStrategyFromConfig(TVKMediaPlayerConfig.PlayerConfig.vvc_player);
	}

	@Override
	public boolean isSupportVideoPostProcess()
	{
		return true;
	}
	
	@Override
	public void processOnCGISuccess(TVKPlayerInputParam inputParam, TVKPlayerRuntimeParam runtimeParam)
	{

	}

	@Override
	public void buildVodCGIParams(TVKCGIRequestParam requestParam, ITVKFeatureParamGroup featureParamGroup,
			Map<String, String> paramList)
	{
		// Level is 0 when the inherited mEnable flag is off, otherwise the device capability
		// level, so a disabled feature sends "spvvc=0" instead of leaving the key out.
		int spVvcLevel = getSpVvcLevel();

		mLogger.info("CGI: spvvc:" + spVvcLevel + ", runtimeEnable:" + this.mEnable);
		paramList.put("spvvc", String.valueOf(spVvcLevel));
	}

	@Override
	public void parseVodCGIResponse(TVKVodVideoInfo vodVideoInfo, Node vinfoNode) throws Exception
	{
		TVKNetVideoInfo.DefnInfo defnInfo = vodVideoInfo.getCurDefinition();
		// Stays -1 when there is no current definition, and in that case the VVC flag is left as
		// it was, not reset.
		int nVideoCodecType = -1;
		if (defnInfo != null)
		{
			nVideoCodecType = defnInfo.getVideoCodec();
			// Only a codec value of 20 sets the flag; any other codec sets it to false, clearing
			// an earlier true.
			vodVideoInfo.setIsVvc((nVideoCodecType == 20 ? true : false));
		}
	}

	@Override
	public boolean isNeedDisableFeatureForRetry()
	{
		return true;
	}

	/**
	 * @return spvvc：特性未启用时为0，否则为设备能力对应的VVC等级
	 */
	private int getSpVvcLevel()
	{
		// With the feature disabled, the level is 0 whatever the device supports.
		if (!this.mEnable)
		{
			mLogger.info("getSpVvcLevel, mEnable = false, return 0");
			return 0;
		}
		return TVKCapabilityMgr.getInstance().getVideoCodecCgiLevel(4);
	}
}
