/*
 * Renders each Gadget in a list as a listitemlayout row showing its name, a resized icon when one
 * exists, the imgUnlocked view only when the unlock state is isFalse, and the imgMore view. Rows
 * are recycled through convertView when the list supplies one, and a new row is inflated only when
 * it does not.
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

public class GadgetListAdapter extends ArrayAdapter<Gadget>
{
	/**
	 * This is the same list that was passed to the superclass, and getView reads rows from it
	 * directly.
	 */
	private ArrayList<Gadget> items;
	
	static final int cImageWidth = 75;
	static final int cImageHeight = 50;

	public GadgetListAdapter(Context context, int textViewResourceId,
								ArrayList<Gadget> items)
	{
		super(context, textViewResourceId, items);

		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;

		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(R.layout.listitemlayout, null);
		}

		Gadget	lGadget = items.get(position);

		if (lGadget != null)
		{
			TextView txtName = ((TextView) v.findViewById(R.id.tvName));
			ImageView imgMore = ((ImageView) v.findViewById(R.id.imgMore));		
			ImageView imgImage = ((ImageView) v.findViewById(R.id.imgImage));
			ImageView imgUnlocked = ((ImageView) v.findViewById(R.id.imgUnlocked));
			
			txtName.setText( lGadget.getType().getName() );

			// Both branches set visibility because a recycled view keeps whatever the previous row
			// left, and both unknown and isTrue hide the view.
			if (lGadget.isUnlocked() == Constants.boolean_state.isFalse)
				imgUnlocked.setVisibility(View.VISIBLE);
			else
				imgUnlocked.setVisibility(View.INVISIBLE);
				
			// Show icon if we have one
			if (lGadget.getType().getIcon() == 0) {
				// GONE rather than INVISIBLE, so the row keeps no space for a missing icon.
				imgImage.setVisibility(View.GONE);
			} else {
				imgImage.setVisibility(View.VISIBLE);
				imgImage.setImageDrawable(Util.resizeResource(v.getContext(),cImageHeight,cImageWidth, lGadget.getType().getIcon() ));
				imgImage.setMinimumWidth(cImageWidth);
			}

			imgMore.setVisibility(View.VISIBLE);
		}

		return v;
	}
}
