/*
 * Toolbar settings; columns is unchecked and independent of the buttons array's length.
 */
package app.model2;

public final class ToolbarGroup {
    public String title;
    public String hint;
    public String iconPath;
    public ToolbarButton[] buttons;
    public String target;
    public String badge;
    public int columns;

}
