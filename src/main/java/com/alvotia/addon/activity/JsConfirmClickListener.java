/*
 * Dialog button listener that confirms the pending JavaScript dialog result when pressed, which
 * lets the waiting page script continue.
 */
package com.alvotia.addon.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener{
	final BaseWebActivity activity;
	final JsResult result;
	JsConfirmClickListener(BaseWebActivity activity,JsResult result) {
		this.activity=activity;
		this.result=result;
	}
	

		@Override
		public void onClick(DialogInterface dialog, int which) {
			result.confirm();
		}
	}
