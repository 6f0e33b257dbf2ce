/*
 * Public-field header settings; backgroundColor is an int, and the text and array fields start
 * null.
 */
package app.model2;

public final class HeaderConfig {
    public int backgroundColor;
    public String primaryText;
    public String secondaryText;
    public String tertiaryText;
    public String[] position;
    public String[] size;
}
