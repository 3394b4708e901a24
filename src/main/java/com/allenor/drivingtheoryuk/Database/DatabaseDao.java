/*
 * Declares the DatabaseEntity operations that Room implements: a batch insert, lookups by
 * question_no or by an inclusive range, the saved-flag filter and update, and deletion of every
 * row. Queries return lists, which are empty when nothing matches.
 */
package com.allenor.drivingtheoryuk.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DatabaseDao {

    /**
     * ABORT makes an existing question_id throw and roll back the whole batch of that call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void Insertpost(DatabaseEntity... database_entities);

    @Query("SELECT *FROM DatabaseEntity ")
    List<DatabaseEntity> getallquestions();

    @Query("SELECT *FROM DatabaseEntity WHERE question_no = :questionno")
    List<DatabaseEntity> isquestionsaved(int questionno);

    /**
     * BETWEEN is inclusive: 5 and 10 give question_no 5 through 10, and a start above the end
     * gives nothing.
     */
    @Query("SELECT *FROM DatabaseEntity where question_no between :srquestion AND :endquestion ORDER BY question_id ASC")
    List<DatabaseEntity> entries_between(int srquestion, int endquestion);

    @Query("SELECT question_id, question_no, question, answer01, answer02, answer03, answer04, correctanswer, savedquestion, comment FROM DatabaseEntity WHERE savedquestion = 1 ")
    List<DatabaseEntity> getsavedquestions();

    @Query("UPDATE DatabaseEntity SET savedquestion =:savequestion WHERE question_no = :questionno")
    void SaveQuestion(int savequestion, int questionno);

    @Query("SELECT *FROM DatabaseEntity where question_no =:questionno ")
    List<DatabaseEntity> getquestionbyno(int questionno);

    @Query("DELETE FROM DatabaseEntity")
    void nukedb();

}
