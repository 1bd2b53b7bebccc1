/*
 * A plain holder for one friend record's fields, with no behaviour of its own.
 */
package app.friend.db;

public class FriendRecord {
    public String uid;
    public String name;
    public String token;
    public String remark;
    public String createdAt;
    public String message;
    public int status;
    public long createdTime;
    public long updatedTime;
}
