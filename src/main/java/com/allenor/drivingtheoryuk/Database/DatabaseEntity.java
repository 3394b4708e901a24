package com.allenor.drivingtheoryuk.Database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One question of the bank, a row of the table DatabaseEntity. Raise the version in AppDatabase
 * with any change to these columns or their types.
 */
@Entity
public class DatabaseEntity {

    @PrimaryKey(autoGenerate = true)
    public int question_id;
    public int question_no;
    public String question;
    public String answer01;
    public String answer02;
    public String answer03;
    public String answer04;
    public int correctanswer;
    // Non-zero when the user has saved the question.
    @ColumnInfo(name = "savedquestion")
    public int saved;
    public String comment;

    public int getQuestion_no() {
        return question_no;
    }
}
