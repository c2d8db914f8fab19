package app.core;

/**
 * Callback with a single method, done(), that takes no arguments and returns nothing.
 */
public interface DoneCallback {

	void done();
}
