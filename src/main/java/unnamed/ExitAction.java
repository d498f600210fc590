/*
 * Callback that forwards to onBackPressed of the held city map.
 */
package unnamed;

final class ExitAction implements ActionHandler {
    private final CityMap screen;

    ExitAction(CityMap screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.onBackPressed();
    }
}
