/*
 * Runs the city-map screen: a 24×24 grid of 16-pixel tiles (384 px square) read from a resource,
 * with six town markers the player moves between. enter loads images and tiles, places the towns
 * and clouds, and aims the camera at town 2. animate moves the camera and clouds, update turns
 * drags, taps and keys into a new selectedIndex and camera target, and paint draws tiles, labels,
 * direction arrows and clouds. Shared state lives in static Camera fields, GameCore input flags
 * and the inherited selectedIndex. enter must finish its loading branch before paint, because
 * tileSprite and tiles are only set there.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCore;
import main.GameMidlet;

/**
 * Màn hình bản đồ thành phố chính.
 * Hiển thị bản đồ, đường đi, thành phố đang chọn, mây nền,
 * và xử lý di chuyển, chọn thành phố, chuyển màn hình.
 */
public final class CityMap extends GameScreen {
    /**
     * Created on the first getInstance call. Later calls return the same object, so the towns
     * array and selection persist between visits.
     */
    private static CityMap instance;
    /** Sprite tile mặt đất */
    private static Sprite tileSprite;
    /** Sprite mũi tên hướng đường */
    public static Sprite arrowSprite;
    /** Sprite biểu tượng thành phố */
    private static Sprite townSprite;
    /** Ảnh thành phố thu nhỏ */
    private static Image smallIcon;
    /** Ảnh popup thành phố đang chọn */
    private static Image townPopup;
    /** Mảng ảnh mây nền [nhỏ, vừa] */
    public static Image[] cloudImages;

    /** Danh sách hiệu ứng đám mây trôi */
    private static Vector clouds = new Vector();
    /** Số ô bản đồ chiều rộng */
    private int mapWidth;
    /** Số ô bản đồ chiều cao */
    private int mapHeight;
    /** Số thành phố trên bản đồ */
    private int townCount;
    /** Dữ liệu ô bản đồ (loại tile) [height * width] */
    private byte[] tiles;
    /** Mảng thành phố (vị trí pixel) */
    private Marker[] towns;
    /** Maskbit đường đi của mỗi thành phố: [top, right, bottom, left] */
    private static byte[][] roadMasks;
    /**
     * Bound as the left soft command in enter. A tap on the town that is already selected also
     * calls its handler directly.
     */
    private MenuItem selectCommand;
    /**
     * Bound as the right soft command in enter.
     */
    private MenuItem exitCommand;
    /** Độ lệch kéo theo chiều dọc */
    private int dragY;
    /** Độ lệch kéo theo chiều ngang */
    private int dragX;
    /** Bộ đếm hoạt ảnh mũi tên */
    private int arrowTick;

    /**
     * Giải phóng tài nguyên ảnh.
     */
    public static void releaseImages() {
        // arrowSprite and cloudImages are not cleared, since only the static initializer loads
        // them. The four images cleared here are loaded again on the next full enter.
        tileSprite = null;
        townSprite = null;
        smallIcon = null;
        townPopup = null;
    }

    /**
     * Trả về instance dùng chung của CityMap.
     */
    public static CityMap getInstance() {
        // Lazy creation with no locking, so it relies on being called from one thread.
        if (instance == null) {
            instance = new CityMap();
        }
        return instance;
    }

    static {
        // Each row belongs to the town with that index, and its columns are top, right, bottom,
        // left. A 1 makes paint draw an arrow on that side; for example town 2's row {0,1,1,1}
        // gives arrows to the right, bottom and left.
        byte[] row0 = {0, 0, 0, 0};
        byte[] row1 = {0, 0, 1, 1};
        byte[] row2 = {0, 1, 1, 1};
        byte[] row3 = {1, 1, 1, 0};
        byte[] row4 = {1, 0, 1, 1};
        byte[] row5 = {1, 1, 0, 1};
        roadMasks = new byte[][]{row0, row1, row2, row3, row4, row5};

        // Tải sprite chính (mũi tên, v.v.)
        ResourceLoader.open("/main.av");
        arrowSprite = new Sprite(ResourceLoader.getImage("arrowup"), 13, 11);
        ResourceLoader.close();

        // Tải ảnh mây từ effect.av
        ResourceLoader.open("/effect.av");
        cloudImages = new Image[2];
        cloudImages[0] = ResourceLoader.getImage("smallClound");
        cloudImages[1] = ResourceLoader.getImage("mediumClound");
        ResourceLoader.close();
    }

