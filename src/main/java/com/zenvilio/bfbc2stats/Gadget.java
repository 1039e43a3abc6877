/*
 * Models one gadget in a player's stats: the kit that owns it, a three-way unlock state that
 * starts as unknown, its Stars and its gadgetType. The nested enum maps each type to an icon, a
 * display name and a description by its ordinal, using parallel arrays that are built on every
 * call. GadgetListAdapter reads the name, the icon and the unlock state to draw each row.
 */
package com.zenvilio.bfbc2stats;

public class Gadget {
	/**
	 * Stays None until set, so when GadgetListView filters by any kit other than None, such a
	 * gadget is left out.
	 */
	private KitsStats.kitType mOwner = KitsStats.kitType.None;
	private Constants.boolean_state mUnlocked = Constants.boolean_state.unknown;
	/**
	 * Created with the gadget and never replaced; callers reach it only through getStars.
	 */
	private Stars mStars = new Stars();
	private gadgetType mType = gadgetType.unknown;
	
	public void setOwner(KitsStats.kitType val) { mOwner = val; }
	public KitsStats.kitType getOwner() { return mOwner; }

	public void setIsUnlocked(Constants.boolean_state val) { mUnlocked = val; }
	public Constants.boolean_state isUnlocked() { return mUnlocked; }

	public Stars getStars() { return mStars; }

	public void setType(gadgetType val) { mType = val; }
	public gadgetType getType() { return mType; }
	
	/**
	 * Declaration order matters because each lookup below indexes its array by ordinal(), so
	 * inserting or reordering a constant shifts every icon, name and description after it. unknown
	 * comes last and has no entry in any array.
	 */
	public static enum gadgetType {
		grenade,
		ammobox,
		smokelauncher,
		shotgun,
		rpg7,
		repairtool,
		mine,
		m2cg,
		m136,
		medkit,
		defib,
		motionsensor,
		c4,
		mortarstrike,
		knife,
		handgrenade,
		tracerdart,
		unknown;
		
		public int getIcon() {
			int[] cGadgetIcons = {
					R.drawable.g40mmgl,
					R.drawable.ammb,
					R.drawable.smol,
					R.drawable.g40mmsg,
					R.drawable.rpg7,
					R.drawable.rept,
					R.drawable.atm,
					R.drawable.m2cg,
					R.drawable.m136,
					R.drawable.medk,
					R.drawable.defi,
					R.drawable.mots,
					R.drawable.c4,
					R.drawable.mst,
					R.drawable.mel,
					R.drawable.hgr,
					R.drawable.trad };

			// For example, handgrenade has ordinal 15 and gets the sixteenth icon, while unknown
			// has ordinal 17, past the 17 entries, so it takes the else branch.
			int position = ordinal();
			if (position < cGadgetIcons.length) {
				return cGadgetIcons[position];
			} else {
				// GadgetListAdapter reads 0 as no icon and hides the image view.
				return 0; // return an invalid icon number
			}
		}
		
		public String getName() {
			String[] cGadgetNames = {
					"40mm Grenade Launcher",
					"Ammo Box",
					"40mm Smoke Launcher",
					"40mm Shotgun",
					"RPG7",
					"Repair Tool",
					"Anti-Tank Mine",
					"M2 Carl Gustav",
					"M136 AT4",
					"Medic Kit",
					"Defibrillator",
					"Motion Sensor",
					"C4 Explosive",
					"Mortar Strike",
					"Knife",
					"Hand Grenade",
					"Tracer Dart Pistol"
				};

			// Uses the same ordinal lookup as getIcon, so this array must stay aligned with the
			// enum.
			int position = ordinal();
			if (position < cGadgetNames.length) {
				return cGadgetNames[position];
			} else {
				return "UNKNOWN GADGET"; 
			}
		}

		public String getDescription() {
			String[] cGadgetDescriptions = {
					"40mm high explosive grenades for the assult rifle's underslung launcher. Effective against personell and light vehicles.",
					"Portable ammunition supply point. Deploy to replish ammo for nearby soldiers.",
					"Smoke grenades for rifle's underslung launcher. Conceals targets near point of impact.",
					"40mm shotgun rounds for rifle's underslung launcher.",
					"Russian 85mm rocket propelled grenade launcher used primarily against armor and fortifications. Compatible with tracer dart technology.",
					"Allows fast repair for vehicles on the front line.",
					"Proximity-triggered anti-tank mine equipped with friend or foe recognition system.",
					"Swedish designed 84mm man-portable recoilless rifle. Ideal for anti-personell applications and less suitable against armor.",
					"Swedish-made disposable 84mm anti-tank missile for attacking both armor and fortified positions. Has built in tracking system but not compatible with tracer dart technology.",
					"Portable healing station. Deploy to heal wounded soldiers.",
					"Automated External Defibrillator (AED) allows you to restore life to wounded soldiers. Use on healthy soldiers is inadvisable.",
					"Portable sensor detects human biometric and vehicle acoustic emissions and displays their position on the minimap.",
					"Plastic explosives that stick to most hard surfaces. Detonated by remote.",
					"Line of sight targeting designator for 120mm mortar bombs.",
					"Melee weapon useful for up-close attacks, as well as breaking through doors, fences, and other light structures.",
					"Fragmentation grenade with a large wound radius and timed fuse.",
					"Designed to assist target acquisition, this gas-powered pistol fires magnetic darts that latch to enemy vehicles to aid anti-tank weapons."
				};

			int position = ordinal();
			if (position < cGadgetDescriptions.length) {
				return cGadgetDescriptions[position];
			} else {
				// An unknown type gets an empty description rather than placeholder text.
				return ""; 
			}

		}
	}
}
