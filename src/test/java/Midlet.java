import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.TextBox;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the stand-in server and the MIDlet under MicroEmulator's Headless host, and reaches the
 * MIDlet's classes through its own class loader.
 */
class Midlet {
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static ClassLoader loader;

    /** withServer false points the Server setting at a port where nothing listens. */
    static void start(boolean withServer) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        if (withServer) {
            GameServer.main(new String[] {String.valueOf(port)});
        }
        File jad = File.createTempFile("lobby", ".jad");
        try (FileWriter out = new FileWriter(jad)) {
            out.write("MIDlet-1: Lobby,,main.GameMidlet\nMIDlet-Name: Lobby\nMIDlet-Vendor: lobby\nMIDlet-Version: 1.0\n"
                    + "Server: socket://localhost:" + port + "\n");
        }
        Headless.main(new String[] {"--quiet", "--resizableDevice", "240", "320", "--appclasspath", "target/classes", "--propertiesjad", jad.getPath(), "main.GameMidlet"});
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() != null && get("main.GameCore", "screenWidth") != null);
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        waitUntil(() -> (Integer) get("main.GameCore", "frameCount") > 0);
    }

    static Class<?> type(String name) throws Exception {
        return Class.forName(name, true, loader != null ? loader : MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
    }

    private static Field field(Object target, String name) throws Exception {
        Class<?> c = target instanceof String ? type((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** target: an object, or a class name for a static field. */
    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof String ? null : target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target instanceof String ? null : target, value);
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        Class<?> c = target instanceof String ? type((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target instanceof String ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object screen() throws Exception {
        return get("main.GameCore", "currentScreen");
    }

    static String screenName() throws Exception {
        return screen() == null ? null : screen().getClass().getSimpleName();
    }

    /** Waits for two frames of the game loop. */
    static void frames() throws Exception {
        int start = (Integer) get("main.GameCore", "frameCount");
        waitUntil(() -> (Integer) get("main.GameCore", "frameCount") > start + 1);
    }

    private static Object displayed() {
        return javax.microedition.lcdui.Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    static void key(int keyCode) throws Exception {
        press(keyCode);
        frames();
        call(displayed(), "keyReleased", keyCode);
    }

    static void press(int keyCode) throws Exception {
        call(displayed(), "keyPressed", keyCode);
    }

    /** True once the MIDlet has ended and MicroEmulator's launcher took its place. */
    static boolean ended() {
        return !"GameMidlet".equals(MIDletBridge.getCurrentMIDlet().getClass().getSimpleName());
    }

    static void tap(int x, int y) throws Exception {
        drag(x, y, x, y);
    }

    static void drag(int x, int y, int toX, int toY) throws Exception {
        call(displayed(), "pointerPressed", x, y);
        call(displayed(), "pointerDragged", toX, toY);
        frames();
        call(displayed(), "pointerReleased", toX, toY);
        frames();
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static Object dialog() throws Exception {
        return get("main.GameCore", "dialog");
    }

    /** Answers the open TextBox as if the text were typed and OK pressed. */
    static void answer(String text) throws Exception {
        waitUntil(() -> displayed() instanceof TextBox);
        TextBox box = (TextBox) displayed();
        box.setString(text);
        call(dialog(), "commandAction", null, box);
        frames();
    }

    /** Waits until a message is shown, checks its text and closes it. */
    static void message(String text) throws Exception {
        waitUntil(() -> (Boolean) get(dialog(), "visible") && (Integer) get(dialog(), "mode") == 0);
        org.junit.Assert.assertEquals(text, get(dialog(), "text"));
        key(SOFT_LEFT);
    }

    /** Back to the city map, town 2 selected. */
    static void toMap() throws Exception {
        // After sign-in the loop itself enters the map; wait for that before entering it again.
        waitUntil(() -> get("main.GameMidlet", "player") != null && screen() != null);
        frames();
        set(get("main.GameCore", "commandMenu"), "visible", false);
        set(dialog(), "visible", false);
        call(call("unnamed.CityMap", "getInstance"), "enter");
        await("CityMap");
    }

    static int selected() throws Exception {
        return (Integer) get(screen(), "selectedIndex");
    }

    static String label(String command) throws Exception {
        return (String) get(get(screen(), command), "label");
    }

    /** From the map (town 2 selected): moves to the town and picks it. */
    static void pickTown(int... keys) throws Exception {
        for (int k : keys) {
            key(k);
        }
        key(SOFT_LEFT);
        await("RoomListScreen");
    }

    /** From the room list: row is the room's row under the group headers. */
    static void joinRoom(int row) throws Exception {
        for (int i = 1; i < row; ++i) {
            key(DOWN);
        }
        key(SOFT_LEFT);
        await("TableSelectScreen");
    }

    static void selectTable(int index) throws Exception {
        for (int i = 0; i < index; ++i) {
            key(RIGHT);
        }
    }

    /** Waits until the given screen is on show with no dialog open. */
    static void await(String screen) throws Exception {
        waitUntil(() -> screen.equals(screenName()) && !(Boolean) get(dialog(), "visible"));
        frames();
    }
}
