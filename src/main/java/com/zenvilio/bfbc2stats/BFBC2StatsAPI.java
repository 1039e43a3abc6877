/*
 * Fetches one gamer's stats as a JSON document from the bfbcs web API and turns its nested nodes
 * into the app's stats objects (general stats, kits, gadgets and weapons). All reads go through
 * getRoot, which downloads a gamer's root node once and keeps it in mRoots. Later calls for that
 * gamer reuse it until clearCache removes it. ParseHelper lets the node getters chain lookups such
 * as player, then kits, then assault without null checks: a missing level yields null and every
 * deeper read yields a sentinel. The root can also be saved to and loaded from a per-gamer
 * ".cache" file in app-private storage, so stats can be shown without a new download.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*
*   This class is comprised of a jungle of deeply nested JSON lookups/fetches.  The key data structure
*   is mRoots.  This is where the root node is cached for a particular gamer.  The root node looks like so:
*   {"players":[
*       {name:"",
*        general:{}
*       }
*   ], "players_unknown":[],"found":1,"cache_hits":0,"time":0.05}
*
* */
public class BFBC2StatsAPI implements IDataSource {

    /**
     * Each helper returns a sentinel (null, Constants.INVALID_INT or Constants.INVALID_DOUBLE)
     * when the container is null or the key is missing or of the wrong type. A failed lookup
     * therefore flows into the next lookup instead of throwing.
     */
    static private class ParseHelper {

        public static String getString(JSONObject aObj, String key) {
            String lRet = null;

            if (aObj != null)
                try {
                    lRet = aObj.getString(key);
                } catch (JSONException e) {
                    lRet = null;
                }

            return lRet;
        }

        /**
         * A missing "kills" or a null object both give Constants.INVALID_INT, so callers cannot
         * tell those two cases apart.
         */
        public static int getInt(JSONObject aObj, String key) {
            int lRet = Constants.INVALID_INT;

            if (aObj != null)
                try {
                    lRet = aObj.getInt(key);
                } catch (JSONException e) {
                    lRet = Constants.INVALID_INT;
                }

            return lRet;
        }

        /**
         * Callers cast the result to int for second counts, so 123.9 becomes 123.
         */
        public static double getDouble(JSONObject aObj, String key) {
            double lRet = Constants.INVALID_DOUBLE;

            if (aObj != null)
                try {
                    lRet = aObj.getDouble(key);
                } catch (JSONException e) {
                    lRet = Constants.INVALID_DOUBLE;
                }

            return lRet;
        }

        public static JSONObject getObject(JSONObject aObj, String key) {
            JSONObject lRet = null;

            if (aObj != null)
                try {
                    lRet = aObj.getJSONObject(key);
                } catch (JSONException e) {
                    lRet = null;
                }

            return lRet;
        }

        /**
         * An index past the end of the array, or a non-object element, also gives null;
         * getPlayerNode relies on this when "players" is empty.
         */
        public static JSONObject getObject(JSONArray aArray, int index) {
            JSONObject lRet = null;

            if (aArray != null)
                try {
                    lRet = aArray.getJSONObject(index);
                } catch (JSONException e) {
                    lRet = null;
                }

            return lRet;
        }

        public static JSONArray getArray(JSONObject aObj, String key) {
            JSONArray lRet = null;

            if (aObj != null)
                try {
                    lRet = aObj.getJSONArray(key);
                } catch (JSONException e) {
                    lRet = null;
                }

            return lRet;
        }

    }

    /**
     * These pieces are assembled by URLFactory; cPlayersField is both the query parameter name and
     * the root key that holds the player list.
     */
    private static final String cURIScheme = "http";
    private static final String cBaseURL = "api.bfbcs.com";
    private static final String cURLPath = "api";
    private static final String cPCString = "pc";
    private static final String cXboxString = "360";
    private static final String cPS3String = "ps3";
    private static final String cPlayersField = "players";
    private static final String cField = "all";
    private static final String cFieldsField = "fields";

