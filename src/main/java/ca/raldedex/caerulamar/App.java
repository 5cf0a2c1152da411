/*
 * Holds the app-wide dependency graph. onCreate builds it from an AppModule bound to this
 * Application, and other code reaches it through getAppComponent.
 */
package ca.raldedex.caerulamar;

import android.app.Application;

import ca.raldedex.caerulamar.di.AppComponent;
import ca.raldedex.caerulamar.di.AppModule;
import ca.raldedex.caerulamar.di.DaggerAppComponent;

/**
 * Builds the Dagger component once, when the app starts.
 */
public class App extends Application {
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
