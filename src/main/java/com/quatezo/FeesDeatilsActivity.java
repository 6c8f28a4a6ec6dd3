package com.quatezo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the fee record tapped in the fees list: its type, credit and balance.
 */
public class FeesDeatilsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fees_details);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			((TextView) findViewById(R.id.type)).setText("Type : " + extras.getString("type"));
			((TextView) findViewById(R.id.credit)).setText("Credit : " + extras.getString("credit"));
			((TextView) findViewById(R.id.balance)).setText("Balance : " + extras.getString("balance"));
		}
		// Both the back icon and the back label close this screen.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		};
		findViewById(R.id.backicon).setOnClickListener(close);
		findViewById(R.id.back).setOnClickListener(close);
	}
}
