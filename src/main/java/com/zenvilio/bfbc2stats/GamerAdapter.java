/*
 * Renders each Gamer as a gameritem row showing the name and the platform icon, reusing
 * convertView when one is given. The view fields are overwritten on every getView call, so they
 * only ever hold the views of the most recent row.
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

public class GamerAdapter extends ArrayAdapter<Gamer>
{
	private TextView txtPlayer;
	private ImageView imgPlatform; 
	private ImageView imgMore;
	private ArrayList<Gamer> items;

	public GamerAdapter(Context context, int textViewResourceId,
								ArrayList<Gamer> items)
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

			v = vi.inflate(R.layout.gameritem, null);
		}

		Gamer	lGamer = items.get(position);

		if (lGamer != null)
		{
			txtPlayer = ((TextView) v.findViewById(R.id.tvName));
			imgPlatform = ((ImageView) v.findViewById(R.id.imgPlatform));		
			imgMore = ((ImageView) v.findViewById(R.id.imgMore));
			
			txtPlayer.setText( lGamer.getName() );
			// The icon comes from Gamer.Platform, which falls back to the PC drawable.
			imgPlatform.setImageResource( lGamer.getPlatform().getIconResource() );
			
			// Keeping the row's children non-focusable lets the list row itself take focus and
			// item clicks.
			txtPlayer.setFocusable(false);
			imgPlatform.setFocusable(false);
			imgMore.setFocusable(false);
		}

		return v;
	}
}
