/*
 * Menu command of the room list: hands control to the list's showMainMenu.
 */
package unnamed;

final class RoomMenuAction implements ActionHandler {
    private final RoomListScreen screen;

    RoomMenuAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.showMainMenu();
    }
}
