/*
 * Declares Room access to the user table: an observed list of all users, single lookups by id or
 * by employee reference, an insert that replaces on conflict, delete by entity and a full wipe.
 */
package ca.raldedex.caerulamar.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ca.raldedex.caerulamar.data.entities.User;

import java.util.List;

@Dao
public interface UserDao {
    @Query("SELECT * FROM user")
    LiveData<List<User>> loadAll();

    @Query("SELECT * FROM user WHERE id = :id")
    User loadUserById(long id);

    /**
     * LIMIT 1 returns at most one user even if several share an employee reference.
     */
    @Query("SELECT * FROM user WHERE employeeRef = :employeeId LIMIT 1")
    User loadUserByEmployeeId(long employeeId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void create (User user);

    @Delete
    void delete(User user);

    @Query("DELETE from user")
    void deleteAll();
}
