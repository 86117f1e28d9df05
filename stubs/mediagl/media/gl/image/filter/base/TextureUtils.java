// Working replacement for media.gl.image.filter.base.TextureUtils (a GL image filter library no
// registry serves): makes GL textures on the current GL context; -1 when none could be made.
package media.gl.image.filter.base;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class TextureUtils {
    public static int createTexture() {
        return create(GLES20.GL_TEXTURE_2D);
    }

    /** A texture a SurfaceTexture (camera, video decoder) can draw into. */
    public static int createExternalTexture() {
        return create(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    private static int create(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        if (textures[0] == 0) {
            return -1;
        }
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        return textures[0];
    }
}