    // This array must match the order of the gadgetType enum
    private static final String[] cGadgetNames = {
                                    "40mmgl",
                                    "ammb",
                                    "smol",
                                    "40mmsg",
                                    "rpg7",
                                    "rept",
                                    "atm",
                                    "m2cg",
                                    "m136",
                                    "medk",
                                    "defi",
                                    "mots",
                                    "c4",
                                    "mst",
                                    "knv",
                                    "hgr",
                                    "trad"
                                    };



    /**
     * Holds one parsed root per gamer, including a null entry when a fetch failed, so a key being
     * present means "already attempted", not "succeeded". Lookups depend on how Gamer defines
     * equals and hashCode.
     */
    private HashMap<Gamer, JSONObject> mRoots;

    public BFBC2StatsAPI() {
        mRoots = new HashMap<Gamer, JSONObject>();
    }

    /**
     * Classifies the cached root, fetching it first if no attempt has been made yet. A null root
     * is a timeout. Otherwise "found" must be exactly 1, and any other value, including a missing
     * field, sends the check into the "players_unknown" queue logic.
     */
    public IDataSource.errCode getError(Gamer aGamer) {
        IDataSource.errCode lErr = IDataSource.errCode.errNone;

        // If the node is null it's likely a timeout issue
        JSONObject lRoot = getRoot(aGamer);
        if (lRoot == null) {
            lErr = errCode.errTimeout;
        } else if (ParseHelper.getInt(getRoot(aGamer), "found") != 1) {
            JSONObject lPlayerUnknown = ParseHelper.getObject(ParseHelper
                    .getArray(getRoot(aGamer), "players_unknown"), 0);

            if (lPlayerUnknown != null) {
                String lQueue = ParseHelper.getString(lPlayerUnknown, "queue");
                // A null queue string or one containing "false" means the API could not queue the
                // lookup.
                if ((lQueue == null) || (lQueue.contains("false"))) {
                    lErr = errCode.errQueueFailure;
                } else {
                    // Check for queue value anything > 0 is ok
                    int queue = 0;
                    try {
                        // A non-numeric queue such as "abc" parses to 0 and ends up as
                        // errQueueFailure. A value like "3" gives errQueued, meaning a retry may
                        // succeed.
                        queue = Integer.parseInt(lQueue);
                    } catch (Exception e) {
                        queue = 0;
                    }
                    if (queue > 0) {
                        lErr = errCode.errQueued;
                    } else {
                        lErr = errCode.errQueueFailure;
                    }
                }
            } else {
                // Not found in the players list and no unknown-player entry either.
                lErr = errCode.errNotFound;
            }
        }

        return lErr;
    }

    /**
     * Only the first player is ever read, because the URL asks for a single name.
     */
    private JSONArray getPlayersNode(Gamer aGamer) {
        return ParseHelper.getArray( getRoot(aGamer), cPlayersField);
    }

    private JSONObject getPlayerNode(Gamer aGamer) {
        return ParseHelper.getObject(getPlayersNode(aGamer), 0);
    }

    private JSONObject getGeneralNode(Gamer aGamer) {
        return ParseHelper.getObject(getPlayerNode(aGamer), "general");
    }

    /**
     *
     * @param aGamer
     * @return The JSONObject node named "kits"
     */
    private JSONObject getKitsNode(Gamer aGamer) {
        // Every kit getter below goes through this, so a missing "kits" node makes all kit stats
        // read as sentinels.
        return ParseHelper.getObject(getPlayerNode(aGamer), "kits");
    }

    private JSONObject getAssaultKitNode(Gamer aGamer) {
        return ParseHelper.getObject(getKitsNode(aGamer), "assault");
    }

    private JSONObject getEngineerKitNode(Gamer aGamer) {
        // The API calls the engineer kit "demo".
        return ParseHelper.getObject(getKitsNode(aGamer), "demo");
    }

    private JSONObject getMedicKitNode(Gamer aGamer) {
        // The API calls the medic kit "support".
        return ParseHelper.getObject(getKitsNode(aGamer), "support");
    }

