/*
 * Plain data holder: the constructor stores its nine arguments unchanged in public fields, which
 * callers read and may reassign directly, since none is final or private.
 */
package com.allenor.drivingtheoryuk.Database.model;

/**
 * A question as LearnQuestions holds it in memory. questionid is the question's question_no.
 */
public class DataBluePrint {

    public int questionid;
    public String question;
    public String answer01;
    public String answer02;
    public String answer03;
    public String answer04;
    public int correctans;
    /**
     * Kept as an int flag, like DatabaseEntity.saved, not a boolean.
     */
    public int saved;
    public String comment;

    public DataBluePrint(int questionid, String question, String answer01, String answer02,
                         String answer03, String answer04, int correctans, int saved, String comment) {
        this.questionid = questionid;
        this.question = question;
        this.answer01 = answer01;
        this.answer02 = answer02;
        this.answer03 = answer03;
        this.answer04 = answer04;
        this.correctans = correctans;
        this.saved = saved;
        this.comment = comment;
    }
}
