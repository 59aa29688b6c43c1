/*
 * Base for REST data sources. It builds one OkHttp client with a 10 MiB disk cache in a
 * "responses" folder under the storage directory, then lets the subclass build its Retrofit API in
 * initApi. The same interceptor instance is added as both application and network interceptor, so
 * it runs before the cache and again on requests that reach the network. Online it forces a
 * network fetch; offline it serves cached GET responses up to four days stale and throws for POST.
 */
package com.drameria.common.net;

import com.drameria.common.exception.NetworkErrorException;
import com.drameria.common.utils.NetWorkUtil;
import com.drameria.common.utils.StorageUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public abstract class AbRestNetDataSource {

    private CacheInterceptor cacheInterceptor = new CacheInterceptor();
    protected Retrofit retrofit;
    protected OkHttpClient httpClient;

    public static final int DEFAULT_RETRY_COUNT = 3;

    public AbRestNetDataSource() {
        File cacheDir = new File(StorageUtil.getStorageDir(), "responses");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
        httpClient = new OkHttpClient()
                .newBuilder()
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .cache(cache)
                .build();
        // initApi runs inside this constructor, after httpClient is set but before any subclass
        // field initializers or constructor body.
        initApi();
    }

    public abstract void initApi();


    /**
     * 自定义一个缓存拦截器
     */
    public class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            final HttpUrl url = request.url();
            Logger.d(url.toString());

            Response response;
            if (NetWorkUtil.isNetworkAvailable()) {
                // 有网络，一直获取网络数据，缓存数据
                request = request.newBuilder()
                        .url(url)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
                Response originalResponse = chain.proceed(request);
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + 0)
                        .removeHeader("Pragma")
                        .build();
            } else {
                if (request.method().equals("POST")) {
                    throw new NetworkErrorException("网络超时或无网络");
                }
                // 60*60*24*4 = 345600 seconds. With only-if-cached, OkHttp answers a missing or
                // too-stale entry with a 504 response instead of a network call.
                int maxStale = 60 * 60 * 24 * 4;    // tolerate 4 days stale
                // 无网络取缓存数据，缓存有效时间是4天
                request = request.newBuilder()
                        .url(url)
                        .cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(maxStale, TimeUnit.SECONDS).build())
                        .build();
                Response originalResponse = chain.proceed(request);
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    }
}