    private JSONObject getReconKitNode(Gamer aGamer) {
        return ParseHelper.getObject(getKitsNode(aGamer), "recon");
    }

    private JSONObject getGadgetsNode(Gamer aGamer) {
        return ParseHelper.getObject(getPlayerNode(aGamer), "gadgets");
    }

    private JSONObject getWeaponsNode(Gamer aGamer) {
        return ParseHelper.getObject(getPlayerNode(aGamer), "weapons");
    }

    /**
     * Top-level player fields (name, rank, score, kills, time) come from the player node, and
     * round and score breakdowns come from its "general" child. Any missing field is stored as the
     * ParseHelper sentinel instead of failing the whole call.
     */
    public GeneralStats getGeneralStats(Gamer aGamer) {

        GeneralStats lRet = new GeneralStats();


        JSONObject lPlayer = getPlayerNode(aGamer);

        lRet.setName(ParseHelper.getString(lPlayer, "name"));
        lRet.setRank(ParseHelper.getInt(lPlayer, "rank"));
        lRet.setRankTitle(ParseHelper.getString(lPlayer, "rank_name"));
        lRet.setVeteran(ParseHelper.getInt(lPlayer, "veteran"));
        lRet.setScore(ParseHelper.getInt(lPlayer, "score"));
        lRet.setKills(ParseHelper.getInt(lPlayer, "kills"));
        lRet.setDeaths(ParseHelper.getInt(lPlayer, "deaths"));
        // "time" is a fractional number of seconds; the cast drops the fraction.
        lRet.setSecondsPlayed((int) ParseHelper.getDouble(lPlayer, "time"));

        JSONObject lGeneral = getGeneralNode(aGamer);

        lRet.setWins(ParseHelper.getInt(lGeneral, "wins"));
        lRet.setLosses(ParseHelper.getInt(lGeneral, "losses"));
        lRet.setDogTags(ParseHelper.getInt(lGeneral, "dogt"));
        lRet.setRoundsPlayed(ParseHelper.getInt(lGeneral, "games"));
        lRet.setTeamScore(ParseHelper.getInt(lGeneral, "sc_team"));
        lRet.setSquadScore(ParseHelper.getInt(lGeneral, "sc_squad"));
        lRet.setObjectiveScore(ParseHelper.getInt(lGeneral, "sc_objective"));
        lRet.setVehicleScore(ParseHelper.getInt(lGeneral, "sc_vehicle"));

        return lRet;
    }

    private KitsStats.kitType toKitType(String kitName) {
        // Only these exact lowercase names match; the medic kit is "medic" or, as in the kits
        // node, "support". A missing name or any other text gives None.
        if (kitName == null) return KitsStats.kitType.None;
        return kitName.compareTo("assault") == 0 ? KitsStats.kitType.Assault :
               kitName.compareTo("demo") == 0 ? KitsStats.kitType.Engineer :
               (kitName.compareTo("medic") == 0 || kitName.compareTo("support") == 0) ? KitsStats.kitType.Medic :
               kitName.compareTo("recon") == 0 ? KitsStats.kitType.Recon :
               kitName.compareTo("all") == 0 ? KitsStats.kitType.All :
               KitsStats.kitType.None;
    }

    /**
     * The position of the name in cGadgetNames is used as the enum ordinal, which is why that
     * array must follow the gadgetType order.
     */
    private Gadget.gadgetType gadgetTypeFromName(String name) {
        int i = 0;
        for(String lStr : cGadgetNames) {
            // This compares references, so it matches only when the argument is one of the
            // cGadgetNames strings themselves, as getGadgets passes.
            if(lStr == name) break;
            i++;
        }
        // When nothing matched, i equals the array length, 17. The result is then whichever
        // constant sits at that ordinal, or unknown if the enum has no constant there.
        return i < Gadget.gadgetType.values().length ?
               Gadget.gadgetType.values()[i] :
               Gadget.gadgetType.unknown;
    }

