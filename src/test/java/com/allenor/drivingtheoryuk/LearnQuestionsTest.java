/*
 * Drives LearnQuestions through Robolectric: put() writes rows into the database file the activity
 * opens, start() builds the activity with the block and testmode extras, and the view helpers read
 * text, background colour and the save icon's resource. The assertions pin down block membership
 * by question_no, answer colouring and locking, navigation with wrap-around, the test totals sent
 * to ResultActivity and kept in SharedPreferences, and the saved flag.
 */
package com.allenor.drivingtheoryuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.room.Room;

import com.allenor.drivingtheoryuk.Database.AppDatabase;
import com.allenor.drivingtheoryuk.Database.DatabaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs LearnQuestions as the launcher opens it, on questions the test puts into question_db.
 * Every question's right answer is answer2, and its text and comment carry its question_no.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnQuestionsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void open() {
        // Same database name as the activity, so rows put here are the ones it reads.
        db = Room.databaseBuilder(context, AppDatabase.class, LearnQuestions.DATABASE_NAME).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Inserts one row per number, each with answer2 correct and the given saved flag; separate
     * inserts give ids in the order of the numbers.
     */
    private void put(int saved, int... numbers) {
        for (int no : numbers) {
            DatabaseEntity entry = new DatabaseEntity();
            entry.question_no = no;
            entry.question = "Question " + no;
            entry.answer01 = "A" + no;
            entry.answer02 = "B" + no;
            entry.answer03 = "C" + no;
            entry.answer04 = "D" + no;
            entry.correctanswer = 2;
            entry.saved = saved;
            entry.comment = "Comment " + no;
            db.DB_DAO().Insertpost(entry);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so the first question is
     * already shown when this returns.
     */
    private LearnQuestions start(int block, int testmode) {
        Intent intent = new Intent(context, LearnQuestions.class).putExtra("block", block).putExtra("testmode", testmode);
        return Robolectric.buildActivity(LearnQuestions.class, intent).setup().get();
    }

    private static String text(LearnQuestions activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(LearnQuestions activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Works only while the view's background is a ColorDrawable; any other background makes the
     * cast throw ClassCastException.
     */
    private static int colour(LearnQuestions activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private int saved(int questionno) {
        return db.DB_DAO().isquestionsaved(questionno).get(0).saved;
    }

    /**
     * Reads the resource the icon was created from, through the activity's menuItem field.
     */
    private static int iconid(LearnQuestions activity) {
        return shadowOf(activity.menuItem.getIcon()).getCreatedFromResId();
    }

    @Test
    public void practiseABlockShowsItsQuestionsShuffledWithACounter() {
        // Block 1 holds 5 and 99 but not 100 or 700, so the counter reads 1 / 2, and the text
        // B<no> ties answer2 to the question shown.
        put(0, 5, 99, 100, 700);
        LearnQuestions activity = start(1, 0);

        assertEquals("1 / 2", text(activity, R.id.outof));
        assertTrue(Arrays.asList("Question 5", "Question 99").contains(text(activity, R.id.question)));
        assertEquals(text(activity, R.id.question).replace("Question ", "B"), text(activity, R.id.answer2));
    }

    @Test
    public void answerColoursThePicksLocksAndExplainsOutsideTests() {
        put(0, 5, 6);
        LearnQuestions activity = start(1, 0);
        int green = context.getResources().getColor(R.color.Green);
        int red = context.getResources().getColor(R.color.Red);

        // A right pick colours the answer green, shows the comment whose number matches the
        // question, makes all four answers unclickable and raises answersum to 1.
        click(activity, R.id.answer2);
        assertEquals(green, colour(activity, R.id.answer2));
        assertEquals(text(activity, R.id.question).replace("Question", "Comment"), text(activity, R.id.questioncomment));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.questioncomment).getVisibility());
        for (int id : new int[]{R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4}) {
            assertFalse(activity.findViewById(id).isClickable());
        }
        assertEquals(1, activity.answersum);

        click(activity, R.id.nextquestion);
        // A wrong pick on the second question turns it red and still marks the right answer green,
        // and answersum does not grow.
        click(activity, R.id.answer4);
        assertEquals(red, colour(activity, R.id.answer4));
        assertEquals(green, colour(activity, R.id.answer2));
        assertEquals(1, activity.answersum);

        // In test mode a wrong pick is still coloured red, but the comment stays hidden.
        LearnQuestions test = start(1, 1);
        click(test, R.id.answer1);
        assertEquals(red, colour(test, R.id.answer1));
        assertEquals(View.INVISIBLE, test.findViewById(R.id.questioncomment).getVisibility());
    }

    @Test
    public void nextAndPreviousStepThroughTheBlockAndWrap() {
        put(0, 1, 2, 3);
        LearnQuestions activity = start(1, 0);
        String first = text(activity, R.id.question);

        // Prev on the first question does not move and only shows a toast.
        click(activity, R.id.prev_question);
        assertEquals(" You are at Question No. 01", ShadowToast.getTextOfLatestToast());
        assertEquals("1 / 3", text(activity, R.id.outof));

        click(activity, R.id.nextquestion);
        assertEquals("2 / 3", text(activity, R.id.outof));
        assertNotEquals(first, text(activity, R.id.question));
        click(activity, R.id.prev_question);
        assertEquals("1 / 3", text(activity, R.id.outof));
        assertEquals(first, text(activity, R.id.question));

        // Three next clicks from the first question visit three different questions, then wrap
        // back to 1 / 3 with an end-of-block toast.
        Set<String> seen = new HashSet<>();
        for (int n = 0; n < 3; n++) {
            seen.add(text(activity, R.id.question));
            click(activity, R.id.nextquestion);
        }
        assertEquals(3, seen.size());
        assertEquals("1 / 3", text(activity, R.id.outof));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("end of this block"));
    }

    @Test
    public void aTestEndsOnTheResultScreenAndAddsToTheTotals() {
        put(0, 1, 2);
        SharedPreferences prefs = context.getSharedPreferences(LearnQuestions.MY_PREFS_NAME, Context.MODE_PRIVATE);
        LearnQuestions activity = start(1, 1);
        // Test mode hides the previous button, so a test only moves forward.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prev_question).getVisibility());

        // One right and one wrong answer; the second next click, past the last question, ends the
        // test.
        click(activity, R.id.answer2);
        click(activity, R.id.nextquestion);
        click(activity, R.id.answer1);
        click(activity, R.id.nextquestion);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The block's fixed size less the skipped questions, none here.
        assertEquals(Arrays.asList("100", "100", "1"), Arrays.asList(result.getStringExtra("totalquestion"),
                result.getStringExtra("totalanswered"), result.getStringExtra("correctanswer")));
        assertEquals(2, prefs.getInt("totalanswered", 0));
        assertEquals(1, prefs.getInt("correctanswered", 0));
        // The finished test closes, so no later back press adds its answers a second time.
        assertTrue(activity.isFinishing());

        // Starting ResultActivity with that same intent checks that its String extras land in the
        // three labels.
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("Questions in the test: 100", ((TextView) screen.findViewById(R.id.totalquestion)).getText().toString());
        assertEquals("Questions answered: 100", ((TextView) screen.findViewById(R.id.totalanswered)).getText().toString());
        assertEquals("Correct answers: 1", ((TextView) screen.findViewById(R.id.correctanswer)).getText().toString());

        // A test left by the back button after one right answer still adds it: the totals rise
        // from 2 and 1 to 3 and 2.
        LearnQuestions left = start(1, 1);
        click(left, R.id.answer2);
        left.onBackPressed();
        assertEquals(3, prefs.getInt("totalanswered", 0));
        assertEquals(2, prefs.getInt("correctanswered", 0));
    }

    @Test
    public void aTestCountsItsBlocksWidthAndASkipOnTheLastQuestion() {
        put(0, 700, 701);
        // Only 700 and 701 exist, so the first next shows 701 and the second ends the test without
        // answering it.
        LearnQuestions activity = start(9, 1);
        click(activity, R.id.answer2);
        click(activity, R.id.nextquestion);
        click(activity, R.id.nextquestion);

        // Block 9 asks for ids 700 to 754, 55 questions; the last one shown was skipped.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("55", "54", "1"), Arrays.asList(result.getStringExtra("totalquestion"),
                result.getStringExtra("totalanswered"), result.getStringExtra("correctanswer")));
    }

    @Test
    public void theSaveItemTogglesTheFlagAndTheIcon() {
        put(0, 42);
        LearnQuestions activity = start(1, 0);
        // A new row has saved 0, so the unsaved icon comes first.
        assertEquals(R.drawable.ic_favorite_unsaved_24dp, iconid(activity));

        // Each tap flips the stored flag and the icon together; a fresh activity on the same block
        // also shows the saved icon, read back from the database.
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals(1, saved(42));
        assertEquals(R.drawable.ic_favorite_saved_24dp, iconid(activity));
        assertEquals(R.drawable.ic_favorite_saved_24dp, iconid(start(1, 0)));

        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals(0, saved(42));
        assertEquals(R.drawable.ic_favorite_unsaved_24dp, iconid(activity));
    }

    @Test
    public void savedBlockShowsOnlySavedQuestionsAndRereadsThemAtTheWrap() {
        // With no saved rows, block 10 shows the instruction and hides the card, the next button
        // and the save item.
        LearnQuestions empty = start(10, 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noquestion_instuction).getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.cardview).getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.nextquestion).getVisibility());
        assertFalse(empty.menuItem.isVisible());

        // Two saved rows and one unsaved: block 10 lists only 10 and 20, and the question it shows
        // first carries the saved icon.
        put(1, 10, 20);
        put(0, 30);
        LearnQuestions activity = start(10, 0);
        assertEquals("1 / 2", text(activity, R.id.outof));
        assertNotEquals("Question 30", text(activity, R.id.question));
        assertEquals(R.drawable.ic_favorite_saved_24dp, iconid(activity));

        // Unsaving the question shown and then wrapping past the end rereads the saved rows, so
        // the block shrinks to 1 / 1.
        shadowOf(activity).clickMenuItem(R.id.save);
        click(activity, R.id.nextquestion);
        click(activity, R.id.nextquestion);
        assertEquals("1 / 1", text(activity, R.id.outof));
    }
}
