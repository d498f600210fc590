/*
 * Passes the held table selection screen to TableSelectScreen.loadRoomList when this callback
 * runs.
 */
package unnamed;

final class CloseTableAction implements ActionHandler {
    private final TableSelectScreen screen;

    CloseTableAction(TableSelectScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        TableSelectScreen.loadRoomList(this.screen);
    }
}
