package unnamed;

/** Một điểm (x, y) với loại; computeRange dùng start và end. */
public final class Marker {
    public int x;
    public int y;
    public int kind;
    public int start;
    public int end;

    public Marker() {
    }

    public Marker(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Marker(int x, int y, int kind) {
        this(x, y);
        this.kind = kind;
    }
}
