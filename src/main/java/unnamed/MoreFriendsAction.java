/*
 * Callback that asks the held friend list screen to load its next page.
 */
package unnamed;

final class MoreFriendsAction implements ActionHandler {
    private final FriendListScreen screen;

    MoreFriendsAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.loadNextPage();
    }
}
