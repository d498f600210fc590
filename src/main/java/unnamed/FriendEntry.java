package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Một dòng của danh sách bạn bè hoặc danh sách top. */
public final class FriendEntry extends PlayerInfo {
    private static Image avatarImage;
    public int level;
    public int expPercent;
    public int rating;
    public boolean online;
    public String status;
    public Image avatar;

    public void reset() {
        if (avatarImage == null) {
            ResourceLoader.open("/main.av");
            avatarImage = ResourceLoader.getImage("avatar");
            ResourceLoader.close();
        }
        this.avatar = avatarImage;
    }

    /** Ảnh đại diện với tâm dưới tại (x, y); flip lật ngang. */
    public void drawRow(Graphics g, int x, int y, boolean flip) {
        g.drawRegion(this.avatar, 0, 0, this.avatar.getWidth(), this.avatar.getHeight(), flip ? 2 : 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
    }
}
