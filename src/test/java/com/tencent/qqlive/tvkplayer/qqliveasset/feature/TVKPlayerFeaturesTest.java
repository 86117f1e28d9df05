/*
 * Exercises three video-on-demand features against hand-built video info. The HDR Vivid feature
 * matches on the current definition's name and codec. The audio-effect feature parses a DOM tree
 * fed straight to parseVodCGIResponse. The key-expiry feature copies saved request parameters into
 * a new request map through a parameter group that answers only for its own parameter class.
 * context() and videoInfo() build the minimal inputs each feature reads.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod.TVKVodAudioEffectFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod.TVKVodHdrVividFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod.TVKVodVkeyExpireFeature;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Node;

/** How the TVK playback features match a video and take part in its video-info request. */
@RunWith(RobolectricTestRunner.class)
public class TVKPlayerFeaturesTest {

    private static TVKContext context() {
        // Each feature gets its own context on the Robolectric application.
        return new TVKContext(RuntimeEnvironment.getApplication(), "test");
    }

    /**
     * Only the current definition is filled in; its name and video codec are the only fields the
     * HDR check is tested on.
     */
    private static TVKNetVideoInfo videoInfo(String defn, int videoCodec) {
        TVKNetVideoInfo.DefnInfo defnInfo = new TVKNetVideoInfo.DefnInfo();
        defnInfo.setDefn(defn);
        defnInfo.setVideoCodec(videoCodec);
        TVKNetVideoInfo info = new TVKNetVideoInfo();
        info.setCurDefinition(defnInfo);
        return info;
    }

    @Test
    public void hdrVividMatchesOnlyTheHdr10DefinitionWithCodec19() {
        TVKVodHdrVividFeature feature = new TVKVodHdrVividFeature(context());

        // Only the pair hdr10 with codec 19 matches: hdr10 with 26 fails and shd with 19 fails.
        // Info with no current definition gives false instead of throwing.
        assertTrue(feature.isMatchFeature(videoInfo("hdr10", 19)));
        assertFalse(feature.isMatchFeature(videoInfo("hdr10", 26)));
        assertFalse(feature.isMatchFeature(videoInfo("shd", 19)));
        assertFalse(feature.isMatchFeature(new TVKNetVideoInfo()));
    }

    @Test
    public void audioEffectsAreReadFromTheFirstAflNodeOnly() throws Exception {
        // The first afl holds two afi entries with an unrelated element between them; the second
        // entry has no cname and a non-numeric lmt. A second afl follows whose entry must not be
        // read.
        String xml = "<vinfo><afl><afi><name>surround</name><cname>Surround</cname><lmt>1</lmt></afi>"
                + "<other/><afi><name>bass</name><lmt>x</lmt></afi></afl>"
                + "<afl><afi><name>ignored</name></afi></afl></vinfo>";
        Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        TVKVodAudioEffectFeature feature = new TVKVodAudioEffectFeature(context());
        TVKVodVideoInfo info = new TVKVodVideoInfo();

        feature.parseVodCGIResponse(info, root);

        // Two effects: the non-afi element is skipped and the second afl is ignored.
        assertEquals(2, info.getAudioEffectList().size());
        assertEquals("surround", info.getAudioEffectList().get(0).getEffectName());
        assertEquals("Surround", info.getAudioEffectList().get(0).getEffectShowName());
        assertEquals(1, info.getAudioEffectList().get(0).getVipLimit());
        // The non-numeric lmt value "x" becomes a VIP limit of 0 rather than an exception.
        assertEquals(0, info.getAudioEffectList().get(1).getVipLimit());
        // Once the parse has filled the effect list, the same info matches the feature.
        assertTrue(feature.isMatchFeature(info));
    }

    @Test
    public void anExpiredKeyRequestRepeatsTheSavedParametersOverTheNewOnes() {
        Map<String, String> saved = new HashMap<>();
        saved.put("vid", "v1");
        saved.put("defn", "shd");
        final TVKVodVkeyExpireFeature.TVKVkeyExpireFeatureParam param =
                new TVKVodVkeyExpireFeature.TVKVkeyExpireFeatureParam(saved);
        ITVKFeatureParamGroup group = new ITVKFeatureParamGroup() {
            @Override
            public <T extends com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureBase.ITVKFeatureParam> T getFeatureParamByClass(Class<T> paramClass) {
                // Returns the saved param only when the requested class accepts it, and null
                // otherwise, like a group that holds no param of that class.
                return paramClass.isInstance(param) ? paramClass.cast(param) : null;
            }
        };
        Map<String, String> request = new HashMap<>();
        request.put("defn", "hd");
        request.put("platform", "1");

        TVKVodVkeyExpireFeature feature = new TVKVodVkeyExpireFeature(context());
        // With a group, the saved values are written over the request: defn goes from hd to shd,
        // vid is added, and platform, absent from the saved map, is left alone. The second call,
        // with a null group, must leave the map as it is.
        feature.buildVodCGIParams(null, group, request);
        feature.buildVodCGIParams(null, null, request);

        assertEquals("shd", request.get("defn"));
        assertEquals("v1", request.get("vid"));
        assertEquals("1", request.get("platform"));
        // The expiry feature does not match ordinary video info that has only a definition set.
        assertFalse(feature.isMatchFeature(videoInfo("shd", 0)));
    }
}
