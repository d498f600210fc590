/*
 * Shows a room's tables as a scrolling grid of 60-pixel cells, five per row, over a tiled wood
 * background, and lets the player join one. enter sets the commands, resets scroll and loads
 * images, and setTables stores the vector and sizes the scroll area; both read tables, so
 * setTables must run before enter. Joining goes through enterTable, which checks the table type
 * against banStyle, the fee against the player's coins and an optional password before asking the
 * server to join.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCore;
import main.GameMidlet;

public final class TableSelectScreen extends GameScreen {
	private static TableSelectScreen instance;
	/**
	 * Picks the table image "ban" plus this value, which table types can be entered and whether
	 * seat counts are shown.
	 */
	public static byte banStyle = 1;
	private static Sprite tableSprite;
	private static Image lockIcon;
	private static Image playIcon;
	private int columns = 5;
	Vector tables;
	private int offsetX;
	private int offsetY;
	public byte roomId;
	private static final int CELL_SIZE = 60;
	private static final int PADDING = 20;
	private MenuItem selectCmd;
	private MenuItem menuCmd;
	private MenuItem closeCmd;
	int selectedTable;
	private int scrollY = 0;

	public static TableSelectScreen getInstance() {
		if (instance == null) {
			instance = new TableSelectScreen();
		}
		return instance;
	}

	public final void enter() {
		super.rightCommand = this.closeCmd;
		super.centerCommand = this.selectCmd;
		super.leftCommand = this.menuCmd;
		super.selectedIndex = 0;
		GameCore.uiState.scrollTo(0);
		this.updateScrollBounds();
		// Icons and background load once; the table sprite reloads on every enter because its
		// image name depends on banStyle.
		if (tableSprite == null) {
			ResourceLoader.open("/ongame.av");
			lockIcon = ResourceLoader.getImage("lock");
			backgroundImage = ResourceLoader.getImage("wood");
			playIcon = ResourceLoader.getImage("play");
			ResourceLoader.close();
		}
		ResourceLoader.open("/ongame.av");
		tableSprite = new Sprite(ResourceLoader.getImage(new StringBuffer("ban").append(banStyle).toString()), 48, 48);
		ResourceLoader.close();
		super.enter();
	}

	public final void centerView() {
		this.offsetY = -GameCore.screenWidth;
		this.offsetX = -GameCore.screenHeight;
	}

	public TableSelectScreen() {
		this.menuCmd = new MenuItem("Menu", new TableMenuAction(this));
		this.selectCmd = new MenuItem("Chọn", new SelectTableAction(this));
		this.closeCmd = new MenuItem("Đóng", new CloseTableAction(this));
		super.centerCommand = this.selectCmd;
	}

	protected final void promptPassword() {
		GameCore.dialog.showInput("Password:", new PasswordPromptAction(this), 0);
		GameCore.activeDialog = GameCore.dialog;
	}

	protected final void enterTable() {
		TableEntry entry = (TableEntry) tables.elementAt(super.selectedIndex);
		boolean shouldReject = false;
		// banStyle 1 rejects table types 4 and up, banStyle 0 types 2 and up.
		if (banStyle == 1 && entry.tableType >= 4 || banStyle == 0 && entry.tableType >= 2) {
			shouldReject = true;
		}
		if (shouldReject) {
			GameCore.showMessage("Không thể vào bàn này");
			return;
		}
		if (entry.fee > GameMidlet.player.getCoins()) {
			GameCore.showMessage("Bạn không đủ tiền cược.");
			return;
		}
		if (entry.hasPassword) {
			GameCore.dialog.showInput("Password:", new EnterPasswordAction(this), 0);
			GameCore.activeDialog = GameCore.dialog;
			return;
		}
		// A table without a password is joined with an empty password string.
		NetworkClient.getInstance().joinTable(this.roomId, entry.name, "");
		GameCore.showStatus("Vào bàn...");
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
		g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
		// Scroll is copied only while this screen is current, so when painted under another screen
		// the grid keeps its last offset.
		if (GameCore.currentScreen == this) {
			this.scrollY = UiState.scrollY;
		}
		g.translate(-UiState.scrollX, -this.scrollY);
		// tile the background over the visible area
		final int cellH = 24;
		final int cellW = 64;
		// Tiles 64x24 images from the tile under the top-left corner, with two extra rows and
		// columns to cover partial tiles.
		int rowStart = this.scrollY / cellH;

		for (int row = rowStart; row < rowStart + GameCore.screenHeight / cellH + 2; ++row) {
			int colStart = UiState.scrollX / cellW;

			for (int col = colStart; col < colStart + GameCore.screenWidth / cellW + 2; ++col) {
				g.drawImage(backgroundImage, col * cellW, row * cellH, 0);
			}
		}

		Marker rng = GameCore.computeRange(this.scrollY, CELL_SIZE, this.tables.size(), this.columns, GameCore.screenHeight);
		for (int index = rng.start; index < rng.end; ++index) {
			// E.g. index 7 is column 2, row 1, so cellX 140 and cellY 80; the 48-pixel sprite sits
			// 4 pixels up and left, the 50-pixel selection box one further.
			int cellX = index % this.columns * CELL_SIZE + PADDING;
			int cellY = index / this.columns * CELL_SIZE + PADDING;
			TableEntry entry = (TableEntry) this.tables.elementAt(index);
			tableSprite.drawFrame(entry.tableType, cellX - 4, cellY - 4, 0, g);
			if (index == super.selectedIndex) {
				g.setColor(15530985);
				g.drawRect(cellX - 4 - 1, cellY - 4 - 1, 50, 50);
			}
			if (entry.hasPassword) {
				g.drawImage(lockIcon, cellX + 2, cellY + 2, 0);
			}
			TextRenderer.largeFont.draw(g, new StringBuffer().append(entry.name).toString(), cellX + 20, cellY + 15,
					2);
			if (entry.fee > 0) {
				TextRenderer.tinyFont.draw(g, entry.feeText, cellX + CELL_SIZE - 11, cellY + CELL_SIZE - 18, 1);
			}
			if (entry.playing) {
				g.drawImage(playIcon, cellX - 1, cellY + 35 - 1, 0);
			}
			if (banStyle == 1 && entry.seated < 4) {
				TextRenderer.tinyFont.draw(g, new StringBuffer().append(entry.seated).toString(), cellX + 4, cellY + 34,
						0);
			}
		}
		super.paint(g);
	}

	public final void update() {
		super.update();
	}

	public final void setTables(Vector tables) {
		this.tables = tables;
		this.updateScrollBounds();
		super.centerCommand = this.selectCmd;
	}

	private void updateScrollBounds() {
		int totalCells = this.tables.size();
		// Rows round up: 12 tables make 3 rows, giving content 320 wide (5*60+20) and 190 high
		// (3*60+10).
		int rows = totalCells / this.columns;
		if (totalCells % this.columns != 0) {
			++rows;
		}
		final int cellH = CELL_SIZE;
		final int cellW = CELL_SIZE;
		final int totalW = this.columns * cellW + PADDING;
		final int totalH = rows * cellH + PADDING / 2;
		GameCore.uiState.setScrollBounds(PADDING, PADDING, cellW, cellH, totalW, totalH, GameCore.screenWidth,
				GameCore.screenHeight - 25 + footerHeight, this.tables.size());
	}

	public final void onSelectionChanged(int index) {
		if (super.selectedIndex == index && super.centerCommand != null) {
			super.centerCommand.handler.invoke();
		}
		super.onSelectionChanged(index);
	}

	public final void animate() {
		if (this.offsetY != 0) {
			// Each frame halves the offset toward 0; the shift leaves -1 unchanged, so it is
			// snapped to 0, e.g. -240 goes -120, -60, -30, -15, -8, -4, -2, -1, 0.
			this.offsetY += -this.offsetY >> 1;
		}
		if (this.offsetY == -1) {
			this.offsetY = 0;
		}
		if (this.offsetX != 0) {
			this.offsetX += -this.offsetX >> 1;
		}
		if (this.offsetX == -1) {
			this.offsetX = 0;
		}
	}

	static void askRoomNumber(TableSelectScreen screen) {
		GameCore.dialog.showInput("Đến bàn số..", new RoomNumberAction(screen), 1);
		GameCore.activeDialog = GameCore.dialog;
	}

	static void loadRoomList(TableSelectScreen screen) {
		// Unlocks input, requests the room list and slides the room list screen out before showing
		// a status.
		GameCore.uiState.inputLocked = false;
		NetworkClient.getInstance().requestRoomList();
		RoomListScreen.getInstance().slideOutLeft();
		GameCore.showStatus("Lấy danh sách phòng..");
	}

}
