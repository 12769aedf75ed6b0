// Stand-in for the Baidu location SDK (com.baidu.location): a location result holding a city and an address.
package com.baidu.location;

public class BDLocation {

    private String mCity;
    private String mAddrStr;

    public BDLocation() {
    }

    public BDLocation(String city, String addrStr) {
        mCity = city;
        mAddrStr = addrStr;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
