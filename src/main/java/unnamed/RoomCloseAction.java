/*
 * Close command of the room list: leaves it by entering the city map singleton.
 */
package unnamed;

final class RoomCloseAction implements ActionHandler {
    private final RoomListScreen screen;

    RoomCloseAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        CityMap.getInstance().enter();
    }
}
