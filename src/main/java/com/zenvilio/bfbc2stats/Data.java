/*
 * Application-wide singleton that holds the saved list of gamers, the current and secondary player
 * choices and the Preferences object. init runs once: it creates Preferences and loads gamers from
 * the "prefs" SharedPreferences. There, gamer i is stored as a name under "p"+i and a platform
 * under "g"+i, and "numgamers" gives the count; save writes the same layout back. Loading also
 * compares the stored version code with the installed one to decide whether to show the
 * instructions and release notes dialogs, then cleans the strategy's cache against the loaded
 * list.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class Data 
{
  private static final String MYPREFS = "prefs";

  //  ////////////////////////////////////////////////////////////////////////////////////
  //    singleton creation functions
  public static Data getInstance()
  {
      // SingletonHolder's static field is initialised on first access, so the instance is created
      // the first time getInstance runs.
      return SingletonHolder.INSTANCE;
  }

  private Data()  {
  }

  public Gamer getCurrentPlayer()  {
    return mCurrentPlayer;
  }
  
  public void setCurrentPlayer(Gamer aPlayer)  {
    mCurrentPlayer = aPlayer;
  }
  
  public Gamer getSecondaryPlayer()  {
    return mSecondaryPlayer;
  }
  
  public void setSecondaryPlayer(Gamer aPlayer)  {
    mSecondaryPlayer = aPlayer;
  }

  /**
   * This returns the live list rather than a copy, so changes made by callers are what save later
   * writes.
   */
  public ArrayList<Gamer> getGamers()  {
    return mGamers;
  }

  //  ////////////////////////////////////////////////////////////////////////////
  //    Initialize based on the activity context, basically done only once
  public void init(Context context) {
    // Later calls are ignored, so Preferences stays bound to the first context passed in.
    if (!mIsInitialized) {
      mIsInitialized = true;
      // Preferences must exist before load, because the cleanCache call at the end of load reaches
      // DataStrategy.getStrategy, which reads the strategy type from them.
      mPreferences = new Preferences(context);
      load(context);
    }
  }

  public Preferences getPreferences()  {
    return mPreferences;
  }
  
  //  ////////////////////////////////////////////////////////////////////////////
  //  Load the gamer data
  private void load(Context context) {
    // Clearing first means a load never appends a second copy of the gamers.
    getGamers().clear();
    DataStrategy.getInstance().setContext(context);
    SharedPreferences mySharedPreferences = context.getSharedPreferences(MYPREFS, Activity.MODE_PRIVATE);
    int lSize = mySharedPreferences.getInt("numgamers", 0);
    for (int lIndex = 0; lIndex < lSize; lIndex++ )  {
      // A missing name defaults to "Player i" and a missing platform to PC. Gamer.Platform.valueOf
      // throws if the stored string names no constant.
      String lPlayerName = mySharedPreferences.getString("p" + lIndex, "Player " + lIndex);
      Gamer.Platform lPlatform = Gamer.Platform.valueOf(mySharedPreferences.getString("g" + lIndex, Gamer.Platform.PC.toString()));
      getGamers().add(new Gamer(lPlayerName, lPlatform));
    }
    // if the version doesn't match the current version, show the welcome dialog
    int lVersion = mySharedPreferences.getInt("version", 0);
    if (lVersion != getVersionNumber(context))  {
      Dialogs.showInitialInstructions(context);
      Dialogs.showReleaseNotes(context);
    }
    // This call goes through getStrategy, which may also clear the stats of the gamers just loaded
    // if the strategy type changed.
    DataStrategy.getInstance().cleanCache(context, getGamers());
  }

  /**
   * Looks up the package of the context's class and returns its versionCode; if the lookup fails,
   * the result stays 0.
   */
  private int getVersionNumber(Context context) {
    int  lRet = 0;
    try  {
      ComponentName comp = new ComponentName(context, context.getClass());
      PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
      lRet = pinfo.versionCode;
    } catch (PackageManager.NameNotFoundException e)  {
      
    }
    return lRet;
  }

  /**
   * DataStrategy calls this when the data source changes, so every gamer fetches again from the
   * new source.
   */
  public void refreshAllData() {
    for (Gamer lG : getGamers())  {
      lG.clearStats();
    }
  }
  
  //  ////////////////////////////////////////////////////////////////////////////
  //  Save the data
  public void save(Context context) {
    SharedPreferences mySharedPreferences = context.getSharedPreferences(MYPREFS, Activity.MODE_PRIVATE);
    SharedPreferences.Editor editor = mySharedPreferences.edit();
    int lIndex = 0;
    // Indices are written consecutively from 0, so load can read keys p0 to p(n-1). Entries beyond
    // a smaller new count are left behind but never read, because numgamers bounds the loop.
    for (Gamer lGamer : getGamers()) {
      editor.putString("p" + lIndex, lGamer.getName());
      editor.putString("g" + lIndex, lGamer.getPlatform().toString());
      lIndex++;
    }
    editor.putInt("numgamers", getGamers().size());
    editor.putInt("version", getVersionNumber(context));
    // commit applies all the queued edits in one write.
    editor.commit();
  }

  // state inside the Application
  private boolean mIsInitialized = false; 
  private Gamer mCurrentPlayer = null;
  private Gamer mSecondaryPlayer = null;
  private ArrayList<Gamer>  mGamers = new ArrayList<Gamer>();
  private Preferences mPreferences;

  // Singleton stuff
  private static class SingletonHolder {
    private static final Data INSTANCE = new Data();
  }
}
