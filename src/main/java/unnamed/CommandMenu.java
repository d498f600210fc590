/*
 * Shows a list of MenuItem rows in the left half of the screen, stacked upward from the footer
 * bar, and runs the handler of the chosen item. The game loop calls update only while the menu is
 * visible and before it reaches the current screen, so the menu takes all input while it is open.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/** Menu lệnh bật lên trên màn hình hiện tại. */
public final class CommandMenu {
    /**
     * Each row is 20 px tall, both for drawing and for tap hit tests.
     */
    private static final int ROW = 20;
    public boolean visible;
    private Vector items;
    private int selected;

    public void show(Vector items, int selected) {
        this.items = items;
        this.selected = selected;
        this.visible = true;
    }

    private int top() {
        // For example, a 320 px screen with a 20 px footer and 3 items gives a top of 240.
        return GameCore.screenHeight - GameScreen.footerHeight - this.items.size() * ROW;
    }

    public void update() {
        int tapped = -1;
        if (GameCore.pointerPressed && GameCore.isPointerIn(0, top(), GameCore.screenWidth / 2, this.items.size() * ROW)) {
            // A tap at y 265 with top 240 picks row (265 - 240) / 20 = 1.
            tapped = (GameCore.pointerY - top()) / ROW;
        }
        // Up and down move the highlight and stop at the ends. The right soft key or a tap outside
        // the menu closes it. FIRE, the left soft key or a tap on a row runs that item.
        if (GameCore.keyDown[2] && this.selected > 0) {
            --this.selected;
        } else if (GameCore.keyDown[8] && this.selected < this.items.size() - 1) {
            ++this.selected;
        } else if (GameCore.keyDown[11] || GameCore.pointerPressed && tapped < 0) {
            this.visible = false;
        } else if (GameCore.keyDown[5] || GameCore.keyDown[10] || tapped >= 0) {
            // The menu is hidden before the handler runs, so a handler that opens another menu
            // leaves that menu visible.
            this.visible = false;
            ((MenuItem) this.items.elementAt(tapped >= 0 ? tapped : this.selected)).handler.invoke();
        }
    }

    public void paint(Graphics g) {
        if (!this.visible) {
            return;
        }
        int y = top();
        for (int i = 0; i < this.items.size(); ++i) {
            g.setColor(i == this.selected ? 0x3060A0 : 0x202040);
            g.fillRect(0, y + i * ROW, GameCore.screenWidth / 2, ROW);
            TextRenderer.regularFont.draw(g, ((MenuItem) this.items.elementAt(i)).label, 4, y + i * ROW + 3, 0);
        }
    }
}
