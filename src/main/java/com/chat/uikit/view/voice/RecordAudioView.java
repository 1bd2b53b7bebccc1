package com.chat.uikit.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The hold-to-talk button of the chat input.
 */
public class RecordAudioView extends TextView {
    public RecordAudioView(Context context) {
        super(context);
    }

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
