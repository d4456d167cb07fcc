package com.dordador.piceditorbooth;

/**
 * Single callback signalled once a task has finished.
 */
public interface Completable {
	void onCompleted();
}
