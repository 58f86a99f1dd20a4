/* Stand-in for SVGAPlayer: a parsed animation; only its length (frames at fps) is kept, nothing is drawn. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final int fps;
    private final int frames;

    public SVGAVideoEntity() {
        this(20, 20);
    }

    public SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
