/*
 * Inflates ChatBubbleItemBinding with the application's inflater and checks that its fields are
 * the views found under the ids in ViewIds. Binding a bare LinearLayout that lacks those views
 * throws NullPointerException.
 */
package app.ui.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.res.ids2.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatBubbleItemBindingTest {

    @Test
    public void bindsTheBubbleItemAndRefusesAViewWithoutIt() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ChatBubbleItemBinding binding = ChatBubbleItemBinding.inflate(inflater);
        // Each field must be the identical view found by id under the root, not a copy or another
        // view.
        assertSame(binding.getRoot().findViewById(ViewIds.fontSizeView), binding.fontSize);
        assertSame(binding.getRoot().findViewById(ViewIds.bubbleRight), binding.bubbleRight);
        // An empty layout has none of the expected children, so bind fails at once instead of
        // leaving fields unset.
        assertThrows(NullPointerException.class, () -> ChatBubbleItemBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication())));
    }
}
