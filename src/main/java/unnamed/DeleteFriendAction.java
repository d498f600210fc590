/*
 * Callback that asks the held friend list screen to delete its selected entry.
 */
package unnamed;

final class DeleteFriendAction implements ActionHandler {
    private final FriendListScreen screen;

    DeleteFriendAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.deleteSelected();
    }
}
