/*
 * Lets the user pick a second gamer to compare with the current one. The list holds every stored
 * gamer except the current player. Tapping an entry records it as the secondary player and starts
 * a DataLoaderTask for it. The task reports back through notifyBegin and notifyEnd, which show and
 * dismiss a spinner dialog the user cannot cancel. On success ComparisonActivity is started; on
 * error a message dialog is shown instead.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class SecondaryUserChoice extends Activity implements IDataLoaderObserver {
	private ListView lvGamers;
    private static final int LOADING_DIALOG = 0;
    /**
     * Static, so it outlives any one activity instance; onCreate sets it back to null so the next
     * onCreateDialog builds a dialog for the new activity.
     */
    private static ProgressDialog mLoadingDialog = null;
    private final static String TXT_LOADING_DATA = "Fetching Data";

    private GamerAdapter m_adapter;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = null;

        setContentView(R.layout.main);
        connectWidgets();

    }

    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.gamer_context, menu);
	}

	private void connectWidgets() {
    	lvGamers = (ListView) findViewById(R.id.lvGamers);
    	
    	ArrayList<Gamer> otherGamers = new ArrayList<Gamer>();
    	
   		for (Gamer lG : Data.getInstance().getGamers()) {
   			// This is a reference comparison, so only the exact current player object is left out.
   			if (lG != Data.getInstance().getCurrentPlayer())
   				otherGamers.add(lG);
		}
    	
		m_adapter = new GamerAdapter(this, R.layout.gameritem, otherGamers);
        lvGamers.setAdapter(m_adapter);
        lvGamers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				// getItem indexes the filtered list given to the adapter, so the position matches
				// the row the user tapped.
				Data.getInstance().setSecondaryPlayer(
						m_adapter.getItem(position));
				loadUserData();
			}
        });
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog lDialog;

        switch (id) {
        case LOADING_DIALOG:
            // Built once and reused for later showDialog calls while the field stays set.
            if (mLoadingDialog == null) {
            	mLoadingDialog = new ProgressDialog(this);
            	mLoadingDialog.setCancelable(false);
            	mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            	mLoadingDialog.setIndeterminate(true);
            	mLoadingDialog.setMessage(TXT_LOADING_DATA);
            }
            lDialog = mLoadingDialog;
            break;

        default:
        	lDialog = super.onCreateDialog(id);
            break;
        }
        return lDialog;
    }

    void loadUserData ()
    {
		// The activity is both the context and the observer, so the task's progress returns to
		// notifyBegin and notifyEnd below.
		DataLoaderTask lTask = new DataLoaderTask(this, this, Data.getInstance().getSecondaryPlayer());
		lTask.execute();
	}

	@Override
	public void notifyBegin() {
		showDialog(LOADING_DIALOG);
	}
	
	@Override
	public void notifyEnd(DataLoaderTask.errorState exitState, String errTitle, int errorMessageResource)
	{ 
		// Dismissed before branching, so the spinner closes on both outcomes.
		dismissDialog(LOADING_DIALOG);
		
		// Only errError counts as failure; any other exit state goes on to the comparison screen.
		if (exitState == DataLoaderTask.errorState.errError) {
			Dialogs.showDialog(this, errorMessageResource, errTitle);												
		}
		else
		{
			Intent intent = new Intent(this, ComparisonActivity.class);
			startActivity(intent);
		}
	}
}
