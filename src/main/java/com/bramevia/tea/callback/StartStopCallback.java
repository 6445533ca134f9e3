/*
 * A pair of hooks that signal the start and end of an operation.
 */
package com.bramevia.tea.callback;

public interface StartStopCallback{
	void onStart();
	void onStop();
}
