/*
 * Holds per-weapon combat counters on top of Gadget, with each value starting at the invalid
 * sentinel from Constants until its setter is called, so an unset stat reads as that sentinel
 * rather than zero.
 */
package com.zenvilio.bfbc2stats;

public class WeaponGadget extends Gadget {

    private int mKills = Constants.INVALID_INT;
    private int mHeadshots = Constants.INVALID_INT;
    private int mShots = Constants.INVALID_INT;
    /**
     * Stored exactly as given, not worked out from hits and shots.
     */
    private double mAccuracy = Constants.INVALID_DOUBLE;
    private int mHits = Constants.INVALID_INT;

    public void setKills(int val) {
        mKills = val;
    }

    public int getKills() {
        return mKills;
    }

    public void setHeadshots(int val) {
        mHeadshots = val;
    }

    public int getHeadshots() {
        return mHeadshots;
    }

    public void setAccuracy(double val) {
        mAccuracy = val;
    }

    public double getAccuracy() {
        return mAccuracy;
    }

    public void setHits(int val) {
        mHits = val;
    }

    public int getHits() {
        return mHits;
    }

    /**
     * "Fires" is the name used outside this class, but the value lives in mShots.
     */
    public void setFires(int val) {
        mShots = val;
    }

    public int getFires() {
        return mShots;
    }
}
