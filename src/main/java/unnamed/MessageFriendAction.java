/*
 * Callback that calls openDetail on the held friend list screen.
 */
package unnamed;

final class MessageFriendAction implements ActionHandler {
    private final FriendListScreen screen;

    MessageFriendAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.openDetail();
    }
}
