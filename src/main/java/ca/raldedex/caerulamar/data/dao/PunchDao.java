/*
 * Declares the Room queries on the punch table: full and unsynced listings, single-punch lookups
 * by employee, an insert that replaces on conflict, delete by entity and a full wipe.
 */
package ca.raldedex.caerulamar.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ca.raldedex.caerulamar.data.entities.Punch;

import java.util.List;

@Dao
public interface PunchDao {
    @Query("SELECT * FROM punch")
    List<Punch> loadAll();

    @Query("SELECT * FROM punch WHERE synced = 0")
    List<Punch> loadAllUnsynced();

    @Query("SELECT * FROM punch WHERE employeeRef = :employeeId")
    Punch loadPunchByEmployeeId(long employeeId);

    /**
     * Finds an employee's open punch (punchOut NULL) whose punchIn lies between start and end,
     * both ends included and compared with the stored timestamp.
     */
    @Query("SELECT * FROM punch WHERE employeeRef = :employeeId AND punchOut is null AND punchIn BETWEEN :start and :end")
    Punch loadPunchByEmployeeIdAndPunchOut(long employeeId, long start, long end);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void create (Punch punch);

    @Delete
    void delete(Punch punch);

    @Query("DELETE from punch")
    void deleteAll();
}
