/*
 * Serves BaseComponent's four dependencies straight from the BaseModule object, storing no
 * instances, so each getter returns whatever the module's provider gives at that call.
 * Preconditions.checkNotNullFromProvides sits between every provider and its caller, so a null
 * from the module surfaces as a NullPointerException at the getter. Builder holds no modules and
 * takes no arguments, which is why builder().build() and create() produce equivalent components.
 */
package com.edu.classroom.base.di;

import android.content.Context;
import com.edu.classroom.base.imagecache.ImageCacheConfig;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.base.user.UserParams;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Written in the form dagger-compiler gives a component: BaseModule is an object module with
 * unscoped providers, so every getter asks the module again.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBaseComponent implements BaseComponent {
  private final DaggerBaseComponent baseComponent = this;

  private DaggerBaseComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build(), since there is nothing to configure.
  public static BaseComponent create() {
    return new Builder().build();
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideContext());
  }

  @Override
  public RetrofitClient getNetworkService() {
    return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideNetworkService());
  }

  @Override
  public UserParams getUserParams() {
    return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideUserParams());
  }

  @Override
  public ImageCacheConfig getImageCacheConfig() {
    return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideImageCacheConfig());
  }

  public static final class Builder {
    private Builder() {
    }

    public BaseComponent build() {
      return new DaggerBaseComponent();
    }
  }
}
