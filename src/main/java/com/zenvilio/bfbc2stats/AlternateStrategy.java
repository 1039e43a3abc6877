/*
 * Downloads a player's general stats page over HTTP, keeps its text per gamer in memory and
 * optionally in app-private files, and scrapes it with plain string searches into general, kit,
 * weapon and gadget objects. Every getter goes through getPages, whose RawPages fetches the page
 * on the first getGeneral call and reuses it afterwards, so one download serves all getters until
 * clearCache drops the entry. Parsing finds an element by its quoted class value with getClass,
 * flattens it into tag and text tokens with tokenize, and reads values at fixed token positions
 * where labels and values alternate. prefetchData and prefetchFromCache both create the per-gamer
 * entry, so getters that run afterwards read the stored page. The getters catch parse exceptions,
 * so a changed page layout yields partly filled objects with zeros rather than an error.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AlternateStrategy implements IDataSource {


	/**
	 * One RawPages per gamer, looked up through Gamer's equals and hashCode. An entry lives from
	 * the first getPages call until clearCache removes it, even when its page fetch failed.
	 */
	HashMap<Gamer,RawPages> mGamerPages = new HashMap<Gamer,RawPages>();
	/**
	 * Searched for anywhere in the fetched page by prefetchData to tell a missing player and a
	 * pending update apart from a normal page.
	 */
	private static final String cInvalidUserFlag = "Sorry, we could not find your stats.";
	private static final String cUserQueuedFlag = "Your detailed stats are currently being updated.";
	
	/**
	 * Returns the first Key element that follows the quoted fromKey value. Searching resumes one
	 * character past the opening quote of fromKey. If fromKey is absent, pos is -1 and
	 * substring(0) searches the whole page.
	 */
	String getClassAfter(String fromPage, String fromKey, String Key){
		int pos = fromPage.indexOf("\""+fromKey+"\"");
		String tmpString = fromPage.substring(pos+1);
		return getClass(tmpString, Key);
	}
	
	/**
	 * Returns the inner content of the occurrence of the quoted key at index which, counting from
	 * zero. Each pass moves pos one character past a match, so the final getClass call skips all
	 * earlier matches. For example, which 1 skips the first class "stats" and reads the second.
	 * When there are fewer matches, pos becomes -1 and the result is null, which ends the loops in
	 * the container methods.
	 */
	String getClass(String fromPage, String key, int which) {
		int count = 0;
		int pos = 0;
		while ((count < which) && (pos >= 0)) {
			pos = fromPage.indexOf("\""+key+"\"", pos);
			if (pos >= 0)
				pos++;
			count++;
		}
		return ((pos < 0) ? null : getClass(fromPage.substring(pos), key));
	}
	
	/**
	 * Returns the markup between the tag that carries the quoted key and that tag's own closing
	 * tag. The key must equal the whole quoted attribute value, so "stats" does not match "big
	 * stats". Example: <div class="a"><span>x</span></div> with key a starts at <span>, counts
	 * span as 1 and /span as 0, stops when /div takes the count to -1, and returns <span>x</span>.
	 * Any exception is logged and gives null.
	 */
	String getClass(String fromPage, String key) {
		String lRet = null;
		try {
			int pos = fromPage.indexOf("\""+key+"\"");
			int pos2 = 0;
			if (pos < 0) return null;
			int lClassStart = fromPage.indexOf("<", pos);
			if (lClassStart < 0) return null;
			pos = lClassStart;
			int lCount = 0;
			// Opening tags raise the depth and closing tags lower it. Self-closing tags ending in
			// / leave it unchanged. The first closing tag with no matching opener, the parent's,
			// ends the loop.
			while (lCount >= 0) {
				pos2 = fromPage.indexOf(">", pos+1);
				if (pos2 < 0) return null;
				String lSubstring = fromPage.substring(pos+1, pos2).trim();
				Log.d(Constants.LOG_TAG, lSubstring);
				if (lSubstring.startsWith("/")) lCount--;
				else if (!lSubstring.endsWith("/")) lCount++;
				Log.d(Constants.LOG_TAG, fromPage.substring(pos,pos2));
				pos = fromPage.indexOf("<", pos2);
			}
			// pos2 points at the '>' of the parent's closing tag, so this steps back to its '<'
			// and leaves that closing tag out of the result.
			pos = fromPage.lastIndexOf("<", pos2);
			lRet = fromPage.substring(lClassStart,pos);
		} catch (Exception e) {
			Log.d(Constants.LOG_TAG, "Ouch!");
		}
		Log.d(Constants.LOG_TAG, lRet);
		return lRet;
	}

	/**
	 * Splits markup into trimmed tags and the trimmed text between them, in page order, and drops
	 * empty pieces. Example: <b>Score</b><i>1,234</i> gives Score and 1,234 without tags, or <b>,
	 * Score, </b>, <i>, 1,234 and </i> with them. Without tags, labels and values alternate, which
	 * is why callers read odd indices as values.
	 */
	ArrayList<String> tokenize(String input, Boolean keepTags) {
		ArrayList<String> lRet = new ArrayList<String>(); 
		int pos1 = 0;
		int pos2;
		do {
			pos2 = input.indexOf(">",pos1) + 1;
			if ((pos2 - pos1) > 0 )
				if (keepTags) {
					String lString = input.substring(pos1, pos2).trim();
					Log.d(Constants.LOG_TAG, lString);
					if (lString.length() > 0)
						lRet.add(lString);
				}
			// Text is added only when another '<' follows, so text after the last tag never
			// becomes a token.
			pos1 = input.indexOf("<",pos2);
			if (pos1 >= 0) {
				if ((pos1 - pos2) > 0) {
					String lString = input.substring(pos2, pos1).trim();
					Log.d(Constants.LOG_TAG, lString);
					if (lString.length() > 0)
						lRet.add(lString);
				}
			}
		} while ((pos1 >= 0) && (pos2 >= 0));
		return lRet;
	}
	
	/**
	 * Reads the number that forms the file name before .png. For example, ".../ranks/12.png" gives
	 * 12. It gives 0 when there is no .png, no slash after index 0, or the name is not an integer.
	 */
	private int parseIntFromPNGFilename(String lInput) {
		int	lRet = 0;
		try {
			int lPos = lInput.indexOf(".png");
			if (lPos > 0) {
				int lPos2 = lInput.lastIndexOf("/", lPos);
				if (lPos2 > 0) {
					String lSubstring = lInput.substring(lPos2+1,lPos); 
					lRet = Integer.parseInt(lSubstring);
				}
			}
		} catch (Exception e) {
			
		}
		return lRet;
	}

	/**
	 * Same search as parseIntFromPNGFilename, but it returns the name text itself, or null when no
	 * .png or slash is found. The type lookups match this name.
	 */
	private String parsePNGFilename(String lInput) {
		String lRet = null;
		try {
			int lPos = lInput.indexOf(".png");
			if (lPos > 0) {
				int lPos2 = lInput.lastIndexOf("/", lPos);
				if (lPos2 > 0) {
					String lSubstring = lInput.substring(lPos2+1,lPos); 
					lRet = lSubstring;
				}
			}
		} catch (Exception e) {
			
		}
		return lRet;
	}

	/**
	 * Converts a duration such as "1d 2h 3m 4s" to seconds. Each unit letter cuts the number
	 * before it and the rest moves on, so that example gives 86400 + 7200 + 180 + 4 = 93784.
	 * Missing units count as zero, so "5m 10s" gives 310.
	 */
	private int parseTime(String lTime) {
		int lRet = 0;
		String lStr;
		String lTmp = lTime;
		int lDays = 0;
		int lHours = 0;
		int lMinutes = 0;
		int lSeconds = 0;
		try {
			int lPos = lTime.indexOf("d");
			if (lPos >= 0) {
				lStr = lTmp.substring(0,lPos).trim();
				lDays = Integer.parseInt(lStr);
				lTmp = lTmp.substring(Math.min(lPos+1, lTmp.length())).trim();
			}
			lPos = lTmp.indexOf("h");
			if (lPos >= 0) {
				lStr = lTmp.substring(0,lPos).trim();
				lHours = Integer.parseInt(lStr);
				lTmp = lTmp.substring(Math.min(lPos+1, lTmp.length())).trim();
			}
			lPos = lTmp.indexOf("m");
			if (lPos >= 0) {
				lStr = lTmp.substring(0,lPos).trim();
				lMinutes = Integer.parseInt(lStr);
				lTmp = lTmp.substring(Math.min(lPos+1, lTmp.length())).trim();
			}
			lPos = lTmp.indexOf("s");
			if (lPos >= 0) {
				lStr = lTmp.substring(0,lPos).trim();
				lSeconds = Integer.parseInt(lStr);
				lTmp = lTmp.substring(Math.min(lPos+1, lTmp.length())).trim();
			}
			// The total is assigned only after every part has parsed, so any malformed part makes
			// the whole result 0.
			lRet = 60*lMinutes+lSeconds+60*60*lHours+24*60*60*lDays;
		} catch (Exception e) {
			
		}
		return lRet;
	}
	
	/**
	 * A null or non-numeric value gives 0 instead of an exception. For example, "1,234" gives
	 * 1234.
	 */
	private int getInt(String aStr) {
		int lRet = 0;
		try {
			lRet = Integer.parseInt(aStr.replace(",", "")); // Strip thousand separators
		} catch (Exception e) {
			
		}
		return lRet;
	}
	
	/**
	 * Decodes five entities. &amp; is replaced after &gt;, &quot; and &apos; but before &lt;.
	 */
	private String unHtml (String input) {
		return input.replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&").replace("&lt;", "<");
	}

	/**
	 * Fills a GeneralStats from several page elements in turn. One try covers every block, so the
	 * first missing element or short token list leaves all later fields at their defaults, while
	 * earlier fields keep their values.
	 */
	@Override
	public GeneralStats getGeneralStats(Gamer aGamer) {
		GeneralStats lRet = new GeneralStats();
		String lRawPage = getPages(aGamer).getGeneral();
		try {
			if (lRawPage != null) {
				// Soldier Name
				String soldierInfo = getClass(lRawPage, "soldiername");
				Log.d(Constants.LOG_TAG,soldierInfo);
				ArrayList<String> lTokenized;
				lTokenized = tokenize(soldierInfo, false);
				// The second text token of the soldiername element is used as the name. Otherwise
				// the gamer's own name is the fallback.
				if (lTokenized.size() > 1)
					lRet.setName(unHtml(lTokenized.get(1)));
				else
					lRet.setName(aGamer.getName());
				// General Rank
				String lRankInfo = getClass(lRawPage, "rank");
				// The rank number is read from the image name in the first tag, and the title from
				// the first text token.
				lRet.setRank(parseIntFromPNGFilename(tokenize(lRankInfo, true).get(0)));
				lRet.setRankTitle(tokenize(lRankInfo, false).get(0));

				// Service Stars and Veteran Medal
				String lVetInfo = getClass(lRawPage, "icons");
				lRet.setVeteran(parseIntFromPNGFilename(tokenize(lVetInfo, true).get(0)));

				// Scores
				String lBigStats = getClass(lRawPage, "big stats");
				// Values sit at odd indices after their labels. Index 7 is skipped, and index 9 is
				// parsed as a duration.
				lTokenized = tokenize(lBigStats, false);
				lRet.setScore(getInt(lTokenized.get(1)));
				lRet.setKills(getInt(lTokenized.get(3)));
				lRet.setDeaths(getInt(lTokenized.get(5)));
				lRet.setSecondsPlayed(parseTime(lTokenized.get(9)));

				// The quoted match skips "big stats" and finds the first element whose class is
				// exactly stats.
				String lStats = getClass(lRawPage, "stats");
				lTokenized = tokenize(lStats, false);
				lRet.setTeamScore(getInt(lTokenized.get(1)));
				lRet.setSquadScore(getInt(lTokenized.get(3)));
				lRet.setObjectiveScore(getInt(lTokenized.get(5)));
				lRet.setVehicleScore(getInt(lTokenized.get(7)));
				lRet.setSkill(getInt(lTokenized.get(9)));
				lRet.setDogTags(getInt(lTokenized.get(13)));

				// Rounds
				String lStats2 = getClass(lRawPage, "stats", 1);
				// This is the second exact "stats" element, chosen with which 1.
				lTokenized = tokenize(lStats2, false);
				lRet.setRoundsPlayed(getInt(lTokenized.get(1)));
				lRet.setWins(getInt(lTokenized.get(3)));
				lRet.setLosses(getInt(lTokenized.get(5)));

			}
			
		} catch (Exception e) {
			
		}
		return lRet;
	}

	/**
	 * Each kit's figures come from the first classstats element after that kit's class-N marker,
	 * with N from 0 to 3 for the four kits and 4 for the combined row. Token indices match
	 * getGeneralStats: score 1, kills 3, deaths 5, time 9.
	 */
	@Override
	public KitsStats getKitsStats(Gamer aGamer) {
		KitsStats lRet = new KitsStats();
		String lRawPage = getPages(aGamer).getGeneral();
		if (lRawPage != null) try {
			
			String lAssault = getClassAfter(lRawPage, "class-0", "classstats");
			ArrayList <String> lTokenized = tokenize(lAssault,false);
			lRet.getAssault().setScore(getInt(lTokenized.get(1)));
			lRet.getAssault().setKills(getInt(lTokenized.get(3)));
			lRet.getAssault().setDeaths(getInt(lTokenized.get(5)));
			lRet.getAssault().setTime(parseTime(lTokenized.get(9)));
			lRet.getAssault().setTitle("Assault");

			String lEngineer = getClassAfter(lRawPage, "class-1", "classstats");
			lTokenized = tokenize(lEngineer,false);
			lRet.getEngineer().setScore(getInt(lTokenized.get(1)));
			lRet.getEngineer().setKills(getInt(lTokenized.get(3)));
			lRet.getEngineer().setDeaths(getInt(lTokenized.get(5)));
			lRet.getEngineer().setTime(parseTime(lTokenized.get(9)));
			lRet.getEngineer().setTitle("Engineer");
			
			String lMedic = getClassAfter(lRawPage, "class-2", "classstats");
			lTokenized = tokenize(lMedic,false);
			lRet.getMedic().setScore(getInt(lTokenized.get(1)));
			lRet.getMedic().setKills(getInt(lTokenized.get(3)));
			lRet.getMedic().setDeaths(getInt(lTokenized.get(5)));
			lRet.getMedic().setTime(parseTime(lTokenized.get(9)));
			lRet.getMedic().setTitle("Medic");
			
			String lRecon = getClassAfter(lRawPage, "class-3", "classstats");
			lTokenized = tokenize(lRecon,false);
			lRet.getRecon().setScore(getInt(lTokenized.get(1)));
			lRet.getRecon().setKills(getInt(lTokenized.get(3)));
			lRet.getRecon().setDeaths(getInt(lTokenized.get(5)));
			lRet.getRecon().setTime(parseTime(lTokenized.get(9)));
			lRet.getRecon().setTitle("Recon");
			
			String lAllKits = getClassAfter(lRawPage, "class-4", "classstats");
			lTokenized = tokenize(lAllKits,false);
			lRet.getAll().setScore(getInt(lTokenized.get(1)));
			lRet.getAll().setKills(getInt(lTokenized.get(3)));
			lRet.getAll().setDeaths(getInt(lTokenized.get(5)));
			// The combined row reads no time token, and its time is always 0.
			lRet.getAll().setTime(0);
			lRet.getAll().setTitle("All");
			
		} catch (Exception e) {
			
		}
		return lRet;
	}

	private HashMap<Gamer, RawPages> getGamerPages() {
		return mGamerPages;
	}

	/**
	 * Creates and stores an empty RawPages for an unknown gamer. No request is made here: the
	 * download happens on that entry's first getGeneral call.
	 */
	private RawPages	getPages(Gamer aGamer) {
		RawPages lPages;
		if (getGamerPages().containsKey(aGamer)) {
			lPages = getGamerPages().get(aGamer); 
		} else {
			lPages = new RawPages(aGamer);
			getGamerPages().put(aGamer, lPages);
		}
		return lPages;
	}

	/**
	 * Drops only the in-memory page; the .cache2 files stay on disk.
	 */
	@Override
	public void clearCache(Gamer aGamer) {
		mGamerPages.remove(aGamer);
	}

	/**
	 * Fetches the page once and reports its state. errNone covers a normal page, and also any page
	 * that has neither flag text.
	 */
	@Override
	public errCode prefetchData(Gamer aGamer) {
		errCode lRet = errCode.errNone;
		// The check must come before getPages, which would insert the entry. Any existing entry
		// counts as fetched, including one filled by prefetchFromCache.
		if (getGamerPages().containsKey(aGamer))
			lRet = errCode.errAlreadyFetched;
		else {
			String lPageData = getPages(aGamer).getGeneral();
			// null means the request failed or timed out; the entry is dropped so the next call
			// fetches again. The not-found text is tested before the queued text, so a page
			// containing both reports errNotFound.
			if (lPageData == null) {
				lRet = errCode.errTimeout;
				clearCache(aGamer);
			} else if (lPageData.contains(cInvalidUserFlag))
				lRet = errCode.errNotFound;
			else if (lPageData.contains(cUserQueuedFlag))
				lRet = errCode.errPartialQueue;
		}
		return lRet;
	}

	/**
	 * Turns "45.5%" into 0.455. A null or unparsable value gives 0.
	 */
	public double getPercentage(String pct) {
		double lRet = 0;
		try {
			lRet = Double.parseDouble(pct.replace("%", ""))/100.;
		} catch (Exception e) {
			
		}
		return lRet;
	}
	
	/**
	 * Walks the kits 0 to 4 and reads each kit's gadget container, tagging each item with that kit
	 * as owner.
	 */
	@Override
	public Gadgets getGadgets(Gamer aGamer) {
		Gadgets lRet = new Gadgets();
		String lRawPage = getPages(aGamer).getGeneral();
		if (lRawPage != null) {
			for (int lClass = 0; lClass < 5; lClass++) {
				try {
					KitsStats.kitType lOwner;
					switch (lClass) {
					case 0: lOwner = KitsStats.kitType.Assault; break;
					case 1: lOwner = KitsStats.kitType.Engineer; break;
					case 2: lOwner = KitsStats.kitType.Medic; break;
					case 3: lOwner = KitsStats.kitType.Recon; break;
					case 4: lOwner = KitsStats.kitType.All; break;
					default:
						lOwner = KitsStats.kitType.All;
					}
					// Builds the container class names kit0-gadgets to kit4-gadgets.
					String lClassString = "kit"+Integer.toString(lClass)+"-gadgets";
					getGadgetsContainer(lOwner,lRawPage,lRet,lClassString);
				} catch (Exception e) {
					// The first failing kit ends the walk, and the gadgets collected so far are
					// returned.
					e.printStackTrace();
					return lRet;
				}
			}
		}
		return lRet;
	}

	/**
	 * Maps an image name, compared without case, to a weapon type, or to unknown when nothing
	 * matches. pngNames and mappedValues are paired by position, so both arrays must keep the same
	 * length and order.
	 */
	private Weapon.WeaponType getWeaponType(String weapon) {
			Weapon.WeaponType lRet = Weapon.WeaponType.unknown;
			String[] pngNames = { "aek", "xm8", "f2000", "aug", "an94", "m416", "m16", "9a91", "scar", "xm8c",  
					"aks74u", "uzi", "pp2", "ump",   
					"pkm", "m249", "qju88", "m60", "xm8lmg", "mg36", "mg3", 
					"m24", "qby88", "sv98", "svu", "gol", "vss", "m95", "mcs",
					"s12k", "m1a1", "spas12", "mk14ebr", "n2k", "u12",   
					"g3", "m9","mp443",  "m1911","mp412","m93r"
					}; 
			Weapon.WeaponType[] mappedValues = { Weapon.WeaponType.aek, Weapon.WeaponType.xm8, Weapon.WeaponType.f2000, Weapon.WeaponType.aug, Weapon.WeaponType.an94, Weapon.WeaponType.m416, Weapon.WeaponType.m16, Weapon.WeaponType.a9a91, Weapon.WeaponType.scar, Weapon.WeaponType.xm8c,
					Weapon.WeaponType.aks74u, Weapon.WeaponType.uzi, Weapon.WeaponType.pp2, Weapon.WeaponType.ump,
					Weapon.WeaponType.pkm, Weapon.WeaponType.m249, Weapon.WeaponType.t88lmg, Weapon.WeaponType.m60, Weapon.WeaponType.xm8lmg, Weapon.WeaponType.mg36, Weapon.WeaponType.mg3,
					Weapon.WeaponType.m24, Weapon.WeaponType.t88, Weapon.WeaponType.sv98, Weapon.WeaponType.svu, Weapon.WeaponType.gol, Weapon.WeaponType.vss, Weapon.WeaponType.m95, Weapon.WeaponType.mcs,
					Weapon.WeaponType.sagia, Weapon.WeaponType.m1a1, Weapon.WeaponType.spas12, Weapon.WeaponType.mk14m0, Weapon.WeaponType.neo, Weapon.WeaponType.usas,
					Weapon.WeaponType.g3, Weapon.WeaponType.m9, Weapon.WeaponType.grach, Weapon.WeaponType.m1911, Weapon.WeaponType.rex, Weapon.WeaponType.burst
					};
			int i = 0;
			for (String lStr:pngNames) {
				if (lStr.compareToIgnoreCase(weapon)==0)
					lRet = mappedValues[i];
				i++;
			}
			// A second spelling, qbu88, is accepted only when nothing else matched, and it maps to
			// the same type as qby88.
			if ((lRet == Weapon.WeaponType.unknown) && (weapon.compareToIgnoreCase("qbu88")==0))
				lRet = Weapon.WeaponType.t88;
		return lRet;
	}

	/**
	 * Matches the image name without case against the list and returns
	 * Gadget.gadgetType.values()[i]. The enum's declaration order must therefore line up with this
	 * array, entry by entry.
	 */
	private Gadget.gadgetType getGadgetType(String gadgetID) {
		Gadget.gadgetType lRet = Gadget.gadgetType.unknown;
		String[] pngNames = { "40mmgl","ammb","smol","40mmsg","rpg7","rept","atm","m2cg","m136","medk","defi","mots","c4","mst","mel","hgr","trad","deml"
				};
		int i = 0;
		for (String lStr:pngNames) {
			if (lStr.compareToIgnoreCase(gadgetID)==0)
				lRet = Gadget.gadgetType.values()[i];
			i++;
		}
		return lRet;
	}

	/**
	 * Levels are tested from highest to lowest, so text naming several levels yields the highest
	 * one.
	 */
	private Stars.starLevel determineStarLevel(String text) {
		Stars.starLevel lRet;
		if (text.contains("Platinum"))
			lRet = Stars.starLevel.platinum;
		else if (text.contains("Gold"))
			lRet = Stars.starLevel.gold;
		else if (text.contains("Silver"))
			lRet = Stars.starLevel.silver;
		else if (text.contains("Bronze"))
			lRet = Stars.starLevel.bronze;
		else
			lRet = Stars.starLevel.none;
		return lRet;
	}

	/**
	 * With no level the count is 0. A token that is a tag rather than count text, because it
	 * contains '<', means one star. Otherwise the token must be an integer, or parseInt throws to
	 * the caller.
	 */
	private int determineStarCount(Stars.starLevel starLevel, String text) {
		return ((starLevel == Stars.starLevel.none) ? 0 :
						(text.contains("<") ? 1 : Integer.parseInt(text)));
	}

	/**
	 * Star flags are cumulative. For example, text "Gold" with count text "3" sets bronze and
	 * silver, gold 3 and platinum 0. Bronze and silver are set only when the text names Bronze,
	 * Silver or Gold.
	 */
	private void determineStars(Weapon weapon, String text, String countText) {
		weapon.setBronze(Constants.boolean_state.isFalse);
		weapon.setSilver(Constants.boolean_state.isFalse);
		weapon.setGold(0);
		weapon.setPlatinum(0);
		if (text.contains("Bronze") || text.contains("Silver") || text.contains("Gold"))
			weapon.setBronze(Constants.boolean_state.isTrue);
		if (text.contains("Silver") || text.contains("Gold")) 
			weapon.setSilver(Constants.boolean_state.isTrue);
		if (text.contains("Gold")) {
			if (countText.contains("<"))
				weapon.setGold(1);
			else
				weapon.setGold(Integer.parseInt(countText));
		}
		// Platinum sets gold to 10 and stores its own count in platinum, with one star when the
		// count token is a tag.
		if (text.contains("Platinum")) {
			weapon.setGold(10);
			if (countText.contains("<"))
				weapon.setPlatinum(1);
			else
				weapon.setPlatinum(Integer.parseInt(countText));
		}
	}

	/**
	 * Reads unlocked "weapon" entries and then "weapon locked" entries from one kit container into
	 * gadgets. Because the quoted class must match exactly, the first pass never picks up locked
	 * entries. A missing container leaves lContainer null, and the first lookup then throws to
	 * getGadgets.
	 */
	private void getGadgetsContainer(KitsStats.kitType owner, String rawHTML, Gadgets gadgets, String weaponClassTag) {
		String lWeaponTxt;
		String lContainer = getClass(rawHTML, weaponClassTag);
		int i = 0;
		do {
			// Entries are fetched by index with getClass(..., i). The do-while runs until the
			// lookup returns null.
			lWeaponTxt = getClass(lContainer, "weapon", i);
			if (lWeaponTxt != null) {
				ArrayList<String> lTokenized = tokenize(lWeaponTxt,true);
				Gadget.gadgetType gadgetType = getGadgetType(parsePNGFilename(lTokenized.get(0)));
				Stars.starLevel starLevel = determineStarLevel(lTokenized.get(2));
				int starCount = determineStarCount(starLevel,lTokenized.get(3));
				// A gold or platinum count above one adds a count token to the text-only list, so
				// every later label and value index moves up by one.
				int lOffset = (((starLevel == Stars.starLevel.platinum) || (starLevel == Stars.starLevel.gold)) && (starCount > 1)) ? 1 : 0;			
				lTokenized = tokenize(lWeaponTxt,false);
				Gadget gadget;
				// The label at token 1 + lOffset picks the kind. Supply labels store the value
				// that follows it.
				if (lTokenized.get(1+lOffset).contains("Resupplies") 
						|| lTokenized.get(1+lOffset).contains("Heals")
						|| lTokenized.get(1+lOffset).contains("Revives")
						|| lTokenized.get(1+lOffset).contains("Repairs")) {
					SupplyGadget sg = new SupplyGadget();
					sg.setResupplies(getInt(lTokenized.get(2+lOffset)));
					gadget = sg;
				} else if (lTokenized.get(1+lOffset).contains("Spot Assists")) {
					WeaponGadget wg = new WeaponGadget();
					wg.setFires(getInt(lTokenized.get(4+lOffset)));
					gadget = wg;
				} else if (lTokenized.get(1+lOffset).contains("Kills")) {
					WeaponGadget wg = new WeaponGadget();
					wg.setKills(getInt(lTokenized.get(2+lOffset)));
					// A second label and value pair is optional. Headshots, with an optional
					// accuracy after it, Times Called or Mines Placed decide which figure is kept.
					if (lTokenized.size()>(lOffset+3)) {
						if (lTokenized.get(3+lOffset).contains("Headshots")) {
							wg.setHeadshots(getInt(lTokenized.get(4+lOffset)));
							if (lTokenized.get(5+lOffset).contains("Accuracy"))
								wg.setAccuracy(getPercentage(lTokenized.get(6+lOffset)));
						} else if(lTokenized.get(3+lOffset).contains("Times Called")) {
							wg.setFires(getInt(lTokenized.get(4+lOffset)));
						} else if(lTokenized.get(3+lOffset).contains("Mines Placed")) {
							wg.setFires(getInt(lTokenized.get(4+lOffset)));
						}
					}
					gadget = wg;
				} else if (lTokenized.get(1+lOffset).contains("Darts Planted")) {
					WeaponGadget wg = new WeaponGadget();
					wg.setHits(getInt(lTokenized.get(2+lOffset)));
					wg.setFires(getInt(lTokenized.get(4+lOffset)));
					// Accuracy is hits over fires, so 5 darts planted out of 20 fired gives 0.25.
					// It is set only when both are positive.
					if ((wg.getHits() > 0) && (wg.getFires() > 0))
						wg.setAccuracy((double)wg.getHits() / (double)wg.getFires());
					gadget = wg;
				} else {
					WeaponGadget wg = new WeaponGadget();
					wg.setKills(0);
					wg.setHeadshots(0);
					wg.setAccuracy(0);
					gadget = wg;
				}
				if (gadget == null)
					gadget = new Gadget(); // Default for anything unmapped
				gadget.setType(gadgetType);
				gadget.setOwner(owner);
				gadget.getStars().setCount(starCount);
				gadget.getStars().setLevel(starLevel);
				gadget.setIsUnlocked(Constants.boolean_state.isTrue);
				// Unlocked entries whose image name maps to no known type are not added.
				if (gadget.getType() != Gadget.gadgetType.unknown)
					gadgets.Items().add(gadget);
			}
			i++;
		} while (lWeaponTxt != null);
		i = 0;
		// The locked items ...
		do {
			// Locked entries only record owner, type and the locked state. They are added even
			// when the type is unknown.
			lWeaponTxt = getClass(lContainer, "weapon locked",i);
			if (lWeaponTxt != null) {
				ArrayList<String> lTokenized = tokenize(lWeaponTxt,true);
				WeaponGadget gadget = new WeaponGadget();
				gadget.setOwner(owner);
				gadget.setType(getGadgetType(parsePNGFilename(lTokenized.get(0))));	
				gadget.setIsUnlocked(Constants.boolean_state.isFalse);
				gadgets.Items().add(gadget);
			}
			i++;
		} while (lWeaponTxt != null);
	}

	/**
	 * Reads one kit container in two passes, unlocked "weapon" entries and then "weapon locked"
	 * entries, and appends a Weapon for each. As with gadgets, a missing container makes the first
	 * lookup throw to the caller.
	 */
	private void getWeaponContainer(KitsStats.kitType owner, String rawHTML, Weapons weapons, String weaponClassTag) {
		String lWeaponTxt;
		String lContainer = getClass(rawHTML, weaponClassTag);
		int i = 0;
		do {
			lWeaponTxt = getClass(lContainer, "weapon", i);
			if (lWeaponTxt != null) {
				ArrayList<String> lTokenized = tokenize(lWeaponTxt,true);
				Weapon lWeapon = new Weapon();
				lWeapon.setOwner(owner);
				lWeapon.setType(getWeaponType(parsePNGFilename(lTokenized.get(0))));	
				determineStars(lWeapon,lTokenized.get(2),lTokenized.get(3));
				// A gold count above one, without platinum, or a platinum count above one, adds a
				// count token to the text list and shifts the value indices by one.
				int lOffset = ( (((lWeapon.getGold() > 1) && (lWeapon.getPlatinum() == 0)) ||
								(lWeapon.getPlatinum() > 1)) ? 1 : 0);			
				lTokenized = tokenize(lWeaponTxt,false);
				// Entries marked weapon-unused are stored with zero figures and no token reads.
				if (lWeaponTxt.contains("weapon-unused")) {
					lWeapon.setKills(0);
					lWeapon.setHeadshots(0);
					lWeapon.setAccuracy(0);
					lWeapon.setTime(0);
				} else {
					// Values follow their labels: kills at 2, headshots at 4, accuracy at 6 and
					// time at 8, each plus lOffset.
					lWeapon.setKills(getInt(lTokenized.get(2+lOffset)));
					lWeapon.setHeadshots(getInt(lTokenized.get(4+lOffset)));
					lWeapon.setAccuracy(getPercentage(lTokenized.get(6+lOffset)));
					lWeapon.setTime(parseTime(lTokenized.get(8+lOffset)));
				}
				lWeapon.setIsUnlocked(Constants.boolean_state.isTrue);
				weapons.add(lWeapon);
			}
			i++;
		} while (lWeaponTxt != null);
		i = 0;
		// The locked items ...
		do {
			lWeaponTxt = getClass(lContainer, "weapon locked",i);
			if (lWeaponTxt != null) {
				ArrayList<String> lTokenized = tokenize(lWeaponTxt,true);
				Weapon lWeapon = new Weapon();
				lWeapon.setOwner(owner);
				lWeapon.setType(getWeaponType(parsePNGFilename(lTokenized.get(0))));	
				lWeapon.setKills(0);
				lWeapon.setHeadshots(0);
				lWeapon.setAccuracy(0);
				lWeapon.setTime(0);
				lWeapon.setIsUnlocked(Constants.boolean_state.isFalse);
				weapons.add(lWeapon);
			}
			i++;
		} while (lWeaponTxt != null);
	}
	
	/**
	 * Collects weapons from kit0-weapons to kit4-weapons and then kit4-weapons-2. One try covers
	 * the loop, so an exception in any container stops all later ones but keeps the weapons
	 * already added.
	 */
	@Override
	public Weapons getWeapons(Gamer aGamer) {
		Weapons lRet = new Weapons();
		String lRawPage = getPages(aGamer).getGeneral();
		try {
			if (lRawPage != null) {
				for (int lClass = 0; lClass < 5; lClass++) {
					KitsStats.kitType lOwner;
					switch (lClass) {
					case 0: lOwner = KitsStats.kitType.Assault; break;
					case 1: lOwner = KitsStats.kitType.Engineer; break;
					case 2: lOwner = KitsStats.kitType.Medic; break;
					case 3: lOwner = KitsStats.kitType.Recon; break;
					case 4: lOwner = KitsStats.kitType.All; break;
					default:
						lOwner = KitsStats.kitType.All;
					}
					String lClassString = "kit"+Integer.toString(lClass)+"-weapons";
					getWeaponContainer(lOwner, lRawPage, lRet, lClassString);
				}
				// This second combined container is also attributed to the All kit.
				getWeaponContainer(KitsStats.kitType.All, lRawPage, lRet, "kit4-weapons-2");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lRet;
	}

	/**
	 * Holds one gamer's general page and the HTTP code that fetches it.
	 */
	private class RawPages {
		private static final String cAchievementsStatsQualifier = "stats-achievements";
		private static final String cBaseURL = "bfbc2.elxx.net";
		private static final int cConnectionTimeout = 10000;
		private static final String cGeneralStatsQualifier = "stats";
		private static final String cInsigniaStatsQualifier = "stats-insignias";
		private static final String cPCString = "pc";
		private static final String cPinsStatsQualifier = "stats-pins";
		private static final String cPS3String = "ps3";
		private static final int cSocketTimeout = 20000;
		private static final String cVehicleStatsQualifier = "stats-vehicle";
		private static final String cXboxString = "360"; 
		/**
		 * null means not fetched yet or the last fetch failed, and either case triggers a new
		 * request.
		 */
		private String mGeneral = null;
		private Gamer mGamer;

		private Gamer getGamer() {
			return mGamer;
		}

		public RawPages(Gamer aGamer) {
			mGamer = aGamer;
		}

		public void setGeneral(String general) {
			mGeneral = general;
		}
		
		/**
		 * Fetches only while mGeneral is null and stores the result, so a failed request is
		 * retried on the next call.
		 */
		public String getGeneral() {
			return ((mGeneral != null) ? mGeneral : (mGeneral=getRaw(getGamer(),Page.general)));
		}

		/**
		 * Performs a GET with a 10 s connect and a 20 s read timeout, and returns the body or
		 * null. IO and URI errors give null. The connection manager is shut down after a response
		 * is read.
		 */
		private String getRaw(Gamer aGamer, Page page) {
			String lResult = null; 
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				HttpConnectionParams.setConnectionTimeout(httpParameters, cConnectionTimeout);
				// Set the default socket timeout (SO_TIMEOUT) 
				// in milliseconds which is the timeout for waiting for data.
				HttpConnectionParams.setSoTimeout(httpParameters, cSocketTimeout);

				@SuppressWarnings("deprecation")
				HttpClient httpClient = new DefaultHttpClient(httpParameters);

				String url = URLFactory(aGamer,page);
				HttpGet method = new HttpGet(new URI(url));
				HttpResponse response = httpClient.execute(method);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream instream = entity.getContent();
					lResult = convertStreamToString(instream);
				}
				httpClient.getConnectionManager().shutdown();
			} catch (IOException e) {
				Log.e("ouch","!!! IOException "+e.getMessage());
				lResult = null;

			} catch (URISyntaxException e) {
				Log.e("ouch","!!! URISyntaxException "+e.getMessage());
				lResult = null;
			}
			// Trimming and removing every tab and newline joins the page into one line for the
			// string searches.
			if (lResult != null)
				lResult = lResult.trim().replaceAll("\t", "").replaceAll("\n", "");
			return lResult;
		}

		/**
		 * Maps each Page value to its path segment; general becomes stats.
		 */
		private String getURLQualifier(Page page) {
			String lRet = null;
			switch (page) {
			case general: lRet = cGeneralStatsQualifier; break;
			case vehicles: lRet = cVehicleStatsQualifier; break;
			case insignias: lRet = cInsigniaStatsQualifier; break;
			case pins: lRet = cPinsStatsQualifier; break;
			case achievements: lRet = cAchievementsStatsQualifier; break;
			}
			return lRet;
		}

		/**
		 * Platforms other than Xbox and PS3 use the pc segment.
		 */
		private String getPlatformURLComponent(Gamer aGamer) {
			String s;
			switch (aGamer.getPlatform()) {
			case PC: s = cPCString; break;
			case Xbox: s = cXboxString; break;
			case PS3: s = cPS3String; break;
			default:
				s = cPCString;
			}
			return s;
		}
		
		/**
		 * Builds an http URL whose path has three segments: the page qualifier, the platform and
		 * the gamer name. appendPath percent-encodes each segment, so a space in a name becomes
		 * %20.
		 */
		private String URLFactory (Gamer aGamer, Page page) { 
			Uri.Builder builder = new Uri.Builder();
			builder.scheme("http");
			builder.authority(cBaseURL);
			builder.appendPath(getURLQualifier(page));
			builder.appendPath(getPlatformURLComponent(aGamer));
			builder.appendPath(aGamer.getName());
			return builder.build().toString();
		}
		
		/**
		 * Joins the lines with newlines and closes the stream on both paths.
		 */
		private String convertStreamToString(InputStream is) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				// A read cut short is no page: null, as for a failed request.
				e.printStackTrace();
				return null;
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return sb.toString();
		}

	}

	private enum Page  { 
		general,
		vehicles,
		insignias,
		pins,
		achievements}

	/**
	 * The file name is the gamer's toString, then the page name, then .cache2. cleanCache matches
	 * files against this same pattern.
	 */
	private String getFileName(Gamer aGamer, Page page) {
		return (aGamer.toString()+"."+page.toString()+".cache2");
	}
	
	/**
	 * Writes the general page to an app-private file, downloading it first if needed. Nothing is
	 * written when the page is null, and all errors are ignored.
	 */
	@Override
	public void cacheData(Context context, Gamer aGamer) {
		try {
			String lPageData = getPages(aGamer).getGeneral();
			if (lPageData != null) {
				try (FileOutputStream fo = context.openFileOutput(getFileName(aGamer, Page.general), Context.MODE_PRIVATE)) {
					fo.write(lPageData.getBytes());
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the saved page into this gamer's entry and returns true. Because the entry now exists,
	 * a later prefetchData reports errAlreadyFetched and makes no request. A missing file or a
	 * read error gives false.
	 */
	@Override
	public boolean prefetchFromCache(Context context, Gamer aGamer) {
		try {
			FileInputStream fi = context.openFileInput(getFileName(aGamer,Page.general));
			String lStr = Util.convertStreamToString(fi);
			getPages(aGamer).setGeneral(lStr);
			fi.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Deletes each .cache2 file whose name matches, ignoring case, no listed gamer's general-page
	 * file. An empty list therefore deletes every .cache2 file.
	 */
	@Override
	public void cleanCache(Context context, ArrayList<Gamer> gamers) {
		try {
			String[] fileList = context.fileList();
			for (String file:fileList) {
				boolean found = false; 
				if (file.endsWith(".cache2")) {
					for (Gamer gamer:gamers) {
						if (file.compareToIgnoreCase(getFileName(gamer,Page.general))==0) {
							found = true;
							break;
						}
					}
					if (!found)
						context.deleteFile(file);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deletes each app file whose name ends in .cache2.
	 */
	@Override
	public void removeCache(Context context,Gamer aGamer)
	{
		try {
			String[] fileList = context.fileList();
			for (String file:fileList) {
				if (file.endsWith(".cache2"))
					context.deleteFile(file);
			}
		} catch (Exception e) {
		}
	}
}
