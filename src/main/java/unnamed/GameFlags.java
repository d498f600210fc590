package unnamed;

public final class GameFlags {
    /** Đang kết nối tới máy chủ. */
    public static boolean busy;
}
