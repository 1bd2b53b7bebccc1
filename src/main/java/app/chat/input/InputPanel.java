/*
 * Contract for a chat panel host. It is configured once with sizes, an emotion list and feature
 * flags, then switches panels by an int type and hands out its input-action and reset-handler
 * objects.
 */
package app.chat.input;

import android.view.View;

import java.util.List;

public interface InputPanel {

    void configure(int panelContentHeight, int panelHeight, int panelPaddingTop, int panelPaddingBottom,
                   List emotions, int defaultPanelIndex,
                   boolean emotionEnabled, boolean moreEnabled, boolean menuEnabled);

    View getPanelView(int panelType);

    void setPanelData(List dataList, int panelType, float clickArea);

    void switchPanel(int panelType);

    InputAction getInputActionImpl();
    ResetActionHandler getResetActionImpl();
}
