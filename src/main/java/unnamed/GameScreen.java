package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCore;

/**
 * Lớp cơ sở của mọi màn hình: ba lệnh phím mềm và thanh lệnh ở đáy màn hình.
 */
public abstract class GameScreen {
    public static int headerHeight = 20;
    public static int itemHeight = 20;
    public static int footerHeight = 20;
    public static Image backgroundImage;
    public static int pendingCount;
    public int selectedIndex;
    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;

    public void enter() {
        GameCore.currentScreen = this;
    }

    /** Phím mềm, FIRE hoặc chạm vào thanh lệnh chạy lệnh tương ứng; nếu không thì danh sách di chuyển. */
    public void update() {
        boolean onBar = GameCore.pointerPressed && GameCore.pointerY >= GameCore.screenHeight - footerHeight;
        int third = GameCore.screenWidth / 3;
        MenuItem command = null;
        if (GameCore.keyDown[10] || onBar && GameCore.pointerX < third) {
            command = this.leftCommand;
        } else if (GameCore.keyDown[11] || onBar && GameCore.pointerX >= 2 * third) {
            command = this.rightCommand;
        } else if (GameCore.keyDown[5] || onBar) {
            command = this.centerCommand;
        }
        if (command != null) {
            command.handler.invoke();
        } else if (!onBar) {
            GameCore.uiState.update();
        }
    }

    /** Gọi mỗi khung hình cho hoạt ảnh của màn hình. */
    public void animate() {
    }

    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        int y = GameCore.screenHeight - footerHeight;
        g.setColor(0x202040);
        g.fillRect(0, y, GameCore.screenWidth, footerHeight);
        drawLabel(g, this.leftCommand, 4, y, 0);
        drawLabel(g, this.centerCommand, GameCore.centerX, y, 2);
        drawLabel(g, this.rightCommand, GameCore.screenWidth - 4, y, 1);
    }

    private static void drawLabel(Graphics g, MenuItem command, int x, int y, int align) {
        if (command != null) {
            TextRenderer.regularFont.draw(g, command.label, x, y + 3, align);
        }
    }

    public void onSelectionChanged(int index) {
        this.selectedIndex = index;
    }
}
