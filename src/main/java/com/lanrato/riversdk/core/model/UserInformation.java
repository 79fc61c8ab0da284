package com.lanrato.riversdk.core.model;

/**
 * What the SDK knows of the player; its requests carry it.
 */
public class UserInformation {
    private static final UserInformation instance = new UserInformation();
    private volatile int mFirstRunFlag;

    public static UserInformation getInstance() {
        return instance;
    }

    public int getFirstRunFlag() {
        return mFirstRunFlag;
    }

    /**
     * 1 while the install has not been reported yet, 0 after.
     */
    public void setFirstRunFlag(int flag) {
        mFirstRunFlag = flag;
    }
}
