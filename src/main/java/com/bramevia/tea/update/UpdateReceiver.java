/*
 * Subclasses FileProvider without adding anything, so it behaves exactly like FileProvider.
 */
package com.bramevia.tea.update;

import android.support.v4.content.FileProvider;

public class UpdateReceiver extends FileProvider {
}
