/*
 * A factory for SceneProvider that is itself one shared object, while each get builds a new
 * FollowSceneProvider.
 */
package com.edu.classroom.follow;

import com.edu.classroom.follow.control.SceneProvider;
import dagger.internal.Factory;

/**
 * Dagger factory (generated style): binds SceneProvider to FollowSceneProvider, the live scene.
 */
public final class SceneProviderFactory implements Factory<SceneProvider> {
  @Override
  public SceneProvider get() {
    return newInstance();
  }

  public static SceneProviderFactory create() {
    // The holder class is initialised on first use, so the instance is built lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static SceneProvider newInstance() {
    return new FollowSceneProvider();
  }

  private static final class InstanceHolder {
    private static final SceneProviderFactory INSTANCE = new SceneProviderFactory();
  }
}
