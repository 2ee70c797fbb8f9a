/* Stand-in for a library type that only DispatchTask's unused library cases touch: it carries
 * just the members those cases name, so that the merged class compiles. Nothing creates it. */
package common;

public class Logger {
    public static void error(String tag, String message, Throwable error) {
    }
}
