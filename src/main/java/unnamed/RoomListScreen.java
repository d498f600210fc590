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
   * Both images load once, when the class loads, and must be read between open and close of the
   * pack.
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
    this.scrollX = GameCore.screenWidth << 1;
  }
  
  public final void enter()
  {
    super.enter();
    // Row 0 is always a group header after setRooms, so selection starts on the first room.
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
    // With a 320-pixel-high, 240-pixel-wide screen and 20-pixel rows this gives 320-25-28-20 =
    // 247; screens under 150 wide get 10 more.
    this.listHeight = GameCore.screenHeight - 25 - 28 - GameScreen.itemHeight + (GameCore.screenWidth < 150 ? 10 : 0);
  }
  
  public final void showMainMenu()
  {
    Vector localVector = new Vector();
    localVector.addElement(new MenuItem("Xem th\u00e0nh t\u00edch", new ShowAchievementsAction(this)));
    localVector.addElement(new MenuItem("Top cao th\u1ee7", new ShowTopPlayersAction(this)));
    localVector.addElement(new MenuItem("Top \u0111\u1ea1i gia", new ShowTopRichAction(this)));
    localVector.addElement(new MenuItem("B\u1ea1n b\u00e8", new ShowFriendsAction(this)));
    GameCore.commandMenu.show(localVector, 0);
  }
  
  protected final void onBack()
  {
    FriendListScreen.getInstance().showOwnTab();
    // A null left command also stops a tap from selecting a room in onSelectionChanged.
    this.leftCommand = null;
  }
  
  protected final void selectRoom()
  {
    // selectedIndex must be a valid row index here.
    int i = ((RoomInfo)this.rooms.elementAt(this.selectedIndex)).number;
    // group header rows cannot be joined
    if (i == -1) {
      return;
    }
    RoomService.getInstance().joinRoom((byte)i);
    GameCore.showLoading();
  }
  
  public final void paint(Graphics paramGraphics)
  {
    GameCore.background.paint(paramGraphics);
    // Resets to the absolute origin whatever translation the background left, then shifts by the
    // slide offset.
    paramGraphics.translate(-paramGraphics.getTranslateX(), -paramGraphics.getTranslateY());
    paramGraphics.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
    paramGraphics.translate(this.scrollX, 0);
    if (GameCore.activeDialog == null)
    {
      Painter.getInstance().drawHud(paramGraphics);
      paramGraphics.translate(0, 25 + GameScreen.itemHeight);
      paramGraphics.setClip(25, 1, GameCore.screenWidth - 50, this.listHeight);
      paramGraphics.translate(0, -UiState.scrollY);
      Marker localMarker = GameCore.computeRange(UiState.scrollY, GameScreen.itemHeight, this.rooms.size(), 1, GameCore.screenHeight - 40);
      int i = localMarker.start * GameScreen.itemHeight;
      for (int j = localMarker.start; j < localMarker.end; j++)
      {
        if (j == this.selectedIndex) {
          Painter.drawHighlight(paramGraphics, 25, i, GameCore.screenWidth - 50, GameScreen.itemHeight);
        }
        RoomInfo locallb = (RoomInfo)this.rooms.elementAt(j);
        if (locallb.number == -1)
        {
          // group header with a separator line
          TextRenderer.regularFont.draw(paramGraphics, Labels.roomGroupNames[locallb.group], 40, i + 3, 0);
          paramGraphics.setColor(6728277);
          paramGraphics.fillRect(23, i + 17, GameCore.screenWidth - 40, 1);
          i += GameScreen.itemHeight;
        }
        else
        {
          paramGraphics.drawImage(roomIcon, 30, i + 2, 0);
          TextRenderer.regularFont.draw(paramGraphics, 
                  new StringBuffer("Ph\u00f2ng ").append(locallb.number).toString(), 
                  50, i + 2, 0);
          // Only statuses 0 to 2 have a sprite frame; other values draw no icon.
          if ((locallb.status >= 0) && (locallb.status <= 2)) {
            statusIcons.drawFrame(locallb.status, GameCore.screenWidth - 40, i + 3, 0, paramGraphics);
          }
          i += GameScreen.itemHeight;
        }
      }
    }
    super.paint(paramGraphics);
  }
  
  public final void update()
  {
    super.update();
  }
  
  public final void resetScroll()
  {
    if (this.scrollX != 0) {
      // Halves the offset each frame, for example 480, 240, 120 and so on down to 0.
      this.scrollX += (-this.scrollX >> 1);
    }
    // The arithmetic shift rounds down, so a negative offset stalls at -1 and is snapped to 0
    // here.
    if (this.scrollX == -1) {
      this.scrollX = 0;
    }
  }
  
  public final void setRooms(Vector paramVector)
  {
    this.rooms = new Vector();
    byte lastGroup = -1;
    // The sort orders by group only and is not stable, so numbers are ordered by the insertion
    // below.
    quickSort(paramVector, 0, paramVector.size() - 1);
    for (int j = 0; j < paramVector.size(); j++)
    {
      RoomInfo room = (RoomInfo)paramVector.elementAt(j);
      byte group = room.group;
      // each new group starts with a header row
      if (lastGroup < group)
      {
        // Number -1 marks a header, and its group selects the label.
        this.rooms.addElement(new RoomInfo((byte)-1, (byte)0, (byte)0, group));
        lastGroup = group;
      }
      // insert after the group header, keeping the group ordered by room number
      int index;
      RoomInfo other;
      // Stops at the header or at the first number not greater than the new one. Adding 5 after
      // rooms 3 and 7 places it after 3. Equal numbers keep their arrival order.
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
  
  public final void onSelectionChanged(int paramInt)
  {
    // tapping the already selected row triggers the left command
    if ((GameCore.touchEnabled) && (this.selectedIndex == paramInt) && (this.leftCommand != null)) {
      this.leftCommand.handler.invoke();
    }
    super.onSelectionChanged(paramInt);
  }
  
  // sorts the rooms by group
  private static void quickSort(Vector paramVector, int paramInt1, int paramInt2)
  {
    if (paramInt2 - paramInt1 <= 0) {
      return;
    }
    int i = ((RoomInfo)paramVector.elementAt(paramInt2)).group;
    int j = paramInt2;
    int k = paramInt1;
    Vector localVector = paramVector;
    int m = k - 1;
    int n = j;
    for (;;)
    {
      m++;
      // This scan needs no bound: the pivot's own group stops it at the last element.
      if (((RoomInfo)localVector.elementAt(m)).group < i) {
        continue;
      }
      while (n > 0)
      {
        n--;
        if (((RoomInfo)localVector.elementAt(n)).group <= i) {
          break;
        }
      }
      if (m >= n) {
        break;
      }
      swap(localVector, m, n);
    }
    swap(localVector, m, j);
    k = m;
    quickSort(paramVector, paramInt1, k - 1);
    quickSort(paramVector, k + 1, paramInt2);
  }
  
  private static void swap(Vector paramVector, int paramInt1, int paramInt2)
  {
    Object localObject = paramVector.elementAt(paramInt2);
    paramVector.setElementAt(paramVector.elementAt(paramInt1), paramInt2);
    paramVector.setElementAt(localObject, paramInt1);
  }
}
