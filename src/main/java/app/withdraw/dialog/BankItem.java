/*
 * Holds one bank card entry for the bank selection list: icon URL, name, description, subtitle,
 * code and a selected flag. BankSelectDialog reads these to fill each row and rewrites selected so
 * that a click leaves exactly one entry marked.
 */
package app.withdraw.dialog;

public class BankItem {
	public String iconUrl;
	public String name;
	public String description;
	public String subtitle;
	public String code;
	public boolean selected;

	// Getters and Setters
	public String getIconUrl() { return iconUrl; }
	public String getName() { return name; }
	public String getDescription() { return description; }
	public String getSubtitle() { return subtitle; }
	public boolean isSelected() { return selected; }
	public String getCode() { return code; }

	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public void setName(String name) { this.name = name; }
	public void setDescription(String description) { this.description = description; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public void setCode(String code) { this.code = code; }
}
