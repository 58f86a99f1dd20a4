/* Stand-in for Agora's camera capture module: remembers the preview settings and whether
 * capture runs; no camera is opened and no frame is drawn. */
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.TextureView;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final IPreprocessor preprocessor;
    private int width;
    private int height;
    private int frameRate;
    private TextureView preview;
    private boolean capturing;
    private boolean frontCamera = true;

    /**
     * The context is ignored in this stub, while the real manager uses it to reach the camera.
     */
    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setLocalPreview(TextureView view) {
        this.preview = view;
    }

    public void startCapture() {
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isCapturing() {
        return capturing;
    }
}
