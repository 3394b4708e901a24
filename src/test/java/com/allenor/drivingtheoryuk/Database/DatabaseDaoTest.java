/*
 * Checks DatabaseDao's queries against a Room database built on the Robolectric application
 * context, opened before each test and closed after it. Rows come from entry(), which fixes every
 * answer field and derives the text and comment from the question number, so assertions can
 * identify rows by question_no alone.
 */
package com.allenor.drivingtheoryuk.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDaoTest {

    private AppDatabase db;
    private DatabaseDao dao;

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "question_db")
                .allowMainThreadQueries().build();
        dao = db.DB_DAO();
    }

    @After
    public void close() {
        db.close();
    }

    static DatabaseEntity entry(int questionno) {
        DatabaseEntity entry = new DatabaseEntity();
        entry.question_no = questionno;
        entry.question = "Question " + questionno;
        entry.answer01 = "A";
        entry.answer02 = "B";
        entry.answer03 = "C";
        entry.answer04 = "D";
        entry.correctanswer = 3;
        entry.comment = "Because " + questionno;
        return entry;
    }

    private static List<Integer> numbers(List<DatabaseEntity> entries) {
        List<Integer> numbers = new ArrayList<>();
        for (DatabaseEntity entry : entries) numbers.add(entry.question_no);
        return numbers;
    }

    @Test
    public void everyQueryDoesWhatItsSqlSays() {
        // Numbers 0 and 754 probe the edges, and 99 goes in before 0 so that the between query's
        // result shows insertion order rather than question_no order.
        dao.Insertpost(entry(99), entry(0), entry(100), entry(754));

        DatabaseEntity stored = dao.getquestionbyno(754).get(0);
        assertEquals(Arrays.asList("Question 754", "D", 3, 0, "Because 754"),
                Arrays.asList(stored.question, stored.answer04, stored.correctanswer, stored.saved, stored.comment));
        assertEquals(4, dao.getallquestions().size());
        // Both bounds inclusive, in insertion (question_id) order; a start above the end gives nothing.
        assertEquals(Arrays.asList(99, 0), numbers(dao.entries_between(0, 99)));
        assertTrue(dao.entries_between(99, 0).isEmpty());

        // SaveQuestion takes the flag first and the question_no second; setting 1 and then 0 on
        // question 100 checks both directions.
        dao.SaveQuestion(1, 100);
        assertEquals(Arrays.asList(100), numbers(dao.getsavedquestions()));
        assertEquals(1, dao.isquestionsaved(100).get(0).saved);
        dao.SaveQuestion(0, 100);
        assertTrue(dao.getsavedquestions().isEmpty());

        // The id of the last row inserted is read before nukedb so the next insert can be compared
        // with it.
        int lastid = dao.getquestionbyno(754).get(0).question_id;
        dao.nukedb();
        assertTrue(dao.getallquestions().isEmpty());
        // The AUTOINCREMENT counter is not reset.
        dao.Insertpost(entry(1));
        assertTrue(dao.getallquestions().get(0).question_id > lastid);
    }

    @Test
    public void conflictingQuestionIdAbortsTheWholeInsert() {
        dao.Insertpost(entry(1));
        DatabaseEntity duplicate = entry(3);
        // Giving the second entry the stored row's question_id makes the primary key clash; the
        // assertion after the throw checks that entry(2), listed first, was rolled back as well.
        duplicate.question_id = dao.getallquestions().get(0).question_id;

        assertThrows(SQLiteConstraintException.class, () -> dao.Insertpost(entry(2), duplicate));
        assertEquals(Arrays.asList(1), numbers(dao.getallquestions()));
    }
}
