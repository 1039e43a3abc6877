/*
 * Binds each Weapon to a row of listitemlayout, showing its name, a lock marker, an optional icon
 * scaled into a 75x50 box and the more arrow. Rows the list hands back are refilled rather than
 * inflated again.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Row adapter for weapons, as GadgetListAdapter is for gadgets. Rows are recycled, so every
 * visibility is set on each bind.
 */
public class WeaponAdapter extends ArrayAdapter<Weapon>
{
	private ArrayList<Weapon> items;

	/**
	 * The box that icons are scaled into. Note that resizeResource takes height before width, and
	 * the call below follows that order.
	 */
	static final int cImageWidth = 75;
	static final int cImageHeight = 50;

	public WeaponAdapter(Context context, int textViewResourceId,
								ArrayList<Weapon> items)
	{
		super(context, textViewResourceId, items);

		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;

		// Inflate only when there is no old row to reuse. A reused row keeps whatever visibilities
		// its last weapon left, which the branches below overwrite.
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(R.layout.listitemlayout, null);
		}

		Weapon	lWeapon = items.get(position);

		if (lWeapon != null)
		{
			TextView txtName = ((TextView) v.findViewById(R.id.tvName));
			ImageView imgMore = ((ImageView) v.findViewById(R.id.imgMore));
			ImageView imgImage = ((ImageView) v.findViewById(R.id.imgImage));
			ImageView imgUnlocked = ((ImageView) v.findViewById(R.id.imgUnlocked));

			txtName.setText( lWeapon.getName() );

			// The lock marker shows only for a weapon known to be locked.
			if (lWeapon.getIsUnlocked() == Constants.boolean_state.isFalse)
				imgUnlocked.setVisibility(View.VISIBLE);
			else
				imgUnlocked.setVisibility(View.INVISIBLE);

			// Show icon if we have one
			if (lWeapon.getIcon() == 0) {
				// An icon id of 0 means there is no resource. GONE, unlike INVISIBLE, leaves no
				// empty space in the row.
				imgImage.setVisibility(View.GONE);
			} else {
				imgImage.setVisibility(View.VISIBLE);
				// The icon is decoded and scaled again every time the row is bound. The drawable
				// is not kept between binds.
				imgImage.setImageDrawable(Util.resizeResource(v.getContext(),cImageHeight,cImageWidth, lWeapon.getIcon() ));
				// A tall icon scales to less than 75 wide, and the minimum width keeps the image
				// column the same width in every row.
				imgImage.setMinimumWidth(cImageWidth);
			}

			imgMore.setVisibility(View.VISIBLE);
		}

		return v;
	}
}
