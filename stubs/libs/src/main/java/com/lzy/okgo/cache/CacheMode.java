// Stand-in for OkGo 3's cache modes (com.lzy.okgo.cache.CacheMode).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Never read nor write the cache. */
    NO_CACHE,
    /** Store each good reply; answer a failed request with the stored one. */
    REQUEST_FAILED_READ_CACHE
}
