// Stand-in for BlurView's (eightbitlab) RenderEffectBlur (the Android 12+ blur); blurs nothing here.
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
}
