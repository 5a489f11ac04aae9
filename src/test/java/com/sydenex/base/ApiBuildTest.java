/*
 * Exercises ApiBuild and ServiceHolder against a local stub server through a Retrofit interface.
 * The tests check the round trip into a bean, the no-network short circuit with no request sent,
 * HTTP errors reaching the error callback, and caching of service instances. The stub server
 * starts once for the class, and network state is forced back on after each test because
 * NetStateManager is a shared singleton.
 */
package com.sydenex.base;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.service.DisposableHolder;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import stub.BaseRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiBuildTest {
    /** The offline-check call the hosted apps declare in their own Api interfaces. */
    interface OfflineApi {
        /**
         * The stub answers this path with a Token whose commit depends on whether the id is in
         * BaseRoutes.offlineApps.
         */
        @POST("application/findLogoutById")
        Flowable<DataInfo<Token>> findLogoutById(@Body RequestBody body);

        /**
         * A path the stub does not serve, used to get an HTTP error response.
         */
        @POST("application/noSuchPath")
        Flowable<DataInfo<Token>> missing(@Body RequestBody body);
    }

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @After
    public void online() {
        // Without this, the offline test would leave later tests unable to send anything.
        NetStateManager.getInstance().setNetworkEnable(true);
    }

    @Test
    public void requestGoesToServerAndComesBackAsBean() {
        // Marking 77 as offline makes the stub reply with commit 2 for that id.
        BaseRoutes.offlineApps.add(77L);
        AtomicReference<DataInfo<Token>> result = new AtomicReference<>();
        // A fresh tag scopes the subscription so it can be disposed at the end without touching
        // others.
        Object tag = new Object();
        ApiBuild.of(tag).subscribe(ServiceHolder.getService(OfflineApi.class)
                .findLogoutById(RequestBuild.create().put("id", 77).put("empCode", "E1").build()), result::set);
        // The call completes on another thread, so the test polls until the callback has stored a
        // result.
        Waits.until(() -> result.get() != null);
        assertTrue(result.get().isSuccess());
        assertEquals(2, result.get().getDatas().getCommit());
        // The last logged request is the one just sent, so its path and body fields can be
        // checked.
        StubServer.Request sent = StubServer.log.get(StubServer.log.size() - 1);
        assertTrue(sent.path.endsWith("/uct-app-webapi/application/findLogoutById"));
        assertEquals("E1", sent.str("empCode"));
        DisposableHolder.getInstance().dispose(tag);
    }

    @Test
    public void offlineSendsNothingAndReportsNoNetwork() {
        NetStateManager.getInstance().setNetworkEnable(false);
        int before = StubServer.log.size();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> ok = new AtomicReference<>();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(OfflineApi.class)
                .findLogoutById(RequestBuild.create().put("id", 1).build()), ok::set, error::set);
        // No wait is needed here: with the network disabled, the error callback runs during the
        // subscribe call itself.
        assertEquals("无网络", error.get().getMessage());
        assertNull(ok.get());
        // An unchanged log size proves that nothing reached the server.
        assertEquals(before, StubServer.log.size());
    }

    @Test
    public void serverErrorGoesToErrorCallback() {
        AtomicReference<Throwable> error = new AtomicReference<>();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(OfflineApi.class)
                .missing(RequestBuild.create().build()), data -> { }, error::set);
        Waits.until(() -> error.get() != null);
        // The HTTP status code is part of the exception message handed to the error callback.
        assertTrue(error.get().getMessage().contains("404"));
    }

    @Test
    public void servicesAreCachedPerTagAndUrl() {
        // getService and createService return the same cached instance for the same interface.
        assertSame(ServiceHolder.getService(OfflineApi.class), ServiceHolder.createService(OfflineApi.class));
        // A different tag and base URL yield a separate instance; nothing is sent to that address
        // here.
        assertTrue(ServiceHolder.getService(OfflineApi.class) != ServiceHolder.getServiceWithUrl(OfflineApi.class, "t", "http://127.0.0.1:1/"));
    }
}
