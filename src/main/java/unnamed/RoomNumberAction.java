/*
 * Confirms the table-number dialog: a typed number becomes the screen's selected table, and the
 * password prompt follows.
 */
package unnamed;

import main.GameCore;

final class RoomNumberAction implements ActionHandler {
    private final TableSelectScreen screen;

    RoomNumberAction(TableSelectScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        // An empty entry does nothing.
        if (GameCore.dialog.input.length() > 0) {
            // Integer.parseInt throws NumberFormatException for text that is not a decimal int.
            this.screen.selectedTable = Integer.parseInt(GameCore.dialog.input);
            this.screen.promptPassword();
        }
    }
}
