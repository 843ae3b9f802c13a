/*
 * Holds permission identifiers as English strings, each a flag name. Several values differ from
 * their field names, e.g. PeopleSearchAll is "SearchAll" and 使用须登录 is "UseByLogin", so match on
 * the value, not the identifier.
 */
package com.tormeno.glt.home.constant;

/**
 * 权限标识
 */
public interface PermissionConstant {

    /**
     * 账号登录
     */
    String AccountLogin = "AccountLogin";

    /**
     * 知识问答页面登录
     */
    String KnowledgeAnswerLogin = "KnowledgeAnswerLogin";

    /**
     * 查询全部人员
     */
    String PeopleSearchAll="SearchAll";
    /**
     * 教师权限
     */
    String TeacherDeviceID="TeacherDeviceID";

    /**
     * 人脸权限
     */
    String Face="Face";
    /**
     * Values repeat their field names, and Multilingual and Face also appear with the same text in
     * SpConstant.
     */
    String Multilingual="Multilingual";
    String BorrowLimitByZero="BorrowLimitByZero";
    String BlackWhiteMode="BlackWhiteMode";


    /**
     * 使用须登录
     */
    String 使用须登录 = "UseByLogin";

    /**
     * 扫码
     */
    String ScanCode = "ScanCode";

    /**
     * 刷卡
     */
    String Card = "Card";
}
