/*
 * Five shared renderers each pair a system font size with a style; draw sets that font and a fixed
 * colour, then anchors the text at the top using the alignment index.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Vẽ chữ bằng một phông lcdui; căn 0 trái, 1 phải, 2 giữa. */
public final class TextRenderer {
    public static final TextRenderer smallFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static final TextRenderer regularFont = new TextRenderer(Font.SIZE_MEDIUM, Font.STYLE_PLAIN);
    public static final TextRenderer largeFont = new TextRenderer(Font.SIZE_LARGE, Font.STYLE_BOLD);
    public static final TextRenderer tinyFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static final TextRenderer defaultFont = new TextRenderer(Font.SIZE_MEDIUM, Font.STYLE_BOLD);
    /**
     * Any align outside 0 to 2 makes draw throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] ANCHORS = {Graphics.TOP | Graphics.LEFT, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.HCENTER};
    private final Font font;

    private TextRenderer(int size, int style) {
        // Font.getFont takes face, style and size in that order, which reverses the constructor's
        // size and style arguments.
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
    }

    public void draw(Graphics g, String text, int x, int y, int align) {
        g.setFont(this.font);
        g.setColor(0xFFFFFF);
        g.drawString(text, x, y, ANCHORS[align]);
    }

    /**
     * Width in pixels of the text in this font, for placing text before drawing it.
     */
    public int measure(String text) {
        return this.font.stringWidth(text);
    }
}
