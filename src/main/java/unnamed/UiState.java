/*
 * Shared handler for a grid of equal cells: setScrollBounds must run first to give the geometry
 * and cell count, then update runs each frame. update steps the current screen's selectedIndex by
 * key, scrolls just enough to show the new cell, turns drags into vertical scroll and reports taps
 * to the screen. The scroll offsets and view height are static, so all instances share them.
 */
package unnamed;

import main.GameCore;

/**
 * Điều khiển danh sách hoặc lưới của màn hình hiện tại: phím di chuyển lựa chọn, chạm chọn ô,
 * kéo để cuộn.
 */
public final class UiState {
    public static int scrollX;
    public static int scrollY;
    public static int viewHeight;
    public boolean visible;
    public boolean inputLocked;
    private int x;
    private int y;
    private int cellW;
    private int cellH;
    private int columns;
    private int contentW;
    private int contentH;
    private int viewW;
    private int count;
    /**
     * Scroll offset when the current drag began; -1 while no drag is in progress.
     */
    private int dragBase = -1;

    public void setScrollBounds(int x, int y, int cellW, int cellH, int contentW, int contentH, int viewW, int viewH, int count) {
        this.x = x;
        this.y = y;
        this.cellW = cellW;
        this.cellH = cellH;
        // Columns come from the content width: contentW 100 with cellW 60 gives 1 column, and a
        // cellW of 0 throws ArithmeticException.
        this.columns = contentW / cellW;
        this.contentW = contentW;
        this.contentH = contentH;
        this.viewW = viewW;
        viewHeight = viewH;
        this.count = count;
        this.visible = true;
        // Re-clamps the shared offsets to the new bounds; content shorter than the view makes the
        // limit negative, so the offset ends at 0.
        scrollY = clamp(scrollY, contentH - viewH);
        scrollX = clamp(scrollX, contentW - viewW);
    }

    public void scrollTo(int y) {
        scrollY = y;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    public void update() {
        if (!this.visible || this.inputLocked) {
            return;
        }
        GameScreen screen = GameCore.currentScreen;
        int index = screen.selectedIndex;
        // Keys 2 and 8 step a whole row up or down; 4 and 6 step one cell, and only in grids of
        // more than one column.
        if (GameCore.keyDown[2]) {
            index -= this.columns;
        } else if (GameCore.keyDown[8]) {
            index += this.columns;
        } else if (this.columns > 1 && GameCore.keyDown[4]) {
            --index;
        } else if (this.columns > 1 && GameCore.keyDown[6]) {
            ++index;
        }
        // Moves past either end of the grid are ignored, but left and right carry across row ends
        // because only the flat index is bounded.
        if (index != screen.selectedIndex && index >= 0 && index < this.count) {
            screen.selectedIndex = index;
            // Cuộn vừa đủ để ô được chọn nằm trong vùng nhìn thấy.
            int top = index / this.columns * this.cellH;
            // Example: cellH 20, view 60, scrollY 0 and row 4 give top 80, so the offset becomes
            // max(0, 100 - 60) = 40 and the row sits at the bottom of the view.
            scrollY = clamp(Math.max(Math.min(scrollY, top), top + this.cellH - viewHeight), this.contentH - viewHeight);
            int left = index % this.columns * this.cellW;
            scrollX = clamp(Math.max(Math.min(scrollX, left), left + this.cellW - this.viewW), this.contentW - this.viewW);
        }
        if (GameCore.pointerDragged) {
            if (this.dragBase < 0) {
                this.dragBase = scrollY;
            }
            // Dragging up scrolls down: the new offset is the offset at drag start plus press y
            // minus the current y, clamped to the content.
            scrollY = clamp(this.dragBase + GameCore.pressY - GameCore.pointerY, this.contentH - viewHeight);
        } else {
            this.dragBase = -1;
        }
        if (GameCore.pointerPressed && GameCore.isPointerIn(this.x, this.y, this.viewW, viewHeight)) {
            int col = (GameCore.pointerX - this.x + scrollX) / this.cellW;
            // The cell index comes from the point relative to the view plus the scroll; the checks
            // drop taps right of the last column or on empty trailing cells.
            int tapped = (GameCore.pointerY - this.y + scrollY) / this.cellH * this.columns + col;
            if (col < this.columns && tapped < this.count) {
                screen.onSelectionChanged(tapped);
            }
        }
    }
}
