// Stand-in for a refresh layout library (not served).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.constant.b;

public class ClassicsFooter extends View implements f {

    public b spinnerStyle;

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter a(b spinnerStyle) {
        this.spinnerStyle = spinnerStyle;
        return this;
    }
}
