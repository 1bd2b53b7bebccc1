/*
 * Inflates the keypad layout and keeps typed references to the group call screen's views, found
 * once by id in the constructor. Incoming-call and in-call controls are separate containers, so
 * the screen can switch between them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.uikit.R;

/** The group call screen's views (layout keypad). */
public final class KeypadBinding implements ViewBinding {
    /**
     * Typed as View, so the keypad layout's root may be any view type and inflate needs no cast.
     */
    private final View rootView;
    public final TextView titleText;
    public final TextView statusText;
    public final TextView durationText;
    public final TextView participantCount;
    /**
     * The GridLayout that the call screen fills with participants' video views.
     */
    public final GridLayout videoGrid;
    /**
     * The accept and reject buttons' container, for a call not yet answered.
     */
    public final View incomingControls;
    public final Button acceptButton;
    public final Button rejectButton;
    /**
     * The mute, video, camera, speaker and hangup buttons' container, for a call in progress.
     */
    public final View callControls;
    public final Button muteButton;
    public final Button videoButton;
    public final Button switchCameraButton;
    public final Button speakerButton;
    public final Button hangupButton;

    /**
     * The ids use snake_case, unlike the other bindings; a layout id that does not match leaves
     * its field null.
     */
    private KeypadBinding(View root) {
        rootView = root;
        titleText = root.findViewById(R.id.title_text);
        statusText = root.findViewById(R.id.status_text);
        durationText = root.findViewById(R.id.duration_text);
        participantCount = root.findViewById(R.id.participant_count);
        videoGrid = root.findViewById(R.id.video_grid);
        incomingControls = root.findViewById(R.id.incoming_controls);
        acceptButton = root.findViewById(R.id.accept_button);
        rejectButton = root.findViewById(R.id.reject_button);
        callControls = root.findViewById(R.id.call_controls);
        muteButton = root.findViewById(R.id.mute_button);
        videoButton = root.findViewById(R.id.video_button);
        switchCameraButton = root.findViewById(R.id.switch_camera_button);
        speakerButton = root.findViewById(R.id.speaker_button);
        hangupButton = root.findViewById(R.id.hangup_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static KeypadBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and its XML layout parameters are
        // not applied.
        return new KeypadBinding(inflater.inflate(R.layout.keypad, null, false));
    }
}
