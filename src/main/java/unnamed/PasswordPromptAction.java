/*
 * Confirms the password dialog: asks the server to join the screen's room and selected table with
 * the typed text, then shows a joining status.
 */
package unnamed;

import main.GameCore;

final class PasswordPromptAction implements ActionHandler {
    private final TableSelectScreen screen;

    PasswordPromptAction(TableSelectScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        NetworkClient.getInstance().joinTable(this.screen.roomId, this.screen.selectedTable, GameCore.dialog.input);
        GameCore.showStatus("Vào bàn...");
    }
}
