/* Stand-in for Room's migration type: the database declares none, so nothing creates it. */
package support;

public class SchemaMigration {
}
