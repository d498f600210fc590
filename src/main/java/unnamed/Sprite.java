/*
 * Draws one frame of a sheet by cutting that frame's cell out of the image with drawRegion, so
 * only the frame size has to be known.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Ảnh chia thành các khung bằng nhau, đánh số theo hàng. */
public final class Sprite {
    private final Image image;
    private final int frameW;
    private final int frameH;

    public Sprite(Image image, int frameW, int frameH) {
        this.image = image;
        this.frameW = frameW;
        this.frameH = frameH;
    }

    public void drawFrame(int frame, int x, int y, int transform, Graphics g) {
        // Top-left anchoring, so (x, y) is the frame's upper-left corner.
        drawFrameAnchored(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
    }

    public void drawFrameAnchored(int frame, int x, int y, int transform, int anchor, Graphics g) {
        int columns = this.image.getWidth() / this.frameW;
        // Frames run left to right, then down: a 96 px wide sheet of 32 px frames has 3 columns,
        // so frame 4 is cut at (32, frameH).
        g.drawRegion(this.image, frame % columns * this.frameW, frame / columns * this.frameH, this.frameW, this.frameH, transform, x, y, anchor);
    }
}
