/*
 * One class serves both as the table grid's menu command and as both entries of the menu it opens;
 * the item field tells them apart.
 */
package unnamed;

import java.util.Vector;

import main.GameCore;

/** Item 0 mở menu của lưới bàn; 1 hỏi số bàn; 2 hỏi máy chủ các mục nạp tiền. */
final class TableMenuAction implements ActionHandler {
    private final TableSelectScreen screen;
    private final int item;

    TableMenuAction(TableSelectScreen screen) {
        // The public constructor always builds item 0, the menu opener; items 1 and 2 are created
        // only inside invoke.
        this(screen, 0);
    }

    private TableMenuAction(TableSelectScreen screen, int item) {
        this.screen = screen;
        this.item = item;
    }

    public final void invoke() {
        if (this.item == 1) {
            TableSelectScreen.askRoomNumber(this.screen);
        } else if (this.item == 2) {
            GameCore.showLoading();
            NetworkClient.getInstance().send(NetworkClient.ACCOUNT, 0, 0, "");
        } else {
            Vector items = new Vector();
            // Each entry gets a fresh action bound to this same screen.
            items.addElement(new MenuItem("Đến bàn số..", new TableMenuAction(this.screen, 1)));
            items.addElement(new MenuItem("Nạp tiền", new TableMenuAction(this.screen, 2)));
            GameCore.commandMenu.show(items, 0);
        }
    }
}
