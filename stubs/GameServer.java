// Plain stand-in for the game's server (not the real one): a small world in memory, answering the lobby client's requests. Run: java stubs/GameServer.java [port]
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.stream.Stream;
public class GameServer {
    record P(int id, String name, int level, int exp, int rating, boolean online, String status, int room) {}
    static final P ME = new P(1, "NguoiChoi", 12, 0, 0, true, "", 0);
    static final int[] TYPES = {0, 1, 10, 13, 25, 2};
    static final int[][] ROOMS = {{7, 1, 12, 1}, {2, 0, 3, 0}, {5, 2, 30, 1}, {1, 0, 0, 0}, {3, 1, 8, 0}, {4, 0, 5, 1}};
    static final List<P> friends = new ArrayList<>(List.of(
            new P(11, "Lan", 5, 40, 60, true, "Đang chơi", 3),
            new P(12, "Minh", 3, 10, 20, false, "Vắng mặt", 0),
            new P(13, "HoaHongXanhRatDaiTenNguoiChoi", 9, 75, 90, true, "Đang chơi", 5)));
    static final List<P> top = new ArrayList<>(), rich = new ArrayList<>();
    static {
        for (int i = 1; i <= 12; i++) top.add(new P(100 + i, "CaoThu" + i, 21 - i, i * 7 % 100, 100 - i * 5, i % 2 == 1, "Cao thủ", 0));
        for (int i = 1; i <= 8; i++) rich.add(new P(200 + i, "DaiGia" + i, 15 - i, i * 11 % 100, 90 - i * 6, i % 2 == 1, "Đại gia", 0));
    }
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
        ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("GameServer listening on port " + port);
        new Thread(() -> {
            try {
                while (true) { Socket s = ss.accept(); new Thread(() -> serve(s)).start(); }
            } catch (IOException e) {}
        }).start();
    }
    static void serve(Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            send(out, answer(256, 0, 0, "")); // 256: the greeting, unreachable from a byte cmd
            while (true) {
                int cmd = in.readByte(), a = in.readInt(), b = in.readInt();
                send(out, answer(cmd, a, b, in.readUTF()));
            }
        } catch (IOException e) {}
    }
    static void send(DataOutputStream out, byte[] p) throws IOException {
        if (p == null) return;
        out.writeInt(p.length);
        out.write(p);
        out.flush();
    }
    static synchronized byte[] answer(int cmd, int a, int b, String s) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        switch (cmd) {
            case 256 -> { d.writeByte(1); d.writeInt(1); d.writeUTF("NguoiChoi"); d.writeInt(5000); d.writeInt(12); d.writeInt(2000); d.writeInt(30); }
            case 1 -> {
                d.writeByte(2); d.writeByte(a); d.writeByte(a >= 0 && a < 6 ? TYPES[a] : 0); d.writeInt(ROOMS.length);
                for (int[] r : ROOMS) for (int v : r) d.writeByte(v);
            }
            case 2 -> { if (room(a)) tables(d, a); else msg(d, "Phòng không tồn tại"); }
            case 3 -> {
                Optional<P> f = friends.stream().filter(p -> p.name().equals(s) && p.room() > 0).findFirst();
                if (f.isPresent()) tables(d, f.get().room()); else msg(d, s + " không ở trong phòng nào");
            }
            case 4 -> msg(d, !room(a) || b < 1 || b > 12 ? "Bàn số " + b + " không tồn tại"
                    : b == 2 && !s.equals("123") ? "Sai mật khẩu" : "Đã vào bàn số " + b);
            case 5 -> list(d, 0, 0, friends);
            case 6 -> page(d, 0, a, top);
            case 7 -> page(d, 1, a, rich);
            case 8 -> { friends.removeIf(p -> p.id() == a); return null; }
            case 9 -> {
                Optional<P> f = Stream.of(List.of(ME), friends, top, rich).flatMap(List::stream).filter(p -> p.id() == a).findFirst();
                msg(d, f.map(p -> "Tên: " + p.name() + "\nCấp: " + p.level() + "\nĐiểm: " + p.rating()).orElse("Không tìm thấy người chơi"));
            }
            case 10 -> {
                d.writeByte(6); d.writeInt(2);
                d.writeUTF("Nạp 15.000đ qua SMS"); d.writeUTF("sms:8771?body=NAP15");
                d.writeUTF("Nạp thẻ cào điện thoại Viettel Mobifone Vinaphone"); d.writeUTF("sms:8771?body=NAPTHE");
            }
            default -> { return null; }
        }
        return bo.toByteArray();
    }
    static boolean room(int n) { return Arrays.stream(ROOMS).anyMatch(r -> r[0] == n); }
    static void msg(DataOutputStream d, String t) throws IOException { d.writeByte(4); d.writeUTF(t); }
    static void tables(DataOutputStream d, int r) throws IOException {
        d.writeByte(3); d.writeByte(r); d.writeByte(r % 2); d.writeInt(12);
        for (int t = 1; t <= 12; t++) {
            int fee = t == 5 ? 10000 : t * 100;
            d.writeInt(t); d.writeByte((t - 1) % 4); d.writeInt(fee); d.writeUTF(fee >= 1000 ? fee / 1000 + "K" : String.valueOf(fee));
            d.writeBoolean(t == 2); d.writeBoolean(t % 3 == 0); d.writeByte(t % 5);
        }
    }
    static void page(DataOutputStream d, int mode, int a, List<P> l) throws IOException {
        int p = Math.max(0, Math.min(a, (l.size() - 1) / 5));
        list(d, mode, p, l.subList(p * 5, Math.min(l.size(), p * 5 + 5)));
    }
    static void list(DataOutputStream d, int mode, int page, List<P> l) throws IOException {
        d.writeByte(5); d.writeByte(mode); d.writeInt(page); d.writeInt(l.size());
        for (P p : l) { d.writeInt(p.id()); d.writeUTF(p.name()); d.writeInt(p.level()); d.writeInt(p.exp()); d.writeInt(p.rating()); d.writeBoolean(p.online()); d.writeUTF(p.status()); }
    }
}
