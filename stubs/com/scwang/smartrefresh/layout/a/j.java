// Stand-in for a refresh layout library (not served).
package com.scwang.smartrefresh.layout.a;

public interface j {

    j b(int... primaryColorIds);
}
