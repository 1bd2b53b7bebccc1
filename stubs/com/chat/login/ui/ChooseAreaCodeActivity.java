// Stand-in for a screen of the sign-in service (not rebuilt here): the app's placeholder screen.
package com.chat.login.ui;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

public class ChooseAreaCodeActivity extends DiscoverPlaceholderActivity {
}
