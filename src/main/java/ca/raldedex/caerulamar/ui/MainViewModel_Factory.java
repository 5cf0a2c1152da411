/*
 * Factory that constructs a MainViewModel from the Repository its provider hands over.
 */
package ca.raldedex.caerulamar.ui;

import ca.raldedex.caerulamar.data.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Repository> repositoryProvider;

  public MainViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // A new MainViewModel is made on every get(). The Repository is fetched each time, so whether
    // it is shared depends on that provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new MainViewModel_Factory(repositoryProvider);
  }

  public static MainViewModel newInstance(Repository repository) {
    return new MainViewModel(repository);
  }
}
