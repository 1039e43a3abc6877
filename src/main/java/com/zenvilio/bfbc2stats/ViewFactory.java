/*
 * Builds the Android Intents that open the app's list and detail screens for the current player's
 * stats, and packs each screen's content into the Intent as extras. Detail screens get three
 * parallel lists: row titles, formatted values and a view code per row. The add helpers fill these
 * lists, and each helper adds to all three lists or to none, so a row index matches across them. A
 * row's view code can be fed back into createViewIntent(Context, int) to drill down, for example
 * from the player view to scores or to a kit. Most gather methods read through
 * Data.getInstance().getCurrentPlayer(), so a current player must be loaded before they run.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.content.Intent;

import com.zenvilio.bfbc2stats.Constants.boolean_state;
import com.zenvilio.bfbc2stats.KitsStats.kitType;

import java.util.ArrayList;

public class ViewFactory
{
	
	/**
	 * Picks the list activity by comparing fully qualified class names. Only Gadgets and Weapons
	 * are mapped; any other class leaves lRet null before putExtra is called on it.
	 */
	static Intent createViewIntent(Context context, KitsStats.kitType owner, Class<?> list)
	{
		Intent lRet = null;

		if (list.getName().compareTo(Gadgets.class.getName()) == 0)
		{
			lRet = new Intent(context, GadgetListView.class);
		} else if (list.getName().compareTo(Weapons.class.getName()) == 0)
		{
			lRet = new Intent(context, WeaponsListView.class);
		}

		// The kit filter travels as the enum constant's string form under CLASS_FILTER.
		lRet.putExtra(Constants.CLASS_FILTER, owner.toString());
		
		return lRet;
	}

	// Create an intent that can be used to show the weapons list view
	static Intent createViewIntent(Context context, KitsStats.kitType owner)
	{
		Intent lRet = new Intent(context, WeaponsListView.class);

		lRet.putExtra(Constants.CLASS_FILTER, owner.toString());

		return lRet;
	}

	// Create an Intent that can be used to start an Activity or add to a list
	// of Activity intents
	static Intent createViewIntent(Context context, int viewType)
	{
		Intent lRet = null;

		// Each known detail code opens DetailView with rows from its matching gather method. Any
		// other code, VIEW_NONE included, falls through and the method returns null.
		switch (viewType)
		{
		case Constants.VIEW_SCOREDETAIL: // scores
			lRet = new Intent(context, DetailView.class);
			gatherScoreDetailData(lRet);
			break;

		case Constants.VIEW_GAMERDETAIL: // player
			lRet = new Intent(context, DetailView.class);
			gatherPlayerDetailData(lRet);
			break;

		case Constants.VIEW_TIME: // time played
			lRet = new Intent(context, DetailView.class);
			gatherTimeDetailData(lRet);
			break;

		case Constants.VIEW_ASSAULT_DETAIL: // assault
			lRet = new Intent(context, DetailView.class);
			gatherAssaultDetailData(lRet);
			break;

		case Constants.VIEW_ENGINEER_DETAIL: // engineer
			lRet = new Intent(context, DetailView.class);
			gatherEngineerDetailData(lRet);
			break;
			
		case Constants.VIEW_MEDIC_DETAIL: // medic
			lRet = new Intent(context, DetailView.class);
			gatherMedicDetailData(lRet);
			break;

		case Constants.VIEW_RECON_DETAIL: // recon
			lRet = new Intent(context, DetailView.class);
			gatherReconDetailData(lRet);
			break;

		}

		return lRet;
	}

	/**
	 * Only the four kit rows carry a drill-down code to their kit detail view. The rest use
	 * VIEW_NONE, and any value the add helpers judge missing drops its row.
	 */
	private static void gatherScoreDetailData(Intent intent)
	{
		GeneralStats lGeneral = Data.getInstance().getCurrentPlayer().getStats().getGeneral();
		KitsStats lKits = Data.getInstance().getCurrentPlayer().getStats().getKits();

		intent.putExtra(Constants.TITLEFIELD, "Scores");

		ArrayList<String> lTitles = new ArrayList<String>();
		ArrayList<String> lData = new ArrayList<String>();
		ArrayList<Integer> lViews = new ArrayList<Integer>();

		addDoublet(lTitles, lData, lViews, "Overall", lGeneral.getScore());
		addDoublet(lTitles, lData, lViews, "Score/Min", lGeneral.getScorePerMinute());
		addDoublet(lTitles, lData, lViews, "Team", lGeneral.getTeamScore());
		addDoublet(lTitles, lData, lViews, "Squad", lGeneral.getSquadScore());
		addDoublet(lTitles, lData, lViews, "Objective", lGeneral.getObjectiveScore());
		addTriplet(lTitles, lData, lViews, "Assault", lKits.getAssault().getScore(), Constants.VIEW_ASSAULT_DETAIL);
		addTriplet(lTitles, lData, lViews, "Engineer", lKits.getEngineer().getScore(), Constants.VIEW_ENGINEER_DETAIL);
		addTriplet(lTitles, lData, lViews, "Medic", lKits.getMedic().getScore(), Constants.VIEW_MEDIC_DETAIL);
		addTriplet(lTitles, lData, lViews, "Recon", lKits.getRecon().getScore(), Constants.VIEW_RECON_DETAIL);
		addDoublet(lTitles, lData, lViews, "All Kits", lKits.getAll().getScore());
		addDoublet(lTitles, lData, lViews, "Vehicle", lGeneral.getVehicleScore());

		intent.putStringArrayListExtra(Constants.DATATITLE, lTitles);
		intent.putStringArrayListExtra(Constants.DATA, lData);
		intent.putIntegerArrayListExtra(Constants.VIEWLINK, lViews);
	}

	/**
	 * The addDoublet overloads add a row with no drill-down by passing VIEW_NONE to the matching
	 * addTriplet. The overload is chosen by the value's static type.
	 */
	private static void addDoublet(ArrayList<String> titles, ArrayList<String> datas, ArrayList<Integer> views,
			String title, String data)
	{
		addTriplet(titles, datas, views, title, data, Constants.VIEW_NONE);
	}

	private static void addDoublet(ArrayList<String> titles, ArrayList<String> datas, ArrayList<Integer> views,
			String title, boolean_state data)
	{
		addTriplet(titles, datas, views, title, data, Constants.VIEW_NONE);
	}

	
	private static void addDoublet(ArrayList<String> titles, ArrayList<String> datas, ArrayList<Integer> views,
			String title, int data)
	{
		addTriplet(titles, datas, views, title, data, Constants.VIEW_NONE);
	}

	private static void addDoublet(ArrayList<String> titles, ArrayList<String> datas, ArrayList<Integer> views,
			String title, double data)
	{
		addTriplet(titles, datas, views, title, data, Constants.VIEW_NONE);
	}

	private static void addDoubletPercentage(ArrayList<String> titles, ArrayList<String> datas,
			ArrayList<Integer> views, String title, double data)
	{
		addTripletPercentage(titles, datas, views, title, data, Constants.VIEW_NONE);
	}

	/**
	 * An empty string counts as no data, so its row is skipped. formatTime returns "" for negative
	 * times, and that is how a missing time hides its row.
	 */
	private static void addTriplet(ArrayList<String> titles, ArrayList<String> datas, ArrayList<Integer> views,
			String title, String data, int view)
	{
		if (data.compareTo("") != 0)
		{
			titles.add(title);
			datas.add(data);
			views.add(view);
		}
	}

	private static void addTriplet(ArrayList<String> titles, ArrayList<String> datas, ArrayList<Integer> views,
			String title, int data, int view)
	{
		// Negative integers count as missing. Zero is a real value and is shown, e.g. 0 kills
		// gives "0".
		if (data >= 0)
		{
			titles.add(title);
			datas.add(Integer.toString(data));
			views.add(view);
		}
	}

	private static void addTriplet(ArrayList<String> titles, ArrayList<String> datas, ArrayList<Integer> views,
			String title, double data, int view)
	{
		if (data >= 0)
		{
			titles.add(title);
			// Two decimals using the default locale, e.g. 1.23456 gives "1.23". Negative doubles
			// are skipped like missing values.
			datas.add(String.format("%.2f", data));
			views.add(view);
		}
	}

	private static void addTriplet(ArrayList<String> titles, ArrayList<String> datas, ArrayList<Integer> views,
			String title, boolean_state data, int view)
	{
		// Unknown hides the row. isTrue shows "True" and every other state shows "False".
		if (data != boolean_state.unknown)
		{
			titles.add(title);
			if (data == boolean_state.isTrue) datas.add("True");
			else datas.add("False");
			views.add(view);
		}
	}

	private static void addTripletPercentage(ArrayList<String> titles, ArrayList<String> datas,
			ArrayList<Integer> views, String title, double data, int view)
	{
		if (data >= 0)
		{
			titles.add(title);
			// The value is taken as a fraction and scaled to one decimal with a literal percent
			// sign, e.g. 0.4567 gives "45.7%". Negative values are skipped.
			datas.add(String.format("%.1f%%", data * 100.0));
			views.add(view);
		}
	}

	/**
	 * Turns seconds into the two largest nonzero units. For example, 93784 gives 1 day with 7384
	 * left, which is 2 hours, so the result is "1d 2h". 3725 gives "1h 2m", 65 gives "1m 5s" and 0
	 * gives "0s". A negative input yields "", which addTriplet treats as missing.
	 */
	private static String formatTime(int aTime)
	{
		String lRet = "";
		
		if (aTime < 0)
		{
			lRet = "";
		}
		else
		{
			// Each unit is split off with integer division, and the remainder is carried down to
			// the next smaller unit.
			int days = aTime / (24 * 60 * 60);
			int daysRemainder = aTime - (days * 24*60*60);
			
			int hours = daysRemainder / (60 * 60);
			int hoursRemainder = daysRemainder - hours * (60 * 60);
			
			int minutes = hoursRemainder / 60;
			int seconds = hoursRemainder - minutes * 60;

			
			// Lower units are dropped once a larger one is shown, so 1d 2h 3m 4s loses its minutes
			// and seconds.
			if (days != 0) lRet = String.format("%dd %dh", days, hours);
			else if (hours != 0) lRet = String.format("%dh %dm", hours, minutes);
			else if (minutes != 0) lRet = String.format("%dm %ds", minutes, seconds);
			else lRet = String.format("%ds", seconds);
		}
		
		return lRet;
	}

	private static void gatherPlayerDetailData(Intent intent)
	{
		GeneralStats lGeneral = Data.getInstance().getCurrentPlayer().getStats().getGeneral();

		// The header uses the player's name, with the rank title as subtitle and an icon looked up
		// from the numeric rank.
		intent.putExtra(Constants.TITLEFIELD, lGeneral.getName());
		intent.putExtra(Constants.SUBTITLEFIELD, lGeneral.getRankTitle());

		intent.putExtra(Constants.ICONFIELD, ImageMapper.findRankIcon(lGeneral.getRank()));

		ArrayList<String> lTitles = new ArrayList<String>();
		ArrayList<String> lData = new ArrayList<String>();
		ArrayList<Integer> lViews = new ArrayList<Integer>();

		// Time Played links to the time breakdown and Score links to the score breakdown. The
		// other player rows do not link anywhere.
		addTriplet(lTitles, lData, lViews, "Time Played", formatTime(lGeneral.getSecondsPlayed()), Constants.VIEW_TIME);
		addTriplet(lTitles, lData, lViews, "Score", lGeneral.getScore(), Constants.VIEW_SCOREDETAIL);
		addDoublet(lTitles, lData, lViews, "Skill",lGeneral.getSkill());
		addDoublet(lTitles, lData, lViews, "Veteran", lGeneral.getVeteran());
		addDoublet(lTitles, lData, lViews, "Kills", lGeneral.getKills());
		addDoublet(lTitles, lData, lViews, "Deaths", lGeneral.getDeaths());
		addDoublet(lTitles, lData, lViews, "Kills/Minute", lGeneral.getKillsPerMinute());
		addDoublet(lTitles, lData, lViews, "Deaths/Minute", lGeneral.getDeathsPerMinute());
		addDoublet(lTitles, lData, lViews, "K/D Ratio", lGeneral.getKillDeathRatio());
		addDoubletPercentage(lTitles, lData, lViews, "Accuracy", lGeneral.getAccuracy());
		addDoublet(lTitles, lData, lViews, "Games Played", lGeneral.getRoundsPlayed());
		addDoublet(lTitles, lData, lViews, "Wins", lGeneral.getWins());
		addDoublet(lTitles, lData, lViews, "Losses", lGeneral.getLosses());
		addDoublet(lTitles, lData, lViews, "Win/Loss Ratio", lGeneral.getWinLossRatio());
		addDoublet(lTitles, lData, lViews, "Dog Tags", lGeneral.getDogTags());
		// Average life is assumed to be in seconds like the other times and shows as text, so a
		// negative value hides the row.
		addDoublet(lTitles, lData, lViews, "Average Life", formatTime(lGeneral.getAverageLife()));

		intent.putStringArrayListExtra(Constants.DATATITLE, lTitles);
		intent.putStringArrayListExtra(Constants.DATA, lData);
		intent.putIntegerArrayListExtra(Constants.VIEWLINK, lViews);
	}

	/**
	 * Each kit's time row links to that kit's detail view. The Overall row does not link.
	 */
	private static void gatherTimeDetailData(Intent intent)
	{
		GeneralStats lGeneral = Data.getInstance().getCurrentPlayer().getStats().getGeneral();
		KitsStats lKits = Data.getInstance().getCurrentPlayer().getStats().getKits();

		intent.putExtra(Constants.TITLEFIELD, "Time Played");

		ArrayList<String> lTitles = new ArrayList<String>();
		ArrayList<String> lData = new ArrayList<String>();
		ArrayList<Integer> lViews = new ArrayList<Integer>();

		addDoublet(lTitles, lData, lViews, "Overall", formatTime(lGeneral.getSecondsPlayed()));
		addTriplet(lTitles, lData, lViews, "Assault", formatTime(lKits.getAssault().getTime()), Constants.VIEW_ASSAULT_DETAIL);
		addTriplet(lTitles, lData, lViews, "Engineer", formatTime(lKits.getEngineer().getTime()), Constants.VIEW_ENGINEER_DETAIL);
		addTriplet(lTitles, lData, lViews, "Medic", formatTime(lKits.getMedic().getTime()), Constants.VIEW_MEDIC_DETAIL);
		addTriplet(lTitles, lData, lViews, "Recon", formatTime(lKits.getRecon().getTime()), Constants.VIEW_RECON_DETAIL);

		intent.putStringArrayListExtra(Constants.DATATITLE, lTitles);
		intent.putStringArrayListExtra(Constants.DATA, lData);
		intent.putIntegerArrayListExtra(Constants.VIEWLINK, lViews);
	}

	/**
	 * Shared by the four kit detail builders, and the icon resource comes from the caller. None of
	 * these rows link anywhere.
	 */
	public static void gatherGenericKitData(Intent intent, KitStat kit, int icon)
	{
		intent.putExtra(Constants.TITLEFIELD, kit.getTitle());
		intent.putExtra(Constants.ICONFIELD, icon);

		ArrayList<String> lTitles = new ArrayList<String>();
		ArrayList<String> lData = new ArrayList<String>();
		ArrayList<Integer> lViews = new ArrayList<Integer>();

		// The lists are attached to the Intent here and only filled by the addDoublet calls below.
		intent.putStringArrayListExtra(Constants.DATATITLE, lTitles);
		intent.putStringArrayListExtra(Constants.DATA, lData);
		intent.putIntegerArrayListExtra(Constants.VIEWLINK, lViews);

		addDoublet(lTitles, lData, lViews, "Score", kit.getScore());
		addDoublet(lTitles, lData, lViews, "Time Played", formatTime(kit.getTime()));
		addDoublet(lTitles, lData, lViews, "Kills", kit.getKills());
		addDoublet(lTitles, lData, lViews, "Deaths", kit.getDeaths());
		addDoublet(lTitles, lData, lViews, "K/D Ratio", kit.getKD());
		addDoublet(lTitles, lData, lViews, "Score/Minute", kit.getScorePerMinute());
		addDoublet(lTitles, lData, lViews, "Average Life", formatTime(kit.getAverageLife()));
	}

	/**
	 * Shows only the highest award tier, checked in order platinum, gold, silver, bronze. For
	 * example, platinum 0 with gold 3 gives "Gold x3". Silver and bronze are tri-state, and
	 * unknown is treated like false, so the text can stay "None".
	 */
	static String getWeaponStarText(Weapon weapon)
	{
		String lStarText = "None";
		
		if (weapon.getPlatinum() == 1) lStarText = "Platinum";
		else if (weapon.getPlatinum() > 1) lStarText = "Platinum x" + Integer.toString(weapon.getPlatinum());
		else if (weapon.getGold() == 1) lStarText = "Gold";
		else if (weapon.getGold() > 1) lStarText = "Gold x" + Integer.toString(weapon.getGold());
		else if (weapon.getSilver() == boolean_state.isTrue) lStarText = "Silver"; 
		else if (weapon.getBronze() == boolean_state.isTrue) lStarText = "Bronze"; 
		
		return lStarText;
	}
	
	/**
	 * Builds a weapon's detail view, with name, icon and description as the header. The rows have
	 * no drill-down.
	 */
	static Intent createViewIntent(Context context, Weapon weapon)
	{
		Intent lRet = new Intent(context, DetailView.class);

		lRet.putExtra(Constants.TITLEFIELD, weapon.getName());
		lRet.putExtra(Constants.ICONFIELD, weapon.getIcon());
		lRet.putExtra(Constants.SUBTITLEFIELD, weapon.getDescription());

		ArrayList<String> lTitles = new ArrayList<String>();
		ArrayList<String> lData = new ArrayList<String>();
		ArrayList<Integer> lViews = new ArrayList<Integer>();

		// The lists are attached to the Intent here and only filled by the addDoublet calls below.
		lRet.putStringArrayListExtra(Constants.DATATITLE, lTitles);
		lRet.putStringArrayListExtra(Constants.DATA, lData);
		lRet.putIntegerArrayListExtra(Constants.VIEWLINK, lViews);

		addDoublet(lTitles, lData, lViews, "Unlocked", weapon.getIsUnlocked());
		// The star text is never empty, so the Stars row always appears.
		addDoublet(lTitles, lData, lViews, "Stars", getWeaponStarText(weapon));
		addDoublet(lTitles, lData, lViews, "Kills", weapon.getKills());
		addDoublet(lTitles, lData, lViews, "Headshots", weapon.getHeadshots());
		addDoublet(lTitles, lData, lViews, "Shots Fired", weapon.getFires());
		addDoublet(lTitles, lData, lViews, "Shots Hit", weapon.getHits());
		addDoubletPercentage(lTitles, lData, lViews, "Accuracy", weapon.getAccuracy());
		addDoublet(lTitles, lData, lViews, "Time Played", formatTime(weapon.getTime()));

		return lRet;
	}

	/**
	 * Fills the data for the weapons list screen in three parallel lists: icon, name and locked
	 * flag, one entry per weapon that passes the owner filter.
	 */
	public static void gatherWeaponsData(Intent intent, KitsStats.kitType ownerFilter)
	{
		Weapons lWeapons = Data.getInstance().getCurrentPlayer().getStats().getWeapons();

		ArrayList<Integer> lImages = new ArrayList<Integer>();
		ArrayList<String> lTitles = new ArrayList<String>();
		ArrayList<Boolean> lIsLocked = new ArrayList<Boolean>();

		// Retrieve the list of weapons and sort them out based on which ones we
		// are supposed to get
		// If there is no ownerFilter then we use all of the weapons.
		for (int i = 0; i < lWeapons.count(); i += 1)
		{
			Weapon lWeapon = lWeapons.get(i);

			// kitType.None turns off filtering. Otherwise only weapons whose owner equals the
			// filter are kept.
			if (ownerFilter == kitType.None || ownerFilter == lWeapon.getOwner())
			{
				lImages.add(lWeapon.getIcon());
				lTitles.add(lWeapon.getName());
				// Each entry is true when the weapon is not unlocked, which includes the unknown
				// state.
				lIsLocked.add(lWeapon.getIsUnlocked() != Constants.boolean_state.isTrue);
			}
		}

		// Intent has no boolean list extra, so the Boolean list is copied into a primitive
		// boolean[] in the same order as the images and titles.
		boolean[] lArray = new boolean[lIsLocked.size()];

		int i = 0;
		for (boolean c : lIsLocked)
		{
			lArray[i] = c;
			i += 1;
		}

		intent.putExtra(Constants.CHECK_FIELD, lArray);

		intent.putIntegerArrayListExtra(Constants.IMAGES_FIELD, lImages);
		intent.putStringArrayListExtra(Constants.DATATITLE, lTitles);
	}

	/**
	 * The four kit builders differ only in which kit they read and which drawable they pass as its
	 * icon.
	 */
	private static void gatherAssaultDetailData(Intent intent)
	{
		KitStat kit = Data.getInstance().getCurrentPlayer().getStats().getKits().getAssault();
		gatherGenericKitData(intent, kit, R.drawable.ta33);
	}

	private static void gatherEngineerDetailData(Intent intent)
	{
		KitStat kit = Data.getInstance().getCurrentPlayer().getStats().getKits().getEngineer();
		gatherGenericKitData(intent, kit, R.drawable.ta34);
	}

	private static void gatherMedicDetailData(Intent intent)
	{
		KitStat kit = Data.getInstance().getCurrentPlayer().getStats().getKits().getMedic();
		gatherGenericKitData(intent, kit, R.drawable.ta35);
	}
	
	private static void gatherReconDetailData(Intent intent)
	{
		KitStat kit = Data.getInstance().getCurrentPlayer().getStats().getKits().getRecon();
		gatherGenericKitData(intent, kit, R.drawable.ta36);
	}

	/**
	 * Builds a gadget's detail view, with its header taken from the gadget's type. The
	 * WeaponGadget and SupplyGadget checks run independently, so the rows added depend on the
	 * runtime class.
	 */
	static Intent createViewIntent(Context context, Gadget gadget)
	{
		Intent lRet = new Intent(context, DetailView.class);

		lRet.putExtra(Constants.TITLEFIELD, gadget.getType().getName());
		lRet.putExtra(Constants.ICONFIELD, gadget.getType().getIcon());
		lRet.putExtra(Constants.SUBTITLEFIELD, gadget.getType().getDescription());

		ArrayList<String> lTitles = new ArrayList<String>();
		ArrayList<String> lData = new ArrayList<String>();
		ArrayList<Integer> lViews = new ArrayList<Integer>();

		// The lists are attached to the Intent here and only filled by the addDoublet calls below.
		lRet.putStringArrayListExtra(Constants.DATATITLE, lTitles);
		lRet.putStringArrayListExtra(Constants.DATA, lData);
		lRet.putIntegerArrayListExtra(Constants.VIEWLINK, lViews);

		addDoublet(lTitles, lData, lViews, "Unlocked", gadget.isUnlocked());
		// Stars are shown as the toString of whatever getStars returns, and an empty result drops
		// the row.
		addDoublet(lTitles, lData, lViews, "Stars", gadget.getStars().toString());

		if (gadget instanceof WeaponGadget)
		{
			WeaponGadget wg = (WeaponGadget) gadget;

			addDoublet(lTitles, lData, lViews, "Shots Fired", wg.getFires());
			addDoublet(lTitles, lData, lViews, "Hits", wg.getHits());
			addDoublet(lTitles, lData, lViews, "Kills", wg.getKills());
			addDoublet(lTitles, lData, lViews, "Headshots", wg.getHeadshots());
			addDoubletPercentage(lTitles, lData, lViews, "Accuracy", wg.getAccuracy());
		}

		if (gadget instanceof SupplyGadget)
		{
			SupplyGadget sg = (SupplyGadget) gadget;
			// The supply row label depends on the gadget type, and any supply gadget not listed
			// below keeps the generic "Used".
			String supplyTitle = "Used";

			if (gadget.getType() == Gadget.gadgetType.ammobox) supplyTitle = "Resupplies";
			else if (gadget.getType() == Gadget.gadgetType.medkit) supplyTitle = "Heals";
			else if (gadget.getType() == Gadget.gadgetType.defib) supplyTitle = "Revives";
			else if (gadget.getType() == Gadget.gadgetType.repairtool) supplyTitle = "Repairs";

			// Every supply type shows its count from getResupplies, under whichever label was
			// chosen.
			addDoublet(lTitles, lData, lViews, supplyTitle, sg.getResupplies());
		}

		return lRet;
	}

}
