/*
 * Lazily created singleton whose joinRoom sends one JOIN_ROOM message carrying the room byte, a
 * zero and an empty string.
 */
package unnamed;

public final class RoomService {
    private static RoomService instance;

    public static RoomService getInstance() {
        if (instance == null) {
            instance = new RoomService();
        }
        return instance;
    }

    public void joinRoom(byte room) {
        NetworkClient.getInstance().send(NetworkClient.JOIN_ROOM, room, 0, "");
    }
}
