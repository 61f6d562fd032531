package com.torlarex.base_lib.model.constants;

/**
 * Preference keys; each key has a file type, and the type takes the shared version suffix.
 */
public enum SpKey
{
    //app back startup picture  last seen  MD5
    STARTUP_PICTURE_SEEN_STRING("STARTUP_PICTURE_SEEN_STRING", "app"),
    //guide version have seen
    GUIDE_VERSION_SEEN("GUIDE_VERSION_SEEN", "app"),
    //reset user password
    USER_PASSWORD("USER_PASSWORD", "app"),
    //setup app type
    APP_TYPE_STRING("APP_TYPE_STRING", "app"),
    //app config last update
    APP_CONFIG_STRING_V2("APP_CONFIG_STRING_v2", "app"),
    //update download info
    VERSION_DOWNLOAD_INFO("VERSION_DOWNLOAD_INFO", "app"),
    // user account information
    NEW_USER_ACCOUNT("NEW_USER_ACCOUNT_v2", "user"),
    //remind if enable
    REMIND_ENABLE_REMIND("REMIND_ENABLE_REMIND", "user"),
    //remind if enable sound
    REMIND_ENABLE_SOUND("REMIND_ENABLE_SOUND", "user"),
    //remind if enable vibrate
    REMIND_ENABLE_VIBRATE("REMIND_ENABLE_VIBRATE", "user"),
    // user pass update diaog way
    VERSION_IGNORE_CODE("VERSION_IGNORE_CODE", "user"),
    // when & duration pass update diaog way
    VERSION_IGNORE_TIME("VERSION_IGNORE_TIME", "user"),
    // store grade definition
    DEFINATION_LEVEL("DEFINATION_LEVEL", "user");
    /**
     * Shared by all keys, so "user" becomes the file name "user_1".
     */
    private static int version = 1;
    private String key;
    private String type;
    /**
     * Mutable state on an enum constant, so an append set once stays for every later caller of
     * that key until it is reset.
     */
    private String append = "";

    SpKey(String key, String type)
    {
        this.key = key;
        this.type = type;
    }

    public String getKey()
    {
        // For example, NEW_USER_ACCOUNT with append "42" gives "NEW_USER_ACCOUNT_v242".
        return key+append;
    }

    public String getType()
    {
        return type+"_"+version;
    }

    /**
     * Returns the same shared constant, not a copy.
     */
    public SpKey setAppend(String append)
    {
        this.append = append;
        return this;
    }
}
