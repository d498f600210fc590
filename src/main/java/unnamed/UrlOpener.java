/*
 * Action handler that asks the platform to open its stored URL and then ends the MIDlet. If no
 * handler for the URL exists, the error is printed and the app keeps running.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameMidlet;

final class UrlOpener implements ActionHandler {
    private final String url;

    UrlOpener(AccountScreen owner, String url) { this.url = url; }

    @Override
    public final void invoke() {
        try {
            GameMidlet.instance.platformRequest(this.url);
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
