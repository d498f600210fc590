/*
 * Each test reopens the account screen from the map through a picked town, room 1 and the table
 * menu. The tests cover the option list in a zone of type 25, the farm line on the info page, and
 * the deposit flow, all within one session that starts once.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.log.Logger;

/** The account screen from the table menu; a deposit ends the MIDlet, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest extends Midlet {
    @BeforeClass
    public static void startLobby() throws Exception {
        // Starts only once for the class, so openAccount first goes back to the map from wherever
        // the previous test stopped.
        start(true);
    }

    /** From the map: picks the town, joins room 1 and runs "Nạp tiền" of the table menu. */
    private static Object openAccount(int... keys) throws Exception {
        toMap();
        pickTown(keys);
        joinRoom(1);
        // Soft-left opens the table menu, DOWN moves to its second entry and FIRE runs it, which
        // is TableMenuAction's item 2.
        key(SOFT_LEFT);
        key(DOWN);
        key(FIRE);
        await("AccountScreen");
        return screen();
    }

    private static String confirmText() throws Exception {
        waitUntil(() -> (Boolean) get(dialog(), "visible"));
        assertEquals(1, get(dialog(), "mode"));
        return (String) get(dialog(), "text");
    }

    /** White text pixels where the info page draws its farm account line. */
    private static int farmLinePixels(Object account) throws Exception {
        Image image = Image.createImage(240, 320);
        call(account, "paint", image.getGraphics());
        int[] band = new int[130 * 12];
        // Reads a 130 x 12 band at (60, 175) of a 240 x 320 frame with a row stride of 130, and
        // counts pure white pixels because TextRenderer draws in white.
        image.getRGB(band, 0, 130, 60, 175, 130, 12);
        int white = 0;
        for (int pixel : band) {
            white += (pixel & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
        }
        return white;
    }

    @Test
    public void a_inAZoneOfType25TheTwoOptionsConfirmOnTheCentreKey() throws Exception {
        Object account = openAccount(RIGHT, DOWN);
        // RIGHT then DOWN gives the type-25 zone, where the screen opens in mode 1 with no left
        // command.
        assertEquals(1, get(account, "mode"));
        assertNull(get(account, "leftCommand"));
        key(DOWN);
        key(FIRE);
        Vector<?> entries = (Vector<?>) get(account, "entries");
        // The confirmation text must equal the label of entry 1, the entry DOWN selected.
        assertEquals(get(entries.elementAt(1), "label"), confirmText());
        // The first soft-right only closes the confirmation; the second one leaves for the table
        // grid.
        key(SOFT_RIGHT);
        assertFalse((Boolean) get(dialog(), "visible"));
        assertEquals("AccountScreen", screenName());
        key(SOFT_RIGHT);
        await("TableSelectScreen");
    }

    @Test
    public void b_theInfoPageShowsTheFarmLineOnlyWithAFarmAccount() throws Exception {
        Object account = openAccount(RIGHT);
        assertEquals(0, get(account, "mode"));
        // A tap on the other tab, right of the selected one, switches pages.
        tap(230, 110);
        // The tap lands right of the selected tab and moves to page 1.
        assertEquals(1, get(account, "page"));
        assertTrue(farmLinePixels(account) > 0);
        int[] stats = (int[]) get(get("main.GameMidlet", "player"), "stats");
        // A farm account of -1 must leave the band empty on repaint; 2000 restores a value before
        // LEFT returns to page 0.
        stats[1] = -1;
        assertEquals(0, farmLinePixels(account));
        stats[1] = 2000;
        key(LEFT);
        assertEquals(0, get(account, "page"));
    }

    @Test
    public void c_depositConfirmsTheEntryThenHandsItsUrlToThePhoneAndEnds() throws Exception {
        StringBuffer log = new StringBuffer();
        // Collects log messages so the phone hand-off shows up as a logged request string.
        Logger.addAppender(event -> log.append(event.getMessage()).append('\n'));
        openAccount(RIGHT);
        key(SOFT_LEFT);
        assertEquals("Nạp 15.000đ qua SMS", confirmText());
        // Answers the confirmation, then waits for the logged SMS request and for the MIDlet to
        // end.
        press(SOFT_LEFT);
        waitUntil(() -> log.indexOf("sms:8771?body=NAP15") >= 0);
        waitUntil(Midlet::ended);
    }
}
