/*
 * Checks that the database manager handed out by AppContext follows the saved account. The
 * instance stays the same while the uid is unchanged, and switching to another uid gives a
 * different instance with separate rows. Switching back gives the first user's rows again. signIn
 * saves a user with only a uid set and then asks AppContext for the current manager, so the save
 * must come before the lookup.
 */
package app.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import app.friend.db.DatabaseManager;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;

import core.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each user has a database of their own, laid out with the friend applications' table. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private static DatabaseManager signIn(String uid) {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = uid;
        AccountManager.getInstance().saveUserInfo(user);
        return AppContext.getInstance().getDatabaseManager();
    }

    /**
     * Counts new_friend rows with the given status through a bound parameter; try-with-resources
     * closes the cursor before the count is returned.
     */
    private static int count(DatabaseManager db, String status) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM new_friend WHERE status = ?", new String[]{status})) {
            return cursor.getCount();
        }
    }

    @Test
    public void applicationsAreKeptPerUser() {
        DatabaseManager db = signIn("a");
        assertSame(db, AppContext.getInstance().getDatabaseManager());
        ContentValues values = new ContentValues();
        values.put("apply_uid", "u9");
        values.put("status", 0);
        assertTrue(db.insert("new_friend", values) > 0);
        values.put("status", 1);
        // update returns true when a row matched, and returns false rather than throwing for a
        // table that does not exist.
        assertTrue(db.update("new_friend", values, "apply_uid = ?", new String[]{"u9"}));
        assertFalse(db.update("missing", values, "apply_uid = ?", new String[]{"u9"}));
        assertEquals(1, count(db, "1"));

        DatabaseManager other = signIn("b");
        assertNotSame(db, other);
        // User b's database has no status-1 rows, so the row written for a is not visible there.
        assertEquals(0, count(other, "1"));
        // Signing back in as a gives a manager that sees u9 again, so the delete succeeds and no
        // status-1 row is left afterwards.
        assertTrue(signIn("a").delete("new_friend", "apply_uid = ?", new String[]{"u9"}));
        assertEquals(0, count(AppContext.getInstance().getDatabaseManager(), "1"));
    }
}
