/*
 * Public-field holder; position and visibility are plain ints with no range checks.
 */
package app.model2;

public final class MenuItem {
    public int position;
    public String label;
    public int visibility;
    public String iconPath;
}
