package unnamed;

public class PlayerInfo {
    public int id;
    public String name;
    public int account;
    /** stats[1] là tài khoản nông trại, -1 khi không có; stats[2] là số lượng. */
    public int[] stats = new int[3];

    public int getCoins() {
        return this.account;
    }
}
