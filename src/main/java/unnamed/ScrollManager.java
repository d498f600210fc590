/*
 * Singleton that keeps the view height, content height and scroll offset given by setScrollArea or
 * setScrollView, and paints a 4 px vertical bar from them; setScrollArea is the only way to change
 * the content height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Thanh cuộn: phần và vị trí của vùng nhìn thấy trong nội dung. */
public final class ScrollManager {
    private static ScrollManager instance;
    private int viewHeight;
    private int contentHeight;
    private int scrollY;

    public static ScrollManager getInstance() {
        if (instance == null) {
            instance = new ScrollManager();
        }
        return instance;
    }

    public void setScrollArea(int viewHeight, int contentHeight, int scrollY) {
        this.contentHeight = contentHeight;
        setScrollView(scrollY, viewHeight);
    }

    public void setScrollView(int scrollY, int viewHeight) {
        this.scrollY = scrollY;
        this.viewHeight = viewHeight;
    }

    public void drawScrollBar(Graphics g, int x, int y) {
        // Nothing is drawn while all content fits in the view.
        if (this.contentHeight <= this.viewHeight) {
            return;
        }
        g.setColor(0x404060);
        g.fillRect(x, y, 4, this.viewHeight);
        g.setColor(0xE0E0E0);
        // Thumb offset and length scale by view over content: view 100, content 400 and scroll 200
        // give a thumb starting at y + 50 that is 25 px long.
        g.fillRect(x, y + this.scrollY * this.viewHeight / this.contentHeight, 4, this.viewHeight * this.viewHeight / this.contentHeight);
    }
}
