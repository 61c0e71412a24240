/*
 * Declares one string key constant, FIRST_ENTRY_KEY, for other code to share.
 */
package app.itemdetail;

public interface PrefKeys {

    public static final String FIRST_ENTRY_KEY = "IS_FIRST_ENTRY_APP";
}
