package com.dordador.piceditorbooth;

/**
 * Swinging icon 2: opens the same store search as icon 1.
 */
class App2ClickListener extends App1ClickListener {

    /**
     * Adds no behaviour; onClick is App1ClickListener's, with the same activity.
     */
    App2ClickListener(StartActivity activity) {
        super(activity);
    }
}
