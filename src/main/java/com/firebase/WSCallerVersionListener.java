/*
 * Callback through which a version check reports whether an app update is needed.
 */
package com.firebase;

public interface WSCallerVersionListener {
	public void onGetResponse(boolean needsUpdate);
}
