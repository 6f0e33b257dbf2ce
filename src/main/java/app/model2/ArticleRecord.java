/*
 * Plain holder for one front-page article, with both languages side by side, plus status and input
 * and update times kept as given.
 */
package app.model2;

/**
 * The front-page article: title and content in both languages, icon and picture URLs.
 */
public final class ArticleRecord {
    public int id;
    public String userId;
    public String title;
    public String enTitle;
    public String icon;
    public String content;
    public int status;
    public String enContent;
    public long inputTime;
    public long updateTime;
    public String picture;
}
