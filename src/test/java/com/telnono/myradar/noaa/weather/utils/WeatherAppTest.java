/*
 * Robolectric tests drive the app against a local WeatherServer that is started once per class on
 * a free port, and the weather.url property points AppGlobals at it. AsyncTask background work
 * runs inline on execute, so only onPostExecute waits until the main looper is idled. The weather
 * tests then check the notification carried by the ForegroundEnablingService start intent. Further
 * tests cover the service, the loader dialog, the font view, the moon phase and Glide's setup.
 */
package com.telnono.myradar.noaa.weather.utils;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.location.*;
import android.os.Looper;
import android.view.Window;

import com.bumptech.glide.*;
import com.bumptech.glide.request.*;
import com.sun.net.httpserver.HttpServer;
import com.telnono.myradar.noaa.weather.R;
import com.telnono.myradar.noaa.weather.activity.MainActivity;
import com.telnono.myradar.noaa.weather.globals.AppGlobals;
import com.telnono.myradar.noaa.weather.notification.*;
import com.wang.avi.AVLoadingIndicatorView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import weatherservice.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherAppTest {

    private static HttpServer server;
    private static String url;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose one, and the real port is read back from the bound
        // address. The data path is resolved against the working directory, so the tests must run
        // from the folder that holds stubs.
        server = WeatherServer.start("stubs/weatherservice/places.csv", 0);
        url = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Before
    public void setUp() {
        // This is set again before every test because nothingPostedWithoutLocationOrAnswer points
        // it at a bad URL, and system properties outlive a single test.
        System.setProperty("weather.url", url);
        // execute calls onPreExecute and then, through this executor, doInBackground on the
        // calling thread, so the HTTP round trip is finished before execute returns; onPostExecute
        // is still posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Only the GPS provider gets a fix, so the provider loop in AppGlobals finds it whatever order
     * the providers come in.
     */
    private void locate(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private void assertPosted(String title, String text) {
        // Each call takes the next started service off the queue and gives null when there is
        // none.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundEnablingService.class.getName(), started.getComponent().getClassName());
        Notification note = started.getParcelableExtra("note");
        assertEquals(title, note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // This must be the channel that AppGlobals creates on Android 8 and later.
        assertEquals(MyReceiver.ANDROID_CHANNEL_ID, note.getChannelId());
    }

    @Test
    public void launchAsksPermissionShowsLoaderPostsWeatherAndSchedulesReceiver() {
        // The expected name and temperature come from the places.csv row nearest to this fix, with
        // the temperature rounded by AppGlobals.
        locate(47.5, -122.0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // create() runs onCreate, which asks for the permission because none has been granted yet.
        assertEquals(ACCESS_FINE_LOCATION,
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        // The grant comes before resume so that the fetch started in onResume can read the
        // location.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        controller.start().resume();
        // onPreExecute ran inside execute, so the loader is already showing before the looper is
        // idled.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Running the posted onPostExecute dismisses the loader and starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertPosted("Seattle", "48°");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(MyReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void broadcastToReceiverPostsWeatherOfThatPlace() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        locate(26.0, -80.0);
        app.sendBroadcast(new Intent(app, MyReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertPosted("Miami", "81°");
    }

    @Test
    public void nothingPostedWithoutLocationOrAnswer() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // No fix has been set yet, so the provider loop finds nothing and the task returns null.
        new AppGlobals.getMapDataAsync(app, "normal").execute();
        locate(40.0, -105.0);
        // The URL becomes ...?bad?lat=40.0&lon=-105.0. Its raw query fails the server's
        // whole-string match, so the server answers 400 and getInputStream throws, which again
        // gives null.
        System.setProperty("weather.url", url + "?bad");
        new AppGlobals.getMapDataAsync(app, "normal").execute();
        shadowOf(Looper.getMainLooper()).idle();
        // Both tasks ended in null, so no service start was queued.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void serviceRunsInForegroundWithTheOngoingNote() {
        Notification note = new Notification();
        Intent start = new Intent().putExtra("note", note);
        // startCommand(0, 1) hands the intent built above to onStartCommand.
        ForegroundEnablingService service = Robolectric.buildService(ForegroundEnablingService.class, start)
                .create().startCommand(0, 1).get();
        // assertSame requires the very Notification object that was taken from the extra.
        assertSame(note, shadowOf(service).getLastForegroundNotification());
        assertEquals(AppGlobals.OGID, shadowOf(service).getLastForegroundNotificationId());
        // A plain new Notification starts with flags 0, so the service itself must set
        // FLAG_ONGOING_EVENT.
        assertNotEquals(0, note.flags & Notification.FLAG_ONGOING_EVENT);
        // A killed service is recreated with its last intent, which carries the note.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start, 0, 2));
    }

    @Test
    public void loaderShowsIndicatorWithoutTitleFromActivityOrContext() {
        // setupActivity takes a plain Activity through create, start and resume, so the dialog has
        // a window to attach to.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The Application case checks that a dialog built without an Activity still shows.
        for (CustomDialogClass loader : new CustomDialogClass[] {
                new CustomDialogClass(activity, "loader"), new CustomDialogClass(app, "loader")}) {
            loader.show();
            assertTrue(loader.isShowing());
            assertTrue(loader.findViewById(R.id.avi) instanceof AVLoadingIndicatorView);
            assertTrue(loader.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        }
    }

    @Test
    public void fontFromAttributeAppliedAndMissingAssetKeepsTypeface() {
        // fonts/DejaVuSans.ttf must be present among the assets for the first assertion to pass.
        CustomFontTextView view = new CustomFontTextView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "fonts/DejaVuSans.ttf").build());
        Typeface font = view.getTypeface();
        assertEquals("fonts/DejaVuSans.ttf", shadowOf(font).getFontDescription().getFamilyName());
        assertFalse(view.setCustomFont(app, "fonts/none.ttf"));
        assertSame(font, view.getTypeface());
    }

    @Test
    public void moonPhaseAngleAtNewAndFullMoonAndNow() {
        MoonPhase moon = new MoonPhase();
        // Each phase is checked within 0.05 rad. The min folds an angle just under 2π onto 0; for
        // example 6.26 gives about 0.023.
        assertEquals(Math.PI, moon.getPhaseAngle(new StarDate("2000 January 6.76")), 0.05);
        double full = moon.getPhaseAngle(new StarDate("2000 January 21.19"));
        assertEquals(0, Math.min(full, 2 * Math.PI - full), 0.05);
        // A null date must still give an angle in [0, 2π).
        double now = moon.getPhaseAngle(null);
        assertTrue(now >= 0 && now < 2 * Math.PI);
    }

    @Test
    public void glideHandsOutGlideRequestsThatLoadImagesAndStoreGlideOptions() throws Exception {
        File file = File.createTempFile("image", ".png");
        // A 7×5 image gives known sizes to check the decoded Bitmap against.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", file);
        // The cast holds only because the request manager factory in GeneratedAppGlideModuleImpl
        // builds GlideRequests.
        GlideRequests requests = (GlideRequests) Glide.with(app);
        FutureTarget<Bitmap> target = requests.asBitmap().load(file).submit();
        // Glide decodes on its own threads but completes on the main looper, so the loop sleeps
        // and idles up to 500 times, about 5 s, before get().
        for (int i = 0; i < 500 && !target.isDone(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, target.get().getWidth());
        assertEquals(5, target.get().getHeight());
        requests.applyDefaultRequestOptions(new RequestOptions().centerCrop());
        // The private requestOptions field of RequestManager is read by reflection, so renaming
        // that field in Glide breaks this test.
        Field options = RequestManager.class.getDeclaredField("requestOptions");
        options.setAccessible(true);
        // This passes only if the stored options became GlideOptions even though a plain
        // RequestOptions was applied.
        assertTrue(options.get(requests) instanceof GlideOptions);
    }
}
