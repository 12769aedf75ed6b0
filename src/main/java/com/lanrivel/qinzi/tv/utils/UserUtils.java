/*
 * Returns true only when a stored user exists, has the VIP flag and is not expired.
 */
package com.lanrivel.qinzi.tv.utils;

import com.lanrivel.qinzi.tv.storage.MyStorage;

public class UserUtils {


    public static boolean checkVIP(){

        if(MyStorage.user!=null &&  MyStorage.user.isvRVIP()
                && !MyStorage.user.isExpired() )
            return true;
        else return false;

    }
}
