// Stand-in for a refresh layout library (not served).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {

    f a(Context context, j layout);
}
