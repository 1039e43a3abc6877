/*
 * Shows a fixed list of four stat views and opens the one the user taps. The click handler
 * switches on the row position. The order in which connectWidgets adds the labels must therefore
 * match the *_VIEW_CHOICE constants. The soldier view comes from ViewFactory. Weapons and gadgets
 * both open WeaponCategoryActivity with a different class as an extra. Comparison opens
 * SecondaryUserChoice.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class ViewChoiceView extends Activity
{
	// For options
    private static final int SOLDIER_VIEW_CHOICE = 0;
    /**
     * These values are row positions, not ids: reordering the labels in connectWidgets without
     * changing them opens the wrong view.
     */
    private static final int WEAPONS_VIEW_CHOICE = 1;
    private static final int GADGETS_VIEW_CHOICE = 2;
    private static final int COMPARISON_VIEW_CHOICE = 3;

	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        connectWidgets();
    }

    private ListView mList;

    private void connectWidgets()
    {
		// Insertion order sets the positions: Soldier is 0, Weapons 1, Gadgets 2, Soldier
		// Comparison 3.
		ArrayList<String> lItems = new ArrayList<String>();
    	lItems.add("Soldier");
    	lItems.add("Weapons");
    	lItems.add("Gadgets");
    	lItems.add("Soldier Comparison");
    	
    	mList=(ListView)findViewById(R.id.lvList);
        m_adapter = new OptionAdapter(this, R.layout.optionsitem, lItems);
        mList.setAdapter(m_adapter);
        
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				Intent intent;
				
				switch(position)
				{
				case SOLDIER_VIEW_CHOICE:
					// The factory result is checked for null, and nothing starts in that case.
					intent=ViewFactory.createViewIntent(v.getContext(), Constants.VIEW_GAMERDETAIL);
					if(intent!=null)
						startActivity(intent);
					break;
				case WEAPONS_VIEW_CHOICE:
		        	intent = new Intent(v.getContext(), WeaponCategoryActivity.class);
		        	// Weapons and gadgets open the same activity; the class passed under
		        	// CLASS_IDENTIFIER is the only thing that differs between them.
		        	intent.putExtra(Constants.CLASS_IDENTIFIER, Weapons.class);
					startActivity(intent);
					break;
				case GADGETS_VIEW_CHOICE:
		        	intent = new Intent(v.getContext(), WeaponCategoryActivity.class);
		        	intent.putExtra(Constants.CLASS_IDENTIFIER, Gadgets.class);
		        	if(intent!=null)
		        		startActivity(intent);
					break;
				case COMPARISON_VIEW_CHOICE:
		        	intent = new Intent(v.getContext(), SecondaryUserChoice.class);
					startActivity(intent);
					break;
				}
			}
		});
    }
    
    private OptionAdapter m_adapter;
}
