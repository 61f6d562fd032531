// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (not served by Maven Central): the handle a header or
// footer gets in onInitialized (the app does not use it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
