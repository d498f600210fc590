package unnamed;

public final class Engine {
    private static Engine instance;

    public static Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }

    /** Bắt đầu phiên: kết nối rồi đăng nhập. */
    public void reset() {
        GameFlags.busy = true;
        NetworkClient.getInstance().connect();
    }
}
