// Stand-in for a refresh layout library (not served).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.a.g;

public class MaterialHeader extends View implements g {

    public MaterialHeader(Context context) {
        super(context);
    }
}
