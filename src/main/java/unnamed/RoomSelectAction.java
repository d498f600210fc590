/*
 * Select command of the room list: delegates the choice to the list's selectRoom.
 */
package unnamed;

final class RoomSelectAction implements ActionHandler {
    private final RoomListScreen screen;

    RoomSelectAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.selectRoom();
    }
}
