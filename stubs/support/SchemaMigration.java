/* Stand-in for Room's migration type (the database declares none) that also holds Kotlin's null
 * checks, handed on to kotlin.jvm.internal.Intrinsics. */
package support;

import kotlin.jvm.internal.Intrinsics;

public class SchemaMigration {
    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitializedProperty(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
