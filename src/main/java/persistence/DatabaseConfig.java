package persistence;

import android.content.Context;

/**
 * Where the database lives: the context whose files hold it and the file name.
 */
public final class DatabaseConfig {
    public final Context context;
    public final String name;

    public DatabaseConfig(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
