/*
 * Process-wide static holder for the logged-in user id, an update time and a uuid; LoginActivity
 * sets the user id after a successful login. The values live only in memory, start as null and 0,
 * and are lost when the process ends. Access isn't synchronized.
 */
package com.rensaro.baschi.net;

/**
 * 全局数据：登录用户 id、更新时间和 uuid
 */
public class DataTransfer {

    /**
     * Null until setUserid is called, which LoginActivity does after saving the user.
     */
    private static String userid;
    /**
     * 0 until setUpdatedate is called.
     */
    private static long updatedate;
    private static String uuid;

    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String userid) {
        DataTransfer.userid = userid;
    }

    public static long getUpdatedate() {
        return updatedate;
    }

    public static void setUpdatedate(long updatedate) {
        DataTransfer.updatedate = updatedate;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        DataTransfer.uuid = uuid;
    }
}
