/* Stand-in for a library type that only DispatchTask's unused library cases touch: it carries
 * just the members those cases name, so that the merged class compiles. Nothing creates it. */
package checks;

public class Preconditions {
    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
