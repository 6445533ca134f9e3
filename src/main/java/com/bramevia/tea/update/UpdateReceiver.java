package com.bramevia.tea.update;

import android.support.v4.content.n;

public class UpdateReceiver extends n {
}
