/*
 * Holds an answer string and its id as two plain fields with getters and setters; the class does
 * not implement Serializable.
 */
package com.jalriro.android.bean;

public class InsertResultsBean {

    private String Answers;
    private String AnswersID;

    public String getAnswers() {
        return Answers;
    }

    public void setAnswers(String Answers) {
        this.Answers = Answers;
    }

    public String getAnswersID() {
        return AnswersID;
    }

    public void setAnswersID(String AnswersID) {
        this.AnswersID = AnswersID;
    }
}
