/* Stand-in: Kotlin's null checks under a second name; SchemaMigration holds them. */
package core;

import support.SchemaMigration;

public class AppPrefs extends SchemaMigration {
}
