/*
 * Holds one centered panel's title, size and style. drawBackdrop and drawBubble record these
 * values, and drawHud paints the panel from them later, so they persist between frames. drawBubble
 * changes only the title, leaving size and style from the last drawBackdrop. drawHighlight fills a
 * row box in the same blue as the selected row of the command menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/** Khung nền giữa màn hình với tiêu đề, và ô sáng của dòng được chọn. */
public final class Painter {
    /** Màu thanh điểm, rồi màu khung theo kiểu 1 và 2. */
    public static int[] colors = {0xF0C000, 0x203050, 0x305030};
    private static Painter instance;
    private String title;
    private int width;
    private int height;
    private int style;

    public static Painter getInstance() {
        if (instance == null) {
            instance = new Painter();
        }
        return instance;
    }

    public void drawBackdrop(String title, int width, int height, int style) {
        this.title = title;
        this.width = width;
        this.height = height;
        this.style = style;
    }

    public void drawBubble(String title, int page) {
        this.title = title;
    }

    public void drawHud(Graphics g) {
        // The panel is centered; for example, width 200 on a 240 px screen starts at x 20.
        int x = GameCore.centerX - this.width / 2;
        int y = GameCore.centerY - this.height / 2;
        // style indexes colors directly, so 1 and 2 pick the two frame colours, and values past 2
        // throw.
        g.setColor(colors[this.style]);
        g.fillRect(x, y, this.width, this.height);
        g.setColor(0xE0E0E0);
        g.drawRect(x, y, this.width - 1, this.height - 1);
        TextRenderer.defaultFont.draw(g, this.title, GameCore.centerX, y + 3, 2);
    }

    public static void drawHighlight(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x3060A0);
        g.fillRect(x, y, w, h);
    }
}
