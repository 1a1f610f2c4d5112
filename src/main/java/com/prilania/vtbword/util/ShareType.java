/*
 * Two share targets, with no fields or behaviour of their own.
 */
package com.prilania.vtbword.util;

public enum ShareType {
    SHARE_WECHAT,
    SHARE_QQ
}
