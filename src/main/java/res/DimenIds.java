/*
 * Re-exports the uikit avatar size dimension id in this package.
 */
package res;

import com.chat.uikit.R;

public abstract class DimenIds
{
    public static final int avatar_size = R.dimen.avatar_size;
}
