/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * Receives the answer of an order.
 */
package com.cmsc.cmmusic.common;

public interface CMMusicCallback<T> {

	void operationResult(T result);
}