    /**
     * Walks the fixed gadget key list in order and adds a Gadget only for keys present in the
     * "gadgets" node. The subtype is chosen by which fields the node carries.
     */
    public Gadgets getGadgets(Gamer aGamer) {
        Gadgets lRet = new Gadgets();

        // Fetch this once as it can be expensive to get
        JSONObject gadgets = getGadgetsNode(aGamer);

        for(String name : cGadgetNames) {
            // getGadgetsNode is fetched once above, since each call walks the whole chain from the
            // root.
            JSONObject jgadget = ParseHelper.getObject(gadgets,name);
            Gadget gadget = null;
            // This could be null
            if(jgadget != null) {
                // This is a supply gadget
                if(ParseHelper.getString(jgadget,"resupplies") != null) {
                    SupplyGadget sg = new SupplyGadget();
                    sg.setResupplies(ParseHelper.getInt(jgadget, "resupplies"));
                    gadget = sg;
                } else if(ParseHelper.getString(jgadget,"heals") != null) {
                    SupplyGadget sg = new SupplyGadget();
                    sg.setResupplies(ParseHelper.getInt(jgadget, "heals"));
                    gadget = sg;
                } else if(ParseHelper.getString(jgadget,"revives") != null) {
                    SupplyGadget sg = new SupplyGadget();
                    sg.setResupplies(ParseHelper.getInt(jgadget, "revives"));
                    gadget = sg;
                } else if( (ParseHelper.getString(jgadget,"shots_fired") != null) ||
                           (ParseHelper.getString(jgadget,"kills") != null)) {
                    // A node with "shots_fired" or "kills" but none of the supply fields is a
                    // weapon gadget; missing counts become Constants.INVALID_INT.
                    WeaponGadget wg = new WeaponGadget();
                    wg.setKills(ParseHelper.getInt(jgadget, "kills"));
                    wg.setFires(ParseHelper.getInt(jgadget, "shots_fired"));
                    wg.setHits(ParseHelper.getInt(jgadget, "shots_hit"));
                    // With no shots fired, accuracy is forced to 0. With shots and hits, 30 hits
                    // of 120 fired gives 0.25. If there are shots but no hits, accuracy keeps
                    // whatever default WeaponGadget has.
                    if(wg.getFires() == 0) {
                        wg.setAccuracy(0);
                    }
                    if((wg.getFires() > 0) && (wg.getHits() > 0)) {
                        wg.setAccuracy((double)wg.getHits() / (double)wg.getFires());
                    }
                    gadget = wg;

                }

                // Handle the generic gadget case here
                if(gadget == null) {
                    // A node with none of the recognised count fields still appears, as a plain
                    // Gadget.
                    gadget = new Gadget();
                }

                // Now fill in this generic data once we have a valid gadget obj
                gadget.setIsUnlocked(ParseHelper.getInt(jgadget,"unlocked")==1 ?
                                    Constants.boolean_state.isTrue :
                                    Constants.boolean_state.isFalse);
                // The "kit" string is mapped by toKitType, so an unexpected value becomes
                // kitType.None.
                gadget.setOwner(toKitType(ParseHelper.getString(jgadget,"kit")));
                // name comes straight from cGadgetNames, which the reference match in
                // gadgetTypeFromName needs.
                gadget.setType(gadgetTypeFromName(name));

                // Populate stars if they exist
                JSONObject stars = ParseHelper.getObject(jgadget,"stars");
                // The tiers are checked from lowest to highest and each non-zero one overwrites
                // the last. For example, bron 3 and silv 1 end as silver with count 1; all zeros
                // leave level none and the count untouched.
                if(stars != null) {
                    gadget.getStars().setLevel(Stars.starLevel.none);
                    if(ParseHelper.getInt(stars,"bron")>0)
                    {
                        gadget.getStars().setLevel(Stars.starLevel.bronze);
                        gadget.getStars().setCount(ParseHelper.getInt(stars,"bron"));
                    }
                    if(ParseHelper.getInt(stars,"silv")>0)
                    {
                        gadget.getStars().setLevel(Stars.starLevel.silver);
                        gadget.getStars().setCount(ParseHelper.getInt(stars,"silv"));
                    }
                    if(ParseHelper.getInt(stars,"gold")>0)
                    {
                        gadget.getStars().setLevel(Stars.starLevel.gold);
                        gadget.getStars().setCount(ParseHelper.getInt(stars,"gold"));
                    }
                    if(ParseHelper.getInt(stars,"plat")>0)
                    {
                        gadget.getStars().setLevel(Stars.starLevel.platinum);
                        gadget.getStars().setCount(ParseHelper.getInt(stars,"plat"));
                    }


                }

                // Finally add the gadget to the array
                lRet.Items().add(gadget);
            }

        }

        return lRet;
    }

