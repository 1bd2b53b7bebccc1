/*
 * Inflates the activity_third_login layout and holds its title, two sign-in buttons and server
 * address view. The root must be a LinearLayout, or the cast fails.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chat.uikit.R;

/** The third-party sign-in screen: its title, the two sign-in buttons and the server address setting. */
public final class ActivityThirdLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final Button primaryLoginBtn;
    @NonNull
    public final Button secondaryLoginBtn;
    @NonNull
    public final TextView apiUrlView;

    /**
     * Each view is found once by id; an id the layout lacks leaves its field null despite the
     * NonNull mark.
     */
    private ActivityThirdLoginBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleTv = rootView.findViewById(R.id.titleTv);
        this.primaryLoginBtn = rootView.findViewById(R.id.primaryLoginBtn);
        this.secondaryLoginBtn = rootView.findViewById(R.id.secondaryLoginBtn);
        this.apiUrlView = rootView.findViewById(R.id.apiUrlView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root is not attached and its XML layout parameters
        // wait until it is.
        View root = inflater.inflate(R.layout.activity_third_login, null, false);
        return new ActivityThirdLoginBinding((LinearLayout) root);
    }
}
