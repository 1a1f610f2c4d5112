// Stand-in for the maker's sign-in service (a sign-in service is not rebuilt): holds the signed-in
// user for this run of the app.
package com.viterbibi.module_user.utils;

import com.viterbibi.module_user.entity.UserInfoEntity;

public class UserInfoUtils {
    private static final UserInfoUtils INSTANCE = new UserInfoUtils();
    private UserInfoEntity userInfoEntity;

    public static UserInfoUtils getInstance() {
        return INSTANCE;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
