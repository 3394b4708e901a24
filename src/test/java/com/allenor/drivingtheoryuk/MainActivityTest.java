/*
 * Checks that the launcher starts MainActivity, that its first start fills the
 * LearnQuestions.DATABASE_NAME database with a well-formed bank while a second start adds nothing,
 * and that a block button with testmode checked sends LearnQuestions the button's tag as block and
 * 1 as testmode.
 */
package com.allenor.drivingtheoryuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.room.Room;

import com.allenor.drivingtheoryuk.Database.AppDatabase;
import com.allenor.drivingtheoryuk.Database.DatabaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opens its own handle to the activity's database and closes it before returning, so each call
     * reads what is stored at that moment.
     */
    private static List<DatabaseEntity> stored() {
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, LearnQuestions.DATABASE_NAME)
                .allowMainThreadQueries().build();
        List<DatabaseEntity> entries = db.DB_DAO().getallquestions();
        db.close();
        return entries;
    }

    @Test
    public void firstStartFillsTheBankOnceAndAPickOpensThatBlock() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        List<DatabaseEntity> bank = stored();
        Set<Integer> numbers = new HashSet<>();
        // Eight counters by hundreds of question_no, with 700 and up sharing the last one, for
        // example 754 / 100 = 7; each must hold at least two questions.
        int[] perblock = new int[8];
        for (DatabaseEntity entry : bank) {
            assertTrue("question_no repeated: " + entry.question_no, numbers.add(entry.question_no));
            assertTrue(entry.correctanswer >= 1 && entry.correctanswer <= 4 && entry.comment != null);
            perblock[Math.min(entry.question_no / 100, 7)]++;
        }
        for (int count : perblock) assertTrue(count >= 2);

        // A second MainActivity start must leave the row count unchanged.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(bank.size(), stored().size());

        ((CheckBox) activity.findViewById(R.id.testmode)).setChecked(true);
        // The button is found by its tag "10", the string openblock parses into the block extra.
        activity.getWindow().getDecorView().findViewWithTag("10").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnQuestions.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("block", -1));
        assertEquals(1, started.getIntExtra("testmode", -1));
    }
}
