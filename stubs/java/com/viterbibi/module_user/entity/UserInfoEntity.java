// Stand-in for the maker's sign-in service (a sign-in service is not rebuilt): a signed-in user.
package com.viterbibi.module_user.entity;

public class UserInfoEntity {
    private final String token;
    private final UserInfo userInfo;

    public UserInfoEntity(String token, UserInfo userInfo) {
        this.token = token;
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private final String user_name;
        private final String nick_name;

        public UserInfo(String user_name, String nick_name) {
            this.user_name = user_name;
            this.nick_name = nick_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
