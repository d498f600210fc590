/*
 * Shows an account panel over the screen that opened it, with two pages: page 0 lists the entries
 * given to setEntries (or two fixed option rows when Transition.type is 25), and page 1 shows the
 * player's name, main balance, stats and farm account. enter records the underlying screen and
 * resets page and selection, and setEntries must run before animate, which reads the selected
 * entry. update switches pages from keys or taps, while animate scrolls over-wide selected text
 * and picks which deposit command is visible.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCore;
import main.GameMidlet;

public final class AccountScreen extends GameScreen {
	private static AccountScreen instance;
	Vector entries;
	/**
	 * 0 draws the entry list and 1 draws the two option rows; set in enter and kept across page
	 * toggles.
	 */
	public int mode = 0;
	private int page = 0;
	GameScreen previousScreen;
	private MenuItem depositCmd;
	private MenuItem centerDepositCmd;
	/**
	 * Marquee offset for the selected row's text; scrollStep (-1 or +1) is added to it each frame
	 * by animate.
	 */
	private int textScroll;
	private int scrollStep;

	public static AccountScreen getInstance() {
		if (instance == null) {
			instance = new AccountScreen();
		}
		return instance;
	}

	public final void enter(GameScreen screen) {
		String headerText;
		// Transition.type 25 selects mode 1 and caption 1, any other value mode 0 and caption 0.
		if (Transition.type == 25) {
			this.mode = 1;
			headerText = Labels.captions[1];
		} else {
			headerText = Labels.captions[0];
			this.mode = 0;
		}
		this.page = 0;
		super.selectedIndex = 0;
		this.previousScreen = screen;
		Painter.getInstance().drawBackdrop(headerText, 140, 120, 2);
		super.enter();
	}

	public final void onSelectionChanged(int i) {
		// A second tap on the already selected row acts as pressing the center command.
		if (super.selectedIndex == i && super.centerCommand != null) {
			super.centerCommand.handler.invoke();
		}
		super.onSelectionChanged(i);
	}

	public AccountScreen() {
		this.textScroll = 0;
		this.scrollStep = -1;
		DepositAction cmdHandler = new DepositAction(this);
		this.depositCmd = new MenuItem("N\u1ea1p ti\u1ec1n", cmdHandler);
		super.leftCommand = this.depositCmd;
		// Shares the deposit handler with the left command, so either soft key triggers the same
		// action; animate decides which one is shown.
		this.centerDepositCmd = new MenuItem("", cmdHandler);
		super.centerCommand = this.centerDepositCmd;
		super.rightCommand = new MenuItem("Đóng", new CloseAccountAction(this));
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
		if (this.previousScreen != null) {
			this.previousScreen.paint(g);
		}
		Painter.getInstance().drawHud(g);
		// Shifts below the header and clips to the 130x90 panel; the following -scrollY shift
		// scrolls the content inside that clip.
		g.translate(0, headerHeight + 13);
		g.setClip(GameCore.centerX - 66 + 1, GameCore.centerY - 70 + 1, 130, 90);
		g.translate(0, -UiState.scrollY);
		if (this.page == 1) {
			TextRenderer.smallFont.draw(g, new StringBuffer("\u0054\u00ean: ").append(GameMidlet.player.name).toString(),
					GameCore.centerX - 60, GameCore.centerY - 65, 0);
			TextRenderer.smallFont.draw(g,
					new StringBuffer("TK Chính: ").append(GameMidlet.player.account).toString(),
					GameCore.centerX - 60, GameCore.centerY - 50, 0);
			TextRenderer.smallFont.draw(g,
					new StringBuffer().append(GameMidlet.player.stats[2]).append("lượng").toString(),
					GameCore.centerX - 12, GameCore.centerY - 35, 0);
			if (GameMidlet.player.stats[1] != -1) {
				TextRenderer.smallFont.draw(g,
						new StringBuffer("TK Nông trại: ")
								.append(GameCore.getFarmName(GameMidlet.player.stats[1])).toString(),
						GameCore.centerX - 60, GameCore.centerY - 20, 0);
			}
		} else if (this.mode == 0) {
			this.paintEntries(g);
		} else {
			this.paintOptions(g);
		}
		super.paint(g);
	}

	public final void setEntries(Vector entries) {
		this.entries = entries;
		int rowHeight = 20;
		int contentHeight = this.entries.size() * rowHeight;
		int numEntries = this.entries.size();
		// With Transition.type 25 only the two option rows are shown, so scrolling is bounded to
		// two 20-pixel rows whatever the vector holds.
		if (Transition.type == 25) {
			contentHeight = 40;
			numEntries = 2;
		}
		GameCore.uiState.setScrollBounds(GameCore.centerX - 66 + 1, GameCore.centerY - 70 + 1 + headerHeight + 13, 130, rowHeight,
				130, contentHeight, 130, 90, numEntries);
		this.textScroll = 0;
	}

	private void paintOptions(Graphics g) {
		for (int i = 0; i < 2; ++i) {
			if (i == super.selectedIndex) {
				Painter.drawHighlight(g, GameCore.centerX - 66 + 1, i * 20 + GameCore.centerY - 70 + 1,
						132, 20);
			}
			TextRenderer.regularFont.draw(g, Labels.options[i],
					GameCore.centerX - 60 + (super.selectedIndex == i ? this.textScroll : 0),
					i * 20 + GameCore.centerY - 66, 0);
		}
	}

	private void paintEntries(Graphics g) {
		int count = this.entries.size();
		for (int i = 0; i < count; ++i) {
			g.drawImage(ResourceCache.tileImage, GameCore.centerX - 60, i * 20 + GameCore.centerY - 68,
					0);
		}
		for (int i = 0; i < count; ++i) {
			AccountEntry entry = (AccountEntry) this.entries.elementAt(i);
			g.setClip(GameCore.centerX - 66 + 1 + 20, UiState.scrollY + (GameCore.centerY - 70 + 1), 120 - 12, 90);
			if (i == super.selectedIndex) {
				Painter.drawHighlight(g, GameCore.centerX - 66 + 1, i * 20 + GameCore.centerY - 70 + 1 - 2,
						132, 20);
				TextRenderer.regularFont.draw(g, entry.label, GameCore.centerX - 40 + this.textScroll,
						i * 20 + GameCore.centerY - 68, 0);
			} else {
				TextRenderer.regularFont.draw(g, entry.label, GameCore.centerX - 40,
						i * 20 + GameCore.centerY - 68, 0);
			}
		}
	}

	public final void update() {
		super.update();
		if (GameCore.keyDown[4] || GameCore.keyDown[6]) {
			this.toggleView();
		}
		// A tap in this 20-pixel strip toggles only if it lands outside the current tab; e.g.
		// centerX 120, page 0 and a 50-pixel caption give tabWidth 60, tabX 55 and center 85, so x
		// 130 (offset 45 > 30) toggles and x 100 does not.
		if (GameCore.pointerPressed && GameCore.isPointerIn(0, GameCore.centerY - 60, GameCore.screenWidth, 20)) {
			int tabWidth = TextRenderer.regularFont.measure(Labels.captions[this.page + 1]) + 10;
			int tabX = GameCore.centerX - 66 + 1 + this.page * 10;
			int tapOffset = GameCore.pointerX - (tabX + tabWidth / 2);
			if (tapOffset < -tabWidth / 2 || tapOffset > tabWidth / 2) {
				this.toggleView();
			}
		}
	}

	private void toggleView() {
		String headerText;
		if (this.page == 0) {
			this.page = 1;
			// The info page has no deposit command; animate keeps left and center empty while
			// page is 1.
			super.leftCommand = null;
			headerText = Labels.captions[2];
		} else {
			if (this.mode == 1) {
				headerText = Labels.captions[1];
			} else {
				headerText = Labels.captions[0];
			}
			this.page = 0;
		}
		Painter.getInstance().drawBubble(headerText, this.page);
	}

	public final void animate() {
		if (this.previousScreen != null) {
			this.previousScreen.animate();
		}
		AccountEntry entry = (AccountEntry) this.entries.elementAt(super.selectedIndex);
		int textWidth = 0;
		if (this.mode == 0) {
			textWidth = TextRenderer.regularFont.measure(entry.label);
		} else {
			textWidth = TextRenderer.regularFont.measure(Labels.options[super.selectedIndex]);
		}
		// Text wider than 128 pixels bounces between 0 and -(textWidth - 118); e.g. a 150-pixel
		// label swings between -32 and 1.
		if (textWidth > 128) {
			this.textScroll += this.scrollStep;
			if (this.textScroll <= -(textWidth - (132 - 12 - 2))) {
				this.scrollStep = 1;
			}
			if (this.textScroll > 0) {
				this.scrollStep = -1;
			}
		} else {
			this.textScroll = 0;
		}
		// Runs every frame, so it overrides what toggleView set: page 0 puts deposit on the left
		// key, or the center key when Transition.type is 25, and page 1 shows neither.
		if (this.page == 0) {
			if (Transition.type != 25) {
				super.leftCommand = this.depositCmd;
				super.centerCommand = null;
			} else {
				super.leftCommand = null;
				super.centerCommand = this.centerDepositCmd;
			}
		} else {
			super.leftCommand = null;
			super.centerCommand = null;
		}
	}

}
