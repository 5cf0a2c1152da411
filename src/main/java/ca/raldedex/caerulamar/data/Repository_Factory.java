/*
 * Builds Repository instances for the Dagger graph. The constructor stores one Provider per
 * dependency, and each get() asks every Provider for a value and passes the values to newInstance
 * in constructor order. Nothing is cached here, so whether callers share one Repository depends on
 * how the graph scopes this factory.
 */
package ca.raldedex.caerulamar.data;

import ca.raldedex.caerulamar.api.ApiService;
import ca.raldedex.caerulamar.api.LoginService;
import ca.raldedex.caerulamar.data.dao.PunchDao;
import ca.raldedex.caerulamar.data.dao.UserDao;
import ca.raldedex.caerulamar.data.dao.UserScheduleDao;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Repository_Factory implements Factory<Repository> {
  // Each Provider is held rather than its value, so dependencies are resolved on every get() call,
  // not when the factory is built.
  private final Provider<Executor> executorProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<UserScheduleDao> userScheduleDaoProvider;

  private final Provider<PunchDao> punchDaoProvider;

  public Repository_Factory(Provider<Executor> executorProvider,
      Provider<LoginService> loginServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<UserDao> userDaoProvider, Provider<UserScheduleDao> userScheduleDaoProvider,
      Provider<PunchDao> punchDaoProvider) {
    this.executorProvider = executorProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userDaoProvider = userDaoProvider;
    this.userScheduleDaoProvider = userScheduleDaoProvider;
    this.punchDaoProvider = punchDaoProvider;
  }

  @Override
  public Repository get() {
    // Makes six Provider lookups per call. Any change to Repository's constructor parameters must
    // be mirrored here, in create and in newInstance.
    return newInstance(executorProvider.get(), loginServiceProvider.get(), apiServiceProvider.get(), userDaoProvider.get(), userScheduleDaoProvider.get(), punchDaoProvider.get());
  }

  public static Repository_Factory create(Provider<Executor> executorProvider,
      Provider<LoginService> loginServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<UserDao> userDaoProvider, Provider<UserScheduleDao> userScheduleDaoProvider,
      Provider<PunchDao> punchDaoProvider) {
    return new Repository_Factory(executorProvider, loginServiceProvider, apiServiceProvider, userDaoProvider, userScheduleDaoProvider, punchDaoProvider);
  }

  // Lets callers that already hold the dependencies build a Repository without going through
  // Providers.
  public static Repository newInstance(Executor executor, LoginService loginService,
      ApiService apiService, UserDao userDao, UserScheduleDao userScheduleDao, PunchDao punchDao) {
    return new Repository(executor, loginService, apiService, userDao, userScheduleDao, punchDao);
  }
}
