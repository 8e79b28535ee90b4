// Stand-in for a refresh layout library (not served).
package com.scwang.smartrefresh.layout.constant;

public enum b {
    a
}
