/*
 * Binds each string in the list to a row inflated from optionsitem and puts the string in the
 * row's name text. A row the list hands back for reuse is filled again instead of being inflated
 * anew.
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
 * Rows of a list of choices: the option's text and the more arrow.
 */
public class OptionAdapter extends ArrayAdapter<String>
{
	private ArrayList<String> items;

	public OptionAdapter(Context context, int textViewResourceId,
								ArrayList<String> items)
	{
		super(context, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;

		// Inflate only when the list has no old row to offer. A reused row already holds tvName
		// and imgMore, so the lookups below work on both paths.
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(R.layout.optionsitem, null);
		}

		TextView txtName = ((TextView) v.findViewById(R.id.tvName));
		ImageView imgMore = ((ImageView) v.findViewById(R.id.imgMore));

		// The position indexes the same list the constructor received, so it must be below that
		// list's size.
		txtName.setText( items.get(position) );

		// Non-focusable children let a tap on the row reach the list's item click listener.
		txtName.setFocusable(false);
		imgMore.setFocusable(false);

		return v;
	}
}
