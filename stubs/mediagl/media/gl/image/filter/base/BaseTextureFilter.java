// Working replacement for media.gl.image.filter.base.BaseTextureFilter (a GL image filter library no
// registry serves): a filter that draws one texture into another and answers the texture it drew into.
package media.gl.image.filter.base;

public abstract class BaseTextureFilter {
    /** Draws the input texture through the filter; returns the texture holding the result. */
    public abstract int onDrawToTexture(int textureId);

    public void onOutputSizeChanged(int width, int height) {
    }

    public void onDestroy() {
    }
}
