/*
 * Defines a stats backend keyed by Gamer that prefetches a player's data from the source or from a
 * cache, stores or removes cached data through a Context, and hands out the general, kit, weapon
 * and gadget stats. prefetchData reports its outcome as one of the errCode values.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;

import java.util.ArrayList;

public interface IDataSource {
	public enum errCode { errAlreadyFetched, errNone, errTimeout, errQueued, errPartialQueue, errQueueFailure, errNotFound };

	public void clearCache(Gamer aGamer);
	public errCode prefetchData(Gamer aGamer);
	public boolean prefetchFromCache(Context aContext, Gamer aGamer);
	public void cacheData(Context aContext, Gamer aGamer);
	public void removeCache(Context aContext, Gamer aGamer);
	public void cleanCache(Context aContext, ArrayList<Gamer> aKnownGamers);

	public GeneralStats getGeneralStats(Gamer aGamer);
	public KitsStats getKitsStats(Gamer aGamer);
	public Weapons getWeapons(Gamer aGamer);
	public Gadgets getGadgets(Gamer aGamer);
}
