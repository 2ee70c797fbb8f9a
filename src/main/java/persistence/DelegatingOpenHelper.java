package persistence;

import sqlite.SqlOpenHelper;

/**
 * An open helper that wraps another one.
 */
public interface DelegatingOpenHelper {
    SqlOpenHelper getDelegate();
}
