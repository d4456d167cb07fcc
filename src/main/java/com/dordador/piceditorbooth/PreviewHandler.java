/*
 * Runs when any message arrives, and ignores the message content. It closes EffectActivity's
 * loading dialog and shows the activity's current resultBitmap, so progressDialog must be set
 * before a message is sent.
 */
package com.dordador.piceditorbooth;

import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {

	final EffectActivity activity;
	PreviewHandler(EffectActivity activity) {
		this.activity = activity;
	}
    @Override
    public void handleMessage(Message msg) {
    	activity.progressDialog.dismiss();
    	activity.effectView.setImageBitmap(activity.resultBitmap);
    }
	
};
