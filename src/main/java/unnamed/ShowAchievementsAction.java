package unnamed;

import main.GameMidlet;

/** Từ danh sách phòng: thành tích của chính người chơi; từ danh sách bạn: của người được chọn. */
final class ShowAchievementsAction implements ActionHandler {
    private FriendListScreen screen;

    ShowAchievementsAction(RoomListScreen screen) {
    }

    ShowAchievementsAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        if (this.screen != null) {
            this.screen.openDetail();
        } else {
            ScreenManager.getInstance().openPlayerInfo(GameMidlet.player.id, GameMidlet.player.name);
        }
    }
}
