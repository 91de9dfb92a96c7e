/*
 * Starts the stub server script once per test class and builds the shared HttpConfig for it. The
 * client's interceptor rewrites the scheme, host and port of every request, so absolute URLs
 * naming other hosts still reach the stub.
 */
package com.solmelio.gansu.dao;

import com.solmelio.gansu.common.http.client.HttpConfig;

import java.util.Scanner;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs against stubs/server.py, which gets every request, the portal's too. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServer {
    protected static HttpConfig config;
    private static Process process;

    @BeforeClass
    public static void start() throws Exception {
        // The script is passed 0 rather than a fixed port, and the port it prints is read back
        // below.
        process = new ProcessBuilder("python3", "stubs/server.py", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        int port = new Scanner(process.getInputStream()).nextInt(); // printed once it serves
        config = new HttpConfig("http://127.0.0.1:" + port + "/", new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())).build());
    }

    @AfterClass
    public static void stop() {
        process.destroy();
    }
}
