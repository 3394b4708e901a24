/*
 * Reads three counts from the launching intent's extras and puts each into its own TextView
 * through a format string resource, doing no arithmetic of its own.
 */
package com.allenor.drivingtheoryuk;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the counts of a finished test. LearnQuestions sends them as the String extras
 * "totalquestion", "totalanswered" and "correctanswer".
 */
public class ResultActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // getExtras() returns null for an intent without extras, and getString returns null for a
        // missing key, so this screen needs all three extras set.
        Bundle receivedbundle = this.getIntent().getExtras();
        ((TextView) findViewById(R.id.totalquestion)).setText(getString(R.string.totalquestion, receivedbundle.getString("totalquestion")));
        ((TextView) findViewById(R.id.totalanswered)).setText(getString(R.string.totalanswered, receivedbundle.getString("totalanswered")));
        ((TextView) findViewById(R.id.correctanswer)).setText(getString(R.string.correctanswer, receivedbundle.getString("correctanswer")));
    }
}
