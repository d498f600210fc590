import static org.junit.Assert.*;

import org.junit.Test;

/** Started with no server there, the player is told so and the game loop goes on. */
public class StartTest {
    @Test
    public void startWithoutServerTellsThePlayer() throws Exception {
        Midlet.start(false);
        Object dialog = Midlet.get("main.GameCore", "dialog");
        Midlet.waitUntil(() -> (Boolean) Midlet.get(dialog, "visible"));
        assertEquals("Không kết nối được máy chủ", Midlet.get(dialog, "text"));
        assertEquals(0, Midlet.get(Midlet.get("main.GameMidlet", "client"), "state"));
        assertFalse((Boolean) Midlet.get("unnamed.GameFlags", "busy"));
        Midlet.key(Midlet.SOFT_LEFT);
        assertFalse((Boolean) Midlet.get(dialog, "visible"));
        Midlet.frames();
    }
}