    private static String getPlatformURLComponent(Gamer aGamer) {
        String lRet = "";

        // Any platform not listed falls back to the PC endpoint.
        switch (aGamer.getPlatform()) {
            case PC:
                lRet = cPCString;
                break;
            case Xbox:
                lRet = cXboxString;
                break;
            case PS3:
                lRet = cPS3String;
                break;
            default:
                lRet = cPCString;
                break;
        }

        return lRet;
    }

    /*
    * Construct a URL based on gamer name and platform
    * http://api.bfbcs.com/api/pc?players=[Gamer]&fields=all
    *
    * http://api.bfbcs.com/api/pc?players=foo&fields=all
    * */
    private String URLFactory(Gamer aGamer) {
        // Uri.Builder percent-encodes the gamer name as a query value, so names with spaces or
        // symbols still form a valid request.
        String lRet = "";

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(cURIScheme);
        builder.authority(cBaseURL);
        builder.appendPath(cURLPath);
        builder.appendPath(getPlatformURLComponent(aGamer));
        builder.appendQueryParameter(cPlayersField, aGamer.getName());
        builder.appendQueryParameter(cFieldsField, cField);
        lRet = builder.build().toString();

        return lRet;
    }

    /**
     * Returns the cached root if an attempt was already made, even when that attempt stored null.
     * Otherwise it downloads and parses the root and records the outcome.
     */
    private JSONObject getRoot(Gamer aGamer) {
        JSONObject lRoot = null;

        if (mRoots.containsKey(aGamer)) {
            lRoot = mRoots.get(aGamer);
        } else {
            try {
                // getRaw returns null on network failure or an empty body, and parsing null or bad
                // text throws; both land in the catch below.
                lRoot = new JSONObject(getRaw(aGamer));
            } catch (Exception e) {
                lRoot = null;
            }
            // A failed parse is still stored, so later calls do not retry until clearCache removes
            // the entry.
            mRoots.put(aGamer, lRoot);
        }

        return lRoot;
    }

    /**
     * Performs a blocking HTTP GET for the gamer's URL and returns the body text. It returns null
     * if the request fails or the response has no entity, and the exceptions are only logged.
     */
    private String getRaw(Gamer aGamer) {
        String lResult = null;
        HttpClient httpClient = new DefaultHttpClient();
        String url = "";
        try {
            url = URLFactory(aGamer);
            HttpGet method = new HttpGet(new URI(url));
            HttpResponse response = httpClient.execute(method);
            HttpEntity entity = response.getEntity();

            // A response without an entity leaves lResult null.
            if (entity != null) {
                InputStream instream = entity.getContent();
                lResult = Util.convertStreamToString(instream);
            }

        } catch (IOException e) {
            Log.e("ouch", "!!! IOException " + e.getMessage());
        } catch (URISyntaxException e) {
            Log.e("ouch", "!!! URISyntaxException " + e.getMessage());
        }

        Log.i(Constants.LOG_TAG, lResult);

        return lResult;
    }

    /**
     * A null kit node (for example, no "kits" in the data) sets all three values to
     * Constants.INVALID_INT instead of throwing.
     */
    private void parseKit(JSONObject kitNode, KitStat kit)
    {
        kit.setScore(ParseHelper.getInt(kitNode, "score"));
        kit.setKills(ParseHelper.getInt(kitNode, "kills"));
        kit.setDeaths(ParseHelper.getInt(kitNode, "deaths"));
    }

