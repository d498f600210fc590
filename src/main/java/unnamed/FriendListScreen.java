/*
 * Shows a scrollable player list over the screen that opened it, in one of five categories: 0 is
 * the player's own friends, 1 and 3 are paged through requestPage into cachedLists, 2 and 4
 * through requestExtPage into cachedListsExt. The show*Tab methods pick a category and either
 * display a cached list at once or request it from the server; setData later stores the received
 * vector in the matching slot, makes it the visible items and refreshes commands and scroll
 * bounds. items, friends and both caches are static and shared between calls, and changes to the
 * visible list go through refreshList so scroll bounds match its size.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCore;
import main.GameMidlet;

public final class FriendListScreen extends GameScreen
{
	private static FriendListScreen instance;
	
	/**
	 * 0 is the own list; 1 and 2 are chosen when GameMidlet.edition is not 10, 3 and 4 when it is.
	 */
	public int category;

	/**
	 * Indexed by category / 2, so category 1 uses slot 0 and category 3 slot 1.
	 */
	public int[] pageOffsets = new int[2];

	/**
	 * Indexed by category / 4, so category 2 uses slot 0 and category 4 slot 1.
	 */
	public int[] pageOffsetsExt = new int[2];

	/**
	 * Set by setData; 0 pages with requestPage and pageOffsets, any other value with
	 * requestExtPage and pageOffsetsExt.
	 */
	private int listMode = 0;

	public static Vector items = new Vector(); 

	private static Vector[] cachedLists = new Vector[2];

	private static Vector[] cachedListsExt = new Vector[2];
	
	// ─── Menu Commands ──────────────────────────────────────────────────────────
	private MenuItem deleteCmd;
	private MenuItem updateCmd;
	private MenuItem moreCmd;
	private MenuItem messageCmd;
	private MenuItem selectCmd;
	private MenuItem menuCmd;
	private MenuItem closeCmd;

	public static Vector friends;

	/**
	 * Set by showOwnTab when the friend list had to be requested, so setData enters the screen
	 * once it arrives.
	 */
	private boolean pendingLoad = false;

	/**
	 * Marquee offset for the selected row's text; paint moves it one pixel per frame in scrollDir.
	 */
	private int scrollOffset = 0;

	private int scrollDir = 1;

	private int listHeight;
	
	public GameScreen parentScreen;
	
	public static FriendListScreen getInstance()
	{
		if (instance == null)
		{
			instance = new FriendListScreen();
		}
		return instance;
	}

	public final void enter()
	{
		super.selectedIndex = 0;
		super.leftCommand = menuCmd;
		super.rightCommand = closeCmd;
		// Kept so paint can draw it underneath and leaveScreen can return to it.
		parentScreen = GameCore.currentScreen;
		if (Transition.type == 25 && category == 0)
		{
			super.centerCommand = selectCmd;
		}
		else
		{
			super.centerCommand = messageCmd;
		}
		
		Painter.getInstance().drawBackdrop(Labels.listTitles[category], GameCore.screenWidth - 40, GameCore.screenHeight - 40, 1);
		super.enter();
		refreshList();
	}
	
	private void refreshList()
	{
		// Both scroll helpers use 40-pixel rows; e.g. 7 items give 280 pixels of content.
		ScrollManager.getInstance().setScrollArea(listHeight, items.size() * 40, UiState.scrollY);
		GameCore.uiState.setScrollBounds(20, GameScreen.headerHeight + 25, GameCore.screenWidth - 40, 40, GameCore.screenWidth - 40, items.size() * 40, GameCore.screenWidth - 40, GameCore.screenHeight - GameScreen.headerHeight * 3 - 20, items.size());
	}

	public FriendListScreen()
	{
		menuCmd = new MenuItem("Menu", new FriendMenuAction(this));
		closeCmd = new MenuItem("Đóng", new CloseFriendListAction(this));
		updateCmd = new MenuItem("Cập nhật", new UpdateFriendAction(this));
		moreCmd = new MenuItem("Xem Thêm", new MoreFriendsAction(this));
		deleteCmd = new MenuItem("Xóa bạn", new DeleteFriendAction(this));
		messageCmd = new MenuItem("Nhắn tin", new MessageFriendAction(this));
		selectCmd = new MenuItem("Chọn", new RoomEntryAction(this));
		super.centerCommand = messageCmd;
		category = 0;
		listHeight = GameCore.screenHeight - 74;
	}

	protected final void loadNextPage()
	{
		GameCore.showStatus("Lấy danh sách..");
		if (listMode == 0)
		{
			// The next page is the stored offset plus one; loadPrevPage requests the stored offset
			// itself.
			NetworkClient.getInstance().requestPage(this.pageOffsets[this.category / 2] + 1);
			return;
		}
		NetworkClient.getInstance().requestExtPage(this.pageOffsetsExt[this.category / 4] + 1);
	}

	public final void onSelectionChanged(int i)
	{
		if (i == super.selectedIndex && super.centerCommand != null)
		{
			super.centerCommand.handler.invoke();
		}
		super.onSelectionChanged(i);
	}

	protected final void loadPrevPage()
	{
		GameCore.showStatus("Lấy danh sách..");
		if (listMode == 0)
		{
			NetworkClient.getInstance().requestPage(this.pageOffsets[this.category / 2]);
			return;
		}
		NetworkClient.getInstance().requestExtPage(this.pageOffsetsExt[this.category / 4]);
	}

	protected final void deleteSelected()
	{
		// deleteCmd is only offered in category 0, where showOwnTab and setData make items the
		// same vector as friends, so removing from friends removes the visible row.
		FriendEntry entry = (FriendEntry) friends.elementAt(super.selectedIndex);
		FriendService.getInstance().deleteFriend(entry.id);
		friends.removeElementAt(super.selectedIndex);
		refreshList();
		GameCore.showMessage(new StringBuffer("\u0110\u00e3 x\u00f3a ").append(entry.name).append(" ra kh\u1ecfi danh s\u00e1ch").toString());
	}

	protected final void showCommands()
	{
		Vector vector = new Vector();
		// Categories other than 0 get update and more, preceded by achievements when
		// Transition.type is 13; the menu opens only if the list has items.
		if (category != 0)
		{
			if (Transition.type == 13)
			{
				vector.addElement(new MenuItem("Xem th\u00e0nh t\u00edch", new ShowAchievementsAction(this)));
			}
			vector.addElement(updateCmd);
			vector.addElement(moreCmd);
		}
		if (category == 0 && super.selectedIndex >= 0 && super.selectedIndex < items.size())
		{
			vector.addElement(deleteCmd);
		}
		if (items.size() > 0)
		{
			GameCore.commandMenu.show(vector, 0);
		}
	}

	protected final void openDetail()
	{
		if (super.selectedIndex >= 0 && super.selectedIndex < items.size())
		{
			FriendEntry entry = (FriendEntry) items.elementAt(super.selectedIndex);
			ScreenManager.getInstance().openPlayerInfo(entry.id, entry.name);
			ScreenManager.getInstance().show(parentScreen);
		}
	}

	public final void paint(Graphics g)
	{
		g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
		parentScreen.paint(g);
		Painter.getInstance().drawHud(g);
		g.translate(0, headerHeight + 25);
		g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
		ScrollManager.getInstance().drawScrollBar(g, GameCore.screenWidth - 30, 0);
		// Only visible rows are drawn; y starts at the first visible row's top, and each row
		// shifts by -scrollY and back so the outer translation is unchanged.
		Marker range = GameCore.computeRange(UiState.scrollY, 40, items.size(), 1, GameCore.screenHeight - 40);
		int firstItem = range.start;
		int y = 40 * firstItem;
		for (int index = firstItem; index < range.end; ++index)
		{
			g.setClip(0, 0, GameCore.screenWidth - 20, GameCore.screenHeight - 22 - 28 - headerHeight + (GameCore.screenWidth < 150 ? 10 : 0));
			g.translate(0, -UiState.scrollY);
			if (index == super.selectedIndex)
			{
				Painter.drawHighlight(g, 25, y + 2, GameCore.screenWidth - 50, 36);
			}
			FriendEntry entry = (FriendEntry) items.elementAt(index);
			if (entry.avatar != null)
			{
				entry.drawRow(g, 50, y + 37, false);
			}
			g.setColor(Painter.colors[0]);
			int barWidth = (GameCore.screenWidth - 40) / 3;
			// One bar per 5 rating points, each barWidth/20 apart; e.g. screen width 240 gives
			// barWidth 66, a 3-pixel step, and rating 23 draws 4 bars.
			for (int k = 0; k < entry.rating / 5; ++k)
			{
				g.fillRect(65 + k * (barWidth / 20), y + 22, barWidth / 20 - 1, 10);
			}
			int maxNameWidth = GameCore.screenWidth - 90;
			if (this.category == 0)
			{
				maxNameWidth -= 25;
				TextRenderer.regularFont.draw(g, entry.online ? "on" : "off", GameCore.screenWidth - 20 - 13, y + 6, 1);
			}
			g.setClip(65, UiState.scrollY, maxNameWidth, this.listHeight + 4);
			String displayName = new StringBuffer(String.valueOf(entry.name)).append("   lv ").append(entry.level).append("+").append(entry.expPercent).append("%").toString();
			int overflow = TextRenderer.regularFont.measure(displayName) - maxNameWidth;
			// marquee-scroll the selected row's text when it does not fit
			if (index == super.selectedIndex && TextRenderer.regularFont.measure(displayName) > maxNameWidth - 5)
			{
				// The offset walks left until its size exceeds overflow + 5, then right until it
				// passes 5; e.g. 30 pixels of overflow swings it between -36 and 6.
				if (this.scrollDir == 1)
				{
					--this.scrollOffset;
					if (Math.abs(this.scrollOffset) > overflow + 5)
					{
						this.scrollDir = -1;
					}
				}
				else
				{
					++this.scrollOffset;
					if (this.scrollOffset > 5)
					{
						this.scrollDir = 1;
					}
				}
			}
			// Only categories other than 0 use the scrolled name line and a status line; category
			// 0 draws the plain name plus an on/off tag.
			if (this.category != 0)
			{
				TextRenderer.regularFont.draw(g, displayName, 65 + (super.selectedIndex == index ? this.scrollOffset : 0), y + 6, 0);
				TextRenderer.smallFont.draw(g, entry.status, 65, y + 22, 0);
			}
			else
			{
				TextRenderer.regularFont.draw(g, entry.name, 65, y + 6, 0);
			}
			y += 40;
			g.translate(0, UiState.scrollY);
		}
		super.paint(g);
	}

	public final void update()
	{
		super.update();
	}

	public final void addFriend(FriendEntry entry)
	{
		friends.addElement(entry);
		refreshList();
	}

	public final void animate()
	{
		ScrollManager.getInstance().setScrollView(UiState.scrollY, UiState.viewHeight);
	}

	public final void setData(int mode, Vector list, GameScreen source)
	{
		// parentScreen is replaced only when this screen is not already shown, so a refresh while
		// visible keeps the original underlying screen.
		if (GameCore.currentScreen != getInstance())
		{
			this.parentScreen = source;
		}
		switch (this.category)
		{
		default:
			break;
		case 0:
			FriendListScreen.friends = list;
			// A pending own-list request opens the screen now; otherwise loading is dismissed and
			// the home state redisplayed.
			if (pendingLoad)
			{
				pendingLoad = false;
				enter();
			}
			else
			{
				ScreenSwitcher.dismissLoading();
				ScreenSwitcher.refreshDisplay(ScreenSwitcher.homeState);
			}
			break;
		case 1:
		case 3:
			FriendListScreen.cachedLists[this.category / 2] = list;
			break;
		case 2:
		case 4:
			cachedListsExt[this.category / 4] = list;
			break;
		}
		items = list;
		for (int i = 0; i < items.size(); ++i)
		{
			FriendEntry entry = (FriendEntry) items.elementAt(i);
			entry.reset();
		}
		this.listMode = mode;
		this.updateCommands();
	}

	private void updateCommands()
	{
		// Menu returns to the left key only when Transition.type is 10; refreshList then
		// recomputes bounds for the new items.
		if (Transition.type == 10)
		{
			super.leftCommand = menuCmd;
		}
		super.rightCommand = closeCmd;
		refreshList();
	}

	public final void showFriendTab()
	{
		if (GameMidlet.edition == 10)
		{
			this.category = 4;
		}
		else
		{
			this.category = 2;
		}
		if (cachedListsExt[this.category / 4] == null)
		{
			GameCore.showLoading();
			NetworkClient.getInstance().requestExtPage(this.pageOffsetsExt[this.category / 4]);
		}
		else
		{
			// enter computes bounds with the previous items; updateCommands below recomputes them
			// for the cached list assigned next.
			enter();
			items = cachedListsExt[this.category / 4];
		}
		this.updateCommands();
	}

	public final void showRequestTab()
	{
		if (GameMidlet.edition == 10)
		{
			this.category = 3;
		}
		else
		{
			this.category = 1;
		}
		if (cachedLists[this.category / 2] == null)
		{
			GameCore.showLoading();
			NetworkClient.getInstance().requestPage(this.pageOffsets[this.category / 2]);
		}
		else
		{
			enter();
			items = cachedLists[this.category / 2];
		}
		this.updateCommands();
	}

	public final void showOwnTab()
	{
		this.category = 0;
		if (friends == null)
		{
			GameCore.showLoading();
			NetworkClient.getInstance().requestOwnList();
			pendingLoad = true;
		}
		else
		{
			parentScreen = GameCore.currentScreen;
			items = friends;
			this.enter();
		}
		this.updateCommands();
	}

	public static FriendEntry findFriendById(int id)
	{
		// Linear search over friends by id, returning null when nothing matches; friends must
		// already be loaded.
		int size = friends.size();
		for (int i = 0; i < size; ++i)
		{
			FriendEntry entry = (FriendEntry) friends.elementAt(i);
			if (entry.id == id)
			{
				return entry;
			}
		}
		return null;
	}

	static void leaveScreen(FriendListScreen screen)
	{
		// Clears all three commands and unlocks input; with Transition.type 25 the resource cache
		// is released instead of re-entering the parent screen.
		screen.centerCommand = null;
		screen.rightCommand = null;
		screen.leftCommand = null;
		GameCore.uiState.inputLocked = false;
		if (Transition.type == 25)
		{
			ResourceCache.getInstance().release();
		}
		else
		{
			screen.parentScreen.enter();
		}
	}

}
