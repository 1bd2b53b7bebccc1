// Stand-in for androidx.appcompat (not served as a jar here): the activity base with the support fragment manager.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/** A {@link FragmentActivity}; setContentView and getSupportFragmentManager come from there. */
public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() {
    }
}
