/*
 * Pairs a label shown in menus and footer bars with the handler run when chosen.
 */
package unnamed;

public final class MenuItem {
    public String label;
    public ActionHandler handler;

    public MenuItem(String label, ActionHandler handler) {
        this.label = label;
        this.handler = handler;
    }
}
