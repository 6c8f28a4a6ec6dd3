/*
 * Shows one message whose HTML text comes in the "msg" intent extra, and closes when either the
 * back icon or the back label is tapped.
 */
package com.quatezo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageDetailsActivity extends Activity{
	ImageView backicon;
	TextView backTextView;
	Context thiscontext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_details);
		Bundle extras = getIntent().getExtras(); 

		TextView msg = (TextView)findViewById(R.id.msg);
		
		if (extras != null) {
			String messageHtml=extras.getString("msg");
			msg.setText(messageHtml);
			// From Android 7.0 the mode-taking fromHtml is used with legacy mode; older versions
			// fall back to the one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				msg.setText(Html.fromHtml(messageHtml
						,Html.FROM_HTML_MODE_LEGACY));
			} else {
				msg.setText(Html.fromHtml(messageHtml));
			}
		}
		
		backicon = (ImageView)findViewById(R.id.backicon);
		backTextView = (TextView)findViewById(R.id.back);
		backicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		backTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
	}

}
