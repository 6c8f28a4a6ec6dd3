/*
 * Runs the parent's main screen: a navigation drawer that lists each stored student by name, then
 * fixed entries, beside a content frame that starts on the dashboard fragment. The chosen
 * student's details are parsed from the stored user JSON and copied into static Flag fields that
 * other screens read. Picking another student repeats that copy and reloads the dashboard. Fixed
 * entries swap in text fragments on the back stack, open the system notification settings, or log
 * out. At start a Play Store version loader is launched, and its onGetResponse callback may raise
 * a blocking update dialog.
 */
package com.quatezo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensatra.httpconnection.JsonParser;
import com.zensatra.httpconnection.ResourceManager;
import com.zensatra.utils.Flag;
import com.zensatra.utils.User;
import com.zensatra.utils.Util;
import com.quatezo.utils.NavDrawerItem;
import com.evlera.NavDrawerListAdapter;
import com.branelin.AboutUsFragment;
import com.branelin.DashboardFragment;
import com.branelin.Privacy;
import com.branelin.TermsAndConditionsFragment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.firebase.GooglePlayStoreAppVersionNameLoader;
import com.firebase.WSCallerVersionListener;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@SuppressWarnings("unused")

public class MainmenuActivity extends FragmentActivity implements WSCallerVersionListener{

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	public static ActionBarDrawerToggle mDrawerToggle;
	LinearLayout mDrawerLinear;
	// nav drawer title
	private CharSequence mDrawerTitle;
	// used to store app title
	private CharSequence mTitle;
	/**
	 * Static handle to the running instance; this class passes it as the Context for Util
	 * preference reads and for starting SubmitActivity.
	 */
	public static MainmenuActivity objmainmeu;
	// slide menu items
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	SharedPreferences prefSID;
	SharedPreferences.Editor editor;
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	AsyncTask<Void, Void, Void> mRegisterTask;
	String user;
	TextView titleTextView;
	/**
	 * While false, the action bar home button acts as back instead of toggling the drawer;
	 * onOptionsItemSelected sets it back to true after going back.
	 */
	public static boolean dashboardeVisible = true;

	/**
	 * Shows each incoming "message" extra as a long toast, holding a wake lock around the toast
	 * call.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			WakeLocker.acquire(getApplicationContext());
			Toast.makeText(getApplicationContext(), "New Message: " + newMessage, Toast.LENGTH_LONG).show();
			WakeLocker.release();
		}
	};
	FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * Created when the activity is constructed and committed once in onCreate; a committed
	 * transaction cannot be reused, so the click handlers begin their own.
	 */
	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	View view;

	boolean menuOpen = false;
	String MY_PREFS_NAME = "SIMS";
	String tokenRefresh;

	/**
	 * Starts true and nothing here changes it, so cancelling the update dialog also wipes data and
	 * closes the activity.
	 */
	private boolean isForceUpdate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		// The refresh token is read with an empty default and is only logged here.
		tokenRefresh = prefs.getString("TokenRefresh", "");
		Log.d("tokenRefresh:",tokenRefresh);
		// Helpers below use this static reference as their Context, so it must be set before
		// getStudentsRecords runs.
		objmainmeu = this;
		mDrawerTitle = "";
		mTitle = "";
		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		mDrawerLinear=(LinearLayout)findViewById(R.id.drawerleft);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		// The built-in title is hidden because titles are drawn in the custom view; the setTitle
		// override writes to titleTextView instead.
		getActionBar().setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must be inflated before any setTitle call, including the one below for the dashboard, or
		// the override would find titleTextView null.
		view = mInflater.inflate(R.layout.custom_title_layout, null);
		titleTextView = (TextView)view.findViewById(R.id.titleTextView);
		titleTextView.setText("ZENSATRA Parent SIMS");
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		getActionBar().setCustomView(view, layoutParams);

