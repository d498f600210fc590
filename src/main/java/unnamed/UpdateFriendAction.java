/*
 * Friend-list command that calls the list's loadPrevPage.
 */
package unnamed;

final class UpdateFriendAction implements ActionHandler {
    private final FriendListScreen screen;

    UpdateFriendAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.loadPrevPage();
    }
}
