/*
 * Singleton that forwards every stats and cache request to the IDataSource chosen in the
 * preferences. Each forwarding method first calls getStrategy. That method compares the preferred
 * strategy type with the last one used, and when it changed, or when no source exists yet, it
 * builds the matching source and clears every gamer's stats through Data.refreshAllData. Data.init
 * must have run first, because getStrategy reads Data's Preferences.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;

import java.util.ArrayList;

public class DataStrategy 
{
  //    possible strategies
  public enum strategyType {
    statsOMatic,
    BFBC2StatsAPI, 
    noStrategy
  }
    
  //  ////////////////////////////////////////////////////////////////////////////
  //    singleton creation functions
  public static DataStrategy getInstance() 
  {
    return SingletonHolder.INSTANCE;
  }
    
  //  Stores the context for the strategy
  public void setContext(Context aContext) {
    // Data.load sets this before its first cleanCache call.
    mContext = aContext;
  }

  //  Switches to the strategy selected in the preferences when it has changed
  private IDataSource getStrategy() 
  {
    strategyType newStrategy = Data.getInstance().getPreferences().getStrategyType();
    
    // For example, switching from statsOMatic to BFBC2StatsAPI builds a new BFBC2StatsAPI source
    // and clears every gamer's stats. noStrategy builds nothing, so mStrategy keeps its previous
    // value; while that value is null, this branch runs again on every call.
    if ((newStrategy != mStrategyType) || (mStrategy == null)) 
    {
      switch (newStrategy)  {
        case statsOMatic:
          setStrategy(new AlternateStrategy());
          break;

        case BFBC2StatsAPI:
          setStrategy(new BFBC2StatsAPI());
          break;

        case noStrategy:
        default:
      }
      mStrategyType = newStrategy;
      // Clearing stats here means no gamer keeps numbers fetched from the previous source.
      Data.getInstance().refreshAllData();
    }
    
    return mStrategy;
  }
    
  private void setStrategy(IDataSource val)
  {
    mStrategy = val;
  }

  //  Exported ops
  public GeneralStats getGeneralStats(Gamer aGamer) {
    return getStrategy().getGeneralStats(aGamer);
  }

  public KitsStats getKitsStats(Gamer aGamer) {
    return getStrategy().getKitsStats(aGamer);
  }

  public Weapons getWeapons(Gamer aGamer) {
    return getStrategy().getWeapons(aGamer);
  }

  public Gadgets getGadgets(Gamer aGamer) {
    return getStrategy().getGadgets(aGamer);
  }

  public IDataSource.errCode prefetchData(Gamer aGamer) {
    return getStrategy().prefetchData(aGamer);
  }

  public void clearCache(Gamer aGamer) {
    getStrategy().clearCache(aGamer);
  }

  public void cacheData(Context context, Gamer aGamer)  {
    getStrategy().cacheData(context, aGamer);
  }

  public boolean prefetchFromCache(Context context, Gamer aGamer)  {
    return getStrategy().prefetchFromCache(context, aGamer); 
  }

  public void cleanCache(Context context, ArrayList<Gamer> gamers) {
    getStrategy().cleanCache(context, gamers);
  }

  //  ////////////////////////////////////////////////////////////////////////////
  //  Private data

  //  Creation of the singleton class
  private static class SingletonHolder {
    private static final DataStrategy INSTANCE = new DataStrategy();
  }

  Context	mContext;

  /**
   * Starting at noStrategy with a null mStrategy makes the first getStrategy call build a source
   * if one is selected.
   */
  strategyType mStrategyType = strategyType.noStrategy;
  private IDataSource mStrategy = null;

  //  Private constructor for Singleton Creation
  private DataStrategy()  {
  }
}
