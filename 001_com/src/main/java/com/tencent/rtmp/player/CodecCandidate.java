package com.tencent.rtmp.player;

import android.media.MediaCodecInfo;
import android.text.TextUtils;

import java.util.Locale;

/**
 * A hardware decoder that can play the stream, ranked so TXFFPlayer picks the best one: vendor decoders rank
 * highest, Google's software decoders lowest (below the 600 TXFFPlayer accepts).
 */
class CodecCandidate {
    MediaCodecInfo codecInfo;
    int rank;
    private String mime;

    static CodecCandidate create(MediaCodecInfo codecInfo, String mimeType) {
        if (codecInfo == null || TextUtils.isEmpty(mimeType)) {
            return null;
        }
        String name = codecInfo.getName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        name = name.toLowerCase(Locale.US);
        int rank;
        if (!name.startsWith("omx.") && !name.startsWith("c2.")) {
            rank = 100;
        } else if (name.startsWith("omx.google.") || name.startsWith("c2.android.") || name.startsWith("omx.ffmpeg.")
                || name.contains(".sw.")) {
            rank = 200;
        } else {
            rank = 800;
        }
        CodecCandidate candidate = new CodecCandidate();
        candidate.codecInfo = codecInfo;
        candidate.rank = rank;
        return candidate;
    }

    void setMime(String mime) {
        this.mime = mime;
    }
}
