/*
 * Mutable holder for one account's data, filled through setters and read back through the getters
 * it has. No setter validates or copies its argument, and no field depends on another, so setters
 * may be called in any order.
 */
package app.model2;

/**
 * Fields are package-private. userId, customerId and updatedAt have setters but no getters, so
 * other packages can write them but not read them.
 */
public final class Account {
    /**
     * Fields that are never set keep Java defaults: 0 for the int and long fields and null for the
     * strings, so getters return those until a setter runs.
     */
    String nickname;
    int id;
    long createdAt;
    int status;
    long updatedAt;
    String userId;
    int count;
    String customerId;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getCount() {
        return count;
    }
}
