package main;

import javax.microedition.lcdui.Graphics;

import unnamed.ActionHandler;
import unnamed.CommandMenu;
import unnamed.Dialog;
import unnamed.GameScreen;
import unnamed.Marker;
import unnamed.ScreenSwitcher;
import unnamed.TextRenderer;
import unnamed.UiState;

/**
 * Trạng thái chung của game: kích thước màn hình, phím, chạm, màn hình hiện tại và hộp thoại.
 */
public final class GameCore {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static boolean touchEnabled;
    public static int frameCount;
    /** Phím đang giữ và phím vừa nhấn trong khung hình này; chỉ số là số trên bàn phím, 10 và 11 là hai phím mềm. */
    public static boolean[] keys = new boolean[12];
    public static boolean[] keyDown = new boolean[12];
    public static int pressX;
    public static int pressY;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerDragged;
    public static boolean pointerPressed;
    public static GameScreen currentScreen;
    public static GameScreen pendingScreen;
    public static GameScreen background;
    public static UiState uiState = new UiState();
    public static Dialog dialog = new Dialog();
    public static Dialog activeDialog;
    public static CommandMenu commandMenu = new CommandMenu();

    /** Tên và số xu của người chơi, vẽ trên bản đồ. */
    public static GameScreen overlay = new GameScreen() {
        public void paint(Graphics g) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setColor(0x202040);
            g.fillRect(0, 0, screenWidth, 18);
            TextRenderer.regularFont.draw(g, GameMidlet.player.name, 4, 2, 0);
            TextRenderer.regularFont.draw(g, new StringBuffer().append(GameMidlet.player.getCoins()).append(" xu").toString(), screenWidth - 4, 2, 1);
        }
    };

    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static void resetInput() {
        for (int i = 0; i < keys.length; ++i) {
            keys[i] = false;
            keyDown[i] = false;
        }
        pointerPressed = false;
        pointerDragged = false;
    }

    /** Các phần tử nằm trong vùng nhìn thấy: từ start đến trước end. */
    public static Marker computeRange(int scroll, int rowHeight, int count, int columns, int viewHeight) {
        Marker range = new Marker();
        range.start = Math.min(count, Math.max(0, scroll / rowHeight) * columns);
        range.end = Math.min(count, ((scroll + viewHeight) / rowHeight + 1) * columns);
        return range;
    }

    public static void showLoading() {
        ScreenSwitcher.homeState = currentScreen;
        dialog.show(Dialog.STATUS, "Đang tải...", null);
    }

    public static void showStatus(String text) {
        dialog.show(Dialog.STATUS, text, null);
    }

    public static void showMessage(String text) {
        dialog.show(Dialog.MESSAGE, text, null);
    }

    public static void showConfirm(String text, ActionHandler handler) {
        dialog.show(Dialog.CONFIRM, text, handler);
    }

    public static String getFarmName(int amount) {
        return new StringBuffer().append(amount).append(" xu").toString();
    }
}
