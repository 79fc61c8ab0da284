package com.lanrato.riversdk.core.login.model;

/**
 * The account platforms a player signs in with or binds.
 */
public enum UserType {
    GUEST, FACEBOOK, GOOGLE, TWITTER, HUAWEI
}
