/*
 * Generic detail screen built entirely from intent extras. The header takes a title, subtitle and
 * icon, and the list takes parallel lists of row titles, values, link codes, check flags and image
 * ids. displayData turns position i of each list into one Stat for a StatAdapter. Tapping a row
 * asks ViewFactory for an intent matching that row's link code and starts it when one is returned.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class DetailView extends Activity {
	// ////////////////////////////////////////////////////////////////////////
	// Life Cycle Methods Overridden
	//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detaillayout);

		// Retrieve our data elements passed in to the view
		Intent intent = getIntent();
		mTitle = intent.getStringExtra(Constants.TITLEFIELD);
		mSubtitle = intent.getStringExtra(Constants.SUBTITLEFIELD);
		// The icon id defaults to 0 when the extra is absent, and 0 hides the image.
		mIcon = intent.getIntExtra(Constants.ICONFIELD, 0);
		mDataTitles = intent.getStringArrayListExtra(Constants.DATATITLE);
		mData = intent.getStringArrayListExtra(Constants.DATA);
		mLinks = intent.getIntegerArrayListExtra(Constants.VIEWLINK);
		mChecks = intent.getBooleanArrayExtra(Constants.CHECK_FIELD);
		mImages = intent.getIntegerArrayListExtra(Constants.IMAGES_FIELD);
		// This must run before the listener is set, because it assigns lvStats and m_adapter.
		displayData();

		// When an item is selected in the list, open the view it links to
		lvStats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Stat lStat = m_adapter.getItem(position);
				Intent lNewView = ViewFactory.createViewIntent(view
						.getContext(), lStat.getViewLink());
				// A null intent means the tapped row opens nothing.
				if (lNewView != null) {
					startActivity(lNewView);
				}
			}
		});
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// //
	// Private methods
	//

	// The DataTitle goes to the headings in the first column
	private void displayData() {
		// Show all the fixed data
		TextView lTitle = (TextView) findViewById(R.id.txtName);
		if (mTitle == null)
			lTitle.setVisibility(View.GONE);
		else
			lTitle.setText(mTitle);

		ImageView lRankImage = (ImageView) findViewById(R.id.imgRank);
		if (mIcon == 0)
			lRankImage.setVisibility(View.GONE);
		else {
			// The icon is scaled through Util.resizeResource, which gets 100 as the height and 200
			// as the width.
			int cImageHeight = 100;
			int cImageWidth = 200;
			lRankImage.setImageDrawable(Util.resizeResource(this,
					cImageHeight, cImageWidth, mIcon));
		}

		TextView lRankText = (TextView) findViewById(R.id.txtRank);
		// A missing subtitle uses INVISIBLE, which keeps its space, while a missing title or icon
		// uses GONE.
		if (mSubtitle == null)
			lRankText.setVisibility(View.INVISIBLE);
		else
			lRankText.setText(mSubtitle);

		// Now handle the ListView
		ArrayList<Stat> lStats = new ArrayList<Stat>();
		// The row count comes from the DATATITLE list, so that extra is required, and every other
		// list passed must have at least as many entries. A missing list falls back to defaults
		// for each row: null data, unchecked, image 0 and VIEW_NONE.
		for (int i = 0; i < mDataTitles.size(); i++) {
			String title = mDataTitles == null ? null : mDataTitles.get(i);
			String data = mData == null ? null : mData.get(i);
			boolean check = mChecks == null ? false : mChecks[i];
			int image = mImages == null ? 0 : mImages.get(i);
			int link = mLinks == null ? Constants.VIEW_NONE : mLinks.get(i);
			Stat lStat = new Stat(title, data, link, image, check);
			// Checkboxes are enabled on every row, or on none, depending only on whether the check
			// array was passed.
			lStat.setCheckEnabled(mChecks != null);
			lStats.add(lStat);
		}

		// Initialize our
		// vector of stats with data
		lvStats = (ListView) findViewById(R.id.lvStats);
		m_adapter = new StatAdapter(this, R.layout.dataitem, lStats);
		lvStats.setAdapter(m_adapter);
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// //
	// Private data
	//
	private String mTitle;
	private String mSubtitle;
	private int mIcon;
	private ArrayList<String> mDataTitles;
	private ArrayList<String> mData;
	private ArrayList<Integer> mLinks;
	boolean[] mChecks;
	private ArrayList<Integer> mImages;
	private ListView lvStats;
	private StatAdapter m_adapter;
}
