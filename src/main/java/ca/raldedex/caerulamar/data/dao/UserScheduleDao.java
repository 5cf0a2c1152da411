/*
 * Declares the user_schedule access Repository needs: clearing and refilling schedules during
 * sync, and finding the shift that covers a given instant.
 */
package ca.raldedex.caerulamar.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ca.raldedex.caerulamar.data.entities.UserSchedule;

@Dao
public interface UserScheduleDao {
    /**
     * BETWEEN includes both ends, and a row with a null start or end never matches.
     */
    @Query("SELECT * FROM user_schedule WHERE employeeRef = :employeeId AND :time BETWEEN `start` AND `end` LIMIT 1")
    UserSchedule loadScheduleByEmployeeId(long employeeId, long time);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void create (UserSchedule userSchedule);

    @Query("DELETE from user_schedule")
    void deleteAll();
}
