/*
 * Sends the typed student IC/passport, together with the parent IC/passport from AppController, to
 * the add-student endpoint as a GET query. The server's message is toasted, and only errorCode
 * "200" closes the screen. A refused add therefore leaves the form open for another try.
 */
package com.quatezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.AlertDialogManager;
import com.zensatra.utils.ConnectionCheck;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a student to the signed-in parent by the student's IC/passport, and shows the server's
 * answer. The new child is listed from the next sign-in on.
 */
public class SubmitActivity extends Activity {
	EditText icPassportId;
	Context thiscontext;
	ConnectionCheck cd;
	AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit);
		thiscontext = this;
		cd = new ConnectionCheck(thiscontext);
		icPassportId = (EditText) findViewById(R.id.icPassportId);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addStudent();
			}
		});
	}

	private void addStudent() {
		// This is checked before the dialog is shown, so no spinner is left up when the device is
		// offline.
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(thiscontext, "Internet Connection Error",
					"Please connect to working Internet connection", false);
			return;
		}
		// Only the student field is encoded. The parent id is appended exactly as AppController
		// returns it from the static flag.
		String url = ResourceManager.addStudent() + "icPassportId=" + Uri.encode(icPassportId.getText().toString().trim())
				+ "&parentId=" + AppController.getInstance().getIcPassport();
		final ProgressDialog pDialog = new ProgressDialog(thiscontext);
		pDialog.setMessage("Loading...");
		pDialog.show();
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// The toast comes first, so success and refusal both show the server's
							// text. A reply without "message" skips the errorCode check and goes
							// to the catch.
							Toast.makeText(thiscontext, response.getString("message"), Toast.LENGTH_LONG).show();
							if (response.getString("errorCode").equals("200")) {
								finish();
							}
						} catch (JSONException e) {
							Log.e("addStudent", e.getMessage());
						}
						// finish() only schedules the close, so the dialog is still attached here
						// and is dismissed on every path.
						pDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(thiscontext, "Somthing Wrong", Toast.LENGTH_LONG).show();
						pDialog.dismiss();
					}
				});
		AppController.getInstance().addToRequestQueue(jsonObjReq, "addStudent");
	}
}
