/*
 * Select command of the table grid: delegates entering the chosen table to enterTable.
 */
package unnamed;

final class SelectTableAction implements ActionHandler {
    private final TableSelectScreen screen;

    SelectTableAction(TableSelectScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.enterTable();
    }
}
