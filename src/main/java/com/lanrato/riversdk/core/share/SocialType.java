package com.lanrato.riversdk.core.share;

/**
 * The social apps a player invites friends from.
 */
public enum SocialType {
    FACEBOOK, KAKAO
}
