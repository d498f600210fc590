/*
 * Room-list command that shows the friend list singleton's friend tab through showFriendTab.
 */
package unnamed;

final class ShowTopRichAction implements ActionHandler {
    private final RoomListScreen screen;

    ShowTopRichAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        FriendListScreen.getInstance().showFriendTab();
    }
}
