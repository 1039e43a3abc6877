/*
 * Binds StatComparison items to two-value rows from the comparisonitem layout. It stripes the row
 * backgrounds by position and colours the two values according to the winner flag.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StatComparisonAdapter extends ArrayAdapter<StatComparison> 
{
    private ArrayList<StatComparison> items;

    public StatComparisonAdapter(Context context, int textViewResourceId, ArrayList<StatComparison> items)
    {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled rows are reused, so every branch of the switch below resets both text
            // colours, including the default.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
               	v = vi.inflate(R.layout.comparisonitem, null);
            }
           
            // Even rows use the alternatelist colour and odd rows use black.
            if (position % 2 == 0)
				v.setBackgroundColor(v.getResources().getColor(R.color.alternatelist));
			else
				v.setBackgroundColor(Color.BLACK);

            
            
            StatComparison lStat = items.get(position);
            if (lStat != null) {
            	TextView txtName = (TextView) v.findViewById(R.id.tvName);
            	TextView txtValue1 = (TextView) v.findViewById(R.id.tvValue1);
            	TextView txtValue2 = (TextView) v.findViewById(R.id.tvValue2);

            	txtName.setText(lStat.getName());
           		txtValue1.setText(lStat.getVal1());
           		txtValue2.setText(lStat.getVal2());
           		// Winner 1 paints value one green and value two red, and 2 does the reverse. 0 or
           		// any other number paints both values white, so a tie or an unknown result shows
           		// in neutral colours.
           		switch (lStat.getWinner()) {
           			case 1:
           				txtValue1.setTextColor(Color.GREEN);
           				txtValue2.setTextColor(Color.RED);
           				break;
           			case 2:
           				txtValue1.setTextColor(Color.RED);
           				txtValue2.setTextColor(Color.GREEN);
           				break;
           			default:
           				txtValue1.setTextColor(Color.WHITE);
           				txtValue2.setTextColor(Color.WHITE);
           				break;
           		}
            }
            
            
            return v;
    }
}
