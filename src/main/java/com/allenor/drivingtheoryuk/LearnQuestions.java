/*
 * Runs one practice or test session over multiple-choice questions chosen by the "block" extra: a
 * numbered range of rows from the Room question database, the full 0 to 754 range, or the rows
 * flagged as saved. onCreate loads the rows into database_entries, shuffles them and shows the
 * entry at index i. The four answer listeners colour the chosen and correct answers and count
 * picks in attempted and correct picks in answersum. The next and previous buttons move i and
 * reread each shown question's saved flag to set the toolbar star, and tapping the star flips that
 * flag in the database. In test mode, finishing the last question or pressing back adds the
 * session counts to running totals kept in shared preferences, and finishing also opens the
 * results screen.
 */
package com.allenor.drivingtheoryuk;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.allenor.drivingtheoryuk.Database.AppDatabase;
import com.allenor.drivingtheoryuk.Database.DatabaseEntity;
import com.allenor.drivingtheoryuk.Database.model.DataBluePrint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LearnQuestions extends AppCompatActivity
{
    // Database items
    AppDatabase db;
    /**
     * File name of the Room database; every build and rebuild in this class passes it, so each
     * reopening reaches the same stored questions.
     */
    static final String DATABASE_NAME = "question_db";
    /**
     * Raw rows from the latest DAO query; each load reassigns it, and its rows are only copied
     * into database_entries.
     */
    List<DatabaseEntity> dbentity = new ArrayList<>();
    List<DatabaseEntity> checkentity = new ArrayList<>();
    /**
     * The question list the screen walks through, in shuffled order. i indexes it, and every
     * listener reads the current question text, its correct answer number and its comment from
     * here.
     */
    List<DataBluePrint> database_entries = new ArrayList<DataBluePrint>();

    /**
     * Id of the question on screen. The star toggle and the saved-flag lookups use it as their
     * key, so each load and navigation step sets it before the user can tap the star.
     */
    int question_id;
    /**
     * Index in database_entries of the shown question, starting at 0. Next raises it and wraps to
     * 0 past the end; previous lowers it and stops at 0. The position label shows i+1.
     */
    int i = 0;
    TextView question1;
    TextView answer1;
    TextView answer2;
    TextView answer3;
    TextView answer4;
    TextView noquestionsaved;
    TextView questioncomment;
    /**
     * Correct picks in this session. It is the numerator of the test score and is added to the
     * correct total for the graph.
     */
    int answersum = 0;
    CardView cardView;

    // For graph data
    public static final String MY_PREFS_NAME = "PrefsFile";
    /**
     * Single editor on the PrefsFile preferences, kept for the activity's lifetime; its putInt
     * calls are applied only in test mode, at the end of the test or on back.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    float savedcorrect;
    float savedanswered;

    float correct_ratio;
    /**
     * Which question set to load, from the launching intent: 1 to 9 and 20 select id ranges, and
     * 10 selects the saved-question list.
     */
    int block;
    /**
     * A value of 1 is test mode. Previous is hidden, comments are not shown, and the end of the
     * list opens the results screen instead of wrapping round.
     */
    int testmode;
    /**
     * Questions left with next without any answer tapped; subtracted from totalquestion to give
     * the answered count in the test result.
     */
    int skipped;
    /**
     * Starts true for each question and turns false once an answer is tapped; next reads it to
     * count a skip and then sets it back to true for the following question.
     */
    boolean question_skipped = true;
    /**
     * Answer taps in this session. Answers are disabled after one tap, so each question view adds
     * at most one, but previous re-enables the answers, so a revisited question can add again.
     */
    int attempted = 0;
    Button nextquestion;
    Button previous_question;
    /**
     * Running totals from earlier test sessions, read from the "totalanswered" and
     * "correctanswered" keys. Test sessions add attempted and answersum to them and write them
     * back.
     */
    int totalansweredforgraph;
    int correctansweredforgraph;
    int singlequestionresult;
    /**
     * Saved flag of the shown question, 0 for not saved; changeicon and the navigation code pick
     * the star icon from it.
     */
    int isquestion_saved = 0;
    /**
     * Result of isquestionsaved. Only the saved flag of its first row is read, so each lookup
     * expects at least one row for the id.
     */
    List<DatabaseEntity> questioncheckentity= new ArrayList<>();
    ArrayList<Integer> tempsavedholder = new ArrayList<>();


    /**
     * The star item. It is taken in onCreateOptionsMenu and again in onPrepareOptionsMenu; the
     * next, previous and star handlers set its icon, so they rely on the menu having been created.
     */
    MenuItem menuItem;
    Menu menu;
    /**
     * Set when the saved list comes back empty; changeicon then hides the star, since no question
     * is shown to toggle.
     */
    boolean q_list_empty = false;

    public static final String TAG="";
    /**
     * Fixed question count of the loaded block, used for the answered count in the test result; no
     * branch sets it for block 10, so there it stays 0.
     */
    int totalquestion;
    TextView correctanswer;
    /**
     * Position label in the form "current / total", for example "3 / 100" when i is 2 in a
     * 100-question block.
     */
    TextView outof;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any of the findViewById calls below can find their
        // views.
        setContentView(R.layout.activity_learn_questions);

        // Build Question Database
        db = Room.databaseBuilder(LearnQuestions.this, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries().fallbackToDestructiveMigration()
                .build();

        // For Saving results
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // edit() is called once and the editor is kept; values put into it are stored only when
        // apply runs.
        editor = sharedPref.edit();
        savedcorrect = sharedPref.getFloat("correct_answer", 0);
        savedanswered = sharedPref.getFloat("incorrect_answer", 0);
        // Both default to 0 when no test has been finished or left yet.
        totalansweredforgraph = sharedPref.getInt("totalanswered",0);
        correctansweredforgraph = sharedPref.getInt("correctanswered",0);

        questioncomment = findViewById(R.id.questioncomment);
        nextquestion = findViewById(R.id.nextquestion);
        previous_question = findViewById(R.id.prev_question);
        cardView = findViewById(R.id.cardview);
        noquestionsaved = findViewById(R.id.noquestion_instuction);
        question1 = findViewById(R.id.question);
        answer1 = findViewById(R.id.answer1);
        answer2 = findViewById(R.id.answer2);
        answer3 = findViewById(R.id.answer3);
        answer4 = findViewById(R.id.answer4);
        outof = findViewById(R.id.outof);

        Toolbar toolbar = findViewById(R.id.learntoolbar);
        setSupportActionBar(toolbar);
        // Hides the default title text on the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The extras carry "block" and "testmode". getInt returns 0 for a missing key, and a block
        // of 0 matches none of the branches below, which leaves the list empty.
        Bundle receivedbundle = this.getIntent().getExtras();
        block = receivedbundle.getInt("block");
        testmode = receivedbundle.getInt("testmode");

        if(testmode ==1)
        {
            // Test mode removes going back, so questions are answered in forward order only.
            previous_question.setVisibility(View.INVISIBLE);
        }

        // If Block is saved question then send to different block
        // for retrieving list of saved questions
        if(block == 10)
        {
            //Fetch saved question from database on start up

            // onBackPressed closes the database connection,
            // so it is reopened here if needed

            if(!db.isOpen()){
                // Rebuilt with the same options as in onCreate. Main-thread queries are allowed
                // because every query here runs on the UI thread, and a schema version change
                // drops and rebuilds the tables instead of migrating them.
                db = Room.databaseBuilder(LearnQuestions.this, AppDatabase.class, DATABASE_NAME)
                        .allowMainThreadQueries().fallbackToDestructiveMigration()
                        .build();
            }

            // Rows whose saved flag is set. They are loaded once here; block10 reloads them when
            // the list wraps round, so questions saved or unsaved in the meantime take effect on
            // the next pass.
            dbentity = db.DB_DAO().getsavedquestions();
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            // Closed straight after the read. onOptionsItemSelected and block10 check isOpen and
            // rebuild the connection before they query.
            db.close();

            if(dbentity.size() == 0)
            {
                // No saved questions: the card, next, previous and the question view are hidden
                // and the instruction text is shown, and q_list_empty later hides the star as
                // well.
                q_list_empty = true;
                cardView.setVisibility(View.INVISIBLE);
                nextquestion.setVisibility(View.INVISIBLE);
                noquestionsaved.setVisibility(View.VISIBLE);
                previous_question.setVisibility(View.INVISIBLE);
            }
            else
                {
                for (DatabaseEntity entry : dbentity)
                    {
                    // question_id is overwritten on every pass and ends holding the last row's
                    // number, so it is set again below from the entry that is actually shown.
                    question_id = entry.getQuestion_no();
                    String question = entry.question;
                    String answer01 = entry.answer01;
                    String answer02 = entry.answer02;
                    String answer03 = entry.answer03;
                    String answer04 = entry.answer04;
                    int correctans = entry.correctanswer;
                    int quest_saved_status = entry.saved;
                    String comment = entry.comment;


                    database_entries.add(new DataBluePrint(question_id,
                            question,
                            answer01,
                            answer02,
                            answer03,
                            answer04,
                            correctans,
                            quest_saved_status,comment
                            ));
                    }

                outof.setVisibility(View.VISIBLE);
                // Set before the shuffle while i is still 0, so the label reads "1 / n"; shuffling
                // does not change the size.
                outof.setText((i+1)+" / "+database_entries.size());

                // Shuffle the question
                Collections.shuffle(database_entries);
                // After the shuffle the first entry is the one shown, so the current id is taken
                // from it for the star toggle.
                question_id = database_entries.get(i).questionid;
                // Start showing questions and answers
                question1.setText(database_entries.get(i).question); // Show Questions
                answer1.setText(database_entries.get(i).answer01); // Show Answer 01
                answer2.setText(database_entries.get(i).answer02); // Show Answer 02
                answer3.setText(database_entries.get(i).answer03); // Show Answer 03
                answer4.setText(database_entries.get(i).answer04); // Show Answer 04
                }
        }

        // Get Questions from database depending on the block
        if(block == 1)
        {
            // Block 1 reads question numbers 0 to 99. Blocks 2 to 7 shift the range by 100 per
            // block, blocks 8 and 9 read 700 to 754, and block 20 reads 0 to 754.
            dbentity = db.DB_DAO().entries_between(0, 99);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            // A fixed count used by the test score; it is not taken from the size of the list that
            // was loaded.
            totalquestion = 100;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);

            // These repeat the view lookups made above with the same ids.
            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            nextquestion = findViewById(R.id.nextquestion);
            answer4 = findViewById(R.id.answer4);

            question_id = database_entries.get(i).questionid;

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);
        }
        else if(block == 2)
        {
            // Block 2 covers numbers 100 to 199 and follows the same load, shuffle and show steps
            // as block 1.
            dbentity = db.DB_DAO().entries_between(100, 199);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 100;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);
        }
        else if (block == 3)
        {
            // Block 3 covers numbers 200 to 299 and follows the same steps.
            dbentity = db.DB_DAO().entries_between(200, 299);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 100;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);
        }
        else if(block == 4)
        {
            // Block 4 covers numbers 300 to 399 and follows the same steps.
            dbentity = db.DB_DAO().entries_between(300, 399);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 100;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);
        }
        else if(block == 5)
        {
            // Block 5 covers numbers 400 to 499 and follows the same steps.
            dbentity = db.DB_DAO().entries_between(400, 499);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 100;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }
            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);
        }
        else if(block == 6)
        {
            // Block 6 covers numbers 500 to 599 and follows the same steps.
            dbentity = db.DB_DAO().entries_between(500, 599);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 100;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);
        }
        else if(block == 7)
        {
            // Block 7 covers numbers 600 to 699 and follows the same steps.
            dbentity = db.DB_DAO().entries_between(600, 699);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 100;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);
        }
        else if(block == 8)
        {
            // Block 8 reads the last range, 700 to 754, and fixes the count at 55 to match that
            // span.
            dbentity = db.DB_DAO().entries_between(700, 754);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 55;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);

        }
        else if(block == 9)
        {
            // Block 9 issues the same query and sets the same count as block 8, so both blocks
            // load the same questions.
            dbentity = db.DB_DAO().entries_between(700, 754);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 55;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);

        }
        else if(block == 20)
        {
            // Block 20 loads the whole 0 to 754 range into one list, so a test started here is
            // scored against 755 questions.
            dbentity = db.DB_DAO().entries_between(0, 754);
            Log.d(TAG, "onCreate: size of db is "+dbentity.size());
            db.close();
            totalquestion = 755;

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }

            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());
            // Shuffle the question
            Collections.shuffle(database_entries);
            question_id = database_entries.get(i).questionid;

            question1 = findViewById(R.id.question);
            answer1 = findViewById(R.id.answer1);
            answer2 = findViewById(R.id.answer2);
            answer3 = findViewById(R.id.answer3);
            answer4 = findViewById(R.id.answer4);

            question1.setText(database_entries.get(i).question);
            answer1.setText(database_entries.get(i).answer01);
            answer2.setText(database_entries.get(i).answer02);
            answer3.setText(database_entries.get(i).answer03);
            answer4.setText(database_entries.get(i).answer04);
        }

        // The star that onCreateOptionsMenu shows follows the saved flag of the question shown.
        if(!database_entries.isEmpty()) { isquestion_saved = database_entries.get(i).saved; }

       // Logs the id and text of each loaded question whose text contains "sign mean"; nothing on
       // screen changes.
       findquestion();

        // Tap on the first answer. correctans numbers the right answer 1 to 4 in the same order as
        // the four answer views, so comparing it with 1 tells whether this pick is right.
        answer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Read at the current i, so this must run before i changes. The comment is shown
                // as soon as any answer is picked, right or wrong.
                int checkqanswer = database_entries.get(i).correctans; // Check the question answer
                question_skipped = false;
                attempted++;
                display_comment();

                if (checkqanswer == 1) // Check if the answer was correct or not
                {
                    answer1.setBackgroundColor(getResources().getColor(R.color.Green));
                    answer1.setClickable(false);
                    answer2.setClickable(false);
                    answer3.setClickable(false);
                    answer4.setClickable(false);
                    // Only a correct pick adds to answersum, and only the tapped answer turns
                    // green.
                    answersum++;

                } else {
                    // The green set here is replaced by the red set below, so a wrong pick on the
                    // first answer ends red.
                    answer1.setBackgroundColor(getResources().getColor(R.color.Green));
                    answer1.setClickable(false);
                    answer2.setClickable(false);
                    answer3.setClickable(false);
                    answer4.setClickable(false);

                    answer1.setBackgroundColor(getResources().getColor(R.color.Red));
                }

                // Whichever other answer is right turns green, so a wrong pick shows both colours.
                // For example, with correctans 3 a tap on answer1 leaves answer1 red and answer3
                // green.
                if (checkqanswer == 2) { answer2.setBackgroundColor(getResources().getColor(R.color.Green)); }
                if (checkqanswer == 3) { answer3.setBackgroundColor(getResources().getColor(R.color.Green)); }
                if (checkqanswer == 4) { answer4.setBackgroundColor(getResources().getColor(R.color.Green)); }


            }
        });

        // Tap on the second answer; scoring and colouring follow the same rules, with 2 as the
        // matching answer number.
        answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                int checkqanswer = database_entries.get(i).correctans;
                question_skipped = false;
                attempted++;
                display_comment();

                if (checkqanswer == 2)// Check if the answer was correct or not
                {
                    answer2.setBackgroundColor(getResources().getColor(R.color.Green));
                    answer2.setClickable(false);
                    answer1.setClickable(false);
                    answer2.setClickable(false);
                    answer3.setClickable(false);
                    answer4.setClickable(false);
                    // Counted once, since every answer is now disabled until next or previous
                    // re-enables them.
                    answersum++;

                } else
                    {
                        answer1.setClickable(false);
                        answer2.setClickable(false);
                        answer3.setClickable(false);
                        answer4.setClickable(false);

                        // A wrong second answer turns red, and the lines below mark the correct
                        // one green.
                        answer2.setBackgroundColor(getResources().getColor(R.color.Red));
                    }

                if (checkqanswer == 1) {  answer1.setBackgroundColor(getResources().getColor(R.color.Green)); }
                if (checkqanswer == 3) { answer3.setBackgroundColor(getResources().getColor(R.color.Green)); }
                if (checkqanswer == 4) { answer4.setBackgroundColor(getResources().getColor(R.color.Green)); }

            }
        });

        // Tap on the third answer, matched against answer number 3.
        answer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                int checkqanswer = database_entries.get(i).correctans;
                question_skipped = false;
                attempted++;
                display_comment();

                if (checkqanswer == 3) // Check if the answer was correct or not
                {
                    answer3.setBackgroundColor(getResources().getColor(R.color.Green));
                    answer1.setClickable(false);
                    answer2.setClickable(false);
                    answer3.setClickable(false);
                    answer4.setClickable(false);
                    // Correct third answer: green, all answers locked and one added to answersum.
                    answersum++;

                } else {
                    answer1.setClickable(false);
                    answer2.setClickable(false);
                    answer3.setClickable(false);
                    answer4.setClickable(false);

                    answer3.setBackgroundColor(getResources().getColor(R.color.Red));
                }

                // For a wrong pick, whichever of the other three is right turns green.
                if (checkqanswer == 1) { answer1.setBackgroundColor(getResources().getColor(R.color.Green)); }
                if (checkqanswer == 2) { answer2.setBackgroundColor(getResources().getColor(R.color.Green));}
                if (checkqanswer == 4) { answer4.setBackgroundColor(getResources().getColor(R.color.Green));}
            }
        });

        // Tap on the fourth answer, matched against answer number 4.
        answer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                int checkqanswer = database_entries.get(i).correctans;
                question_skipped = false;
                attempted++;
                display_comment();

                if (checkqanswer == 4) // Check if the answer was correct or not
                {
                    answer4.setBackgroundColor(getResources().getColor(R.color.Green));
                    answer1.setClickable(false);
                    answer2.setClickable(false);
                    answer3.setClickable(false);
                    answer4.setClickable(false);
                    // Correct fourth answer: one added to answersum.
                    answersum++;
                } else {
                    answer4.setBackgroundColor(getResources().getColor(R.color.Red));
                    answer1.setClickable(false);
                    answer2.setClickable(false);
                    answer3.setClickable(false);
                    answer4.setClickable(false);
                }

                // For a wrong pick, whichever of the first three is right turns green.
                if (checkqanswer == 1) { answer1.setBackgroundColor(getResources().getColor(R.color.Green)); }
                if (checkqanswer == 2) { answer2.setBackgroundColor(getResources().getColor(R.color.Green));}
                if (checkqanswer == 3) {answer3.setBackgroundColor(getResources().getColor(R.color.Green)); }
            }

        });

        // Moves to the next question. The answers are re-enabled and their colours cleared first,
        // so the new question does not show the previous question's marking.
        nextquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                answer1.setClickable(true);
                answer2.setClickable(true);
                answer3.setClickable(true);
                answer4.setClickable(true);
                // Colour value 0 is fully transparent ARGB, which removes the green or red
                // background.
                answer1.setBackgroundColor(0);
                answer2.setBackgroundColor(0);
                answer4.setBackgroundColor(0);
                answer3.setBackgroundColor(0);

                // i is advanced first. If it still indexes the list the next question is shown;
                // otherwise the end-of-list branch runs.
                i++; // Increase Question counter by 1 on next button
                if (i < database_entries.size())
                {

                    // Counts the question just left as skipped when no answer was tapped, and
                    // otherwise resets the flag for the new one. Example: answer q1 and press
                    // next, and the flag resets with no skip; press next again without answering
                    // q2, and skipped becomes 1.
                    if (question_skipped) {  skipped++; } else {question_skipped = true; } // Increase the number of skipped questions

                    // Fades the card from fully transparent to opaque over 1000 ms to mark the
                    // change of question.
                    ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(cardView, View.ALPHA, 0f, 1f);
                    alphaAnimator1.setDuration(1000);
                    alphaAnimator1.start();
                    question_id = database_entries.get(i).questionid;

                    // The flag is read from the database, not from the in-memory entry, so a star
                    // toggle made earlier in this session is reflected.
                    questioncheckentity = db.DB_DAO().isquestionsaved(question_id);
                    isquestion_saved =  questioncheckentity.get(0).saved;
                    questioncomment.setVisibility(View.INVISIBLE);

                    // The star icon follows the flag: 0 gives the empty star and any other value
                    // the filled one.
                    if(isquestion_saved == 0)
                    menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_unsaved_24dp));
                    else
                    menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_saved_24dp));

                    question1.setText(database_entries.get(i).question); // Show Questions
                    answer1.setText(database_entries.get(i).answer01); // Show Answer 01
                    answer2.setText(database_entries.get(i).answer02); // Show Answer 02
                    answer3.setText(database_entries.get(i).answer03); // Show Answer 03
                    answer4.setText(database_entries.get(i).answer04); // Show Answer 04

                    outof.setVisibility(View.VISIBLE);
                    // Shows the new position, for example "2 / 100" after the first next.
                    outof.setText((i+1)+" / "+database_entries.size());


                }
                else  // END OF QUESTIONS
                    {
                        // In test mode, reaching the end finishes the test, opens the results
                        // screen and closes this one, so back cannot add the answers again.
                        if(testmode == 1)
                        {
                            // A last question left unanswered is skipped too.
                            if (question_skipped) { skipped++; }
                            // Example: 100 questions, 10 skipped and 63 correct give 90 answered
                            // and a ratio of 63 / 90 * 100 = 70.0. The float cast stops integer
                            // division, which would give 63 / 90 = 0.
                            int totalanswered = totalquestion - skipped;
                            float correctratio = answersum / (float)totalanswered *100;
                            Log.d(TAG, "Skipped Questions are "+skipped);
                            Log.d(TAG, "Correct Answers are "+answersum);
                            Log.d(TAG, "Total answered questions are "+totalanswered);
                            Log.d(TAG, "Correct Answer Ratio is "+correctratio);


                            // Reset to 0 before leaving.
                            i = 0;

                            // The results screen receives the three counts as strings under
                            // "totalquestion", "totalanswered" and "correctanswer".
                            Intent intent = new Intent(LearnQuestions.this, ResultActivity.class);
                            intent.putExtra("totalquestion",String.valueOf(totalquestion));
                            intent.putExtra("totalanswered",String.valueOf(totalanswered));
                            intent.putExtra("correctanswer",String.valueOf(answersum));

                            // The graph totals add attempted, the number of taps, rather than
                            // totalanswered, together with this session's correct picks.
                            totalansweredforgraph = totalansweredforgraph + attempted;
                            correctansweredforgraph = correctansweredforgraph + answersum;

                            editor.putInt("totalanswered",totalansweredforgraph);
                            editor.putInt("correctanswered",correctansweredforgraph);
                            // apply updates the in-memory preferences at once and writes them to
                            // storage in the background.
                            editor.apply();
                            startActivity(intent);
                            finish();

                            Log.d(TAG, "onClick: Test completed : Total answer for graph are "+totalansweredforgraph);
                            Log.d(TAG, "onClick: Test completed : Correct answer for graph are "+correctansweredforgraph);

                        }
                        else
                            {i = 0;
                                // Practice mode wraps round: i is already back at 0, and the list
                                // is reshuffled below for another pass.
                                Toast.makeText(v.getContext()," You have Reached the end of this block, questions will start from beginning again",Toast.LENGTH_LONG).show();
                                questioncomment.setVisibility(View.INVISIBLE);

                                // RELOAD UPDATED SAVED QUESTIONS FOR BLOCK 10

                                if(block == 10)
                                {
                                    // Rebuilds database_entries from the rows saved now, so
                                    // questions saved or unsaved during the pass join or leave the
                                    // next one.
                                    block10();
                                }

                                Collections.shuffle(database_entries);
                                // The id comes from the new first entry, so a star tap acts on the
                                // question now shown.
                                question_id = database_entries.get(i).questionid;
                                question1.setText(database_entries.get(i).question); // Show Questions
                                answer1.setText(database_entries.get(i).answer01); // Show Answer 01
                                answer2.setText(database_entries.get(i).answer02); // Show Answer 02
                                answer3.setText(database_entries.get(i).answer03); // Show Answer 03
                                answer4.setText(database_entries.get(i).answer04); // Show Answer 04

                                outof.setVisibility(View.VISIBLE);
                                outof.setText((i+1)+" / "+database_entries.size());

                    }

                }

            }

        });

        // Steps back one question without changing any counts; in test mode this button is hidden.
        previous_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // At index 0 nothing moves, and the label is rewritten as "1 / n".
                if(i > 0)
                {
                    i--;
                    question_id = database_entries.get(i).questionid;
                    questioncomment.setVisibility(View.INVISIBLE);


                    Log.d(TAG, "onOptionsItemSelected: Here question id is "+question_id);
                    // The same database lookup as in next, used to set the star for the earlier
                    // question.
                    questioncheckentity = db.DB_DAO().isquestionsaved(question_id);
                    isquestion_saved =  questioncheckentity.get(0).saved;


                    if(isquestion_saved == 0)
                        menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_unsaved_24dp));
                    else
                        menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_saved_24dp));

                    ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(cardView, View.ALPHA, 0f, 1f);
                    alphaAnimator1.setDuration(1000);
                    alphaAnimator1.start();

                    // This then replaces the flag with the one stored in the entry at load time;
                    // the icon above was already set from the database value.
                    isquestion_saved = database_entries.get(i).saved;

                    question1.setText(database_entries.get(i).question); // Show Questions
                    answer1.setText(database_entries.get(i).answer01); // Show Answer 01
                    answer2.setText(database_entries.get(i).answer02); // Show Answer 02
                    answer3.setText(database_entries.get(i).answer03); // Show Answer 03
                    answer4.setText(database_entries.get(i).answer04); // Show Answer 04
                    outof.setText((i+1)+" / "+database_entries.size());

                    // The earlier question's answers are unlocked and cleared so it can be
                    // answered again.
                    answer1.setClickable(true);
                    answer2.setClickable(true);
                    answer3.setClickable(true);
                    answer4.setClickable(true);
                    answer1.setBackgroundColor(0);
                    answer2.setBackgroundColor(0);
                    answer4.setBackgroundColor(0);
                    answer3.setBackgroundColor(0);
                }
                else
                    {
                        Toast.makeText(v.getContext()," You are at Question No. 01",Toast.LENGTH_LONG).show();
                        outof.setText("1 / "+database_entries.size());
                    }

            }
        });
    }

   /**
    * Scans every loaded question and logs those whose text contains "sign mean"; it only reads the
    * list.
    */
   private void findquestion()
    {

        for(int g =0; g < database_entries.size(); g++)
        {

            String question1 = database_entries.get(g).question;

            // contains is case-sensitive, so only that exact lower-case phrase matches.
            if(question1.contains("sign mean"))
            {
                Log.d(TAG, "Question No is "+database_entries.get(g).questionid+" and Question is :  "+database_entries.get(g).question);
            }


        }

    }

    /**
     * Shows the current question's comment, but only outside test mode and only when the entry has
     * one; next, previous and the wrap-round hide it again.
     */
    private void display_comment()
    {

       // Read at the current i, so this must be called before i changes.
       String questioncheat = database_entries.get(i).comment;

        if(testmode != 1)
        {
            // A null comment leaves the view as it was.
            if(questioncheat != null )
            {
                questioncomment.setText(questioncheat);
                questioncomment.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Android calls this before the menu is shown; taking the item here again keeps menuItem
     * pointing at the star of the current menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        menuItem = menu.findItem(R.id.save);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
       // Star tap: reads the flag for question_id from the database, writes the opposite value and
       // sets the icon to match. Example: flag 0 leads to SaveQuestion(1, id) and the filled star.
       if(item.getItemId() == R.id.save)
       {
           // Toggle the saved status of the current question in the database

            if(!db.isOpen())
           {
               // Rebuilt with the same options, since the loading code closed the connection after
               // its read.
               db = Room.databaseBuilder(LearnQuestions.this, AppDatabase.class, DATABASE_NAME)
                       .allowMainThreadQueries().fallbackToDestructiveMigration()
                       .build();
           }

           Log.d(TAG, "onOptionsItemSelected: Here question id is "+question_id);
           // question_id must point at the shown question; each load and navigation step sets it
           // before the star can be tapped.
           questioncheckentity = db.DB_DAO().isquestionsaved(question_id);

           isquestion_saved =  questioncheckentity.get(0).saved;

              if (isquestion_saved == 0)
              {
                  db.DB_DAO().SaveQuestion(1, question_id); // Save question in database with 1
                  menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_saved_24dp));
              }
              else
              {
                  db.DB_DAO().SaveQuestion(0, question_id); // Save question in database with 0
                  menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_unsaved_24dp));
              }

            // The same message is shown whether the flag was set or cleared.
            Toast.makeText(this," Question Saved",Toast.LENGTH_LONG).show();
            return true;

       }

        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the saved rows into database_entries without shuffling and shows the entry at i,
     * which the caller has set to 0; the caller in the next handler then shuffles the list and
     * shows its new first entry.
     */
    public void block10()
    {

        if(!db.isOpen()){
            // Rebuilt with the same options as elsewhere, because the connection was closed after
            // the last read.
            db = Room.databaseBuilder(LearnQuestions.this, AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries().fallbackToDestructiveMigration()
                    .build();
        }

        dbentity = db.DB_DAO().getsavedquestions();
        Log.d(TAG, "onCreate: size of db is "+dbentity.size());
        // Closed again straight after the read.
        db.close();

        if(dbentity.size() == 0)
        {
            // q_list_empty is read by changeicon, which hides the star when the menu is built.
            q_list_empty = true;

            cardView.setVisibility(View.INVISIBLE);
            nextquestion.setVisibility(View.INVISIBLE);
            noquestionsaved.setVisibility(View.VISIBLE);
            outof.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Cleared before refilling so the list holds only the rows just read, with none left
            // over from the previous pass.
            database_entries.clear();

            for (DatabaseEntity entry : dbentity)
            {
                question_id = entry.getQuestion_no();
                String question = entry.question;
                String answer01 = entry.answer01;
                String answer02 = entry.answer02;
                String answer03 = entry.answer03;
                String answer04 = entry.answer04;
                int correctans = entry.correctanswer;
                int quest_saved_status = entry.saved;
                String comment = entry.comment;


                database_entries.add(new DataBluePrint(question_id,
                        question,
                        answer01,
                        answer02,
                        answer03,
                        answer04,
                        correctans,
                        quest_saved_status,comment
                ));
            }
            // Taken before the caller's shuffle; the caller sets it again from the shuffled first
            // entry.
            question_id = database_entries.get(i).questionid;
            outof.setVisibility(View.VISIBLE);
            outof.setText((i+1)+" / "+database_entries.size());


            // This query returns saved rows, so the flag copied from the row gives the star state.
            isquestion_saved = database_entries.get(i).saved;
            // For showing first question

            question1.setText(database_entries.get(i).question); // Show Questions
            answer1.setText(database_entries.get(i).answer01); // Show Answer 01
            answer2.setText(database_entries.get(i).answer02); // Show Answer 02
            answer3.setText(database_entries.get(i).answer03); // Show Answer 03
            answer4.setText(database_entries.get(i).answer04); // Show Answer 04

        }

    }

    /**
     * Inflates the toolbar menu, keeps the star item and sets its icon; returning true lets the
     * menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.toolbar_menu,menu);

        menuItem = menu.findItem(R.id.save);
        changeicon();
        return true;
    }

    /**
     * Chooses the empty or filled star from isquestion_saved, and hides the star entirely when the
     * saved list came back empty.
     */
    public void changeicon()
    {
        if(isquestion_saved == 0)
        menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_unsaved_24dp));
        else
        menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_saved_24dp));


        // With nothing saved there is no current question, so the toggle is removed.
        if(q_list_empty)
        {
            menuItem.setVisible(false);
        }

    }

    /**
     * On back, a test session still adds its taps and correct picks to the graph totals, so a test
     * left before the end counts too.
     */
    @Override
    public void onBackPressed()
    {

        if(testmode ==1)
        {
            // Save Score in the end
            totalansweredforgraph = totalansweredforgraph + attempted;
            correctansweredforgraph = correctansweredforgraph + answersum;
            editor.putInt("totalanswered", totalansweredforgraph);
            editor.putInt("correctanswered", correctansweredforgraph);
            // apply stores the new totals so the next session's onCreate reads them.
            editor.apply();
            Log.d(TAG, "onBackPressed: Attempted Questions are "+attempted);
        }

       // Closes the connection if it is still open; isOpen covers the case where the loading code
       // already closed it.
       if(db.isOpen()){ db.close(); }

        // The default back handling then finishes the activity.
        super.onBackPressed();
    }
}
