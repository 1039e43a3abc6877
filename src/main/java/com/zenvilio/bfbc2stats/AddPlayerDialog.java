/*
 * Shows a dialog that collects a player name and a platform choice, and passes a new Gamer to the
 * ReadyListener given at construction. onCreate inflates the layout and then wires the OK and
 * Cancel buttons. OK reads the name field and radio buttons at click time; Cancel only closes.
 */
package com.zenvilio.bfbc2stats;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

public class AddPlayerDialog extends Dialog {
	
	/**
	 * Receives each created Gamer. It is set once, in the constructor.
	 */
	private ReadyListener mReadyListener;
	
	public AddPlayerDialog(Context context, ReadyListener readyListener) {
		super(context);
		mReadyListener = readyListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.addgamerdialog);
		setTitle("Add Player");
		
		// This must run after setContentView, because findViewById only finds widgets once the
		// layout is inflated.
		connectWidgets();
	}

	private void connectWidgets() {
		Button btnOK = (Button)findViewById(R.id.btnOK);
		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		
		btnOK.setOnClickListener(new OKListener());
		btnCancel.setOnClickListener(new CancelListener());
	}
	
    public interface ReadyListener {
        public void ready(Gamer gamer);
    }
	
	private class OKListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			EditText lName = (EditText)findViewById(R.id.txtName);
			RadioButton lPC = (RadioButton)findViewById(R.id.rbPC);
			RadioButton lXbox = (RadioButton)findViewById(R.id.rbXbox);
			RadioButton lPS3 = (RadioButton)findViewById(R.id.rbPS3);
			
			// With an empty name the dialog stays open and the listener is not called.
			if (lName.getText().toString().length() > 0) {
				Log.d(Constants.LOG_TAG, "New Player: " + lName.getText().toString());
				// Radios are checked in the order PC, Xbox, PS3, and the first checked one wins.
				// If none is checked, no Gamer is passed on, but the dialog still dismisses.
				if (lPC.isChecked() == true) {
					mReadyListener.ready(new Gamer(lName.getText().toString(), Gamer.Platform.PC));
				}
				else if (lXbox.isChecked() == true) {
					mReadyListener.ready(new Gamer(lName.getText().toString(), Gamer.Platform.Xbox));
				}
				else if (lPS3.isChecked() == true) {
					mReadyListener.ready(new Gamer(lName.getText().toString(), Gamer.Platform.PS3));
				}
				else {
					Log.d(Constants.LOG_TAG, "Unrecognized gender when adding player.");
				}
				dismiss();
			}
		}
		
	}
	
	private class CancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Closes without calling the listener.
			dismiss();
		}
		
	}
}
