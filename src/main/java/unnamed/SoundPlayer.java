/*
 * Singleton that holds at most one player: each play closes the previous one, then opens
 * /sound/<id> as WAV, sets its loop count and starts it.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Phát tài nguyên /sound/<id>; lỗi bị bỏ qua. */
public final class SoundPlayer {
    private static SoundPlayer instance;
    private Player player;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void play(int id, int loops) {
        try {
            if (this.player != null) {
                this.player.close();
            }
            this.player = Manager.createPlayer(SoundPlayer.class.getResourceAsStream("/sound/" + id), "audio/x-wav");
            // Loop counts follow MMAPI, where -1 repeats forever and 0 is rejected, which ends up
            // in the catch.
            this.player.setLoopCount(loops);
            this.player.start();
        } catch (Exception e) {
            // Any exception leaves no player, so the next play has nothing to close.
            this.player = null;
        }
    }
}