    /**
     * Each kit is filled from its own node using the API names mapped in the getters above:
     * assault, demo, support and recon.
     */
    @Override
    public KitsStats getKitsStats(Gamer aGamer) {
        KitsStats lRet = new KitsStats();
        parseKit(getAssaultKitNode(aGamer), lRet.getAssault());
        parseKit(getEngineerKitNode(aGamer), lRet.getEngineer());
        parseKit(getMedicKitNode(aGamer), lRet.getMedic());
        parseKit(getReconKitNode(aGamer), lRet.getRecon());

        return lRet;
    }

    /**
     * Drops only the in-memory root; any ".cache" file on disk stays and can be reloaded by
     * prefetchFromCache.
     */
    @Override
    public void clearCache(Gamer aGamer) {
        mRoots.remove(aGamer);
    }

    /**
     * Returns errAlreadyFetched for any gamer already in mRoots, even if that earlier fetch failed
     * and stored null. Call clearCache first to force a new download.
     */
    @Override
    public IDataSource.errCode prefetchData(Gamer aGamer) {
        IDataSource.errCode err;

        if (mRoots.containsKey(aGamer)) {
            err = IDataSource.errCode.errAlreadyFetched;
        } else {
            getRoot(aGamer);
            err = getError(aGamer);
        }
        return err;
    }
    /**
     * Maps an API weapon key to its enum value through two parallel arrays: jsonNames[i] pairs
     * with enums[i]. Both hold 41 entries and must keep the same order.
     */
    private Weapon.WeaponType getWeaponType(String weapon)
    {
        // These strings exactly match the png file names
        final String[] jsonNames = {
                "aek",
                "xm8",
                "f2000",
                "aug",
                "an94",
                "m416",
                "m16",

                "9a91",
                "scar",
                "xm8c",
                "aks74u",
                "uzi",
                "pp2",
                "ump",

                "pkm",
                "m249",
                "qju88",
                "m60",
                "xm8lmg",
                "mg36",
                "mg3",

                "m24",
                "qby88",
                "sv98",
                "svu",
                "gol",
                "vss",

                "m95",
                "mcs",
                "s12k",
                "m1a1",
                "spas12",
                "mk14ebr",
                "n2k",

                "u12",
                "g3",
                "m9",
                "mp443",
                "m1911",
                "mp412",
                "m93r"
                };

        // Several enum names differ from their keys; for example, "qju88" maps to t88lmg and
        // "mp412" to rex.
        Weapon.WeaponType[] enums = {
                Weapon.WeaponType.aek,
                Weapon.WeaponType.xm8,
                Weapon.WeaponType.f2000,
                Weapon.WeaponType.aug,
                Weapon.WeaponType.an94,
                Weapon.WeaponType.m416,
                Weapon.WeaponType.m16,

                Weapon.WeaponType.a9a91,
                Weapon.WeaponType.scar,
                Weapon.WeaponType.xm8c,
                Weapon.WeaponType.aks74u,
                Weapon.WeaponType.uzi,
                Weapon.WeaponType.pp2,
                Weapon.WeaponType.ump,

                Weapon.WeaponType.pkm,
                Weapon.WeaponType.m249,
                Weapon.WeaponType.t88lmg,
                Weapon.WeaponType.m60,
                Weapon.WeaponType.xm8lmg,
                Weapon.WeaponType.mg36,
                Weapon.WeaponType.mg3,

                Weapon.WeaponType.m24,
                Weapon.WeaponType.t88,
                Weapon.WeaponType.sv98,
                Weapon.WeaponType.svu,
                Weapon.WeaponType.gol,
                Weapon.WeaponType.vss,

                Weapon.WeaponType.m95,
                Weapon.WeaponType.mcs,
                Weapon.WeaponType.sagia,
                Weapon.WeaponType.m1a1,
                Weapon.WeaponType.spas12,
                Weapon.WeaponType.mk14m0,
                Weapon.WeaponType.neo,

                Weapon.WeaponType.usas,
                Weapon.WeaponType.g3,
                Weapon.WeaponType.m9,
                Weapon.WeaponType.grach,
                Weapon.WeaponType.m1911,
                Weapon.WeaponType.rex,
                Weapon.WeaponType.burst
                };


        Weapon.WeaponType lRet = Weapon.WeaponType.unknown;

        int i = 0;
        // The loop does not stop at a match; with unique keys that makes no difference, but a
        // duplicate would let the later entry win. The match ignores case, so "AEK" also maps to
        // aek.
        for( String lStr : jsonNames)
        {
            if(lStr.compareToIgnoreCase(weapon) == 0)
            {
                lRet = enums[i];
            }
            i++;
        }
        return lRet;
    }

