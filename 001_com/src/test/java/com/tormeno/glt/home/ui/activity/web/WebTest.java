/*
 * Robolectric tests of the web screens: WebActivity's login-then-load path, the herbal pages of
 * HerbsWebActivity, and a scanned QR code that opens WebActivity. Each test starts a stub server
 * behind the kiosk-0001 gate. Pages are checked through the shadow of the platform WebView found
 * behind the SDK WebView, which page() gets with getView.
 */
package com.tormeno.glt.home.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.webkit.WebView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.ScanQrCodeActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.WebLoginMsg;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.stubs.server.StubServer;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.behindGate(server, "kiosk-0001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Unwraps the SDK WebView in web_view to its platform view, whose shadow records loaded URLs,
     * back calls and JavaScript interfaces.
     */
    private static ShadowWebView page(Activity a) {
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.web_view)).getView());
    }

    // A page that needs the reader logs in first, then opens with the reader's and device's codes; its back() closes the screen
    @Test
    public void webLoginOpensPageWithCodes() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL ends with an empty UserBarCode parameter, which is filled in after login.
        WebActivity.start(menu, server.baseUrl() + "portal/index?UserBarCode=", "pc");
        Intent web = shadowOf(menu).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The login screen is started from the application context, so it is read from the
        // application's shadow rather than the menu's.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Posting the login message for R0001 makes the screen load its page. The bar code fills
        // the empty parameter, followed by the company code, device code and device type.
        EventBus.getDefault().post(new WebLoginMsg("R0001"));
        assertEquals(server.baseUrl() + "portal/index?UserBarCode=R0001&CompanyCode=S1001&Code=kiosk-0001&DeviceType=Android",
                page(a).getLastLoadedUrl());
        ((WebActivity.JavascriptInterface) page(a).getJavascriptInterface("Android")).back();
        assertTrue(a.isFinishing());
    }

    // The herbal pages open from the menu buttons and the page can ask for the device id; back goes back a page, then closes
    @Test
    public void herbsPagesSwitchAndGiveDeviceId() throws Exception {
        Activity a = Robolectric.buildActivity(HerbsWebActivity.class).setup().get();
        TestServer.settle(300);
        // The map page opens first, as a guest.
        assertTrue(page(a).getLastLoadedUrl().endsWith("zcy_map?guest=1"));
        a.findViewById(R.id.bt_zhizuo).performClick();
        assertTrue(page(a).getLastLoadedUrl().endsWith("zcy_base?guest=1"));
        // The page's "Android" interface gives back the device code set at the gate.
        assertEquals("kiosk-0001", ((HerbsWebFragment.JavascriptInterface) page(a).getJavascriptInterface("Android")).getDeviceId());
        // While the page can go back, back press steps back one page instead of closing; once it
        // cannot, back press finishes the screen.
        page(a).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, page(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        page(a).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
    // 扫一扫 opens the scanner; a QR code in the camera's frame opens its page
    @Test
    public void scannedQrCodeOpensPage() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.VIBRATE);
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty link and the "扫一扫" entry make this call start the scanner screen.
        CommonUtil.startActivityByLink(menu, "", "", "扫一扫");
        Activity scan = Robolectric.buildActivity(ScanQrCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The shadow camera supplies the preview size that the frame below is built to.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        String url = server.baseUrl() + "portal/index";
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame: width times height bytes of luma, then half as many again of chroma.
        // A 320 by 240 preview gives 76800 plus 38400 bytes, 115200 in all.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so only the luma written next carries the image.
        java.util.Arrays.fill(frame, (byte) 128);
        // Each QR module becomes black (0) and each empty cell white (255) in the luma plane.
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
        ((QRCodeView) scan.findViewById(R.id.zxingview)).onPreviewFrame(frame, camera);
        // Decoding finishes off the main thread, so the started activity is polled up to 50 times
        // with a settle of 100 between tries.
        Intent web = null;
        for (int i = 0; i < 50 && web == null; i++) {
            TestServer.settle(100);
            web = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        // The scanner closes after it hands on the page.
        assertTrue(scan.isFinishing());
    }
}
