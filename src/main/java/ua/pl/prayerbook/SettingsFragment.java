/*
 * Shows the preference screen and closes the host activity as soon as the text size or night mode
 * changes. The previous screen's onRestart then recreates it so it picks up the new value.
 */
package ua.pl.prayerbook;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat{



    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        setPreferencesFromResource(R.xml.preferences, rootKey);
        // A switch saves its new value before onPreferenceTreeClick runs, so its listener has to be
        // in place before the first tap.
        onPreferenceTreeClick(findPreference("mode_night"));
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        // A listener is attached only when a preference is clicked; "size" gets its own on its
        // first click.
        String key = preference.getKey();
        if (key.equals("size")) {
            preference.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {

                            // Ends the host activity, which sends the user back to a screen that
                            // rebuilds itself in onRestart.
                            getActivity().finish();

                            return true;
                        }
                    });
        }
        if (key.equals("mode_night")) {
            preference.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {

                            getActivity().finish();

                            return true;
                        }
                    });
        }
        // Returning false leaves the click to the default handling, so the preference's own dialog
        // or toggle still runs.
        return false;
    }
}
