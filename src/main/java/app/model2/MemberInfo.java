/*
 * Plain holder for the member's account: names, photo, contact details, amount, point and VIP
 * state, with registration, last-visit and update times, all set field by field.
 */
package app.model2;

/**
 * The logged-in member as the login and member-info replies give it. sendTime and validateTime
 * come from the password-recovery steps; type is compared by the product detail.
 */
public final class MemberInfo {
    public int userId;
    public String userName;
    public String nickName;
    public String photo;
    public String realName;
    public String mobile;
    public long regDate;
    public long lastDate;
    public String email;
    public int amount;
    public String point;
    public int vip;
    public long updateTime;
    public long sendTime;
    public long validateTime;
    public String type;
}