    /**
     * Khởi tạo màn hình bản đồ thành phố.
     */
    public final void enter() {
        System.out.println("city map");
        // In client state 0 the map is not loaded. Unless the busy flag is set, only the engine
        // and input are reset before returning.
        if (GameMidlet.client.state == 0) {
            if (GameFlags.busy) {
                return;
            }

            Engine.getInstance().reset();
            GameCore.resetInput();
        } else {
            // Every full entry starts with town 2 selected.
            selectedIndex = 2;

            ResourceLoader.open("/main.av");
            tileSprite = new Sprite(ResourceLoader.getImage("citiMap"), 16, 16);
            ResourceLoader.close();

            ResourceLoader.open("/effect.av");
            townSprite = new Sprite(ResourceLoader.getImage("khuIMG"), 40, 40);
            smallIcon = ResourceLoader.getImage("small_icon");
            townPopup = ResourceLoader.getImage("khuPopup");
            ResourceLoader.close();

            GameCore.uiState.visible = false;
            GameCore.dialog.visible = false;

            GameMidlet.client.setScreenMode((byte)0);

            // One byte per tile is read in row-major order, 24 × 24 = 576 bytes. Cells equal to
            // the character '1' become towns, numbered in the order they appear in the file. That
            // order therefore fixes which index the keys, roadMasks and label arrays refer to.
            this.tiles = new byte[this.mapWidth * this.mapHeight];
            int townIndex = 0;
            // "".getClass() is used only to get a Class for loading the absolute resource path.
            InputStream is = "".getClass().getResourceAsStream("/map/citiMap");

            try {
                for (int row = 0; row < this.mapHeight; ++row) {
                    for (int col = 0; col < this.mapWidth; ++col) {
                        this.tiles[row * this.mapWidth + col] = (byte) is.read();
                        // Ô có giá trị '1' là vị trí một thành phố
                        if (this.tiles[row * this.mapWidth + col] == '1') {
                            this.towns[townIndex] = new Marker();
                            // Shifting by 4 multiplies by the 16-pixel tile size. For example,
                            // column 5 gives x 80.
                            this.towns[townIndex].x = col << 4;
                            this.towns[townIndex].y = row << 4;
                            ++townIndex;
                        }
                    }
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Camera.x = 0;
            Camera.y = 0;
            Camera.targetX = 0;
            Camera.targetY = 0;
            // The camera limit is the map's pixel size minus the screen size. For example, 384 −
            // 240 = 144.
            Camera.maxX = (this.mapWidth << 4) - GameCore.screenWidth;
            Camera.maxY = (this.mapWidth << 4) - GameCore.screenHeight;
            Camera.locked = false;
            GameMidlet.client.setTab(0);
            Transition.index = -1;
            clouds.removeAllElements();

            // Clouds start spread across x; for example indices 0, 1, 2 give 50, 88, 126, since
            // 384/10 truncates per step. y is a random multiple of 38 plus 20, and kind 0 or 1
            // picks the small or medium cloud image.
            for (int cloudIndex = 0; cloudIndex < 7; ++cloudIndex) {
                clouds.addElement(new Marker(cloudIndex * (this.mapWidth << 4) / 10 + 50, RandomUtil.nextInt(10) * ((this.mapWidth << 4) / 10) + 20, RandomUtil.nextInt(2)));
            }

            this.leftCommand = this.selectCommand;
            this.rightCommand = this.exitCommand;

            if (!GameFlags.busy) {
                GameCore.resetInput();
            }

            super.enter();
            // A queued screen is shown on top once this screen has entered.
            if (GameScreen.pendingCount > 0) {
                ScreenManager.getInstance().show(GameCore.pendingScreen);
            }

            GameCore.uiState.inputLocked = false;
            GameCore.activeDialog = null;
            // Aims the camera at town 2, the selection set above.
            this.centerCameraOnTown();
        }
    }

    /**
     * Sets the map to 24×24 tiles and six towns. The towns array is only allocated here; its
     * entries are filled when enter reads the map file.
     */
    public CityMap() {
        this.mapWidth = 24;
        this.mapHeight = 24;
        this.townCount = 6;
        this.dragY = 0;
        this.arrowTick = 0;
        this.towns = new Marker[this.townCount];
        this.selectCommand = new MenuItem("Ch\u1ecdn", new SelectAction(this));
        this.exitCommand = new MenuItem("Tho\u00e1t", new ExitAction(this));
    }

    /**
     * Plays a different sound for selected towns 1 to 4. Towns 0 and 5 play nothing.
     */
    public final void dispatchAction() {
        switch(this.selectedIndex) {
        case 1:
            SoundPlayer.getInstance().play(13, -1);
            return;
        case 2:
            SoundPlayer.getInstance().play(9, -1);
            return;
        case 3:
            SoundPlayer.getInstance().play(11, -1);
            return;
        case 4:
            SoundPlayer.getInstance().play(12, -1);
            break;
        default:
            break;
        }
    }

    /**
     * Cập nhật camera và các đám mây trôi.
     */
    public final void animate() {
        // After the camera's own update, a screen larger than 320 px on an axis overrides that
        // axis to center the map. For example, width 400 gives x = −40.
        Camera.getInstance().update();
        if (GameCore.screenWidth > 320) {
            Camera.x = -(GameCore.screenWidth - 320) / 2;
        }
        if (GameCore.screenHeight > 320) {
            Camera.y = -(GameCore.screenHeight - 320) / 2;
        }
        int count = clouds.size();

        for(int index = 0; index < count; ++index) {
            Marker cloud = (Marker)clouds.elementAt(index);
            // A cloud moves left by its kind (0 or 1) each frame, plus 1 more on frames where
            // frameCount % 5 == 1. So over five frames kind 0 moves 1 px and kind 1 moves 6 px.
            cloud.x -= cloud.kind + (GameCore.frameCount % 5 == 1 ? 1 : 0);
            if (cloud.x < -50) {
                // A cloud past x −50 respawns 0 to 150 px beyond the right map edge, at a new
                // random height and size.
                cloud.x = RandomUtil.nextInt(4) * 50 + (this.mapWidth << 4);
                cloud.y = RandomUtil.nextInt(10) * ((this.mapWidth << 4) / 10) + 10;
                cloud.kind = RandomUtil.nextInt(2);
            }
        }
    }

    /**
     * Xử lý phím và touch input.
     */
    public final void update() {
        super.update();
        boolean changed = false;
        if (GameCore.pointerDragged) {
            // The offset is the press point minus the current point, so dragging leftwards moves
            // the camera target right.
            this.dragY = GameCore.pressY - GameCore.pointerY;
            this.dragX = GameCore.pressX - GameCore.pointerX;
        }

        // Any press inside the screen sets the camera target to the current position plus the last
        // drag, clamped to 0..max on each axis.
        if (GameCore.pointerPressed && GameCore.isPointerIn(0, 0, GameCore.screenWidth, GameCore.screenHeight)) {
            Camera.targetY = Camera.y + this.dragY;
            if (Camera.targetY < 0) {
                Camera.targetY = 0;
            }

            if (Camera.targetY > Camera.maxY) {
                Camera.targetY = Camera.maxY;
            }

            Camera.targetX = Camera.x + this.dragX;
            if (Camera.targetX < 0) {
                Camera.targetX = 0;
            }

            if (Camera.targetX > Camera.maxX) {
                Camera.targetX = Camera.maxX;
            }

            for (int townIndex = 0; townIndex < this.towns.length; ++townIndex) {
                // The hit box is 40×40 pixels, starting 10 px left of and 20 px above the town,
                // converted to screen space by subtracting the camera. A tap never selects town 0,
                // and a tap on the current selection also runs the select action.
                if (GameCore.isPointerIn(this.towns[townIndex].x - 10 - Camera.x, this.towns[townIndex].y - 20 - Camera.y, 40, 40)) {
                    if (this.selectedIndex == townIndex) {
                        this.selectCommand.handler.invoke();
                    }

                    if (townIndex != 0) {
                        this.selectedIndex = townIndex;
                    }

                    changed = true;
                }
            }
        }

        if (GameCore.keys[8]) {
            // Clearing the key consumes the press, so a held key moves the selection only once.
            // Key 8 maps 0→3, 1→4 and 2, 3, 4→5, and leaves 5 unchanged.
            GameCore.keys[8] = false;
            if (this.selectedIndex == 0) {
                this.selectedIndex = 3;
            } else if (this.selectedIndex != 3 && this.selectedIndex != 2 && this.selectedIndex != 4) {
                if (this.selectedIndex == 1) {
                    this.selectedIndex = 4;
                }
            } else {
                this.selectedIndex = 5;
            }

            // changed is set even when the index did not move, so the camera is re-aimed on every
            // handled key.
            changed = true;
        } else if (GameCore.keys[2]) {
            // Key 2 maps 5→2 and 4→1. Other towns stay.
            GameCore.keys[2] = false;
            if (this.selectedIndex == 5) {
                this.selectedIndex = 2;
            } else if (this.selectedIndex == 4) {
                this.selectedIndex = 1;
            }

            changed = true;
        } else if (GameCore.keys[6]) {
            // Key 6 maps 0 and 3→2, 2→1 and 5→4. Towns 1 and 4 stay.
            GameCore.keys[6] = false;
            if (this.selectedIndex != 0 && this.selectedIndex != 3) {
                if (this.selectedIndex == 2) {
                    this.selectedIndex = 1;
                } else if (this.selectedIndex == 5) {
                    this.selectedIndex = 4;
                }
            } else {
                this.selectedIndex = 2;
            }

            changed = true;
        } else if (GameCore.keys[4]) {
            // Key 4 maps 2→3, 5→3, 4→5 and 1→2. Towns 0 and 3 stay.
            GameCore.keys[4] = false;
            if (this.selectedIndex == 2) {
                this.selectedIndex = 3;
            } else if (this.selectedIndex == 5) {
                this.selectedIndex = 3;
            } else if (this.selectedIndex == 4) {
                this.selectedIndex = 5;
            } else if (this.selectedIndex == 1) {
                this.selectedIndex = 2;
            }

            changed = true;
        }

        if (changed) {
            this.centerCameraOnTown();
        }

    }

    /**
     * The lower clamps run before the upper clamps. A screen taller or wider than 384 px therefore
     * ends with a negative target. For example, target 300 with screen width 240 is lowered to 384
     * − 240 = 144.
     */
    private void centerCameraOnTown() {
        // The target puts the town at the screen center. For example, town x 160 with centerX
        // 120 gives 40.
        Camera.targetX = this.towns[this.selectedIndex].x - GameCore.centerX;
        Camera.targetY = this.towns[this.selectedIndex].y - GameCore.centerY;
        if (Camera.targetX < 0) {
            Camera.targetX = 0;
        }

        if (Camera.targetX + GameCore.screenWidth > this.mapWidth << 4) {
            Camera.targetX = (this.mapWidth << 4) - GameCore.screenWidth;
        }

        if (Camera.targetY < 0) {
            Camera.targetY = 0;
        }

        if (Camera.targetY + GameCore.screenHeight > this.mapHeight << 4) {
            Camera.targetY = (this.mapHeight << 4) - GameCore.screenHeight;
        }

    }

    /**
     * Vẽ bản đồ, thành phố, đường đi, mây, HUD.
     */
    public final void paint(Graphics g) {
        // Fills the whole screen with color 0x000001 before any tiles are drawn.
        g.setColor(1);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);

        int rowEnd;
        // Only visible tiles are drawn. For example, Camera.y 100 and height 320 gives rows 6 to
        // 27, cut to 24. A negative camera from centering truncates toward zero and is clamped to
        // row 0.
        if ((rowEnd = (Camera.y + GameCore.screenHeight) / 16 + 1) > this.mapHeight) {
            rowEnd = this.mapHeight;
        }

        int colEnd;
        if ((colEnd = (Camera.x + GameCore.screenWidth) / 16 + 1) > this.mapWidth) {
            colEnd = this.mapWidth;
        }

        int rowStart;
        if ((rowStart = Camera.y / 16) < 0) {
            rowStart = 0;
        }

        int colStart;
        if ((colStart = Camera.x / 16) < 0) {
            colStart = 0;
        }

        // After this translate, everything is drawn in map pixel coordinates.
        g.translate(-Camera.x, -Camera.y);

        for(int row = rowStart; row < rowEnd; ++row) {
            for(int col = colStart; col < colEnd; ++col) {
                // The stored tile byte is used directly as the sprite frame index.
                tileSprite.drawFrame(this.tiles[row * this.mapWidth + col], col << 4, row << 4, 0, g);
            }
        }

        // The loop starts at 1, so town 0 gets no label or icon. Label points are clamped to stay
        // 50 px below the view top, 20 px above its bottom, and 20 to 47 px inside its sides, so
        // names of off-screen towns stay on the edge.
        for(int townIndex = 1; townIndex < this.townCount; ++townIndex) {
            int labelX = this.towns[townIndex].x;
            int labelY;
            if ((labelY = this.towns[townIndex].y) < Camera.y + 50) {
                labelY = Camera.y + 50;
            }

            if (labelY > Camera.y + GameCore.screenHeight - 20) {
                labelY = Camera.y + GameCore.screenHeight - 20;
            }

            if (labelX < Camera.x + 20) {
                labelX = Camera.x + 20;
            }

            if (labelX > Camera.x + GameCore.screenWidth - 47) {
                labelX = Camera.x + GameCore.screenWidth - 47;
            }

            // Unselected towns get their name 25 px above the label point and a small icon. The
            // selected town gets its name 60 px above, the popup, and townSprite frame number
            // equal to its index.
            if (townIndex != this.selectedIndex) {
                TextRenderer.defaultFont.draw(g, Labels.townNames[townIndex], labelX + 10, labelY - 25, 2);
                if (smallIcon != null) {
                    g.drawImage(smallIcon, this.towns[townIndex].x + 8, this.towns[townIndex].y + 10, Graphics.HCENTER | Graphics.BOTTOM);
                }
            } else {
                TextRenderer.defaultFont.draw(g, Labels.townNames[townIndex], labelX + 10, labelY - 60, 2);
                if (townSprite != null) {
                    g.drawImage(townPopup, this.towns[townIndex].x + 8, this.towns[townIndex].y + 15, Graphics.HCENTER | Graphics.BOTTOM);
                    townSprite.drawFrameAnchored(townIndex, this.towns[townIndex].x + 8, this.towns[townIndex].y + 5, 0, Graphics.HCENTER | Graphics.BOTTOM, g);
                }
            }
        }

        // arrowTick cycles 0..7 and rises once per paint, so tick/2 bobs the arrows 0 to 3 px.
        if (this.arrowTick >= 8) {
            this.arrowTick = 0;
        }

        // roadMasks has six rows, one per town, indexed by the current selection.
        if (roadMasks[this.selectedIndex][0] == 1) {
            arrowSprite.drawFrame(0, this.towns[this.selectedIndex].x, this.towns[this.selectedIndex].y - 30 + this.arrowTick / 2, 0, g);
        }

        if (roadMasks[this.selectedIndex][1] == 1) {
            // The upward arrow frame is rotated with the MIDP Sprite transforms to point right,
            // down or left.
            arrowSprite.drawFrame(0, this.towns[this.selectedIndex].x + 30 + this.arrowTick / 2, this.towns[this.selectedIndex].y, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT90, g);
        }

        if (roadMasks[this.selectedIndex][2] == 1) {
            arrowSprite.drawFrame(0, this.towns[this.selectedIndex].x, this.towns[this.selectedIndex].y + 30 + this.arrowTick / 2, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180, g);
        }

        if (roadMasks[this.selectedIndex][3] == 1) {
            arrowSprite.drawFrame(0, this.towns[this.selectedIndex].x - 30 + this.arrowTick / 2, this.towns[this.selectedIndex].y, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270, g);
        }

        ++this.arrowTick;
        int count = clouds.size();

        for(int index = 0; index < count; ++index) {
            Marker cloud;
            // Chỉ vẽ mây nằm trong vùng nhìn thấy
            if ((cloud = (Marker)clouds.elementAt(index)).x > Camera.x - 30 && cloud.x < Camera.x + 30 + GameCore.screenWidth
                    && cloud.y > Camera.y - 20 && cloud.y < Camera.y + 20 + GameCore.screenHeight) {
                // kind 0 or 1 picks the image. The visibility test allows 30 px horizontal and 20
                // px vertical margins so clouds slide in without popping.
                g.drawImage(cloudImages[cloud.kind], cloud.x, cloud.y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }

        // The overlay and the base screen's painting are drawn over the map and clouds.
        GameCore.overlay.paint(g);
        super.paint(g);
    }

    /**
     * Hiện hộp xác nhận thoát.
     */
    protected final void onBackPressed() {
        // Back does not leave directly. ConfirmAction handles the answer to the prompt.
        GameCore.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u00f4ng ?", new ConfirmAction(this));
    }

}
