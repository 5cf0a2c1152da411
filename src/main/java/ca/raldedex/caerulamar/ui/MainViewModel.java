/*
 * Passes the keypad screen's requests straight to Repository and keeps no state besides that
 * reference. Each LiveData getter returns the repository's object as it is, so observers see
 * whatever the repository posts. refresh calls syncUsers and then syncPunchesWithExecutor, in that
 * order.
 */
package ca.raldedex.caerulamar.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import ca.raldedex.caerulamar.data.Message;
import ca.raldedex.caerulamar.data.Repository;
import ca.raldedex.caerulamar.data.entities.User;

import java.util.List;

import javax.inject.Inject;

public class MainViewModel extends ViewModel {
    Repository mRepository;

    /**
     * Built by injection with its Repository. MainActivity gets this instance through
     * ViewModelProvider and its ViewModelFactory.
     */
    @Inject
    public MainViewModel(Repository repository) {
        mRepository = repository;
    }

    public void setFilesDir(String filesDir) {
        mRepository.setFilesDir(filesDir);
    }

    public LiveData<String> getLastSyncTime() {
        return mRepository.getLastSyncTime();
    }

    public LiveData<List<User>> getUsersCount() {
        return mRepository.getUsersCount();
    }

    public void syncUsers() {
        mRepository.syncUsers();
    }

    public LiveData<String> getNetworkStatus() {
        return mRepository.getNetworkStatus();
    }

    public LiveData<Message> punch(boolean punchIn, long employeeId) {
        return mRepository.punch(punchIn, employeeId);
    }

    public LiveData<Boolean> isPictureRequired(long employeeId) {
        return mRepository.isPictureRequired(employeeId);
    }

    public void refresh(){
        mRepository.syncUsers();
        mRepository.syncPunchesWithExecutor();
    }
}
