/*
 * Declares the Room database over the user, user_schedule and punch tables, with Converters
 * mapping Date fields to stored longs. Each abstract method hands out the DAO for one table.
 */
package ca.raldedex.caerulamar.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import ca.raldedex.caerulamar.data.dao.PunchDao;
import ca.raldedex.caerulamar.data.dao.UserDao;
import ca.raldedex.caerulamar.data.dao.UserScheduleDao;
import ca.raldedex.caerulamar.data.entities.Punch;
import ca.raldedex.caerulamar.data.entities.User;
import ca.raldedex.caerulamar.data.entities.UserSchedule;

@Database(entities = {User.class, UserSchedule.class, Punch.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao userDao();

    public abstract UserScheduleDao userScheduleDao();

    public abstract PunchDao punchDao();
}