		// The toggle ties the home icon to the drawer; its open and close callbacks keep
		// Flag.menuOpen in step and rebuild the options menu.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_menu, //nav menu toggle icon
				R.string.emptytitle, // nav drawer open - description for accessibility
				R.string.emptycateg // nav drawer close - description for accessibility
		) {
			public void onDrawerClosed(View view) {
				Flag.menuOpen = false;
				// triggers onPrepareOptionsMenu()
				invalidateOptionsMenu();
				
			}

			public void onDrawerOpened(View drawerView) {
				Flag.menuOpen = true;
				// triggers onPrepareOptionsMenu()
				invalidateOptionsMenu();
				
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Only on a fresh start: after recreation the fragment manager restores the previous
		// fragment, and adding the dashboard again would stack a second one.
		if (savedInstanceState == null) {
			DashboardFragment dashboardFragment = new DashboardFragment();
			fragmentTransaction.replace(R.id.content_frame, dashboardFragment);
			fragmentTransaction.commit();
			setTitle("Dashboard");

		}

		// Holds the selected student position that the drawer click handler writes.
		prefSID=getApplicationContext().getSharedPreferences("entryDetails", Context.MODE_PRIVATE);
		// Runs after mDrawerList is found and objmainmeu is set, since it fills that list and
		// reads preferences through that reference.
		getStudentsRecords();

		new GooglePlayStoreAppVersionNameLoader(getApplicationContext(), this).execute();

	}



	/**
	 * Rebuilds the drawer list from scratch: one entry per student parsed from the stored user
	 * JSON, then the fixed entries. If user data is missing or fails to parse, only the fixed
	 * entries appear and Flag is left untouched. Otherwise the student at the saved index is
	 * loaded into Flag and its name becomes the title.
	 */
	private void getStudentsRecords() {
		navDrawerItems = new ArrayList<NavDrawerItem>();
		user=Util.getUserFromPreference(objmainmeu);
		if(user!=null){
			JSONObject jsonRootObject;
			try {
				jsonRootObject = new JSONObject(user);
				List<User> myusers = JsonParser.getUser(jsonRootObject);
				for(int i=0;i<myusers.size();i++){
					// A bad name skips just that entry, so the remaining students still get drawer
					// items.
					try {
						String name = myusers.get(i).firstName.replace("+"," ");
						navDrawerItems.add(new NavDrawerItem(Util.checkSpecialCharacter(MainmenuActivity.this, name)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


				if(myusers.size()>0){

					// The saved index must be a valid position in myusers; for example "1" with
					// two students selects the second one.
					Flag.studentIndex = Integer.parseInt(Util.getEntryFromPreference(objmainmeu));	

					// Data Describe THe Student
					Flag.icPassportId = myusers.get(Flag.studentIndex).icPassportId;

					Flag.faculty = myusers.get(Flag.studentIndex).faculty;

					Flag.address = myusers.get(Flag.studentIndex).address;

					Flag.firstName = myusers.get(Flag.studentIndex).firstName;

					Flag.program = myusers.get(Flag.studentIndex).program;

					Flag.blockUnitNo = myusers.get(Flag.studentIndex).blockUnitNo;

					Flag.roomBedNo = myusers.get(Flag.studentIndex).roomBedNo;

					Flag.intake = myusers.get(Flag.studentIndex).intake;

					Flag.contactName = myusers.get(Flag.studentIndex).contactName;

					Flag.pContactIcPassportId = myusers.get(Flag.studentIndex).pContactIcPassportId;

					Flag.cTelephone = myusers.get(Flag.studentIndex).cTelephone;

					Flag.cMobile = myusers.get(Flag.studentIndex).cMobile;

					Flag.telephone = myusers.get(Flag.studentIndex).telephone;

					Flag.mobile = myusers.get(Flag.studentIndex).mobile;


					// A title failure is only logged, so it cannot stop the gender field below
					// from being copied.
					try {		
						setTitle(Util.checkSpecialCharacter(MainmenuActivity.this, Flag.firstName.replace("+"," ")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					Flag.gender = myusers.get(Flag.studentIndex).gender;

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Fixed entries go after the students, so drawer positions 0 to n-1 match indexes into the
		// parsed user list.
		navDrawerItems.add(new NavDrawerItem("Terms & Conditions"));
		navDrawerItems.add(new NavDrawerItem("Privacy Statement"));
		navDrawerItems.add(new NavDrawerItem("About"));
		// The channel notification settings screen it opens exists only from Android 8.0, API 26.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			navDrawerItems.add(new NavDrawerItem("Notification Settings"));
		}
		navDrawerItems.add(new NavDrawerItem("Log Out"));


		adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
		mDrawerList.setAdapter(adapter);

	}
	@Override
	public void onGetResponse(boolean needsUpdate) {
		if (needsUpdate) // this boolean as been returned from the WebService Caller
			showUpdateDialog();
	}

	public void showUpdateDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.app_name));

		alert.setMessage(getString(R.string.update_message));

		// Not cancelable, so the user must choose one of the two buttons.
		alert.setCancelable(false);

		alert.setPositiveButton(R.string.update_now, new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// Clears local app data before opening this package's store page, so the updated
				// app starts without old stored data.
				Util.clearApplicationData(MainmenuActivity.this);
				Util.deleteAppData(MainmenuActivity.this);
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ MainmenuActivity.this
								.getPackageName())));

				dialog.cancel();
			}
		});

		alert.setNegativeButton(R.string.cancel, new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog,
								int whichButton) {
				// With isForceUpdate set, declining also wipes data and closes this screen.
				if (isForceUpdate) {
					Util.clearApplicationData(MainmenuActivity.this);
					Util.deleteAppData(MainmenuActivity.this);
					MainmenuActivity.this.finish();
				}
				dialog.dismiss();
			}
		});

		alert.show();
	}

	/**
	 * Asks for confirmation; "Yes" clears the stored user and parent data and restarts at
	 * SelectionActivity, while "No" just closes the dialog.
	 */
	private void signOut(){
		new AlertDialog.Builder(this).setMessage("Log Out")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Util.clearUserFromPreference(objmainmeu);
						Util.clearParentFromPreference(objmainmeu);
						Intent mainIntent = new Intent(MainmenuActivity.this, SelectionActivity.class);
						// NEW_TASK with CLEAR_TASK drops every activity in the task, so back
						// cannot return to this logged-out screen.
						mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);

						MainmenuActivity.this.startActivity(mainIntent);
						MainmenuActivity.this.finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle nav drawer on selecting action bar app icon/title
		if (item.getItemId() == android.R.id.home) {
			// A sub-screen is showing, so home pops it, marks the dashboard visible and restores
			// the drawer icon.
			if (!dashboardeVisible) {
				onBackPressed();
				dashboardeVisible = true;
				mDrawerToggle.setDrawerIndicatorEnabled(true);
				return true;
			}
			// Otherwise the toggle opens or closes the drawer; false means it did not handle the
			// item.
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			} else {
				return false;
			}
		} else
			return super.onOptionsItemSelected(item);
	}

	/**
	 * Slide menu item click listener
	 * */
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		/**
		 * Acts on the tapped entry's title, not its position, because the position of the fixed
		 * entries shifts with the number of students and the Android version. Any title that
		 * matches no fixed label is treated as a student.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// display view for selected nav drawer item
			String posString=navDrawerItems.get(position).getTitle();
			Log.i("Slided Menu", "Posiion: " + posString);


			if (posString.equals("Add Student"))
			{
				Log.i("Slided Menu", "Posiion: " + posString);
				callToAddStudent();

			} else if (posString.equals("Terms & Conditions")) {
				Log.i("Slided Menu", "Posiion: " + posString);

				TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();
				// Each text screen is added to the back stack, so back returns to the previous
				// content.
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, termsAndConditionsFragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				setTitle("Terms & Conditions");

			} else if (posString.equals("Privacy Statement")) {
				Privacy privacy = new Privacy();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, privacy);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				setTitle("Privacy Statement");

			} else if (posString.equals("About")) {


				AboutUsFragment aboutUsFragment = new AboutUsFragment();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, aboutUsFragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				setTitle("About");

			} else if (posString.equals("Log Out")) {
				signOut();

			} else if (posString.equals("Notification Settings")) {
				Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
				// The channel ID is a fixed literal; the settings screen opens for that channel of
				// this package.
				intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.example.myapplication.ONE");
				startActivity(intent);
			} else
			{
				// Student branch: with students A and B, tapping position 1 saves "1" under
				// exitDetails, the index is then re-read from preferences, B's fields are copied
				// into Flag, and a fresh dashboard is shown.
				setTitle(navDrawerItems.get(position).getTitle());
				editor = prefSID.edit();
				editor.putString("entryDetails","saved");
				editor.putString("exitDetails",String.valueOf(position));
				editor.commit();
				Flag.studentIndex = Integer.parseInt(Util.getEntryFromPreference(objmainmeu));
				user=Util.getUserFromPreference(objmainmeu);
				JSONObject jsonRootObject;
				try {
					jsonRootObject = new JSONObject(user);
					List<User> myusers = JsonParser.getUser(jsonRootObject);
					// Data Describe THe Student
					Flag.icPassportId = myusers.get(Flag.studentIndex).icPassportId;
					Flag.faculty = myusers.get(Flag.studentIndex).faculty;
					Flag.address = myusers.get(Flag.studentIndex).address;
					Flag.firstName = myusers.get(Flag.studentIndex).firstName;
					Flag.program = myusers.get(Flag.studentIndex).program;
					Flag.blockUnitNo = myusers.get(Flag.studentIndex).blockUnitNo;
					Flag.roomBedNo = myusers.get(Flag.studentIndex).roomBedNo;
					Flag.intake = myusers.get(Flag.studentIndex).intake;
					Flag.contactName = myusers.get(Flag.studentIndex).contactName;
					Flag.pContactIcPassportId = myusers.get(Flag.studentIndex).pContactIcPassportId;
					Flag.cTelephone = myusers.get(Flag.studentIndex).cTelephone;
					Flag.cMobile = myusers.get(Flag.studentIndex).cMobile;
					Flag.telephone = myusers.get(Flag.studentIndex).telephone;
					Flag.mobile = myusers.get(Flag.studentIndex).mobile;
					Flag.gender = myusers.get(Flag.studentIndex).gender;


					DashboardFragment dashboardFragment = new DashboardFragment();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, dashboardFragment);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();

					try {
						setTitle(Util.checkSpecialCharacter(MainmenuActivity.this, Flag.firstName.replace("+"," ")));
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Runs after every branch, including Log Out: the tapped row is highlighted and the
			// drawer closes.
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			mDrawerLayout.closeDrawer(mDrawerLinear);
		}
	}
	public void callToAddStudent() {
		Intent intent =new Intent(objmainmeu,SubmitActivity.class);
		startActivity(intent);
	}



	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		mDrawerLayout.isDrawerOpen(mDrawerLinear);
		return super.onPrepareOptionsMenu(menu);
	}

	@SuppressLint("NewApi")
	@Override
	public void setTitle(CharSequence title) {
		// mTitle keeps the raw value; the shown text has '+' turned into spaces, so "Ali+Rahman"
		// shows as "Ali Rahman", before the special-character check.
		mTitle = title;
		String title1=String.valueOf(title).replace("+"," ");
		titleTextView.setText(Util.checkSpecialCharacter(MainmenuActivity.this,title1));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Ordering matters: the toggle must be synced after the base class finishes restoring
		// state.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	@SuppressWarnings("deprecation")

	private void updateDeviceId(String userName, String deviceIDs){
		// Both values are appended to the query string exactly as given.
		String url = ResourceManager.parentUpdateDeviceId()+"icPassportId="+userName+"&deviceId="+deviceIDs;
		Log.e("url",url);

		// The status and message in the reply are read but not acted on; failures are only logged
		// by Volley.
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {

					Log.i("Response", response.toString());
					response.getString("status");
					response.getString("message");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("TAG", "Error: " + error.getMessage());
			}
		});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq,"forget_password");
	}
	/**
	 * Registers the message receiver, then makes sure the device has a cloud messaging ID and
	 * sends it to the server with the parent's IC/passport ID.
	 */
	private void gcmRegister() {
		GCMRegistrar.checkManifest(this);

		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"DISPLAY_MESSAGE_ACTION"));

		final String regId = GCMRegistrar.getRegistrationId(this);
		// An empty ID means the device is not registered yet, so registration is started; no ID is
		// sent to the server on this path.
		if (regId.equals("")) {
			GCMRegistrar.register(this, SENDER_ID);
		} else {
			// Device is already registered on GCM,
			// check server.
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Skips registration.
				Log.i("TAG",
						"registering device -regId ===" + regId);
				Flag.GcmId = regId;
				updateDeviceId(Flag.pContactIcPassportId,Flag.GcmId);
			} else {
				// Try again off the UI thread.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(
							Void... params) {
						// Only stores the ID in the background; the server call happens in
						// onPostExecute on the UI thread.
						Flag.GcmId = regId;
						Log.i("TAG",
								"registering device -regId ===" + regId);
						return null;
					}

					@Override
					protected void onPostExecute(
							Void result) {
						// Cleared first so the finished task is not kept after it has run.
						mRegisterTask = null;

						updateDeviceId(Flag.pContactIcPassportId,Flag.GcmId);

					}

				};
				mRegisterTask
						.execute(null, null, null);
			}
		}
	}

}
