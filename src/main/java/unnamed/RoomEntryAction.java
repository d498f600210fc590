package unnamed;

import main.GameCore;

final class RoomEntryAction
  implements ActionHandler
{
  private FriendListScreen canvas;
  
  RoomEntryAction(FriendListScreen FriendListScreen)
  {
    this.canvas = FriendListScreen;
  }
  
  public final void invoke()
  {
    // The selection can point past the end of the friend list, in which case nothing happens.
    if (this.canvas.selectedIndex < FriendListScreen.friends.size()) {
      FriendEntry friend = (FriendEntry)FriendListScreen.friends.elementAt(this.canvas.selectedIndex);
      GameCore.showLoading();
      FriendService.getInstance().joinFriend(friend.name);
      this.canvas.parentScreen.enter();
    }
  }
}
