/*
 * A Robolectric base for tests of React Native modules. Before each test it builds a React context
 * whose CatalystInstance is mocked, so getJSModule gives back the emitter and viewEvents mocks
 * that the tests verify against, and it makes a real activity the current one. The helpers find a
 * module by its JavaScript name, call a private method by reflection, run the main looper, and
 * pick up the activity that the current activity started.
 */
package com.TalmeBex.PaperPackage;

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** React Native's side of a job: a context whose JavaScript side is mocked, with a current activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class ReactTestCase {
    protected ReactApplicationContext reactContext;
    /**
     * Receives every device event the modules send (name, payload). Tests verify on it.
     */
    protected RCTDeviceEventEmitter emitter;
    /**
     * Receives the events that views send to a React tag, such as the banner's events.
     */
    protected RCTEventEmitter viewEvents;
    /**
     * The current activity. Tests replace or clear it through reactContext's host callbacks.
     */
    protected Activity activity;

    @Before
    public void setUpReact() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Deep stubs let any other call on the instance return a mock instead of null.
        CatalystInstance catalyst = mock(CatalystInstance.class, RETURNS_DEEP_STUBS);
        emitter = mock(RCTDeviceEventEmitter.class);
        viewEvents = mock(RCTEventEmitter.class);
        doReturn(emitter).when(catalyst).getJSModule(RCTDeviceEventEmitter.class);
        doReturn(viewEvents).when(catalyst).getJSModule(RCTEventEmitter.class);
        // Ties the context to the mocked instance, so the context's getJSModule gives back the two
        // mocks stubbed above.
        reactContext.initializeWithInstance(catalyst);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes the activity current, so modules see it as the context's current activity until
        // onHostDestroy.
        reactContext.onHostResume(activity);
    }

    /** The module that JavaScript reaches by this name, made by the package. */
    @SuppressWarnings("unchecked")
    protected <T extends NativeModule> T module(ReactPackage reactPackage, String name) {
        // Builds the package's modules anew on each call, so two lookups give two different
        // instances.
        for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
            if (module.getName().equals(name)) {
                return (T) module;
            }
        }
        // Thrown when no module of the package has this name.
        throw new AssertionError("no module " + name);
    }

    /** A private @ReactMethod, called the way React Native calls it. */
    protected static void callReactMethod(NativeModule module, String method) throws Exception {
        // Finds only a method with no arguments that is declared on the module's own class, not an
        // inherited one.
        java.lang.reflect.Method m = module.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(module);
    }

    protected static void idle() {
        // Runs only what is due now. Delayed messages stay queued, which is why the splash test
        // moves the clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the current activity was asked to start, started with that intent. */
    protected <A extends Activity> A startedActivity(Class<A> type) {
        // Takes the next started intent off the queue. If nothing was started, the intent is null
        // and getComponent throws a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from the same intent and taken through setup, so it reads the
        // extras it was started with.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
