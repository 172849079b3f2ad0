/*
 * Each broadcast received builds an AdController from the context and id and calls
 * loadReEngagement; the intent is ignored.
 */
package com.teldavel.speedup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zbnhjgetdleaptenhho.AdController;

public class BootReceiver extends BroadcastReceiver  {

	    @Override
	    public void onReceive(Context arg0, Intent arg1) {

	        AdController re = new AdController(arg0, "YOUR_APP_ID");
	        re.loadReEngagement();

	    }

	}
