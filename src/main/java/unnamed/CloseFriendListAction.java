/*
 * Passes the held friend list screen to FriendListScreen.leaveScreen when this callback runs.
 */
package unnamed;

final class CloseFriendListAction implements ActionHandler {
    private final FriendListScreen screen;

    CloseFriendListAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        FriendListScreen.leaveScreen(this.screen);
    }
}
