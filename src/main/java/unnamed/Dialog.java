/*
 * Draws and runs one modal box, shared through GameCore.dialog. show sets the mode, text and
 * handler, the game loop calls update while the box is visible, and paint draws it above
 * everything else. Message, confirm and status boxes read the soft keys, FIRE and taps on the
 * footer bar. Input mode instead hands the display to an lcdui TextBox and waits for its OK.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameCore;
import main.GameMidlet;

/**
 * Hộp thoại: thông báo (OK), câu hỏi (Có chạy lệnh, Không đóng), hộp chờ (đóng khi có trả lời
 * hoặc phím mềm phải) và ô nhập chữ (TextBox của lcdui).
 */
public final class Dialog implements CommandListener {
    public static final int MESSAGE = 0;
    public static final int CONFIRM = 1;
    public static final int STATUS = 2;
    private static final int INPUT = 3;
    public boolean visible;
    public int mode;
    private String text;
    private ActionHandler handler;
    /** Chữ vừa nhập trong ô nhập. */
    public String input;
    private Displayable canvas;
    /**
     * Set by commandAction on the event thread and read by update on the game loop.
     */
    private boolean answered;

    public void show(int mode, String text, ActionHandler handler) {
        this.mode = mode;
        this.text = text;
        this.handler = handler;
        this.visible = true;
    }

    /** type 1: chỉ số; loại khác: chữ tùy ý. OK giữ chữ cho lệnh rồi trở lại canvas. */
    public void showInput(String title, ActionHandler handler, int type) {
        show(INPUT, title, handler);
        this.answered = false;
        // Input is limited to 20 characters.
        TextBox box = new TextBox(title, "", 20, type == 1 ? TextField.NUMERIC : TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.setCommandListener(this);
        Display display = Display.getDisplay(GameMidlet.instance);
        // The displayable shown now, normally the game canvas, is saved so that commandAction can
        // put it back.
        this.canvas = display.getCurrent();
        display.setCurrent(box);
    }

    public void commandAction(Command command, Displayable box) {
        this.input = ((TextBox) box).getString();
        Display.getDisplay(GameMidlet.instance).setCurrent(this.canvas);
        // answered is set last, after the text is stored and the canvas is restored, so update
        // never runs the handler before the text is ready.
        this.answered = true;
    }

    public void update() {
        // A tap on the footer counts as yes on its left half and as no on its right half, matching
        // the labels drawn there.
        boolean onBar = GameCore.pointerPressed && GameCore.pointerY >= GameCore.screenHeight - GameScreen.footerHeight;
        boolean yes = GameCore.keyDown[10] || GameCore.keyDown[5] || onBar && GameCore.pointerX < GameCore.centerX;
        boolean no = GameCore.keyDown[11] || onBar && GameCore.pointerX >= GameCore.centerX;
        boolean run = this.mode == INPUT ? this.answered : this.mode == CONFIRM && yes;
        // A message closes on yes, a confirm on yes or no, a status box only on no, and input only
        // once answered. Only confirm-yes and a finished input run the handler; for example, the
        // right soft key on a confirm closes it without running anything.
        if (run || this.mode == MESSAGE && yes || this.mode != INPUT && no) {
            // The box is hidden before the handler runs, so a handler that shows another dialog
            // leaves that dialog visible.
            this.visible = false;
            GameCore.activeDialog = null;
            if (run) {
                this.handler.invoke();
            }
        }
    }

    public void paint(Graphics g) {
        // Input mode draws nothing here because the TextBox covers the screen.
        if (!this.visible || this.mode == INPUT) {
            return;
        }
        int top = GameCore.centerY - 40;
        g.setColor(0x303060);
        g.fillRect(10, top, GameCore.screenWidth - 20, 80);
        g.setColor(0xE0E0E0);
        g.drawRect(10, top, GameCore.screenWidth - 21, 79);
        // Mỗi dòng của thông báo cách nhau bởi '\n'.
        String rest = this.text;
        // Lines are 16 px apart, starting at top+6; text A and B split by a newline draws A at
        // top+6 and B at top+22.
        for (int y = top + 6; rest != null; y += 16) {
            int end = rest.indexOf('\n');
            TextRenderer.regularFont.draw(g, end < 0 ? rest : rest.substring(0, end), GameCore.centerX, y, 2);
            rest = end < 0 ? null : rest.substring(end + 1);
        }
        int y = GameCore.screenHeight - GameScreen.footerHeight;
        g.setColor(0x202040);
        g.fillRect(0, y, GameCore.screenWidth, GameScreen.footerHeight);
        if (this.mode != STATUS) {
            TextRenderer.regularFont.draw(g, this.mode == MESSAGE ? "OK" : "Có", 4, y + 3, 0);
        }
        // A status box has only a right label, and a message box only a left one.
        TextRenderer.regularFont.draw(g, this.mode == MESSAGE ? "" : this.mode == CONFIRM ? "Không" : "Hủy", GameCore.screenWidth - 4, y + 3, 1);
    }
}
