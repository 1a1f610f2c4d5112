// Stand-in for the maker's sign-in service (a sign-in service is not rebuilt): request codes.
package com.viterbibi.module_user.utils;

public class UserRequestCode {
    public static final String COMMON_RESULT_FLAG = "common_result_flag";
    public static final int LOGIN_USER_REQUEST = 2001;
    public static final int SHOW_USER_INFO_REQUEST = 2002;
}
