/*
 * Empty base class, extended by SettingsPage and SharePage, that adds no members.
 */
package app.ui.main;

public class ConfigPage {
}
