/*
 * Public-field holder; the tags and images arrays start null, not empty, until assigned.
 */
package app.model2;

public final class ItemDetail {
    public String name;
    public int count;
    public String[] tags;
    public String description;
    public String[] images;
}
