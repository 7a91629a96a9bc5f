/*
 * Gives BedStoryApp its dependency container and field injection: the component manager builds the
 * singleton component through the supplier, and onCreate triggers injection once.
 */
package com.torvolia.ai.children.bed.stories.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class that Hilt's Gradle plugin would put under BedStoryApp: it builds the singleton
 * component and injects the application in onCreate, before the subclass body runs.
 */
public abstract class Hilt_BedStoryApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guards injection so it happens at most once per instance.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The context module wraps this Application, so @ApplicationContext bindings resolve to it.
      return DaggerBedStoryApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BedStoryApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set before the injector runs; the component, cast to
      // BedStoryApp_GeneratedInjector, then fills the @Inject fields of this instance treated as a
      // BedStoryApp.
      injected = true;
      ((BedStoryApp_GeneratedInjector) generatedComponent()).injectBedStoryApp(UnsafeCasts.<BedStoryApp>unsafeCast(this));
    }
  }
}
