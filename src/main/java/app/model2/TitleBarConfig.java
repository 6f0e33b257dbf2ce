/*
 * Title bar settings read by TitleBarBuilder, which needs at least two buttons.
 */
package app.model2;

public final class TitleBarConfig {
    public int[] margins;
    public String[] sizes;
    public String backgroundColor;
    public TitleLogoConfig logo;
    public TitleButtonConfig[] buttons;
    public String title;

}
