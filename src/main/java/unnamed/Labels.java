package unnamed;

/** Chữ hiển thị của các màn hình. */
public final class Labels {
    /** Tiêu đề màn hình tài khoản: danh sách nạp tiền, hai hình thức, thông tin người chơi. */
    public static final String[] captions = {"Nạp tiền", "Hình thức nạp", "Thông tin"};
    public static final String[] options = {"Nạp qua tin nhắn SMS", "Nạp bằng thẻ cào điện thoại"};
    public static final String[] townNames = {"Bến Cảng", "Phố Cổ", "Chợ Lớn", "Hồ Tây", "Đồi Thông", "Bãi Biển"};
    /** Tiêu đề danh sách theo loại: bạn bè, cao thủ, đại gia, rồi hai loại của bản 10. */
    public static final String[] listTitles = {"Bạn bè", "Top cao thủ", "Top đại gia", "Cao thủ tuần", "Đại gia tuần"};
    public static final String[] roomGroupNames = {"Phòng thường", "Phòng VIP"};
}
