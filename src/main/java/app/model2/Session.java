/*
 * Holds an access token and its expiresIn value; nothing here computes an expiry moment or checks
 * the token.
 */
package app.model2;

public final class Session {
    int expiresIn;
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
