/*
 * Keeps Message rows in one SQLite table keyed by message_id, shared through a lazily built
 * singleton. saveMsg inserts or replaces whole rows, the update methods change status or content
 * in place, and queries return rows ordered by preset_seq. toMessage reads columns by position, so
 * the CREATE TABLE order, saveMsg and toMessage must stay in step.
 */
package com.elvator.chat.sdk.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.elvator.chat.sdk.entity.Message

/**
 * Local copy of the chat's messages: own messages before the server acknowledges them (so a failed
 * one can be resent), and the content that the screen changes locally (speech refresh, likes).
 */
class IMDataBase private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, "star_chat_im.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // toMessage relies on this column order, since queries use SELECT *.
        db.execSQL(
            "CREATE TABLE msg (message_id TEXT PRIMARY KEY, chat_id TEXT, seq INTEGER, preset_seq INTEGER," +
                    " sender TEXT, msg_type INTEGER, msg_status INTEGER, content TEXT, send_time INTEGER," +
                    " reply_seq INTEGER, read_num INTEGER, image_path TEXT, video_path TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Inserts the message, or replaces the stored row with the same message_id. */
    fun saveMsg(msg: Message) {
        val v = ContentValues().apply {
            put("message_id", msg.message_id)
            put("chat_id", msg.chatId)
            put("seq", msg.seq)
            put("preset_seq", msg.presetSeq)
            put("sender", msg.sender)
            put("msg_type", msg.msg_type)
            put("msg_status", msg.msg_status)
            put("content", msg.content)
            put("send_time", msg.sendTime)
            put("reply_seq", msg.reply_seq)
            put("read_num", msg.read_num)
            put("image_path", msg.image_path)
            put("video_path", msg.video_path)
        }
        // A second save of the same message_id replaces the entire row, so every stored column
        // takes the value msg holds now.
        writableDatabase.insertWithOnConflict("msg", null, v, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun updateMsgContent(messageId: String?, content: String?) {
        writableDatabase.execSQL("UPDATE msg SET content = ? WHERE message_id = ?", arrayOf(content, messageId))
    }

    /** The acknowledgement's status, and its seq and send time when it carries them. */
    fun updateMsgStatus(messageId: String?, status: Int, seq: Long, sendTime: Long) {
        // Each value is bound twice because each CASE uses it twice. A seq of 0 keeps the stored
        // seq, while 57 replaces it; send time works the same way.
        writableDatabase.execSQL(
            "UPDATE msg SET msg_status = ?, seq = CASE WHEN ? > 0 THEN ? ELSE seq END," +
                    " send_time = CASE WHEN ? > 0 THEN ? ELSE send_time END WHERE message_id = ?",
            arrayOf<Any?>(status, seq, seq, sendTime, sendTime, messageId)
        )
    }

    /**
     * message_id is the primary key, so at most one row matches; the result is null when the
     * message is not stored.
     */
    fun queryMsg(chatId: String?, messageId: String?): Message? =
        query("chat_id = ? AND message_id = ?", chatId, messageId).firstOrNull()

    /** Own messages of the chat that the server has not acknowledged (loading or failed). */
    fun queryUnsent(chatId: String?, loading: Int, failed: Int): List<Message> =
        query("chat_id = ? AND msg_status IN (?, ?)", chatId, loading.toString(), failed.toString())

    /**
     * where becomes part of the SQL text, while the values go through the ? placeholders and are
     * bound as text.
     */
    private fun query(where: String, vararg args: String?): List<Message> {
        val list = ArrayList<Message>()
        // use closes the cursor even if toMessage throws.
        readableDatabase.rawQuery("SELECT * FROM msg WHERE $where ORDER BY preset_seq", args).use { c ->
            while (c.moveToNext()) list.add(toMessage(c))
        }
        return list
    }

    /**
     * Positions follow the CREATE TABLE order: 0 is message_id and 12 is video_path.
     */
    private fun toMessage(c: Cursor) = Message().apply {
        message_id = c.getString(0)
        chatId = c.getString(1)
        seq = c.getLong(2)
        presetSeq = c.getLong(3)
        sender = c.getString(4)
        msg_type = c.getInt(5)
        msg_status = c.getInt(6)
        content = c.getString(7)
        sendTime = c.getLong(8)
        reply_seq = c.getLong(9)
        read_num = c.getInt(10)
        image_path = c.getString(11)
        video_path = c.getString(12)
    }

    companion object {
        /**
         * Volatile lets the unlocked first read see an instance that another thread has finished
         * building.
         */
        @Volatile
        private var instance: IMDataBase? = null

        /**
         * The helper is built with the application context, so the context given here is not kept.
         */
        @JvmStatic
        fun getInstance(context: Context): IMDataBase =
            instance ?: synchronized(this) { instance ?: IMDataBase(context).also { instance = it } }
    }
}
