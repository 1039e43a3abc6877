/*
 * Lists the gamers held by the Data singleton and lets the user add, refresh or delete them
 * through the option and context menus, saving that data whenever the activity pauses. Tapping a
 * gamer records it as the current player and runs a DataLoaderTask, with this activity as its
 * observer. The observer callbacks notifyBegin and notifyEnd show and dismiss a non-cancelable
 * spinner. After the spinner goes, notifyEnd shows an error dialog or opens ViewChoiceView. The
 * spinner lives in a static field that onCreate clears.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import com.zenvilio.bfbc2stats.DataLoaderTask.errorState;

public class UsersView extends Activity implements IDataLoaderObserver
{
	/**
	 * Dialog id used by showDialog and dismissDialog and matched in onCreateDialog.
	 */
	private final static int LOADING_DIALOG = 0;
	private final static String TXT_LOADING_DATA = "Fetching Data";
	private static ProgressDialog mLoadingDialog = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Clearing the static here makes onCreateDialog build a new spinner for this instance
        // instead of reusing one made by an earlier instance.
        mLoadingDialog = null;
        setContentView(R.layout.main);
        connectWidgets();
    }

    // For the loading dialog
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog lDialog;
    	
        switch(id) {
        case LOADING_DIALOG:
        	// The dialog is built on the first request after onCreate resets it, so it belongs to
        	// this activity. Later requests reuse the same static instance.
        	if(mLoadingDialog==null)
        	{
        		mLoadingDialog=new ProgressDialog(this);
        		// Not cancelable, so the spinner stays up until notifyEnd dismisses it.
        		mLoadingDialog.setCancelable(false);
        		mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        		mLoadingDialog.setIndeterminate(true);
                mLoadingDialog.setMessage(TXT_LOADING_DATA);
        	}
        	lDialog=mLoadingDialog;
            break;
            
        default:
            // Any other id is left to the base class.
            lDialog = super.onCreateDialog(id);
            break;
        }
        
        return lDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.playersmenu, menu);
		return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for every handled item; only an unknown id returns false, telling the
		// framework the selection was not consumed.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.mnuRefresh:
			Data.getInstance().refreshAllData();
			break;
		case R.id.mnuAdd:
			// The dialog reports the entered gamer back through OnReadyListener.ready.
			AddPlayerDialog lDialog = new AddPlayerDialog(this, new OnReadyListener());
			lDialog.show();
			break;
		case R.id.mnuPreferences:
			startActivity(new Intent(this, PreferencesView.class));			
			break;
		case R.id.mnuReleaseNotes:
			Dialogs.showReleaseNotes(this);
			break;
		case R.id.mnuAbout:
			Dialogs.showDialog(this, R.string.about, "About");
			break;
		default:
			result = false;
		}
		return result;
	}
	
    private ListView lvGamers;
    
    private class OnReadyListener implements AddPlayerDialog.ReadyListener
    {

		@Override
		public void ready(Gamer aGamer) {
			// The gamer goes into the list returned by Data.getGamers(), the same list the adapter
			// was built on, so notifying the adapter is enough to show the new row.
			Data.getInstance().getGamers().add(aGamer);
			m_adapter.notifyDataSetChanged();
		}
    	
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.gamer_context, menu);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
            // info.position is the row that was long-pressed, used to look up its gamer in the
            // adapter.
            AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
            boolean result=true;
            
        switch (item.getItemId()) {
        // Refresh drops the gamer's stats. The next tap reloads them.
        case R.id.mnuRefresh:
        	Gamer lGamer = m_adapter.getItem(info.position);
        	lGamer.clearStats();
            break;
        case R.id.mnuDelete:
        	lGamer = m_adapter.getItem(info.position);
        	// The gamer's cached stats are cleared before it is removed from the adapter.
        	lGamer.getStats().clearCache();
        	m_adapter.remove(lGamer);
            break;
        default:
        	result=super.onContextItemSelected(item);
        }
        return result;
    }    

    private void connectWidgets()
    {
    	lvGamers=(ListView)findViewById(R.id.lvGamers);
        // The adapter is built on the list from Data.getGamers(), so additions and removals made
        // through the adapter and through Data affect the same list.
        m_adapter = new GamerAdapter(this, R.layout.gameritem,
        		Data.getInstance().getGamers());
        lvGamers.setAdapter(m_adapter);
        registerForContextMenu(lvGamers);
        
        Data.getInstance().init(this);
        
        lvGamers.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				Gamer gamer=m_adapter.getItem(position);
				loadData(gamer);
			}
		});
    }
    
    private void loadData(Gamer gamer)
    {
		// The tapped gamer becomes the current player before the load starts.
		Data.getInstance().setCurrentPlayer(gamer);
		
		// This activity is passed both as the context and as the observer that receives
		// notifyBegin and notifyEnd.
		DataLoaderTask lTask=new DataLoaderTask(this, this, gamer); 
		lTask.execute();
    }
    
    private GamerAdapter m_adapter;

	@Override
	protected void onPause() {
		super.onPause();
		// Saves every time the activity leaves the foreground, so gamers added or deleted in this
		// session are persisted.
		Data.getInstance().save(this);
	}

	@Override
	public void notifyBegin() {
		showDialog(LOADING_DIALOG);
	}

	@Override
	public void notifyEnd(errorState exitState, String errTitle,
			int errorMessageResource) {
		// The spinner is dismissed first, whichever way the load ended.
		dismissDialog(LOADING_DIALOG);
		
		// Only errError shows the error message; any other exit state opens the view chooser.
		if(exitState==errorState.errError)
		{
			Dialogs.showDialog(this, errorMessageResource, errTitle);
		}
		else
		{
			Intent intent = new Intent(this, ViewChoiceView.class);
			startActivity(intent);			
		}		
	}
}
