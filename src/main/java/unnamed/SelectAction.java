/*
 * Picks the highlighted map town: it records the town's index and name for the room list, keeps
 * the map as the background, slides the list in and requests its rooms.
 */
package unnamed;

import main.GameCore;

final class SelectAction implements ActionHandler {
    private final CityMap screen;

    SelectAction(CityMap screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.dispatchAction();
        Transition.index = this.screen.selectedIndex;
        RoomListScreen.roomName = Labels.townNames[this.screen.selectedIndex];
        GameCore.background = this.screen;
        RoomListScreen.getInstance().slideInFromRight();
        GameCore.showStatus("Lấy danh sách phòng..");
        NetworkClient.getInstance().requestRoomList();
    }
}
