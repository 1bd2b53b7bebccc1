// Stand-in for the push SDK's inner notification-click activity (not served): the same as TpnsActivity.
package com.tencent.android.tpush;

public class InnerTpnsActivity extends TpnsActivity {
}
