package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet2 extends MIDlet
{
  public static GameMidlet2 instance;
  public static boolean _bTerminated;

  public GameMidlet2()
  {
    instance = this;
  }

  public void startApp()
  {
    _bTerminated = false;
    // Every start, including a resume after a pause, shows a newly built MainCanvas.
    Display.getDisplay(this).setCurrent(new MainCanvas());
  }

  public void pauseApp() {
    notifyPaused();
  }

  public void destroyApp(boolean paramBoolean) {
    _bTerminated = true;
    notifyDestroyed();
  }
}
