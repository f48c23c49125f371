package com.fun.cubepuzzle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * Robolectric does not start the content providers of the manifest, so nothing calls
 * ProcessLifecycleOwnerInitializer (lifecycle-process 2.3.x). before(): create it, which attaches
 * ProcessLifecycleOwner to this test's Application. after(): reset the process-wide singleton,
 * which otherwise carries counters, state and observers into the next test of the same JVM.
 */
public class ProcessLifecycleRule extends ExternalResource {
  @Override
  protected void before() {
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
  }

  @Override
  protected void after() {
    try {
      Object owner = ProcessLifecycleOwner.get();
      set(owner, "mRegistry", new LifecycleRegistry((LifecycleOwner) owner));
      set(owner, "mStartedCounter", 0);
      set(owner, "mResumedCounter", 0);
      set(owner, "mPauseSent", true);
      set(owner, "mStopSent", true);
      Field f = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
      f.setAccessible(true);
      ((AtomicBoolean) f.get(null)).set(false);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static void set(Object o, String name, Object v) throws ReflectiveOperationException {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    f.set(o, v);
  }
}
