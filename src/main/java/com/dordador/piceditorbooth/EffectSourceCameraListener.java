package com.dordador.piceditorbooth;

import android.app.Dialog;

/**
 * The camera for the effect screen: as PhotoSourceCameraListener, with request code 3.
 */
class EffectSourceCameraListener extends PhotoSourceCameraListener {

    EffectSourceCameraListener(StartActivity activity, Dialog dialog) {
        // Code 3 keeps this result apart from the plain camera's code 1.
        super(activity, dialog, 3);
    }
}
