// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (not served by Maven Central): Translate, the header or
// footer moves with the content (the only style the stand-in layout draws).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
