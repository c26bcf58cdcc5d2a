/*
 * Every Glide callback here passes its arguments straight through to one MyGlideApp created with
 * this object, so the options, the registered components and the manifest-parsing answer all come
 * from that instance.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.telnono.myradar.noaa.weather.utils.GlideRequests;
import com.telnono.myradar.noaa.weather.utils.MyGlideApp;

import java.util.Collections;
import java.util.Set;

/**
 * The class that Glide looks up by name: it hands Glide's calls on to MyGlideApp and has Glide
 * build GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  private final MyGlideApp appGlideModule = new MyGlideApp();

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no manifest-declared module is skipped; whether any are read at all
    // depends on isManifestParsingEnabled.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference matches Glide's factory arguments, so every RequestManager Glide
    // creates is a GlideRequests, which is why the test can cast the result of Glide.with.
    return GlideRequests::new;
  }

}
