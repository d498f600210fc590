package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Gói tài nguyên (.av): số mục (int), rồi mỗi mục gồm tên (UTF), độ dài (int) và các byte PNG.
 * Giữa open và close chỉ một gói được mở.
 */
public final class ResourceLoader {
    private static Hashtable entries = new Hashtable();

    public static void open(String pack) {
        try {
            DataInputStream in = new DataInputStream(ResourceLoader.class.getResourceAsStream(pack));
            for (int count = in.readInt(); count > 0; --count) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                entries.put(name, data);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Image getImage(String name) {
        byte[] data = (byte[]) entries.get(name);
        return Image.createImage(data, 0, data.length);
    }

    public static void close() {
        entries.clear();
    }
}
