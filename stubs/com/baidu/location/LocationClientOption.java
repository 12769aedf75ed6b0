// Stand-in for the Baidu location SDK (com.baidu.location): the options LocationClient reads.
package com.baidu.location;

public class LocationClientOption {

    private boolean mIsNeedAddress = false;
    private int mScanSpan = 0;

    /**
     * Only with an address wanted does the result carry getAddrStr() (as in the SDK).
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return mIsNeedAddress;
    }

    /**
     * Interval between reports in ms; below 1000 means a single report.
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }
}
