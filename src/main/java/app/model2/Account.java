package app.model2;

/**
 * Fields are package-private. name, email and expiresAt have setters but no getters, so other
 * packages can write them but not read them.
 */
public final class Account {
    String sessionToken;
    int level;
    long createdAt;
    int age;
    long expiresAt;
    String name;
    int status;
    String email;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getLevel() {
        return level;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }
}
