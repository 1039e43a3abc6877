/*
 * Keeps weapons in insertion order and counts how many are unlocked.
 */
package com.zenvilio.bfbc2stats;

import java.util.ArrayList;

public class Weapons {
	private ArrayList<Weapon> mItems = new ArrayList<Weapon>();

	public void add(Weapon weapon) {
		mItems.add(weapon);
	}

	public int getUnlockedCount() {
		int result = 0;

		for (Weapon lWeapon : mItems) {
			// Only isTrue is counted, and any other boolean_state value is left out.
			if (lWeapon.getIsUnlocked() == Constants.boolean_state.isTrue) {
				result++;
			}
		}

		return result;
	}

	public int count() {
		return mItems.size();
	}

	Weapon get(int index) {
		return mItems.get(index);
	}

	/**
	 * Returns the backing list itself, so changes made to it change this collection.
	 */
	public ArrayList<Weapon> getAll() {
		return mItems;
	}
}
