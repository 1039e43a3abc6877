/*
 * Binds Stat objects to rows inflated from the dataitem layout. Row backgrounds alternate by
 * position. Each row shows or hides its check box, image, value text and "more" indicator
 * according to the Stat's fields. Images are decoded from resources and scaled to fit a 100 by 100
 * box every time a row is bound.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class StatAdapter extends ArrayAdapter<Stat> {

    /**
     * This is the same list handed to the superclass, so getView reads the same rows the adapter
     * counts.
     */
    private ArrayList<Stat> items;

    public StatAdapter(Context context, int textViewResourceId, ArrayList<Stat> items) {
            super(context, textViewResourceId, items);
            this.items = items;
    }

    /**
     * Decodes the full resource on every call and returns a drawable scaled uniformly so that its
     * larger side becomes 100 pixels.
     */
    BitmapDrawable resizeResource(Context context, int resource)
    {
    	Bitmap bitmapOrg = BitmapFactory.decodeResource(context.getResources(), resource);

    	int width = bitmapOrg.getWidth();
    	int height = bitmapOrg.getHeight();
    	int newWidth = 100;
    	int newHeight = 100;

    	// calculate the scale, keeping the aspect ratio
    	float scaleWidth = ((float) newWidth) / width;
    	float scaleHeight = ((float) newHeight) / height;
    	// Taking the smaller factor keeps the whole image inside the box. For a 200x50 bitmap the
    	// factors are 0.5 and 2.0, so 0.5 is used and the result is 100x25. Images smaller than
    	// the box are scaled up the same way.
    	float scale = Math.min(scaleWidth, scaleHeight);

    	scaleWidth = scale;
    	scaleHeight = scale;
    	
    	// createa matrix for the manipulation
    	Matrix matrix = new Matrix();
    	// resize the bit map
    	matrix.postScale(scaleWidth, scaleHeight);

    	// recreate the new Bitmap
    	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);

    	// make a Drawable from Bitmap to allow to set the BitMap
    	// to the ImageView, ImageButton or what ever
    	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
    	return bmd;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row may be passed in, so every widget state below must be set in both
            // branches, or state left over from another Stat would show.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
               	v = vi.inflate(R.layout.dataitem, null);
            }
           
            // Even positions use the alternatelist colour and odd positions use black, which gives
            // striped rows.
            if (position % 2 == 0)
				v.setBackgroundColor(v.getResources().getColor(R.color.alternatelist));
			else
				v.setBackgroundColor(Color.BLACK);

            
            
            Stat lStat = items.get(position);
            if (lStat != null) {
            	TextView txtName = (TextView) v.findViewById(R.id.tvName);
            	TextView txtValue = (TextView) v.findViewById(R.id.tvValue);
            	ImageView imgMore = (ImageView) v.findViewById(R.id.imgMore);
            	ImageView imgImage = (ImageView) v.findViewById(R.id.imgImage);
            	CheckBox chkBox = (CheckBox) v.findViewById(R.id.chkCheck);

            	txtName.setText(lStat.getName());
           		txtValue.setText(lStat.getValue());
           		
           		// Visibility is set in both branches because rows are recycled.
           		if (!lStat.getCheckEnabled()) {
           			chkBox.setVisibility(View.GONE);  
           		}
           		else {
	           		chkBox.setVisibility(View.VISIBLE);
            		chkBox.setChecked(lStat.getIsChecked());
          		}

           		// Here 0 stands for no image, matching the Stat image field.
           		if (lStat.getImage() == 0)
            		imgImage.setVisibility(View.GONE);
           		else {
            		imgImage.setVisibility(View.VISIBLE);
            		imgImage.setImageDrawable(resizeResource(v.getContext(), lStat.getImage()));
            	}
           		

           		// A null value hides the text view instead of leaving an empty line.
           		if (lStat.getValue() == null)
            		txtValue.setVisibility(View.GONE);
           		else {
           			txtValue.setVisibility(View.VISIBLE);
           			txtValue.setText(lStat.getValue());
           		}           		
           		
           		// INVISIBLE keeps the indicator's space reserved, unlike the GONE used for the
           		// other widgets.
           		if (lStat.getViewLink() == Constants.VIEW_NONE)
            		imgMore.setVisibility(View.INVISIBLE);
           		else 
           			imgMore.setVisibility(View.VISIBLE);
           		
            	// Making the text views unfocusable lets list item clicks reach the row itself.
            	txtName.setFocusable(false);
           		txtValue.setFocusable(false);
            }
            
            
            return v;
    }
}
