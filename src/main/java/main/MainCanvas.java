/*
 * Runs the game on its own thread, with a 40 ms pause after each frame. Each frame copies the keys
 * and taps gathered by the lcdui event callbacks into GameCore and handles the server replies. It
 * then lets the topmost of dialog, command menu or current screen react to input, animates the
 * screen and repaints. The key and pointer callbacks write into GameCore and into two pending
 * fields that the loop consumes once per frame, so each press is seen for exactly one frame.
 * Painting draws the screen first, then the command menu, then the dialog on top.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.CityMap;
import unnamed.NetworkClient;

/**
 * Canvas toàn màn hình và vòng lặp game.
 */
public final class MainCanvas extends Canvas implements Runnable {
    /** Phím nhấn và lần thả tay chờ khung hình kế tiếp. */
    private final boolean[] pressed = new boolean[12];
    private boolean released;

    public MainCanvas() {
        // Full-screen mode is set before the size is read, so the width and height below are those
        // of the full-screen canvas.
        setFullScreenMode(true);
        GameCore.screenWidth = getWidth();
        GameCore.screenHeight = getHeight();
        GameCore.centerX = GameCore.screenWidth / 2;
        GameCore.centerY = GameCore.screenHeight / 2;
        GameCore.touchEnabled = hasPointerEvents();
        // The game loop runs on its own thread, started as soon as the canvas is built.
        new Thread(this).start();
    }

    public void run() {
        // The city map becomes the current screen before any frame runs.
        CityMap.getInstance().enter();
        while (!GameMidlet._bTerminated) {
            // Copies and clears the pending presses, so keyDown is true for one frame per press,
            // even when the press and the release both happened between two frames.
            for (int i = 0; i < pressed.length; ++i) {
                GameCore.keyDown[i] = pressed[i];
                pressed[i] = false;
            }
            // A tap is reported on the frame after the finger lifts, not when it lands.
            GameCore.pointerPressed = released;
            released = false;
            NetworkClient.getInstance().handleMessages();
            // Only one of dialog, command menu and screen handles input in a frame, with the
            // dialog first, so an open dialog blocks the menu and the screen beneath it.
            if (GameCore.dialog.visible) {
                GameCore.dialog.update();
            } else if (GameCore.commandMenu.visible) {
                GameCore.commandMenu.update();
            } else if (GameCore.currentScreen != null) {
                GameCore.currentScreen.update();
            }
            // The screen still animates while a dialog or menu is open.
            if (GameCore.currentScreen != null) {
                GameCore.currentScreen.animate();
            }
            repaint();
            // Waits for paint to finish, so drawing and the next update don't overlap.
            serviceRepaints();
            ++GameCore.frameCount;
            try {
                // This gives at most about 25 frames per second, because the work of each frame
                // adds to the 40 ms.
                Thread.sleep(40);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        if (GameCore.currentScreen != null) {
            GameCore.currentScreen.paint(g);
        }
        GameCore.commandMenu.paint(g);
        GameCore.dialog.paint(g);
    }

    /**
     * Digit keys take slots 0 to 9, -6 goes to 10 and -7 to 11, the two soft-key slots. Any other
     * key falls back to its game action, sent to the digit slot of that direction on a keypad; for
     * example UP goes to 2, the same slot as the 2 key. Unmapped keys give -1.
     */
    private int keyIndex(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        if (keyCode == -6 || keyCode == -7) {
            return keyCode == -6 ? 10 : 11;
        }
        switch (getGameAction(keyCode)) {
        case UP:
            return 2;
        case LEFT:
            return 4;
        case RIGHT:
            return 6;
        case DOWN:
            return 8;
        case FIRE:
            return 5;
        default:
            return -1;
        }
    }

    protected void keyPressed(int keyCode) {
        int i = keyIndex(keyCode);
        // Keys with no slot (-1) are ignored.
        if (i >= 0) {
            GameCore.keys[i] = true;
            pressed[i] = true;
        }
    }

    protected void keyReleased(int keyCode) {
        int i = keyIndex(keyCode);
        if (i >= 0) {
            // A release clears only the held state; a press still pending in pressed is reported
            // on the next frame.
            GameCore.keys[i] = false;
        }
    }

    protected void pointerPressed(int x, int y) {
        GameCore.pressX = GameCore.pointerX = x;
        GameCore.pressY = GameCore.pointerY = y;
        // pointerDragged marks the pointer as down from press to release, not only while it moves;
        // the press point stays in pressX and pressY.
        GameCore.pointerDragged = true;
    }

    protected void pointerDragged(int x, int y) {
        GameCore.pointerX = x;
        GameCore.pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        GameCore.pointerX = x;
        GameCore.pointerY = y;
        GameCore.pointerDragged = false;
        released = true;
    }
}
