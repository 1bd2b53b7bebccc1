/*
 * Inflates the sticker_create layout and holds its four views, found by id in the constructor. The
 * root must be a LinearLayout, or the cast in inflate fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.uikit.R;

/** The sticker package creation screen's views (layout sticker_create): its name, the pick button, the picked images, submit. */
public final class StickerCreateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText titleInput;

    @NonNull
    public final Button addButton;

    /**
     * The list of picked images; the caller supplies its adapter and layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button submitButton;

    /**
     * Lookups run once, so a missing id leaves its field null despite the NonNull mark.
     */
    private StickerCreateBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleInput = rootView.findViewById(R.id.titleInput);
        this.addButton = rootView.findViewById(R.id.addButton);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.submitButton = rootView.findViewById(R.id.submitButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StickerCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the caller attaches the root, for example
        // through setContentView.
        return new StickerCreateBinding((LinearLayout) inflater.inflate(R.layout.sticker_create, null, false));
    }
}
