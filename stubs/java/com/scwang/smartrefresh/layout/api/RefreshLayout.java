// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served by Maven Central): the layout as handed to
// listeners, headers and footers (the app only passes it on).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
