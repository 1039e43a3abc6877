/*
 * Lets the user pick a kit category for weapon stats and opens the next screen for it. onCreate
 * reads a target activity class from the launching intent, and connectWidgets lists six labels. A
 * tap maps the label's position to a KitsStats.kitType and passes it, with that class, to
 * ViewFactory.createViewIntent, starting the intent when it is not null.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class WeaponCategoryActivity extends Activity {
	/**
	 * These are the positions of the labels added in connectWidgets, so reordering the labels
	 * without changing these values sends taps to the wrong kit.
	 */
	private final int ALL_ITEMS = 0;
	private final int ASSAULT_ITEMS = 1;
	private final int ENGINEER_ITEMS = 2;
	private final int MEDIC_ITEMS = 3;
	private final int RECON_ITEMS = 4;
	private final int ALL_KITS_ITEMS = 5;

	private Class<?> targetClass = null;
	private ListView mList;
	private OptionAdapter m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		// Stored before connectWidgets so every click passes the same class on; a missing extra
		// leaves it null.
		targetClass = (Class) this.getIntent().getSerializableExtra(Constants.CLASS_IDENTIFIER);

		connectWidgets();
	}

	private void connectWidgets() {
		ArrayList<String> lItems = new ArrayList<String>();
		lItems.add("All Items");
		lItems.add("Assault");
		lItems.add("Engineer");
		lItems.add("Medic");
		lItems.add("Recon");
		lItems.add("All Kits");

		mList = (ListView) findViewById(R.id.lvList);
		m_adapter = new OptionAdapter(this, R.layout.optionsitem, lItems);
		mList.setAdapter(m_adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent;

				// For example, tapping "Medic" at position 3 matches MEDIC_ITEMS and asks for
				// kitType.Medic, while "All Items" uses None and "All Kits" uses All.
				switch (position) {
				case ALL_ITEMS:
					intent = ViewFactory.createViewIntent(v.getContext(), KitsStats.kitType.None, targetClass);
					break;
				case ASSAULT_ITEMS:
					intent = ViewFactory.createViewIntent(v.getContext(), KitsStats.kitType.Assault, targetClass);
					break;
				case ENGINEER_ITEMS:
					intent = ViewFactory.createViewIntent(v.getContext(), KitsStats.kitType.Engineer, targetClass);
					break;
				case MEDIC_ITEMS:
					intent = ViewFactory.createViewIntent(v.getContext(), KitsStats.kitType.Medic, targetClass);
					break;
				case RECON_ITEMS:
					intent = ViewFactory.createViewIntent(v.getContext(), KitsStats.kitType.Recon, targetClass);
					break;
				case ALL_KITS_ITEMS:
					intent = ViewFactory.createViewIntent(v.getContext(), KitsStats.kitType.All, targetClass);
					break;
				// Any position outside 0 to 5 falls back to None, the same as "All Items".
				default:
					intent = ViewFactory.createViewIntent(v.getContext(), KitsStats.kitType.None, targetClass);
					break;
				}

				if (intent != null) {
					startActivity(intent);
				}
			}
		});
	}
}
