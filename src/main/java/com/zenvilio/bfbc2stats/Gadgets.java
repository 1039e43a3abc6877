/*
 * Holds a player's gadgets; Items returns the live list, not a copy.
 */
package com.zenvilio.bfbc2stats;

import java.util.ArrayList;

public class Gadgets {
	ArrayList<Gadget>	mGadgets = new ArrayList<Gadget>();
	
	public ArrayList<Gadget> Items() {
		return mGadgets;
	}
}
