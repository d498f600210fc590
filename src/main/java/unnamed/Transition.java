package unnamed;

public final class Transition {
    /** Loại khu do máy chủ gửi kèm danh sách phòng; 10, 13 và 25 đổi cách các màn hình làm việc. */
    public static int type;
    /** Khu đang chọn trên bản đồ; -1 khi đang ở bản đồ. */
    public static int index = -1;
}
