package com.quatezo;

import android.app.Application;

import com.zensatra.utils.Flag;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue every screen queues its requests on.
 */
public class AppController extends Application {

	private static AppController mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		req.setTag(tag);
		mRequestQueue.add(req);
	}

	/**
	 * The signed-in parent's IC/passport, as MainmenuActivity set it for the chosen child.
	 */
	public String getIcPassport() {
		return Flag.pContactIcPassportId;
	}
}
