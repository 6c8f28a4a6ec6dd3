/*
 * The launcher screen either forwards a stored user to MainmenuActivity or signs someone in. Both
 * login buttons go through login(), which differs only in the base URL taken from ResourceManager.
 * On an errorCode of "200", the whole reply is stored as the parent user and the child index is
 * set to "0". The main menu then opens and this screen finishes. Any other code shows the server's
 * message, and a network failure shows a generic toast.
 */
package com.quatezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.zensatra.utils.Flag;
import com.zensatra.utils.Util;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. A stored user goes straight to the main menu; otherwise a parent or a student
 * signs in with IC/passport and password.
 */
public class SelectionActivity extends Activity {
	EditText icPassportId, password;
	Context thiscontext;
	ConnectionCheck cd;
	AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thiscontext = this;
		// clearParentFromPreference leaves "signout" in place of the user.
		String user = Util.getUserFromPreference(this);
		// A null user means nobody has signed in and "signout" means someone signed out. Either
		// case shows the form; any other value skips it.
		if (user != null && !user.equals("signout")) {
			openMainMenu();
			// Returning before setContentView means the form is never built when the menu takes
			// over.
			return;
		}
		setContentView(R.layout.activity_selection);
		cd = new ConnectionCheck(thiscontext);
		icPassportId = (EditText) findViewById(R.id.icPassportId);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.parentLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login(ResourceManager.parentLogin());
			}
		});
		findViewById(R.id.studentLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login(ResourceManager.studentLogin());
			}
		});
	}

	private void login(String loginUrl) {
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
			return;
		}
		// The base URL has "icPassportId=" appended directly, so it must already end ready for
		// parameters. Both fields are URL-encoded, so "a b&c" is sent as "a%20b%26c", and only the
		// IC/passport is trimmed.
		String url = loginUrl + "icPassportId=" + Uri.encode(icPassportId.getText().toString().trim())
				+ "&password=" + Uri.encode(password.getText().toString());
		final ProgressDialog pDialog = new ProgressDialog(thiscontext);
		pDialog.setMessage("Loading...");
		pDialog.show();
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getString("errorCode").equals("200")) {
								// The reply is the user JSONParser.getUser reads, and "0" picks
								// the first child.
								SharedPreferences.Editor parent = getSharedPreferences(Flag.PARENT_USER, MODE_PRIVATE).edit();
								parent.putString(Flag.PARENT, response.toString());
								// commit writes synchronously, so the stored reply is saved before
								// the main menu reads it.
								parent.commit();
								SharedPreferences.Editor entry = getSharedPreferences(Flag.ENTRY_USER, MODE_PRIVATE).edit();
								entry.putString(Flag.ENTRY_DATA, "0");
								entry.commit();
								openMainMenu();
							} else {
								Toast.makeText(thiscontext, response.getString("message"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							Log.e("login", e.getMessage());
						}
						// The dialog is dismissed on both paths through onResponse, including a
						// reply missing a key that lands in the catch.
						pDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(thiscontext, "Somthing Wrong", Toast.LENGTH_LONG).show();
						pDialog.dismiss();
					}
				});
		AppController.getInstance().addToRequestQueue(jsonObjReq, "login");
	}

	private void openMainMenu() {
		startActivity(new Intent(this, MainmenuActivity.class));
		finish();
	}
}
