/*
 * Owns the single server connection and turns server replies into screen changes. connect starts a
 * reader thread that opens the address in the Server app property, reads length-prefixed frames
 * and appends them to a queue; send writes requests. The game loop drains the queue through
 * handleMessages, so each reply is decoded and acted on in the game thread. A reply either updates
 * GameMidlet.player, the room, table, friend-list or account screen, or shows a message. A read
 * failure or end of stream reaches the same queue as an empty frame.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import main.GameCore;
import main.GameMidlet;

/**
 * Kết nối tới máy chủ ghi trong thuộc tính Server. Mỗi yêu cầu gồm mã lệnh (byte), hai số int và
 * một chuỗi UTF; mỗi trả lời là độ dài (int) rồi mã trả lời và các trường của nó. Luồng đọc xếp
 * các trả lời vào hàng đợi, vòng lặp game xử lý chúng.
 */
public final class NetworkClient implements Runnable {
    /**
     * Request codes written by send. The reply codes below reuse the same numbers but are only
     * read, so the two sets never mix.
     */
    public static final byte ROOMS = 1;
    public static final byte JOIN_ROOM = 2;
    public static final byte JOIN_FRIEND = 3;
    public static final byte JOIN_TABLE = 4;
    public static final byte OWN_LIST = 5;
    public static final byte PAGE = 6;
    public static final byte EXT_PAGE = 7;
    public static final byte DELETE_FRIEND = 8;
    public static final byte PLAYER_INFO = 9;
    public static final byte ACCOUNT = 10;
    /**
     * Reply codes, read by handle as the first byte of a frame.
     */
    private static final byte PLAYER = 1;
    private static final byte ROOM_LIST = 2;
    private static final byte TABLES = 3;
    private static final byte MESSAGE = 4;
    private static final byte LIST = 5;
    private static final byte ACCOUNT_LIST = 6;
    private static NetworkClient instance;
    /** 0 chưa đăng nhập, 1 đã đăng nhập. */
    public int state;
    private byte screenMode;
    private int tab;
    private DataOutputStream out;
    /**
     * Filled by the reader thread and emptied by the game loop; Vector methods are synchronized,
     * so each add and each remove is atomic.
     */
    private final Vector queue = new Vector();

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public void setScreenMode(byte mode) {
        this.screenMode = mode;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void connect() {
        new Thread(this).start();
    }

    public void run() {
        try {
            StreamConnection connection = (StreamConnection) Connector.open(GameMidlet.instance.getAppProperty("Server"));
            // out stays null until the connection opens; a send before that fails inside its try
            // and shows the lost-connection message.
            this.out = connection.openDataOutputStream();
            DataInputStream in = connection.openDataInputStream();
            while (true) {
                // The length of each frame comes first and is not stored in the frame; for
                // example, length 5 followed by 5 bytes queues a 5-byte array. A negative length
                // throws and ends the loop like any other read error.
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                this.queue.addElement(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Khung rỗng báo mất kết nối cho vòng lặp game.
            this.queue.addElement(new byte[0]);
        }
    }

    /**
     * Synchronized, so requests sent from different threads don't interleave their bytes; each
     * request is flushed at once.
     */
    public synchronized void send(byte command, int a, int b, String text) {
        try {
            this.out.writeByte(command);
            this.out.writeInt(a);
            this.out.writeInt(b);
            this.out.writeUTF(text);
            this.out.flush();
        } catch (Exception e) {
            // Any write error, including a string too long for writeUTF, only shows a message, and
            // the request is dropped.
            GameCore.showMessage("Mất kết nối máy chủ");
        }
    }

    public void requestRoomList() {
        // The first int carries Transition.index.
        send(ROOMS, Transition.index, 0, "");
    }

    public void joinTable(int room, int table, String password) {
        send(JOIN_TABLE, room, table, password);
    }

    public void requestOwnList() {
        send(OWN_LIST, 0, 0, "");
    }

    public void requestPage(int page) {
        send(PAGE, page, 0, "");
    }

    public void requestExtPage(int page) {
        send(EXT_PAGE, page, 0, "");
    }

    /** Gọi từ vòng lặp game: xử lý các trả lời đã đến. */
    public void handleMessages() {
        while (!this.queue.isEmpty()) {
            // Frames are taken in arrival order, oldest first.
            byte[] frame = (byte[]) this.queue.elementAt(0);
            this.queue.removeElementAt(0);
            ScreenSwitcher.dismissLoading();
            try {
                handle(new DataInputStream(new ByteArrayInputStream(frame)), frame.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void handle(DataInputStream in, int length) throws IOException {
        // An empty frame means the reader thread has stopped, so the login state and the busy flag
        // are cleared.
        if (length == 0) {
            this.state = 0;
            GameFlags.busy = false;
            GameCore.showMessage("Không kết nối được máy chủ");
            return;
        }
        byte answer = in.readByte();
        int count;
        Vector list = new Vector();
        switch (answer) {
        case PLAYER:
            PlayerInfo player = new PlayerInfo();
            readPlayer(in, player);
            // stats must hold at least three entries.
            player.account = in.readInt();
            for (int i = 0; i < 3; ++i) {
                player.stats[i] = in.readInt();
            }
            GameMidlet.player = player;
            this.state = 1;
            GameFlags.busy = false;
            CityMap.getInstance().enter();
            break;
        case ROOM_LIST:
            // The first byte of a room list is read and discarded; the second goes to
            // Transition.type.
            in.readByte();
            Transition.type = in.readByte();
            count = in.readInt();
            for (int i = 0; i < count; ++i) {
                // Each room is built from four bytes, taken in order.
                list.addElement(new RoomInfo(in.readByte(), in.readByte(), in.readByte(), in.readByte()));
            }
            RoomListScreen.getInstance().setRooms(list);
            RoomListScreen.getInstance().enter();
            break;
        case TABLES:
            TableSelectScreen tables = TableSelectScreen.getInstance();
            tables.roomId = in.readByte();
            TableSelectScreen.banStyle = in.readByte();
            count = in.readInt();
            // The field order for each table must match the server: name, type, fee, fee text,
            // password flag, playing flag, seated count.
            for (int i = 0; i < count; ++i) {
                TableEntry table = new TableEntry();
                table.name = in.readInt();
                table.tableType = in.readByte();
                table.fee = in.readInt();
                table.feeText = in.readUTF();
                table.hasPassword = in.readBoolean();
                table.playing = in.readBoolean();
                table.seated = in.readByte();
                list.addElement(table);
            }
            tables.setTables(list);
            tables.centerView();
            tables.enter();
            break;
        case MESSAGE:
            GameCore.showMessage(in.readUTF());
            break;
        case LIST:
            int mode = in.readByte();
            int page = in.readInt();
            count = in.readInt();
            for (int i = 0; i < count; ++i) {
                FriendEntry entry = new FriendEntry();
                readPlayer(in, entry);
                entry.level = in.readInt();
                entry.expPercent = in.readInt();
                entry.rating = in.readInt();
                entry.online = in.readBoolean();
                entry.status = in.readUTF();
                list.addElement(entry);
            }
            FriendListScreen friends = FriendListScreen.getInstance();
            // Where the page number goes depends on category and mode. Category 2 with mode 0
            // stores it in pageOffsets[1], category 4 with any other mode stores it in
            // pageOffsetsExt[1], and category 0 keeps no page.
            if (friends.category > 0 && mode == 0) {
                friends.pageOffsets[friends.category / 2] = page;
            } else if (friends.category > 0) {
                friends.pageOffsetsExt[friends.category / 4] = page;
            }
            friends.setData(mode, list, GameCore.currentScreen);
            // If the list is already shown, only its data changes; otherwise it is entered after
            // setData has been given the previous screen.
            if (GameCore.currentScreen != friends) {
                friends.enter();
            }
            break;
        case ACCOUNT_LIST:
            count = in.readInt();
            for (int i = 0; i < count; ++i) {
                AccountEntry entry = new AccountEntry();
                entry.label = in.readUTF();
                entry.url = in.readUTF();
                list.addElement(entry);
            }
            // enter receives the screen shown now as the one to return to, and the entries are set
            // right after.
            AccountScreen.getInstance().enter(GameCore.currentScreen);
            AccountScreen.getInstance().setEntries(list);
            break;
        default:
            break;
        }
    }

    private static void readPlayer(DataInputStream in, PlayerInfo player) throws IOException {
        // Prefix shared by player and list-entry records: id, then name.
        player.id = in.readInt();
        player.name = in.readUTF();
    }
}
