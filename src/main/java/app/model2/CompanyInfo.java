/*
 * Plain holder for a company's details, each text paired with its English counterpart, plus VIP
 * state, overdue date, contact email, and input and update times.
 */
package app.model2;

/**
 * One company record: names, profile and slogan in both languages, logo and audio URLs.
 */
public final class CompanyInfo {
    public String name;
    public String enName;
    public String logo;
    public String products;
    public String enProducts;
    public String profile;
    public String enProfile;
    public int vip;
    public int overdueDate;
    public String linkman;
    public String enLinkman;
    public String email;
    public String slogan;
    public String enSlogan;
    public String apUrl;
    public String enApUrl;
    public long inputTime;
    public long updateTime;
}
