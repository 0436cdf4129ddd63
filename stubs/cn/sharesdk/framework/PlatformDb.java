// Stand-in for ShareSDK's PlatformDb: the stored sign-in of a platform. Nothing ever signs in here,
// so it holds no token and no user id.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    void removeAccount() {
        token = null;
        userId = null;
    }
}
