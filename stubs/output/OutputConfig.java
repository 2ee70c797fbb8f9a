/* Stand-in for a library type that only DispatchTask's unused library cases touch: it carries
 * just the members those cases name, so that the merged class compiles. Nothing creates it. */
package output;

public class OutputConfig {
    public static final int DEFAULT_MODE = 0;
}
