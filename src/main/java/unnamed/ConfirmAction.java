/*
 * Quits by calling destroyApp(true), which sets the flag that ends the game loop.
 */
package unnamed;

import main.GameMidlet;

final class ConfirmAction implements ActionHandler {
    private final CityMap screen;

    ConfirmAction(CityMap screen) {
        this.screen = screen;
    }

    public final void invoke() {
        GameMidlet.instance.destroyApp(true);
    }
}
