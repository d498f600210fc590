/*
 * Room-list command that switches the friend list singleton to its request tab through
 * showRequestTab.
 */
package unnamed;

final class ShowTopPlayersAction implements ActionHandler {
    private final RoomListScreen screen;

    ShowTopPlayersAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        FriendListScreen.getInstance().showRequestTab();
    }
}
