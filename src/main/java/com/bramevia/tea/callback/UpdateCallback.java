/*
 * Reports an update outcome: any object on success, an error message on failure.
 */
package com.bramevia.tea.callback;

public interface UpdateCallback {

    void notifyUpdateForSuccess(Object object);

    void notifyUpdateForFailture(String error);

}
