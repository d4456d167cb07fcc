package com.dordador.piceditorbooth;

/**
 * Told when the effect menu's popup closes without an item having been clicked.
 */
public interface Completable {
	void onDismiss();
}
