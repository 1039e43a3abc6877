/*
 * Shows the current player's weapons narrowed to one kit and opens a detail screen for the tapped
 * weapon. displayData builds a filtered copy of the list and binds it, and the click handler takes
 * the weapon from the adapter by position.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class WeaponsListView extends Activity {
	private ListView lvWeapons;
	private WeaponAdapter m_adapter;
	private KitsStats.kitType mFilter = KitsStats.kitType.None;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listlayout);

		// valueOf throws if the extra is missing or is not the name of a kitType.
		mFilter = KitsStats.kitType.valueOf(getIntent().getStringExtra(Constants.CLASS_FILTER));
		displayData();

		// lvWeapons is only assigned inside displayData, so that call must come first.
		lvWeapons.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// OnItemClickListener handler
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Weapon lWeapon = m_adapter.getItem(position);
				Intent lNewView = ViewFactory.createViewIntent(v.getContext(), lWeapon);
				if (lNewView != null) {
					startActivity(lNewView);
				}
			}
		});
	}

	// Fills the list with the current player's weapons, filtered by kit
	private void displayData() {
		ArrayList<Weapon> lWeapons = Data.getInstance().getCurrentPlayer().getStats().getWeapons().getAll();
		ArrayList<Weapon> lFiltered = new ArrayList<Weapon>();

		for (Weapon lWeapon : lWeapons) {
			// None means no filtering; any other value keeps only weapons whose owner equals it,
			// so a Medic filter skips Assault-owned weapons.
			if (mFilter != KitsStats.kitType.None) {
				if (mFilter != lWeapon.getOwner()) {
					continue;
				}
			}

			lFiltered.add(lWeapon);
		}

		lvWeapons = (ListView) findViewById(R.id.lvList);
		m_adapter = new WeaponAdapter(this, R.layout.listitemlayout, lFiltered);
		lvWeapons.setAdapter(m_adapter);
	}
}
