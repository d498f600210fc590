/*
 * Shows a confirm box with the label of the selected account entry; on yes, a UrlOpener built with
 * that entry's url runs. selectedIndex must be a valid index into entries.
 */
package unnamed;

import main.GameCore;

final class DepositAction implements ActionHandler {
    private final AccountScreen screen;

    DepositAction(AccountScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        AccountEntry entry = (AccountEntry) this.screen.entries.elementAt(this.screen.selectedIndex);
        GameCore.showConfirm(entry.label, new UrlOpener(this.screen, entry.url));
    }
}
