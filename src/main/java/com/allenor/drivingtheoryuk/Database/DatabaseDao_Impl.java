/*
 * Implements DatabaseDao on a RoomDatabase, and each method runs synchronously on the caller's
 * thread after asserting it is not inside a suspending transaction. Writes use statements set up
 * once in the constructor: an insertion adapter for Insertpost and shared statements for
 * SaveQuestion and nukedb. Each write runs inside a database transaction, and any shared statement
 * is released in finally. Reads acquire a pooled RoomSQLiteQuery, bind parameters by position and
 * turn the cursor into a fresh list of DatabaseEntity objects. They close the cursor and release
 * the query even when mapping throws. The entity's saved field maps to the savedquestion column in
 * both directions.
 */
package com.allenor.drivingtheoryuk.Database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseDao_Impl implements DatabaseDao {
  // Every statement and transaction goes through this instance; AppDatabase_Impl passes itself in
  // from DB_DAO.
  private final RoomDatabase __db;

  // INSERT statement reused for every entity that Insertpost receives.
  private final EntityInsertionAdapter<DatabaseEntity> __insertionAdapterOfDatabaseEntity;

  // Shared UPDATE. acquire lends it and release returns it; while it is lent, another caller gets
  // a freshly compiled copy.
  private final SharedSQLiteStatement __preparedStmtOfSaveQuestion;

  // Shared DELETE for nukedb, lent and returned the same way.
  private final SharedSQLiteStatement __preparedStmtOfNukedb;

  // Only supplies SQL text; nothing is compiled or run until a method first acquires a statement.
  public DatabaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseEntity = new EntityInsertionAdapter<DatabaseEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a question_id of 0, Java's default for an unset number, into NULL so
        // AUTOINCREMENT picks the id. After ids up to 7 it assigns 8, and deleted ids are not
        // reused. Any other id is inserted as given, and one that already exists aborts with a
        // constraint error.
        return "INSERT OR ABORT INTO `DatabaseEntity` (`question_id`,`question_no`,`question`,`answer01`,`answer02`,`answer03`,`answer04`,`correctanswer`,`savedquestion`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseEntity value) {
        // Positions 1 to 10 follow the column list in createQuery. Changing the order on one side
        // only writes values into the wrong columns.
        stmt.bindLong(1, value.question_id);
        stmt.bindLong(2, value.question_no);
        // A null text field becomes SQL NULL, which the TEXT columns accept.
        if (value.question == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.question);
        }
        if (value.answer01 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.answer01);
        }
        if (value.answer02 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.answer02);
        }
        if (value.answer03 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.answer03);
        }
        if (value.answer04 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.answer04);
        }
        stmt.bindLong(8, value.correctanswer);
        // The entity's saved field fills the savedquestion column.
        stmt.bindLong(9, value.saved);
        if (value.comment == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.comment);
        }
      }
    };
    // Both placeholders are bound afresh on each call, so a reused statement never carries old
    // values into a new update.
    this.__preparedStmtOfSaveQuestion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DatabaseEntity SET savedquestion =? WHERE question_no = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukedb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DatabaseEntity";
        return _query;
      }
    };
  }

  // One transaction covers the whole varargs batch. If any row aborts, the exception skips
  // setTransactionSuccessful, and endTransaction rolls back the rows already inserted by this
  // call. An empty call commits an empty transaction.
  @Override
  public void Insertpost(DatabaseEntity... database_entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDatabaseEntity.insert(database_entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void SaveQuestion(int savequestion, int questionno) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveQuestion.acquire();
    int _argIndex = 1;
    // Index 1 takes the new flag and index 2 the question number, in the order of the UPDATE's
    // placeholders.
    _stmt.bindLong(_argIndex, savequestion);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, questionno);
    __db.beginTransaction();
    try {
      // Updates every row with that question_no. The changed-row count is dropped, so a number
      // with no rows changes nothing and reports nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the statement becomes reusable even when the update throws.
      __preparedStmtOfSaveQuestion.release(_stmt);
    }
  }

  // Removes every row in one transaction but, unlike clearAllTables, runs no checkpoint or VACUUM.
  // AUTOINCREMENT still continues from the highest id ever used.
  @Override
  public void nukedb() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukedb.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukedb.release(_stmt);
    }
  }

  // Reads every row in no stated order; an empty table yields an empty list, never null.
  @Override
  public List<DatabaseEntity> getallquestions() {
    final String _sql = "SELECT *FROM DatabaseEntity ";
    // Pooled query with no argument slots, returned to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of giving -1, which catches a table that doesn't match the entity.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfQuestionNo = CursorUtil.getColumnIndexOrThrow(_cursor, "question_no");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer01 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer01");
      final int _cursorIndexOfAnswer02 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer02");
      final int _cursorIndexOfAnswer03 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer03");
      final int _cursorIndexOfAnswer04 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer04");
      final int _cursorIndexOfCorrectanswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctanswer");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "savedquestion");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<DatabaseEntity> _result = new ArrayList<DatabaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseEntity _item;
        _item = new DatabaseEntity();
        // getInt reads NULL as 0 and getString reads it as null; the integer columns are NOT NULL,
        // so only text fields can come back null.
        _item.question_id = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.question_no = _cursor.getInt(_cursorIndexOfQuestionNo);
        _item.question = _cursor.getString(_cursorIndexOfQuestion);
        _item.answer01 = _cursor.getString(_cursorIndexOfAnswer01);
        _item.answer02 = _cursor.getString(_cursorIndexOfAnswer02);
        _item.answer03 = _cursor.getString(_cursorIndexOfAnswer03);
        _item.answer04 = _cursor.getString(_cursorIndexOfAnswer04);
        _item.correctanswer = _cursor.getInt(_cursorIndexOfCorrectanswer);
        _item.saved = _cursor.getInt(_cursorIndexOfSaved);
        _item.comment = _cursor.getString(_cursorIndexOfComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on normal return and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with that question_no, whatever its savedquestion value, so callers read the
  // flag from the items' saved field; no match gives an empty list.
  @Override
  public List<DatabaseEntity> isquestionsaved(int questionno) {
    final String _sql = "SELECT *FROM DatabaseEntity WHERE question_no = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionno);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfQuestionNo = CursorUtil.getColumnIndexOrThrow(_cursor, "question_no");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer01 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer01");
      final int _cursorIndexOfAnswer02 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer02");
      final int _cursorIndexOfAnswer03 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer03");
      final int _cursorIndexOfAnswer04 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer04");
      final int _cursorIndexOfCorrectanswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctanswer");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "savedquestion");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<DatabaseEntity> _result = new ArrayList<DatabaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseEntity _item;
        _item = new DatabaseEntity();
        _item.question_id = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.question_no = _cursor.getInt(_cursorIndexOfQuestionNo);
        _item.question = _cursor.getString(_cursorIndexOfQuestion);
        _item.answer01 = _cursor.getString(_cursorIndexOfAnswer01);
        _item.answer02 = _cursor.getString(_cursorIndexOfAnswer02);
        _item.answer03 = _cursor.getString(_cursorIndexOfAnswer03);
        _item.answer04 = _cursor.getString(_cursorIndexOfAnswer04);
        _item.correctanswer = _cursor.getInt(_cursorIndexOfCorrectanswer);
        _item.saved = _cursor.getInt(_cursorIndexOfSaved);
        _item.comment = _cursor.getString(_cursorIndexOfComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DatabaseEntity> entries_between(int srquestion, int endquestion) {
    // Bounds are bound in the order start, end. Start 5 and end 10 return question_no 5 to 10,
    // sorted by question_id rather than question_no, and a start above the end matches nothing.
    final String _sql = "SELECT *FROM DatabaseEntity where question_no between ? AND ? ORDER BY question_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, srquestion);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endquestion);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfQuestionNo = CursorUtil.getColumnIndexOrThrow(_cursor, "question_no");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer01 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer01");
      final int _cursorIndexOfAnswer02 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer02");
      final int _cursorIndexOfAnswer03 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer03");
      final int _cursorIndexOfAnswer04 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer04");
      final int _cursorIndexOfCorrectanswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctanswer");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "savedquestion");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<DatabaseEntity> _result = new ArrayList<DatabaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseEntity _item;
        _item = new DatabaseEntity();
        _item.question_id = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.question_no = _cursor.getInt(_cursorIndexOfQuestionNo);
        _item.question = _cursor.getString(_cursorIndexOfQuestion);
        _item.answer01 = _cursor.getString(_cursorIndexOfAnswer01);
        _item.answer02 = _cursor.getString(_cursorIndexOfAnswer02);
        _item.answer03 = _cursor.getString(_cursorIndexOfAnswer03);
        _item.answer04 = _cursor.getString(_cursorIndexOfAnswer04);
        _item.correctanswer = _cursor.getInt(_cursorIndexOfCorrectanswer);
        _item.saved = _cursor.getInt(_cursorIndexOfSaved);
        _item.comment = _cursor.getString(_cursorIndexOfComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DatabaseEntity> getsavedquestions() {
    // Names the columns in table order, and they are read by name, so the mapping equals the
    // SELECT * methods. Only savedquestion equal to exactly 1 qualifies, so any other non-zero
    // value is left out.
    final String _sql = "SELECT question_id, question_no, question, answer01, answer02, answer03, answer04, correctanswer, savedquestion, comment FROM DatabaseEntity WHERE savedquestion = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfQuestionNo = CursorUtil.getColumnIndexOrThrow(_cursor, "question_no");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer01 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer01");
      final int _cursorIndexOfAnswer02 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer02");
      final int _cursorIndexOfAnswer03 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer03");
      final int _cursorIndexOfAnswer04 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer04");
      final int _cursorIndexOfCorrectanswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctanswer");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "savedquestion");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<DatabaseEntity> _result = new ArrayList<DatabaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseEntity _item;
        _item = new DatabaseEntity();
        _item.question_id = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.question_no = _cursor.getInt(_cursorIndexOfQuestionNo);
        _item.question = _cursor.getString(_cursorIndexOfQuestion);
        _item.answer01 = _cursor.getString(_cursorIndexOfAnswer01);
        _item.answer02 = _cursor.getString(_cursorIndexOfAnswer02);
        _item.answer03 = _cursor.getString(_cursorIndexOfAnswer03);
        _item.answer04 = _cursor.getString(_cursorIndexOfAnswer04);
        _item.correctanswer = _cursor.getInt(_cursorIndexOfCorrectanswer);
        _item.saved = _cursor.getInt(_cursorIndexOfSaved);
        _item.comment = _cursor.getString(_cursorIndexOfComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as isquestionsaved, so both return the same rows for a given number, one item per
  // matching row.
  @Override
  public List<DatabaseEntity> getquestionbyno(int questionno) {
    final String _sql = "SELECT *FROM DatabaseEntity where question_no =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionno);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfQuestionNo = CursorUtil.getColumnIndexOrThrow(_cursor, "question_no");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer01 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer01");
      final int _cursorIndexOfAnswer02 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer02");
      final int _cursorIndexOfAnswer03 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer03");
      final int _cursorIndexOfAnswer04 = CursorUtil.getColumnIndexOrThrow(_cursor, "answer04");
      final int _cursorIndexOfCorrectanswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctanswer");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "savedquestion");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<DatabaseEntity> _result = new ArrayList<DatabaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseEntity _item;
        _item = new DatabaseEntity();
        _item.question_id = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.question_no = _cursor.getInt(_cursorIndexOfQuestionNo);
        _item.question = _cursor.getString(_cursorIndexOfQuestion);
        _item.answer01 = _cursor.getString(_cursorIndexOfAnswer01);
        _item.answer02 = _cursor.getString(_cursorIndexOfAnswer02);
        _item.answer03 = _cursor.getString(_cursorIndexOfAnswer03);
        _item.answer04 = _cursor.getString(_cursorIndexOfAnswer04);
        _item.correctanswer = _cursor.getInt(_cursorIndexOfCorrectanswer);
        _item.saved = _cursor.getInt(_cursorIndexOfSaved);
        _item.comment = _cursor.getString(_cursorIndexOfComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
