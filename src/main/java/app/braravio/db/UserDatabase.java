package app.braravio.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The app's own database: the users remembered on this device. Room opens UserDatabase_Impl. */
public abstract class UserDatabase extends RoomDatabase {
    public static final String NAME = "user_database";

    public abstract UserDao userDao();

    public static UserDatabase create(Context context) {
        return Room.databaseBuilder(context, UserDatabase.class, NAME).build();
    }
}
