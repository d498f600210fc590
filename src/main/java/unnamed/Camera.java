package unnamed;

/** Vị trí nhìn của bản đồ, trôi dần về đích. */
public final class Camera {
    private static Camera instance;
    public static int x;
    public static int y;
    public static int targetX;
    public static int targetY;
    public static int maxX;
    public static int maxY;
    public static boolean locked;

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    public void update() {
        if (!locked) {
            // Đi một phần tư quãng còn lại, ít nhất 1 px.
            x += step(targetX - x);
            y += step(targetY - y);
        }
    }

    private static int step(int distance) {
        return distance == 0 ? 0 : distance / 4 + (distance > 0 ? 1 : -1);
    }
}
