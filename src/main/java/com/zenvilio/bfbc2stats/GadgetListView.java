/*
 * An Activity that lists the current player's gadgets, optionally narrowed to one kit. onCreate
 * reads the kit name from the launching intent, displayData filters the gadgets into a new list
 * and binds it through GadgetListAdapter, and tapping a row asks ViewFactory for a detail intent
 * and starts it if one is returned.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class GadgetListView extends Activity {
	private ListView lvList;
    private GadgetListAdapter m_adapter;
    private KitsStats.kitType mFilter = KitsStats.kitType.None;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);

		// The intent must carry CLASS_FILTER naming a kitType constant, because valueOf throws for
		// a missing or unknown name.
		mFilter = KitsStats.kitType.valueOf(getIntent().getStringExtra(Constants.CLASS_FILTER));
		
        // This must run before the listener is attached, because it is what assigns lvList.
        displayData();
        
        lvList.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				Gadget lGadget = m_adapter.getItem(position);
				
				Intent lNewView = ViewFactory.createViewIntent(v.getContext(), lGadget);				
				if ( lNewView != null) {
				    startActivity(lNewView);
				}
			}
		});
	}

	private void displayData() {
		ArrayList<Gadget>	lGadgets  = Data.getInstance().getCurrentPlayer().getStats().getGadgets().Items();
		ArrayList<Gadget>	lFiltered = new ArrayList<Gadget>();
		
		for(Gadget lGadget : lGadgets) {
			if (mFilter != KitsStats.kitType.None) {
				if (mFilter != lGadget.getOwner())
					continue;
			}
			lFiltered.add(lGadget);
		}
		
		lvList = (ListView) findViewById(R.id.lvList);
        m_adapter = new GadgetListAdapter(this, R.layout.listitemlayout, lFiltered);
        lvList.setAdapter(m_adapter);		
	}
		
}