    /**
     * Always returns a Weapon, even when the key is absent from the weapons node. Its counts then
     * hold Constants.INVALID_INT and its star fields read from a null "stars" object.
     */
    private Weapon parseWeapon(JSONObject weaponsNode, String weaponKey) {

        Weapon weapon = new Weapon();

        // This is the node returned from the API
        JSONObject jweapon = ParseHelper.getObject(weaponsNode, weaponKey);

        weapon.setKills(ParseHelper.getInt(jweapon, "kills"));
        weapon.setFires(ParseHelper.getInt(jweapon, "shots_fired"));
        weapon.setHits(ParseHelper.getInt(jweapon, "shots_hit"));

        // Accuracy is set only when both counts are non-negative, so sentinel counts leave it
        // untouched. 0 shots gives 0, and 40 hits of 160 gives 0.25.
        if((weapon.getFires() >= 0) && (weapon.getHits() >= 0) ) {
            if(weapon.getFires() == 0) {
                weapon.setAccuracy(0);
            } else {
                weapon.setAccuracy((double)weapon.getHits() / (double)weapon.getFires());
            }
        }


        // "seconds" is fractional, and the cast truncates it to whole seconds.
        weapon.setTime((int) ParseHelper.getDouble(jweapon, "seconds"));

        weapon.setHeadshots(ParseHelper.getInt(jweapon, "headshots"));

        JSONObject jstars = ParseHelper.getObject(jweapon,"stars");

        weapon.setType(getWeaponType(weaponKey));

        // Bronze and silver are stored only as reached or not reached, while gold and platinum
        // keep their raw counts, which are Constants.INVALID_INT when absent.
        weapon.setBronze(ParseHelper.getInt(jstars,"bron") > 0 ? Constants.boolean_state.isTrue : Constants.boolean_state.isFalse);
        weapon.setSilver(ParseHelper.getInt(jstars,"silv") > 0 ? Constants.boolean_state.isTrue : Constants.boolean_state.isFalse);
        weapon.setGold(ParseHelper.getInt(jstars,"gold"));
        weapon.setPlatinum(ParseHelper.getInt(jstars,"plat"));

        return weapon;
    }

