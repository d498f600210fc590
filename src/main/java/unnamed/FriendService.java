/*
 * Sends friend requests: joining a friend by name, or deleting one by id. Each request leaves its
 * unused ints at zero and its unused string empty.
 */
package unnamed;

public final class FriendService {
    private static FriendService instance;

    public static FriendService getInstance() {
        if (instance == null) {
            instance = new FriendService();
        }
        return instance;
    }

    public void joinFriend(String name) {
        NetworkClient.getInstance().send(NetworkClient.JOIN_FRIEND, 0, 0, name);
    }

    public void deleteFriend(int id) {
        NetworkClient.getInstance().send(NetworkClient.DELETE_FRIEND, id, 0, "");
    }
}
