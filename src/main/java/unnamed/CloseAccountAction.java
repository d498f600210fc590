/*
 * Returns from the account screen by entering the screen saved in its previousScreen.
 */
package unnamed;

final class CloseAccountAction implements ActionHandler {
    private final AccountScreen screen;

    CloseAccountAction(AccountScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.previousScreen.enter();
    }
}