    @Override
    public Weapons getWeapons(Gamer aGamer) {
        // Keys are grouped by owning kit, seven per kit; the rest are usable by all kits
        final String[] jsonNames = {
                    "aek",
                    "xm8",
                    "f2000",
                    "aug",
                    "an94",
                    "m416",
                    "m16",

                    "9a91",
                    "scar",
                    "xm8c",
                    "aks74u",
                    "uzi",
                    "pp2",
                    "ump",

                    "pkm",
                    "m249",
                    "qju88",
                    "m60",
                    "xm8lmg",
                    "mg36",
                    "mg3",

                    "m24",
                    "qby88",
                    "sv98",
                    "svu",
                    "gol",
                    "vss",

                    "m95",
                    "mcs",
                    "s12k",
                    "m1a1",
                    "spas12",
                    "mk14ebr",
                    "n2k",

                    "u12",
                    "g3",
                    "m9",
                    "mp443",
                    "m1911",
                    "mp412",
                    "m93r"
                    };

        Weapons lRet = new Weapons();
        JSONObject lWeapons = getWeaponsNode(aGamer);

        int index = 0;
        // Every key yields a Weapon in the result, whether or not the API returned data for it, so
        // the list length is fixed at 41.
        for (String key : jsonNames) {
            Weapon weapon = parseWeapon(lWeapons, key);
            // The owner comes from the position in jsonNames: index 0 "aek" is Assault, 7 "9a91"
            // Engineer, 14 "pkm" Medic, 21 "m24" Recon, and 28 "mcs" and later are All.
            if     (index <= 6 )  weapon.setOwner(KitsStats.kitType.Assault);
            else if(index <= 13)  weapon.setOwner(KitsStats.kitType.Engineer);
            else if(index <= 20)  weapon.setOwner(KitsStats.kitType.Medic);
            else if(index <= 27)  weapon.setOwner(KitsStats.kitType.Recon);
            else                  weapon.setOwner(KitsStats.kitType.All);

            lRet.add(weapon);
            index++;
        }

        return lRet;
    }



    /**
     * The file name depends on Gamer.toString, so that text must stay stable between runs for a
     * saved cache to be found again.
     */
    private String getFileName(Gamer aGamer) {
        return aGamer.toString() + ".cache";
    }
    /**
     * Deletes app-private ".cache" files that belong to none of the given gamers, matching names
     * without regard to case. With an empty list, every ".cache" file is deleted. Errors are
     * swallowed, so a failure partway through leaves the remaining files in place.
     */
    @Override
    public void cleanCache(Context context, ArrayList<Gamer> gamers) {
        try {
            String[] files = context.fileList();

            for(String file : files) {
                boolean found = false;
                // Files without the ".cache" suffix are never touched.
                if(file.endsWith(".cache"))
                {
                    //Search for Gamer match
                    for(Gamer gamer :gamers) {
                        if(file.compareToIgnoreCase(getFileName(gamer)) == 0) {
                            found = true;
                            break;
                        }
                    }
                    // If no gamer matches the file, delete it
                    if(found == false) {
                        // Deleting during the loop is fine because fileList returned a separate
                        // array up front.
                        context.deleteFile(file);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the gamer's root JSON text to the gamer's cache file, replacing any earlier contents.
     * getRoot may download first if nothing is cached. A null root writes nothing and leaves any
     * old file as it was.
     */
    @Override
    public void cacheData(Context context, Gamer aGamer) {
        try {
            JSONObject lRoot = getRoot(aGamer);
            if (lRoot != null) {
                // try-with-resources closes the stream even if the write throws; the bytes use the
                // platform default charset.
                try (FileOutputStream fo = context.openFileOutput(getFileName(aGamer), Context.MODE_PRIVATE)) {
                    String lStr = lRoot.toString();
                    fo.write(lStr.getBytes());
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } catch (Exception e) {

        }
    }

    /**
     * Loads a saved root from disk into mRoots, replacing any root already held for this gamer.
     * After that, prefetchData reports errAlreadyFetched and the stats getters read the saved
     * data. It returns false if the file is missing or cannot be parsed, and in that case mRoots
     * is left unchanged.
     */
    @Override
    public boolean prefetchFromCache(Context context, Gamer aGamer) {
        try {
            FileInputStream fi = context.openFileInput(getFileName(aGamer));
            String lStr = Util.convertStreamToString(fi);
            JSONObject lRoot = new JSONObject(lStr);
            // The root is stored before the stream is closed, so a failure on close still leaves
            // the loaded root in place but returns false.
            mRoots.put(aGamer, lRoot);
            fi.close();
            return true;
        } catch (FileNotFoundException e) {
        e.printStackTrace();
        }catch (IOException e) {
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Removes only the disk file; the in-memory root stays until clearCache is called.
     */
    @Override
    public void removeCache(Context context, Gamer aGamer) {
        try {
            context.deleteFile(getFileName(aGamer));
        } catch (Exception e) {
        }
    }
}
