/*
 * Shows the room list as a scrolling screen that slides in and out. setRooms turns a flat room
 * list into rows grouped under header rows whose number is -1. paint draws only the visible rows
 * inside a clipped, scrolled area. animate eases the slide offset back to 0. Selecting a real room
 * asks RoomService to join it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCore;

public final class RoomListScreen
  extends GameScreen
{
  private static RoomListScreen instance;
  private static Image roomIcon;
  public static Sprite statusIcons;
  private Vector rooms;
  public static String roomName;
  private int scrollX;
  private int listHeight;
  private MenuItem selectCommand;
  private MenuItem menuCommand = new MenuItem("Menu", new RoomMenuAction(this));
  private MenuItem closeCommand;
  
  /**
   * Runs once on first use of the class; both images are read from one resource pack between open
   * and close, and the status sprite is cut into 16x16 frames.
   */
  static
  {
    ResourceLoader.open("/ongame.av");
    roomIcon = ResourceLoader.getImage("room");
    statusIcons = new Sprite(ResourceLoader.getImage("stat"), 16, 16);
    ResourceLoader.close();
  }
  
  public static RoomListScreen getInstance()
  {
    if (instance == null) {
      instance = new RoomListScreen();
    }
    return instance;
  }
  
  public final void slideOutLeft()
  {
    this.scrollX = -GameCore.screenWidth;
  }
  
  public final void slideInFromRight()
  {
    // Starts two screen widths to the right; animate then brings it back to 0.
    this.scrollX = GameCore.screenWidth << 1;
  }
  
  public final void enter()
  {
    super.enter();
    // Row 0 is normally the first group header built by setRooms, so 1 selects the first room.
    this.selectedIndex = 1;
    this.leftCommand = this.selectCommand;
    this.centerCommand = this.menuCommand;
    this.rightCommand = this.closeCommand;
    GameCore.uiState.setScrollBounds(25, 25 + GameScreen.itemHeight, GameCore.screenWidth - 50, GameScreen.itemHeight, GameCore.screenWidth - 50, this.rooms.size() * GameScreen.itemHeight, GameCore.screenWidth - 50, this.listHeight, this.rooms.size());
    Painter.getInstance().drawBackdrop(
          new StringBuffer().append("Ph").append('ò').append("ng  ").append(roomName).toString(), 
          GameCore.screenWidth - 40, 
          GameCore.screenHeight - 40, 
          1);
  }
  
  public RoomListScreen()
  {
    this.selectCommand = new MenuItem("Ch\u1ecdn", new RoomSelectAction(this));
    this.closeCommand = new MenuItem("\u0110\u00f3ng", new RoomCloseAction(this));
    this.leftCommand = this.selectCommand;
    // Screen height minus the top margin, the title row and 28 bottom pixels, plus 10 on screens
    // narrower than 150; e.g. height 320 and item height 20 give 247.
    this.listHeight = GameCore.screenHeight - 25 - 28 - GameScreen.itemHeight + (GameCore.screenWidth < 150 ? 10 : 0);
  }
  
  public final void showMainMenu()
  {
    Vector items = new Vector();
    items.addElement(new MenuItem("Xem th\u00e0nh t\u00edch", new ShowAchievementsAction(this)));
    items.addElement(new MenuItem("Top cao th\u1ee7", new ShowTopPlayersAction(this)));
    items.addElement(new MenuItem("Top \u0111\u1ea1i gia", new ShowTopRichAction(this)));
    items.addElement(new MenuItem("B\u1ea1n b\u00e8", new ShowFriendsAction(this)));
    GameCore.commandMenu.show(items, 0);
  }
  
  protected final void onBack()
  {
    FriendListScreen.getInstance().showOwnTab();
    // Clearing the left command also stops onSelectionChanged from firing the select action on a
    // repeated tap.
    this.leftCommand = null;
  }
  
  protected final void selectRoom()
  {
    int number = ((RoomInfo)this.rooms.elementAt(this.selectedIndex)).number;
    // group header rows cannot be joined
    if (number == -1) {
      return;
    }
    // The room number is narrowed to a byte for the join request.
    RoomService.getInstance().joinRoom((byte)number);
    GameCore.showLoading();
  }
  
  public final void paint(Graphics g)
  {
    GameCore.background.paint(g);
    // Resets any leftover translation so the slide, list origin and scroll offsets below start
    // from the screen origin.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
    g.translate(this.scrollX, 0);
    if (GameCore.activeDialog == null)
    {
      Painter.getInstance().drawHud(g);
      g.translate(0, 25 + GameScreen.itemHeight);
      g.setClip(25, 1, GameCore.screenWidth - 50, this.listHeight);
      // Moving up by the shared scroll position lets rows be drawn at index*itemHeight while the
      // clip keeps them inside the list area.
      g.translate(0, -UiState.scrollY);
      // Only the rows in the range computeRange returns are drawn.
      Marker range = GameCore.computeRange(UiState.scrollY, GameScreen.itemHeight, this.rooms.size(), 1, GameCore.screenHeight - 40);
      int y = range.start * GameScreen.itemHeight;
      for (int index = range.start; index < range.end; index++)
      {
        if (index == this.selectedIndex) {
          Painter.drawHighlight(g, 25, y, GameCore.screenWidth - 50, GameScreen.itemHeight);
        }
        RoomInfo room = (RoomInfo)this.rooms.elementAt(index);
        if (room.number == -1)
        {
          // group header with a separator line
          TextRenderer.regularFont.draw(g, Labels.roomGroupNames[room.group], 40, y + 3, 0);
          g.setColor(6728277);
          g.fillRect(23, y + 17, GameCore.screenWidth - 40, 1);
          y += GameScreen.itemHeight;
        }
        else
        {
          g.drawImage(roomIcon, 30, y + 2, 0);
          TextRenderer.regularFont.draw(g, 
                  new StringBuffer("Ph\u00f2ng ").append(room.number).toString(), 
                  50, y + 2, 0);
          // Only statuses 0 to 2 have an icon frame.
          if ((room.status >= 0) && (room.status <= 2)) {
            statusIcons.drawFrame(room.status, GameCore.screenWidth - 40, y + 3, 0, g);
          }
          y += GameScreen.itemHeight;
        }
      }
    }
    super.paint(g);
  }
  
  public final void update()
  {
    super.update();
  }
  
  public final void animate()
  {
    if (this.scrollX != 0) {
      // Halves the offset each frame; from 480 it goes 240, 120, 60, 30, 15, 7, 3, 1, 0.
      this.scrollX += (-this.scrollX >> 1);
    }
    // The shift rounds down, so a negative offset ends at -1 (from -240: -120, -60, -30, -15, -8,
    // -4, -2, -1) and is snapped to 0 here.
    if (this.scrollX == -1) {
      this.scrollX = 0;
    }
  }
  
  public final void setRooms(Vector list)
  {
    this.rooms = new Vector();
    byte lastGroup = -1;
    // Sorting by group lets the loop add a header each time the group value rises; the caller's
    // vector is reordered in place.
    quickSort(list, 0, list.size() - 1);
    for (int j = 0; j < list.size(); j++)
    {
      RoomInfo room = (RoomInfo)list.elementAt(j);
      byte group = room.group;
      // each new group starts with a header row
      if (lastGroup < group)
      {
        // Number -1 marks a header; it keeps the group so paint can look up its name.
        this.rooms.addElement(new RoomInfo((byte)-1, (byte)0, (byte)0, group));
        lastGroup = group;
      }
      // insert after the group header, keeping the group ordered by room number
      int index;
      RoomInfo other;
      // E.g. rows [H, 3, 7] and room 5: 7 is passed, 3 stops the walk at index 1, and 5 goes in at
      // 2.
      for (index = this.rooms.size() - 1; index > 0 && ((other = (RoomInfo)this.rooms.elementAt(index)).number != -1 && other.number > room.number); index--) {}
      this.rooms.insertElementAt(room, index + 1);
    }
    this.selectedIndex = 1;
    GameCore.uiState.setScrollBounds(25, 25 + GameScreen.itemHeight, 
            GameCore.screenWidth - 50, GameScreen.itemHeight, 
            GameCore.screenWidth - 50, this.rooms.size() * GameScreen.itemHeight, 
            GameCore.screenWidth - 50, this.listHeight, this.rooms.size());
    Painter.getInstance().drawBackdrop(
          new StringBuffer().append("Ph").append('ò').append("ng  ").append(roomName).toString(), 
          GameCore.screenWidth - 40, 
          GameCore.screenHeight - 40, 
          1);
  }
  
  public final void onSelectionChanged(int index)
  {
    // tapping the already selected row triggers the left command
    if ((GameCore.touchEnabled) && (this.selectedIndex == index) && (this.leftCommand != null)) {
      this.leftCommand.handler.invoke();
    }
    super.onSelectionChanged(index);
  }
  
  // sorts the rooms by group
  private static void quickSort(Vector list, int low, int high)
  {
    // An empty list gives high -1, so it returns at once, as do single-element ranges.
    if (high - low <= 0) {
      return;
    }
    // Partitions around the last element's group: left skips smaller groups, right moves down to
    // the next group not above the pivot, misplaced pairs swap, then the pivot goes to left and
    // both sides recurse.
    int pivot = ((RoomInfo)list.elementAt(high)).group;
    int left = low - 1;
    int right = high;
    for (;;)
    {
      left++;
      if (((RoomInfo)list.elementAt(left)).group < pivot) {
        continue;
      }
      while (right > 0)
      {
        right--;
        if (((RoomInfo)list.elementAt(right)).group <= pivot) {
          break;
        }
      }
      if (left >= right) {
        break;
      }
      swap(list, left, right);
    }
    swap(list, left, high);
    quickSort(list, low, left - 1);
    quickSort(list, left + 1, high);
  }
  
  private static void swap(Vector list, int a, int b)
  {
    Object element = list.elementAt(b);
    list.setElementAt(list.elementAt(a), b);
    list.setElementAt(element, a);
  }
}
