package unnamed;

import main.GameCore;

public final class ScreenManager {
    private static ScreenManager instance;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void show(GameScreen screen) {
        screen.enter();
    }

    /** Hỏi máy chủ thành tích của người chơi; câu trả lời hiện thành thông báo. */
    public void openPlayerInfo(int id, String name) {
        GameCore.showStatus(name);
        NetworkClient.getInstance().send(NetworkClient.PLAYER_INFO, id, 0, "");
    }
}
