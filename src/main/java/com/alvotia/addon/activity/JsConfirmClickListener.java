package com.alvotia.addon.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Dialog button that confirms the pending JavaScript alert and unblocks the page script.
 */
class JsConfirmClickListener implements DialogInterface.OnClickListener{
	final BaseWebActivity owner;
	final JsResult result;
	JsConfirmClickListener(BaseWebActivity a,JsResult rs) {
		owner=a;
		result=rs;
	}
	

		@Override
		public void onClick(DialogInterface dialog, int which) {
			result.confirm();
		}
	}
