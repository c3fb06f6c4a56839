/*
 * Callback that receives an untyped ArrayList of results in one call.
 */
package com.alvotia.addon.data;

import java.util.ArrayList;

public interface ArrayCallback {
	public void onArrayResult(ArrayList results);
}
