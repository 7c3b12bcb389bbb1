// Stand-in for OkGo's CacheMode (com.lzy.okgo is not served): how a request uses the response
// cache kept by HttpManager.
package unnamed;

public enum CacheMode {
    /** Network only; nothing is cached. */
    NO_CACHE,
    /** Network first; when it fails, a cached reply is delivered through onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE,
    /** A cached reply, if any, goes to onCacheSuccess first, then the network reply follows. */
    FIRST_CACHE_THEN_REQUEST
}
