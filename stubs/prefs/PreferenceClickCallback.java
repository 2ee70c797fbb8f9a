/* Stand-in: the preference click listener under a second name (see OnPreferenceClickListener). */
package prefs;

import preference.OnPreferenceClickListener;

public interface PreferenceClickCallback extends OnPreferenceClickListener {
}
