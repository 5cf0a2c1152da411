/*
 * Factory that delegates to AppModule.provideExecutor.
 */
package ca.raldedex.caerulamar.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideExecutorFactory implements Factory<Executor> {
  private final AppModule module;

  public AppModule_ProvideExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // Each call builds a fresh single-thread executor, so repeated get() calls on this factory
    // alone give different threads.
    return provideExecutor(module);
  }

  public static AppModule_ProvideExecutorFactory create(AppModule module) {
    return new AppModule_ProvideExecutorFactory(module);
  }

  public static Executor provideExecutor(AppModule instance) {
    // Null is refused with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExecutor());
  }
}
