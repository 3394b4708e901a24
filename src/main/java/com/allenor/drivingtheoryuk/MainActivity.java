package com.allenor.drivingtheoryuk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.allenor.drivingtheoryuk.Database.AppDatabase;
import com.allenor.drivingtheoryuk.Database.DatabaseEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: fills the question database from the shipped bank on first run, and opens
 * LearnQuestions for the block the user picks, in practice or test mode.
 */
public class MainActivity extends AppCompatActivity
{
    CheckBox testmode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        testmode = findViewById(R.id.testmode);

        AppDatabase db = Room.databaseBuilder(MainActivity.this, AppDatabase.class, LearnQuestions.DATABASE_NAME)
                .allowMainThreadQueries().fallbackToDestructiveMigration()
                .build();
        // Only an empty database is filled, so a later start adds no rows again.
        if(db.DB_DAO().getallquestions().isEmpty())
        {
            db.DB_DAO().Insertpost(readbank());
        }
        db.close();
    }

    /**
     * Reads res/raw/questions.tsv: a question a line, its fields separated by tabs: question_no,
     * question, answer01 to answer04, correctanswer (1 to 4) and comment.
     */
    private DatabaseEntity[] readbank()
    {
        List<DatabaseEntity> bank = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.questions), StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                String[] field = line.split("\t");
                DatabaseEntity entry = new DatabaseEntity();
                entry.question_no = Integer.parseInt(field[0]);
                entry.question = field[1];
                entry.answer01 = field[2];
                entry.answer02 = field[3];
                entry.answer03 = field[4];
                entry.answer04 = field[5];
                entry.correctanswer = Integer.parseInt(field[6]);
                entry.comment = field[7];
                bank.add(entry);
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("The question bank cannot be read", e);
        }
        return bank.toArray(new DatabaseEntity[0]);
    }

    /**
     * Called by each block button, whose tag is the block number LearnQuestions takes.
     */
    public void openblock(View v)
    {
        Intent intent = new Intent(MainActivity.this, LearnQuestions.class);
        intent.putExtra("block", Integer.parseInt((String) v.getTag()));
        intent.putExtra("testmode", testmode.isChecked() ? 1 : 0);
        startActivity(intent);
    }
}
