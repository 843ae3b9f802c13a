/*
 * Key names for per-user values such as login state, name, contact details, password and picture,
 * grouped under the name in SP_NAME_PERSON.
 */
package com.tormeno.glt.home.constant;

public interface SpConstant {

    String SP_NAME_PERSON = "personal";
    String KEY_LOGIN_STATE = "logged";
    String KEY_USER_NAME = "nickname";
    String KEY_USER_PHONE = "phone";
    String KEY_USER_EMAIL = "email";
    String KEY_USER_PWD = "pwd";
    String KEY_USER_ID = "userId";

    String KEY_USER_PICTURE = "picture";
    String KEY_FINGERPRINT_STATE = "fingerprint";

    /**
     * 金额单位
     */
    String KEY_PRICE_DW = "KEY_PRICE_DW";
    /**
     * These three values match the like-named PermissionConstant entries exactly.
     */
    String Multilingual="Multilingual";
    String Face="Face";
    String ScanCode = "ScanCode";

}
