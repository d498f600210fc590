package unnamed;

import main.GameCore;

public final class ScreenSwitcher {
    /** Màn hình đang hiện khi hộp chờ mở. */
    public static GameScreen homeState;

    public static void dismissLoading() {
        if (GameCore.dialog.mode == Dialog.STATUS) {
            GameCore.dialog.visible = false;
        }
    }

    public static void refreshDisplay(GameScreen screen) {
        screen.enter();
    }
}
