/*
 * Runs after the password prompt. It joins the selected table of the current room, sending the
 * text typed into dialog.input as the password, then shows a waiting status box.
 */
package unnamed;

import main.GameCore;

final class EnterPasswordAction implements ActionHandler {
    private final TableSelectScreen screen;

    EnterPasswordAction(TableSelectScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        TableEntry entry = (TableEntry) this.screen.tables.elementAt(this.screen.selectedIndex);
        NetworkClient.getInstance().joinTable(this.screen.roomId, entry.name, GameCore.dialog.input);
        GameCore.showStatus("Vào bàn...");
    }
}
