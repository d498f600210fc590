package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCore;

public final class ResourceCache {
    private static ResourceCache instance;
    /** Nền của mỗi dòng trong màn hình tài khoản. */
    public static Image tileImage;

    static {
        ResourceLoader.open("/main.av");
        tileImage = ResourceLoader.getImage("tile");
        ResourceLoader.close();
    }

    public static ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    /** Bỏ ảnh của bản đồ và trở lại màn hình nền. */
    public void release() {
        CityMap.releaseImages();
        GameCore.background.enter();
    }
}
