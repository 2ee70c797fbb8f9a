package sqlite;

/**
 * Opens the database; the connection it hands out is shared by every caller.
 */
public interface SqlOpenHelper {
    SqlDatabase getWritableDatabase();
}
