/*
 * Dagger wiring for AppComponent: initialize chains AppModule's factories so the executor, HTTP
 * client, Retrofit, both remote services, the database and the three DAOs are each created once
 * per component, while Repository and MainViewModel are rebuilt on each request. Injecting
 * MainActivity hands it a ViewModelFactory over a one-entry map from MainViewModel's class to its
 * provider.
 */
package ca.raldedex.caerulamar.di;

import androidx.lifecycle.ViewModel;

import ca.raldedex.caerulamar.api.ApiService;
import ca.raldedex.caerulamar.api.LoginService;
import ca.raldedex.caerulamar.data.AppDatabase;
import ca.raldedex.caerulamar.data.Repository;
import ca.raldedex.caerulamar.data.Repository_Factory;
import ca.raldedex.caerulamar.data.dao.PunchDao;
import ca.raldedex.caerulamar.data.dao.UserDao;
import ca.raldedex.caerulamar.data.dao.UserScheduleDao;
import ca.raldedex.caerulamar.ui.MainActivity;
import ca.raldedex.caerulamar.ui.MainActivity_MembersInjector;
import ca.raldedex.caerulamar.ui.MainViewModel;
import ca.raldedex.caerulamar.ui.MainViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  private Provider<Executor> provideExecutorProvider;

  private Provider<LoginService> provideLoginServiceProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<OkHttpClient> provideInterceptorClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<UserDao> provideUserDaoProvider;

  private Provider<AppDatabase> provideDatabaseProvider;

  private Provider<UserScheduleDao> provideUserScheduleDaoProvider;

  private Provider<PunchDao> providePunchDaoProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  // Private, so an instance comes only from Builder.build, which has already insisted on a
  // non-null AppModule.
  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters: each provider field is assigned before any factory that takes it, for example
  // the interceptor client before Retrofit and Retrofit before both services, since create
  // captures the field's current value and a still-null field would be captured as null.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // DoubleCheck.provider caches the first result, making each of these a per-component singleton
    // created lazily on its first get.
    this.provideExecutorProvider = DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(appModuleParam));
    this.provideInterceptorClientProvider = DoubleCheck.provider(AppModule_ProvideInterceptorClientFactory.create(appModuleParam));
    this.provideRetrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(appModuleParam, provideInterceptorClientProvider));
    this.provideLoginServiceProvider = DoubleCheck.provider(AppModule_ProvideLoginServiceFactory.create(appModuleParam, provideRetrofitProvider));
    this.provideApiServiceProvider = DoubleCheck.provider(AppModule_ProvideApiServiceFactory.create(appModuleParam, provideRetrofitProvider));
    // One cached database is shared by the three DAO factories below.
    this.provideDatabaseProvider = DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(appModuleParam));
    this.provideUserDaoProvider = DoubleCheck.provider(AppModule_ProvideUserDaoFactory.create(appModuleParam, provideDatabaseProvider));
    this.provideUserScheduleDaoProvider = DoubleCheck.provider(AppModule_ProvideUserScheduleDaoFactory.create(appModuleParam, provideDatabaseProvider));
    this.providePunchDaoProvider = DoubleCheck.provider(AppModule_ProvidePunchDaoFactory.create(appModuleParam, provideDatabaseProvider));
    // Not wrapped in DoubleCheck, so each get builds a new Repository, though its dependencies are
    // the shared cached ones.
    this.repositoryProvider = Repository_Factory.create(provideExecutorProvider, provideLoginServiceProvider, provideApiServiceProvider, provideUserDaoProvider, provideUserScheduleDaoProvider, providePunchDaoProvider);
    // Also uncached: every request yields a fresh MainViewModel over a fresh Repository.
    this.mainViewModelProvider = MainViewModel_Factory.create(repositoryProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  // Sets only the view-model factory and returns the same instance it was given.
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // The raw cast widens Provider<MainViewModel> to Provider<ViewModel>, which the generic types
    // alone would not allow; the map holds only this one entry.
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(MainViewModel.class, (Provider) mainViewModelProvider);
  }

  // A new ViewModelFactory and a new map are made on each injection.
  private ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null at once with a NullPointerException.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
