/*
 * Mutable data record that describes one table of the table grid.
 */
package unnamed;

public final class TableEntry {
    /** Số bàn. */
    public int name;
    public int tableType;
    public int fee;
    public String feeText;
    public boolean hasPassword;
    public boolean playing;
    public int seated;
}
