/*
 * Public-field menu settings; the buttons array is not linked to each button's own parent
 * reference.
 */
package app.model2;

public final class MenuConfig {
    public String title;
    public int[] margins;
    public String background;
    public MenuButton[] buttons;
    public String textColor;
    public String iconPath;
    public String[] labels;
    public int height;

}
