/*
 * Plain holder for one contact link; listOrder keeps its place in the list, and the times are kept
 * as given.
 */
package app.model2;

/**
 * One contact link. type is weburl, email, phone or add; value holds the URL, address, number
 * or text the type names (JSON key addurl).
 */
public final class ContactItem {
    public int id;
    public String title;
    public String enTitle;
    public String type;
    public int listOrder;
    public String value;
    public String icon;
    public long inputTime;
    public long updateTime;
}
