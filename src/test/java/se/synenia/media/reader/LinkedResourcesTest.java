/*
 * Starts a plain AppCompatActivity under Robolectric and checks that the linked resources resolve
 * through it. It compares the theme's colorPrimary attribute with the primary_color resource, and
 * checks a string's entry name and text and a view id's entry name. It also checks that the
 * generated DialogLoginBinding's fields are the very views found by id in the inflated tree.
 */
package se.synenia.media.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.databinding.DialogLoginBinding;
import unnamed.ThemeAttrs;
import unnamed.ViewIds;

/** The resources linked by aapt2 under the first commit's ids, seen through an AppCompat activity. */
@RunWith(RobolectricTestRunner.class)
public class LinkedResourcesTest {

    @Test
    public void appThemeIdsAndBindingsWork() {
        // AppCompatActivity refuses to start unless the app's theme is an AppCompat theme.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Resources res = activity.getResources();
        TypedValue value = new TypedValue();
        // Passing true resolves references, so value.data holds the final color int rather than a
        // reference to primary_color; that int is compared with the color read straight from the
        // resources.
        activity.getTheme().resolveAttribute(ThemeAttrs.colorPrimary, value, true);
        assertEquals(res.getColor(se.synenia.media.reader.base.R.color.primary_color, null), value.data);

        // Mapping the id back to its entry name checks that this id names this string, before the
        // text itself is checked.
        assertEquals("login_forgot_password",
                res.getResourceEntryName(se.synenia.media.reader.base.R.string.login_forgot_password));
        assertEquals("Forgot password?", res.getString(se.synenia.media.reader.base.R.string.login_forgot_password));
        assertEquals("tag_unhandled_key_event_manager", res.getResourceEntryName(ViewIds.tag_unhandled_key_event_manager));

        // Also binds the included top bar, where the close button lives.
        DialogLoginBinding binding = DialogLoginBinding.inflate(LayoutInflater.from(activity));
        // assertSame, not assertEquals: the binding must hold the same view instances as its
        // inflated tree, including the close button inside the included top bar's nested binding.
        assertSame(binding.getRoot().findViewById(R.id.close_button), binding.topBar.closeButton);
        assertSame(binding.getRoot().findViewById(R.id.username_input), binding.usernameInput);
    }
}
