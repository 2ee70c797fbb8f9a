/* Stand-in for a library type that only DispatchTask's unused library cases touch: it carries
 * just the members those cases name, so that the merged class compiles. Nothing creates it. */
package fragment;

public class TransitionInfo {
    public void completeSpecialEffect() {
    }
}
