package com.dordador.piceditorbooth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Swinging icon 1 (and 2): opens the store's search for the publisher's apps.
 */
class App1ClickListener implements View.OnClickListener {
    final StartActivity activity;

    App1ClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only an app that handles market: links can open this; the search term is the package
        // prefix.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=com.dordador")));
    }
}
