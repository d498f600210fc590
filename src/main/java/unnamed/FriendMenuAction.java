/*
 * Callback that calls showCommands on the held friend list screen.
 */
package unnamed;

final class FriendMenuAction implements ActionHandler {
    private final FriendListScreen screen;

    FriendMenuAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.showCommands();
    }
}
