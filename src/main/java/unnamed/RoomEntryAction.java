/*
 * When the friend list's selected index is within the friend list, shows loading, asks
 * FriendService to join that friend by name and re-enters the list's parent screen.
 */
package unnamed;

import main.GameCore;

final class RoomEntryAction
  implements ActionHandler
{
  private FriendListScreen screen;
  
  RoomEntryAction(FriendListScreen screen)
  {
    this.screen = screen;
  }
  
  public final void invoke()
  {
    if (this.screen.selectedIndex < FriendListScreen.friends.size()) {
      FriendEntry friend = (FriendEntry)FriendListScreen.friends.elementAt(this.screen.selectedIndex);
      GameCore.showLoading();
      FriendService.getInstance().joinFriend(friend.name);
      this.screen.parentScreen.enter();
    }
  }
}
