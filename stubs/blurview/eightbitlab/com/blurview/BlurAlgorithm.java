// Stand-in for BlurView's (eightbitlab) BlurAlgorithm: the blur a BlurView is set up with.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
