/*
 * Position-keyed cache contract: store, read, drop one entry, or clear all entries.
 */
package com.torlarex.app.ui.widget.RecycleDecoration.cache;

/**
 * 缓存接口
 */
public interface CacheInterface<T> {
    void put(int position, T t);

    T get(int position);

    void remove(int position);

    void clean();
}
