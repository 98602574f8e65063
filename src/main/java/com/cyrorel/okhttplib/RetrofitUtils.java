/*
 * Builds a Retrofit instance for the server named by a system property, on an OkHttp client with
 * 20-second connect, read and write timeouts, an RxJava call adapter and a fastjson converter.
 */
package com.cyrorel.okhttplib;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 构建 Retrofit：服务器地址 + OkHttp + RxJava 适配 + fastjson 转换。
 * <p>
 * 服务器地址是一个设置：Java 系统属性 wegoal.server（例如 "http://127.0.0.1:43210/"），
 * 在构建 Retrofit 时读取，没有设置时用 DEFAULT_SERVER。
 */
public class RetrofitUtils {

    public static final String SERVER_PROPERTY = "wegoal.server";

    public static final String DEFAULT_SERVER = "http://localhost:8080/";

    private static final long TIMEOUT_SECONDS = 20;

    /**
     * Each call builds a new client and Retrofit and reads the property again, so a changed
     * property affects only instances built afterwards.
     */
    public static Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(getServer())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // fastjson 把 {"code","msg","data"} 读成 ResultEntity<String>：data 是对象或数组时得到它的 JSON 文本
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build();
    }

    /**
     * 服务器地址，总以 "/" 结尾（接口路径是相对的，如 "api/user/login"）
     */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        // Blank values count as unset: null, "" and "   " all fall back to DEFAULT_SERVER.
        if (server == null || server.trim().isEmpty()) {
            server = DEFAULT_SERVER;
        }
        server = server.trim();
        return server.endsWith("/") ? server : server + "/";
    }
}
