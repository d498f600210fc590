/*
 * Walks the exit dialog from the map. Soft-right shows the question, a second soft-right declines
 * and leaves the MIDlet running on the map, then soft-right followed by a press of soft-left
 * confirms and ends it.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** "Thoát" asks; no keeps the map, yes ends the MIDlet. */
public class LeaveTest extends Midlet {
    @Test
    public void thoátAsksNoKeepsTheMapYesEndsTheMidlet() throws Exception {
        start(true);
        await("CityMap");
        key(SOFT_RIGHT);
        waitUntil(() -> (Boolean) get(dialog(), "visible"));
        assertEquals("Bạn có muốn thoát không ?", get(dialog(), "text"));
        key(SOFT_RIGHT);
        assertFalse((Boolean) get(dialog(), "visible"));
        assertEquals("CityMap", screenName());
        assertFalse(ended());
        key(SOFT_RIGHT);
        press(SOFT_LEFT);
        waitUntil(Midlet::ended);
        // The MIDlet's own termination flag must be set as well.
        assertTrue((Boolean) get("main.GameMidlet", "_bTerminated"));
    }
}
