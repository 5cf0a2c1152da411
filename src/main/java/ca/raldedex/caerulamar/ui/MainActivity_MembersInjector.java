/*
 * Writes a ViewModelFactory into MainActivity's public mViewModelFactory field. injectMembers asks
 * the provider for a factory on each call and hands it to the static setter. The setter can also
 * be called directly with a ready factory. It assigns the field directly, so the field must not be
 * private.
 */
package ca.raldedex.caerulamar.ui;

import ca.raldedex.caerulamar.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public MainActivity_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new MainActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(MainActivity instance,
      ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
