package unnamed;

/** Một phòng; number -1 là dòng tiêu đề của nhóm. */
public final class RoomInfo {
    public byte number;
    public byte status;
    public byte players;
    public byte group;

    public RoomInfo(byte number, byte status, byte players, byte group) {
        this.number = number;
        this.status = status;
        this.players = players;
        this.group = group;
    }
}
