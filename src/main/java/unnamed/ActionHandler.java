/*
 * Callback run by menu items and dialogs when they are chosen or confirmed.
 */
package unnamed;

public interface ActionHandler {
    void invoke();
}
