/*
 * Holds one account-list row read from the server: its label and its url.
 */
package unnamed;

public final class AccountEntry {
    public String label;
    public String url;
}
