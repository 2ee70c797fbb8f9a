/* Stand-in for the fragment in which leanback keeps an activity's background manager. */
package androidx.leanback.app;

public class a_2 extends android.app.Fragment {
    public h_2 a;
}
