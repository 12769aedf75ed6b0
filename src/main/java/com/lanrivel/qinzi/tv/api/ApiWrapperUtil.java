/*
 * Hands out one shared instance of each of four API wrapper classes, creating it on first request
 * and reusing it afterwards.
 */
package com.lanrivel.qinzi.tv.api;

public class ApiWrapperUtil {

    private static PayApiWrapper payApiWrapper;
    private static CMSApiWrapper cmsApiWrapper;
    private static DangbeiApiWrapper dangbeiApiWrapper;
    private static UserApiWrapper userApiWrapper;
    /**
     * Each getter is synchronized on the class, so two threads making a first call at the same
     * time cannot build two instances. No code here resets the fields, so an instance lasts for
     * the life of the process.
     */
    public static synchronized PayApiWrapper getPayApiWrapper(){
        if(payApiWrapper==null)
            payApiWrapper=new PayApiWrapper();
        return payApiWrapper;
    }

    public static synchronized CMSApiWrapper getCmsApiWrapper() {
        if (cmsApiWrapper == null)
            cmsApiWrapper = new CMSApiWrapper();
        return cmsApiWrapper;
    }

    public static synchronized DangbeiApiWrapper getDangbeiApiWrapper() {
        if (dangbeiApiWrapper == null)
            dangbeiApiWrapper = new DangbeiApiWrapper();
        return dangbeiApiWrapper;
    }

    public static synchronized UserApiWrapper getUserApiWrapper() {
        if(userApiWrapper==null)
            userApiWrapper=new UserApiWrapper();
        return userApiWrapper;
    }
}
