// Stand-in for a refresh layout library (not served).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.a_2;
import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;

public class SmartRefreshLayout extends FrameLayout implements j {

    private static b headerCreator;
    private static a_2 footerCreator;

    public final g header;
    public final f footer;
    public int[] primaryColorIds;

    public SmartRefreshLayout(Context context) {
        super(context);
        header = headerCreator.a(context, this);
        footer = footerCreator.a(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(b creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(a_2 creator) {
        footerCreator = creator;
    }

    @Override
    public j b(int... primaryColorIds) {
        this.primaryColorIds = primaryColorIds;
        return this;
    }
}
