/*
 * A gadget that also records a resupply count, which stays Constants.INVALID_INT until it is set.
 */
package com.zenvilio.bfbc2stats;

public class SupplyGadget extends Gadget {
	
	private int mResupplies = Constants.INVALID_INT;
	
	public void setResupplies(int val) {
		mResupplies = val;
	}

	public int getResupplies() {
		return mResupplies;
	}
}
