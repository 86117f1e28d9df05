// Stand-in for the Thumb player's media asset (com.tencent.thumbplayer.api.composition.ITPMediaAsset).
package com.tencent.thumbplayer.api.composition;

public interface ITPMediaAsset {
}
