/*
 * Shows a side-by-side list comparing the general stats of the current and secondary players held
 * by the Data singleton. On creation the layout is set, and displayData reads both players'
 * GeneralStats. It then fills the name, rank icon and rank title views, and builds one
 * StatComparison per stat through the intStat, doubleStat, timeStat and percentageStat helpers.
 * Each helper formats both values and asks compare which side wins; the Rev variants swap the
 * arguments so that the lower value wins. Rows whose helper returns null are dropped by safeAdd,
 * and the finished list is handed to a StatComparisonAdapter on the ListView.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ComparisonActivity extends Activity 
{	    
  ////////////////////////////////////////////////////////////////////////////
  //    Life Cycle Methods Overridden
  //
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.comparisonlayout);
      
      // displayData must run after setContentView, because it looks up every view by id in that
      // layout.
      displayData();
  }

  // Methods for comparing stats
  private static String formatTime(int aTime)
  {
    // Splits the seconds into days, hours, minutes and seconds, then prints only two units,
    // starting at the first nonzero one: 90061 gives 1d 1h 1m 1s and prints "1d 1h", 125 prints
    // "2m 5s" and 0 prints "0s".
    String lRet;
    // A negative time prints as Constants.INVALID_STRING instead of being formatted.
    if (aTime < 0)      //  Time not initialized
    {
      lRet = Constants.INVALID_STRING;       
    }
    else
    {
      int days = aTime / 86400;
      aTime = aTime - (days * 86400);
      int hours = aTime / 3600;
      aTime = aTime - (hours * 3600);
      int minutes = aTime / 60;
      int seconds = aTime - (minutes * 60);

      if (days != 0)
      {
        lRet = String.format("%dd %dh", days, hours);
      }
      else if (hours != 0)
      {
        lRet = String.format("%dh %dm", hours, minutes);
      }
      else if (minutes != 0)
      {
        lRet = String.format("%dm %ds", minutes, seconds);
      }
      else 
      {
        lRet = String.format("%ds", seconds);
      }
    }
    return lRet;
  }

  //  Returns 0 if equal or invalid, 1 if the first value is better, 2 if the second is
  int compare(int value1, int value2)
  {
    int lRet = 0;
    // A negative on either side is treated as unset, so no side is marked: compare(-1, 5) gives 0,
    // while compare(3, 5) gives 2.
    if ((value1 >= 0) && (value2 >= 0)  && (value1 != value2))
    {
      if (value1 > value2)
      {
        lRet = 1;
      }
      else
      {
        lRet = 2;
      }
    }
    return lRet;
  }

  int compare(double value1, double value2)
  {
    int lRet = 0;
    // This follows the same rule as the int version, written as !(x < 0), so a NaN passes this
    // test; NaN is unequal to everything and never greater, so it falls through to 2.
    if (!(value1 < 0) && !(value2 < 0))
    {
      if (value1 != value2)
      {
        if (value1 > value2)
        {
          lRet = 1;
        }
        else
        {
          lRet = 2;
        }
      }
    }
    return lRet;
  }

  /**
   * This is for stats where a lower value is better, such as deaths. With 4 and 9 it calls
   * compare(9, 4), which gives 1, so the first player is marked better.
   */
  private StatComparison intStatRev(String title, int value1, int value2)
  {
    StatComparison lRet = null;
    // If either value is negative this returns null, and safeAdd then drops the row for both
    // players.
    if ((value1 >= 0) && (value2 >= 0))
    {
      lRet = new StatComparison(title, 
                                Integer.toString(value1), 
                                Integer.toString(value2), 
                                compare(value2, value1));
    }
    return lRet;
  }

  /**
   * The higher value wins: with 9 and 4 the result is 1.
   */
  private StatComparison intStat(String title, int value1, int value2)
  {
    StatComparison lRet = null;
    if ((value1 >= 0) && (value2 >= 0))
    {
      lRet = new StatComparison(title, 
                                Integer.toString(value1), 
                                Integer.toString(value2), 
                                compare(value1, value2));
    }
    return lRet;
  }

  /**
   * Both values are shown through formatTime, but the raw seconds are compared, so the longer time
   * wins.
   */
  private StatComparison timeStat(String title, int value1, int value2)
  {
    StatComparison lRet = null;
    if ((value1 >= 0) && (value2 >= 0))
    {
      lRet = new StatComparison(title, 
                                formatTime(value1), 
                                formatTime(value2),
                                compare(value1, value2));
    }
    return lRet;
  }

  /**
   * Shows both values with two decimals; the arguments are swapped, so the lower rate wins.
   */
  private StatComparison doubleStatRev(String title, double value1, double value2)
  {
    StatComparison lRet = null;
    if (!(value1 < 0) && !(value2 < 0))
    {
      lRet = new StatComparison(title, 
                                String.format("%.2f", value1), 
                                String.format("%.2f", value2), 
                                compare(value2, value1));
    }
    return lRet;
  }

  private StatComparison doubleStat(String title, double value1, double value2)
  {
    StatComparison lRet = null;
    if (!(value1 < 0) && !(value2 < 0))
    {
      lRet = new StatComparison(title, 
                                String.format("%.2f", value1), 
                                String.format("%.2f", value2), 
                                compare(value1, value2));
    }
    return lRet;
  }

  /**
   * Takes fractions: 0.254 shows as "25.4%", where %% prints a literal percent sign. The unscaled
   * values are what gets compared.
   */
  private StatComparison percentageStat(String title, double value1, double value2)
  {
    StatComparison lRet = null;
    if (!(value1 < 0) && !(value2 < 0))
    {
      lRet = new StatComparison(title, 
                                String.format("%.1f%%", value1*100), 
                                String.format("%.1f%%", value2*100), 
                                compare(value1, value2));
    }
    return lRet;
  }

  private void safeAdd(ArrayList<StatComparison> items, StatComparison val)
  {
    // Rows rejected by the helpers come in as null and are skipped here.
    if (val != null)
    {
      items.add(val);
    }
  }

  private void displayData()
  {
    // Both players must be set in Data before this activity starts, because p1 and p2 are used
    // without null checks.
    Gamer p1 = Data.getInstance().getCurrentPlayer();
    Gamer p2 = Data.getInstance().getSecondaryPlayer();
    
    ArrayList<StatComparison> lItems = new ArrayList<StatComparison>();

    //    Load player specific stats
    GeneralStats s1 = p1.getStats().getGeneral();
    GeneralStats s2 = p2.getStats().getGeneral();
    
    TextView txtName1 = (TextView)findViewById(R.id.txtName);
    TextView txtName2 = (TextView)findViewById(R.id.txtName2);
    txtName1.setText(s1.getName());
    txtName2.setText(s2.getName());
    
    // set the image for the rank based on the rank
    ImageView img1 = (ImageView) findViewById(R.id.imgRank);
    ImageView img2 = (ImageView) findViewById(R.id.imgRank2);
  
    img1.setImageResource(ImageMapper.findRankIcon(s1.getRank()));
    img2.setImageResource(ImageMapper.findRankIcon(s2.getRank()));

    TextView txtRank1 = (TextView)findViewById(R.id.txtRank);
    TextView txtRank2 = (TextView)findViewById(R.id.txtRank2);
    txtRank1.setText(s1.getRankTitle());
    txtRank2.setText(s2.getRankTitle());

    safeAdd(lItems, intStat("Rank", s1.getRank(), s2.getRank()));
    
    // Time Played
    lItems.add(new StatComparison("Time Played", 
                                   formatTime(s1.getSecondsPlayed()), 
                                   formatTime(s2.getSecondsPlayed()), 
                                   compare(s1.getSecondsPlayed(), s2.getSecondsPlayed())));
    
    safeAdd(lItems, intStat("Score", s1.getScore(), s2.getScore()));
    safeAdd(lItems, intStat("Skill", s1.getSkill(), s2.getSkill()));
    safeAdd(lItems, intStat("Veteran", s1.getVeteran(), s2.getVeteran()));
    safeAdd(lItems, intStat("Kills", s1.getKills(), s2.getKills()));
    // Deaths and losses use the reversed helpers, so the player with fewer of them is marked
    // better.
    safeAdd(lItems, intStatRev("Deaths", s1.getDeaths(), s2.getDeaths()));
    safeAdd(lItems, doubleStat("Kills/Minute", s1.getKillsPerMinute(), s2.getKillsPerMinute()));
    safeAdd(lItems, doubleStatRev("Deaths/Minute", s1.getDeathsPerMinute(), s2.getDeathsPerMinute()));
    safeAdd(lItems, doubleStat("K/D Ratio", s1.getKillDeathRatio(), s2.getKillDeathRatio()));
    safeAdd(lItems, percentageStat("Accuracy", s1.getAccuracy(), s2.getAccuracy()));
  
    safeAdd(lItems, intStat("Games Played", s1.getRoundsPlayed(), s2.getRoundsPlayed()));
    safeAdd(lItems, intStat("Wins", s1.getWins(), s2.getWins()));
    safeAdd(lItems, intStatRev("Losses", s1.getLosses(), s2.getLosses()));
    safeAdd(lItems, doubleStat("Win/Loss Ratio", s1.getWinLossRatio(), s2.getWinLossRatio()));
  
    safeAdd(lItems, intStat("Dog Tags", s1.getDogTags(), s2.getDogTags()));
    safeAdd(lItems, timeStat("Average Life", s1.getAverageLife(), s2.getAverageLife()));

    // Initialize our vector of comparisons with data
    mList = (ListView) findViewById(R.id.lvStats);
    // The adapter renders lItems in the order the rows were added above.
    m_adapter = new StatComparisonAdapter(this, R.layout.comparisonitem, lItems);
    mList.setAdapter(m_adapter);
  }
  
  ////////////////////////////////////////////////////////////////////////////
  //    Private data
  private ListView mList;
  private StatComparisonAdapter m_adapter;
}
