/*
 * Room-list command that calls the list's onBack handler.
 */
package unnamed;

final class ShowFriendsAction implements ActionHandler {
    private final RoomListScreen screen;

    ShowFriendsAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.onBack();
    }
}
