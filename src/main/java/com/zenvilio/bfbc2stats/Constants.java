/*
 * Holds shared constants. These are the negative and empty sentinels that mark unset stat values,
 * the intent extra keys that DetailView reads back, the view type codes carried as row links, a
 * log tag and a three-valued boolean enum.
 */
package com.zenvilio.bfbc2stats;

public abstract class Constants 
{
  //  Std constants
  public static final int INVALID_INT = -1;
  /**
   * Being negative, this value is skipped by the comparison helpers, which treat any negative as
   * unset.
   */
  public static final double INVALID_DOUBLE = -1.0;
  /**
   * formatTime returns this for a negative time.
   */
  public static final String INVALID_STRING = "";
  
  //  Field tags
  public static final String CLASS_FILTER = "classfilter";  
  public static final String ICONFIELD = "icon";
  /**
   * DetailView reads this key as a boolean array; when it is present, checkboxes are enabled on
   * every row.
   */
  public static final String CHECK_FIELD = "checkfield";
  public static final String IMAGES_FIELD = "images";
  public static final String TITLEFIELD = "name";
  public static final String SUBTITLEFIELD = "subtitle";
  
  //  Constants for intents
  public static final String GAMER_ID = "gamerid"; 
  
  //  Keys for easy access to unique data sets
  public static final String DATATITLE = "datatitle";
  public static final String DATA = "data";
  public static final String VIEWLINK = "viewlink";
  public static final String CLASS_IDENTIFIER = "classidentifier";
  
  //  View types
  public static final int VIEW_NONE = 0;
  /**
   * These are the distinct codes a detail row carries as its link. VIEW_NONE is the default when
   * no links are passed.
   */
  public static final int VIEW_SCOREDETAIL = 1;
  public static final int VIEW_GAMERDETAIL = 2;
  public static final int VIEW_TIME = 3;
  public static final int VIEW_ASSAULT_DETAIL = 4;
  public static final int VIEW_ENGINEER_DETAIL = 5;
  public static final int VIEW_MEDIC_DETAIL = 6;
  public static final int VIEW_RECON_DETAIL = 7;
  public static final int VIEW_WEAPONS = 8;
  
  //  Logging constant
  public static final String LOG_TAG = "BC2S";
  
  //  States tracking various booleans
  public enum boolean_state { isTrue, isFalse, unknown };
}
