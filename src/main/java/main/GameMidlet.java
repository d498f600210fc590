/*
 * MIDlet entry point: the constructor publishes itself through the static instance, startApp reads
 * the Edition property and shows a new MainCanvas, and destroyApp sets the shared termination flag
 * before notifying the platform.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.NetworkClient;
import unnamed.PlayerInfo;

public class GameMidlet extends MIDlet
{
  public static GameMidlet instance;
  public static boolean _bTerminated;
  public static PlayerInfo player;
  public static NetworkClient client = NetworkClient.getInstance();
  /** App property Edition; 0 when absent. */
  public static int edition;

  public GameMidlet()
  {
    instance = this;
  }

  public void startApp()
  {
    _bTerminated = false;
    String value = getAppProperty("Edition");
    // A property value that is not a number makes parseInt throw here.
    edition = value == null ? 0 : Integer.parseInt(value.trim());
    Display.getDisplay(this).setCurrent(new MainCanvas());
  }

  public void pauseApp() {
    notifyPaused();
  }

  public void destroyApp(boolean unconditional) {
    _bTerminated = true;
    notifyDestroyed();
  }
}
