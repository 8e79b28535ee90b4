// Stand-in for a refresh layout library (not served).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b {

    g a(Context context, j layout);
}
