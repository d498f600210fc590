/*
 * Plays the lobby end to end on the running MIDlet: sign-in and the map, key and tap moves with
 * the camera, room lists, the table grid with its refusals and password prompts, the table menu,
 * the room menu's record and paged top lists, and friend lists. Tests run in name order on one
 * session that starts once, so f_ runs before g_ and each test begins by returning to the map. The
 * expected names, coins, rooms and messages are what the server answers in this setup.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The lobby, through the running MIDlet and the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyTest extends Midlet {
    @BeforeClass
    public static void startLobby() throws Exception {
        // One sign-in for the whole class, and every test reuses that session.
        start(true);
    }

    @Before
    public void onTheMap() throws Exception {
        // Every test starts from the map, whatever screen the previous test ended on.
        toMap();
    }

    private static void tapTown(int x, int y) throws Exception {
        // Turns map coordinates into screen ones by subtracting the camera position; the +10 lands
        // inside a hit box that starts 10 px left of the town.
        tap(x + 10 - (Integer) get("unnamed.Camera", "x"), y - (Integer) get("unnamed.Camera", "y"));
    }

    @Test
    public void a_startSignsInAndShowsTheMap() throws Exception {
        Object player = get("main.GameMidlet", "player");
        assertEquals("NguoiChoi", get(player, "name"));
        // getCoins returns the account field, which is 5000 after sign-in.
        assertEquals(5000, call(player, "getCoins"));
        Object[] towns = (Object[]) get(screen(), "towns");
        assertEquals(176, get(towns[5], "x"));
        assertEquals(304, get(towns[5], "y"));
        // Town 2 is selected right after sign-in.
        assertEquals(2, selected());
        assertEquals("Chọn", label("leftCommand"));
        assertEquals("Thoát", label("rightCommand"));
        Vector<?> clouds = (Vector<?>) get("unnamed.CityMap", "clouds");
        assertEquals(7, clouds.size());
        // Three frames must move the first cloud, so clouds animate without input.
        int x = (Integer) get(clouds.elementAt(0), "x");
        frames();
        frames();
        frames();
        assertNotEquals(x, get(clouds.elementAt(0), "x"));
    }

    @Test
    public void b_arrowKeysMoveAsCityMapUpdateSaysAndTheCameraFollows() throws Exception {
        // Each pair is a key and the town index it must select next, following the map's neighbour
        // links from town 2.
        int[][] steps = {{RIGHT, 1}, {RIGHT, 1}, {DOWN, 4}, {RIGHT, 4}, {LEFT, 5}, {DOWN, 5}, {UP, 2}, {LEFT, 3},
            {UP, 3}, {LEFT, 3}, {DOWN, 5}, {RIGHT, 4}, {UP, 1}, {LEFT, 2}, {DOWN, 5}, {LEFT, 3}, {RIGHT, 2}, {RIGHT, 1}};
        for (int[] step : steps) {
            key(step[0]);
            assertEquals(step[1], selected());
        }
        // Town 1 at (304, 64) on a 240 x 320 screen: the camera target is clamped to the map.
        assertEquals(144, get("unnamed.Camera", "targetX"));
        assertEquals(0, get("unnamed.Camera", "targetY"));
        // The camera reaches its target over later frames, so the test waits instead of asserting.
        waitUntil(() -> get("unnamed.Camera", "x").equals(144));
    }

    @Test
    public void c_tapSelectsATownADragMovesTheCameraASecondTapPicksIt() throws Exception {
        // Town 3 stands at (48, 192); its hit box starts 10 px left and 20 px above.
        tapTown(48, 192);
        // The first tap only selects the town, and the map stays up.
        assertEquals(3, selected());
        assertEquals("CityMap", screenName());
        // The camera settles on town 3 at (0, 32).
        waitUntil(() -> get("unnamed.Camera", "x").equals(0) && get("unnamed.Camera", "y").equals(32));
        // Dragging 40 px left and up shifts the target from (0, 32) to (40, 72), and y is then
        // limited to 64.
        drag(100, 150, 60, 110);
        assertEquals(40, get("unnamed.Camera", "targetX"));
        assertEquals(64, get("unnamed.Camera", "targetY")); // clamped to maxY
        waitUntil(() -> get("unnamed.Camera", "x").equals(40) && get("unnamed.Camera", "y").equals(64));
        // A second tap on the selected town opens its room list.
        tapTown(48, 192);
        await("RoomListScreen");
        assertEquals(3, get("unnamed.Transition", "index"));
    }

    @Test
    public void d_pickATownListsItsRoomsByGroupInNumberOrder() throws Exception {
        // pickTown(LEFT) must leave town 3 selected, a type-13 zone named Hồ Tây, with the map
        // kept as the background.
        pickTown(LEFT);
        assertEquals(3, get("unnamed.Transition", "index"));
        assertEquals(13, get("unnamed.Transition", "type"));
        assertEquals("Hồ Tây", get("unnamed.RoomListScreen", "roomName"));
        assertEquals("CityMap", get("main.GameCore", "background").getClass().getSimpleName());
        // The server sends rooms 7, 2, 5, 1, 3, 4 in groups 1, 0, 1, 0, 0, 1.
        StringBuilder rows = new StringBuilder();
        for (Object room : (Vector<?>) get(screen(), "rooms")) {
            rows.append(get(room, "number")).append('/').append(get(room, "group")).append(' ');
        }
        // Each group gets a header row numbered -1, followed by its rooms sorted by number.
        assertEquals("-1/0 1/0 2/0 3/0 -1/1 4/1 5/1 7/1 ", rows.toString());
        // Selection starts on row 1, the first real room, not on the header.
        assertEquals(1, selected());
        // Waits for the slide-in to settle at scrollX 0.
        waitUntil(() -> get(screen(), "scrollX").equals(0));
    }

    @Test
    public void e_roomsOpenTheirTablesHeadersDoNothingAndĐóngGoesBackToTheMap() throws Exception {
        pickTown(RIGHT);
        key(UP);
        // Row 0 is a header: soft-left on it opens nothing and shows no dialog.
        assertEquals(0, selected());
        key(SOFT_LEFT);
        assertEquals("RoomListScreen", screenName());
        assertFalse((Boolean) get(dialog(), "visible"));
        key(DOWN);
        key(DOWN);
        // Rows start 45 px down and are 20 px high: a tap on the selected row joins it.
        tap(100, 45 + 2 * 20 + 5);
        await("TableSelectScreen");
        // Row 2 is room 2, so the table grid opens for that room with ban style 0.
        assertEquals((byte) 2, get(screen(), "roomId"));
        assertEquals((byte) 0, get("unnamed.TableSelectScreen", "banStyle"));
        // Soft-right steps back one screen at a time, from tables to rooms and from rooms to the
        // map.
        key(SOFT_RIGHT);
        await("RoomListScreen");
        key(SOFT_RIGHT);
        await("CityMap");
    }

    @Test
    public void j_tablesRefuseByBanStyleAndFeeAskPasswordsAndShowTheServersAnswer() throws Exception {
        pickTown(RIGHT);
        joinRoom(2);
        // In room 2, table 2 is refused for its ban style before any password is asked.
        selectTable(2);
        key(FIRE);
        message("Không thể vào bàn này");
        key(SOFT_RIGHT);
        await("RoomListScreen");
        joinRoom(1);
        selectTable(4);
        // Column 4 ends at 4 * 60 + 60 = 300 px: the grid scrolls 60 px to show it.
        assertEquals(60, get("unnamed.UiState", "scrollX"));
        // Table 4 of room 1 is refused on the fee.
        key(FIRE);
        message("Bạn không đủ tiền cược.");
        // Three LEFTs reach a password-protected table: a wrong answer is refused, and "123" joins
        // table 2.
        key(LEFT);
        key(LEFT);
        key(LEFT);
        key(FIRE);
        answer("1");
        message("Sai mật khẩu");
        key(FIRE);
        answer("123");
        message("Đã vào bàn số 2");
        // One more LEFT reaches table 1, which joins without a prompt.
        key(LEFT);
        key(FIRE);
        message("Đã vào bàn số 1");
    }

    @Test
    public void k_tableMenuGoesToATableByNumberAndPassword() throws Exception {
        pickTown(RIGHT);
        joinRoom(1);
        // Menu entry 0 asks for a table number and then for a password.
        key(SOFT_LEFT);
        key(FIRE);
        answer("2");
        answer("123");
        message("Đã vào bàn số 2");
        key(SOFT_LEFT);
        key(FIRE);
        // An unknown table with an empty password gets the server's no-such-table reply.
        answer("99");
        answer("");
        message("Bàn số 99 không tồn tại");
        key(SOFT_LEFT);
        key(FIRE);
        // An empty table number closes the dialog without a request, as RoomNumberAction skips
        // empty input.
        answer("");
        assertFalse((Boolean) get(dialog(), "visible"));
        assertEquals("TableSelectScreen", screenName());
    }

    /** From the room list: opens the room menu and runs item 0 to 3. */
    private static void roomMenu(int item) throws Exception {
        key(FIRE);
        for (int i = 0; i < item; ++i) {
            key(DOWN);
        }
        key(FIRE);
    }

    /** On the friend list: opens its menu and runs the item. */
    private static void friendMenu(int item) throws Exception {
        key(SOFT_LEFT);
        for (int i = 0; i < item; ++i) {
            key(DOWN);
        }
        key(FIRE);
        await("FriendListScreen");
    }

    private static Vector<?> items() throws Exception {
        // items is a static field of FriendListScreen, read by reflection.
        return (Vector<?>) get("unnamed.FriendListScreen", "items");
    }

    private static String firstName() throws Exception {
        return (String) get(items().elementAt(0), "name");
    }

    private static int[] offsets(String name) throws Exception {
        // Reads an int[] field by name from the current screen, such as the page offset arrays.
        return (int[]) get(screen(), name);
    }

    @Test
    public void g_roomMenuShowsTheOwnRecordAndThePagedTopLists() throws Exception {
        pickTown(LEFT);
        // Item 0 shows the player's own record as a message; the room-list form of
        // ShowAchievementsAction has no friend list and asks about the signed-in player.
        roomMenu(0);
        message("Tên: NguoiChoi\nCấp: 12\nĐiểm: 0");
        roomMenu(1);
        await("FriendListScreen");
        // Item 1 opens category 1, which starts at CaoThu1.
        assertEquals(1, get(screen(), "category"));
        assertEquals("CaoThu1", firstName());
        // In a zone of type 13 the menu is: Xem thành tích, Cập nhật, Xem Thêm.
        friendMenu(2);
        // Xem Thêm moves pageOffsets[0] to 1 and the list to CaoThu6, so a page holds five names.
        assertEquals(1, offsets("pageOffsets")[0]);
        assertEquals("CaoThu6", firstName());
        // Two more Xem Thêm leave the offset at 2, so paging stops there.
        friendMenu(2);
        friendMenu(2);
        assertEquals(2, offsets("pageOffsets")[0]);
        friendMenu(1);
        // Cập nhật reloads at the same offset and shows CaoThu11.
        assertEquals(2, offsets("pageOffsets")[0]);
        assertEquals("CaoThu11", firstName());
        // The first entry of the top-list menu shows the selected player's record, then returns to
        // the room list.
        key(SOFT_LEFT);
        key(FIRE);
        message("Tên: CaoThu11\nCấp: 10\nĐiểm: 45");
        await("RoomListScreen");
        roomMenu(2);
        await("FriendListScreen");
        // Item 2 opens category 2, whose paging uses pageOffsetsExt.
        assertEquals(2, get(screen(), "category"));
        assertEquals("DaiGia1", firstName());
        friendMenu(2);
        assertEquals(1, offsets("pageOffsetsExt")[0]);
        assertEquals("DaiGia6", firstName());
    }

    @Test
    public void f_edition10UsesCategories3And4() throws Exception {
        set("main.GameMidlet", "edition", 10);
        // edition is static on GameMidlet, so the finally block puts it back to 0 for the tests
        // that follow.
        try {
            pickTown(RIGHT);
            roomMenu(1);
            await("FriendListScreen");
            // With edition 10 the first top list becomes category 3 with the title Cao thủ tuần.
            assertEquals(3, get(screen(), "category"));
            assertEquals("Cao thủ tuần", get(call("unnamed.Painter", "getInstance"), "title"));
            // Outside a zone of type 13 the menu is: Cập nhật, Xem Thêm.
            friendMenu(1);
            // Here Xem Thêm is the second entry, and it advances pageOffsets[1].
            assertEquals(1, offsets("pageOffsets")[1]);
            key(SOFT_RIGHT);
            await("RoomListScreen");
            roomMenu(2);
            await("FriendListScreen");
            // With edition 10 the second list becomes category 4.
            assertEquals(4, get(screen(), "category"));
            assertEquals("Đại gia tuần", get(call("unnamed.Painter", "getInstance"), "title"));
        } finally {
            set("main.GameMidlet", "edition", 0);
        }
    }

    private static void selectFriend(String name) throws Exception {
        // Steps down until the selected row carries the given name, so that name must be in the
        // list.
        while (!name.equals(get(items().elementAt(selected()), "name"))) {
            key(DOWN);
        }
    }

    @Test
    public void h_inAZoneOfType25ChọnGoesToTheFriendsRoomAndĐóngReturnsToTheMap() throws Exception {
        // RIGHT then DOWN picks the type-25 zone, where the friend list's centre command is Chọn.
        pickTown(RIGHT, DOWN);
        assertEquals(25, get("unnamed.Transition", "type"));
        roomMenu(3);
        await("FriendListScreen");
        assertEquals("Chọn", label("centerCommand"));
        selectFriend("Minh");
        key(FIRE);
        // A friend in no room gets a message, then the room list comes back.
        message("Minh không ở trong phòng nào");
        await("RoomListScreen");
        roomMenu(3);
        await("FriendListScreen");
        selectFriend("HoaHongXanhRatDaiTenNguoiChoi");
        key(FIRE);
        await("TableSelectScreen");
        // A friend found in a room opens that room's table grid, room 5.
        assertEquals((byte) 5, get(screen(), "roomId"));
        key(SOFT_RIGHT);
        await("RoomListScreen");
        roomMenu(3);
        await("FriendListScreen");
        // In this zone, soft-right on the friend list goes straight to the map.
        key(SOFT_RIGHT);
        await("CityMap");
    }

    @Test
    public void i_ownFriendsShowRecordsDeleteHereAndOnTheServerAndĐóngReturnsToTheRoomList() throws Exception {
        pickTown(RIGHT);
        roomMenu(3);
        await("FriendListScreen");
        // Outside type 25 the player's own friend list is category 0, with Nhắn tin as its centre
        // command.
        assertEquals(0, get(screen(), "category"));
        assertEquals("Nhắn tin", label("centerCommand"));
        // A second tap on the selected row (rows start 45 px down, 40 px high) is "Nhắn tin".
        tap(100, 55);
        message("Tên: Lan\nCấp: 5\nĐiểm: 60");
        await("RoomListScreen");
        roomMenu(3);
        await("FriendListScreen");
        key(SOFT_LEFT);
        key(FIRE);
        message("Đã xóa Lan ra khỏi danh sách");
        // Deleting Lan leaves two friends in the list.
        assertEquals(2, items().size());
        key(SOFT_RIGHT);
        await("RoomListScreen");
        // The room list's own bounds are back: the selection reaches its last row, 7.
        for (int i = 0; i < 6; ++i) {
            key(DOWN);
        }
        assertEquals(7, selected());
        set("unnamed.FriendListScreen", "friends", null);
        // With the static friends list cleared, the next opening has to load friends again, and
        // Lan must stay gone.
        roomMenu(3);
        await("FriendListScreen");
        assertEquals(2, items().size());
        assertEquals("Minh", firstName());
    }
}
